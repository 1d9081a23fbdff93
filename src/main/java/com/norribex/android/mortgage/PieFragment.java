/*
 * Shows a three-slice pie chart of the loan's total cost: interest, principal not covered by extra
 * payments, and the extra payments. setup must supply the model, formatter and screen config
 * before onActivityCreated runs, because that step reads kutil and dev while labelling and
 * colouring the slices. update then copies the current totals from the model into the Pie view and
 * redraws it.
 */
package com.norribex.android.mortgage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mortgage.ui.ScreenConfig;

public final class PieFragment extends Fragment
{
  private Model  model  = null;
  private KUtil  kutil  = null;
  private ScreenConfig dev = null;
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

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Activity a = getActivity();
    pie = (Pie) getView().findViewById(R.id.pie);
    // Use string resources for tags names
    pie.title = a.getString(R.string.cap_totalamt);
    pie.setLabel(a.getString(R.string.rinterest_lab), 0);
    pie.setLabel(a.getString(R.string.totalprin), 1);
    pie.setLabel(a.getString(R.string.mainextrapay_lab), 2);
    // Colour indexes match the label indexes set above; each shade comes from Pie.darken of the
    // slice colour.
    pie.colors[0] = intC;
    pie.shadeColors[0] = Pie.darken(intC);
    pie.colors[1] = prinC;
    pie.shadeColors[1] = Pie.darken(prinC);
    pie.colors[2] = extC;
    pie.shadeColors[2] = Pie.darken(extC);
    pie.setLocale(kutil.currloc);
    pie.setDevice(dev);
    update();
  }
  
  public final void setup(Model model, KUtil kutil, ScreenConfig dev)
  {
    this.model  = model;
    this.kutil  = kutil;
    this.dev    = dev;
  }

  public final void update() {
    // Does nothing before onActivityCreated has found the view; onActivityCreated calls update
    // itself, so the first draw has values.
    if(pie != null) {
      double prin = model.getValueP();
      double totalExtraPayments = model.getTotalExtPay();
      double totalInterest = model.getTotalInt();
      // The middle slice is principal minus extras, so the slices sum to principal plus interest.
      // A principal of 200000 with 20000 extras and 150000 interest gives 150000, 180000, 20000
      // and a total of 350000.
      double[] pieValues = {totalInterest, prin-totalExtraPayments, totalExtraPayments};
      int valuesNo = 3;
      pie.count = valuesNo;
      // pie.values must hold at least valuesNo entries.
      System.arraycopy(pieValues, 0, pie.values, 0, valuesNo);
      pie.total = 0.0;
      for (int i = 0; i < pie.count; i++) {
        pie.total += pie.values[i];
      }
      pie.setLocale(kutil.currloc);
      // The legends are built in computeLayout, so they are rebuilt for the new values and locale.
      pie.computeLayout();
      pie.invalidate();
    }
  }

}
