package com.norribex.android.mortgage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the total amount paid as three slices: interest, principal paid by regular payments, and
 * extra payments.
 */
public final class PieFragment extends Fragment
{
  private Model  model  = null;
  private KUtil  kutil  = null;
  private Device dev    = null;
  private Pie    pie    = null;
  private final int prinC = Colours.prinC;
  private final int intC  = Colours.intC;
  private final int extC  = Colours.extC;


  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.piefragment, container, false);
    return view;
  }

  /**
   * setup() must run before this, because kutil is read here and model is read in update().
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Activity a = getActivity();
    pie = (Pie) getView().findViewById(R.id.pie);
    // Use string resources for tags names
    pie.title = a.getString(R.string.cap_totalamt);
    // The slice indexes 0, 1 and 2 must match the order of pieValues in update().
    pie.setText(0, a.getString(R.string.rinterest_lab));
    pie.setText(1, a.getString(R.string.totalprin));
    pie.setText(2, a.getString(R.string.mainextrapay_lab));
    pie.setColor(0, intC);
    pie.setColor(1, prinC);
    pie.setColor(2, extC);
    pie.setLocale(kutil.currloc);
    pie.dev = dev;
    update();
  }
  
  /**
   * This only stores references. The pie draws nothing until onActivityCreated or update() runs.
   */
  public final void setup(Model model, KUtil kutil, Device dev)
  {
    this.model  = model;
    this.kutil  = kutil;
    this.dev    = dev;
  }

  /**
   * Before the view exists, pie is null and this does nothing. onActivityCreated calls it once the
   * view is ready.
   */
  public final void update() {
    if(pie != null) {
      double prin = model.getValueP();
      double totalExtraPayments = model.getTotalExtPay();
      double totalInterest = model.getTotalInt();
      // Example: principal 200000, extras 20000 and interest 90000 give slices 90000, 180000 and
      // 20000, totalling 290000, which equals principal plus interest.
      double[] pieValues = {totalInterest, prin-totalExtraPayments, totalExtraPayments};
      int valuesNo = 3;
      pie.numSlices = valuesNo;
      // pie.value must hold at least valuesNo entries.
      System.arraycopy(pieValues, 0, pie.value, 0, valuesNo);
      pie.total = 0.0;
      for (int i = 0; i < pie.numSlices; i++) {
        pie.total += pie.value[i];
      }
      pie.setLocale(kutil.currloc);
      pie.invalidate();
    }
  }

}
