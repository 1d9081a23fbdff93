/*
 * Shows a mortgage schedule as three tables switched inside one Table widget: an annual table, a
 * cumulative table and a payments table, all filled from the Model. setup must run before
 * onActivityCreated, which reads the model to build headings, restores saved table state and calls
 * update. Each update starts an AsyncTask that copies model data into the tables on a background
 * thread. It then refreshes their views and colours on the main thread. A one-permit semaphore
 * keeps these value writes and view refreshes from overlapping.
 */
package com.norribex.android.mortgage;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Semaphore;

public final class TableFragment extends Fragment
{
	private Model model;
	private KUtil util;
	private Device dev;
	private Activity activity;

	/**
	 * Colour constants copied from Colours; onPostExecute applies them per column only when the
	 * model's colour mode is 0.
	 */
	private final int propC = Colours.propC;
	private final int prinC = Colours.prinC;
	private final int payC = Colours.payC;
	private final int intC = Colours.intC;
	private final int dateC = Colours.dateC;
	private final int extC = Colours.extC;
	private final int whiteC = Colours.whiteC;

	public Table tTable;
	private Aatable aatable;
	public Matable matable, mptable;
	
	// Guards the table value updates done on the background thread
	private final Semaphore valueSem = new Semaphore(1);
	
	/**
	 * Must be called before the activity is created, because onActivityCreated and the background
	 * task dereference model, util and dev.
	 */
	public final void setup(Model mod, KUtil u, Device d)
	{
		model = mod;
		util = u;
		dev = d;
	}
	
	@Override
	public final View onCreateView(LayoutInflater i, ViewGroup c, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return i.inflate(R.layout.fragment_table, c, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		activity = getActivity();

		// The application context must be a KApplication; both Matables are published on it so
		// other code can reach them.
		KApplication ka = (KApplication)(activity.getApplicationContext());
		
		aatable = new Aatable(activity.getBaseContext(), dev);
		aatable.setHeading(activity.getString(R.string.annual), activity.getString(R.string.principal_and_interest),
				activity.getString(R.string.principal_q), activity.getString(R.string.balance),
				activity.getString(R.string.extra), activity.getString(R.string.VAT));
		
		matable = new Matable(activity, dev);
		ka.matable = matable;
		matable.setHeading(String.valueOf(model.getStartYear()), activity.getString(R.string.yearly),
				activity.getString(R.string.principal_and_interest), activity.getString(R.string.principal_q),
				activity.getString(R.string.balance), activity.getString(R.string.extra),
				activity.getString(R.string.VAT));
		// Restores each Matable's saved sbValue from the model; type is 0 here and 1 for mptable,
		// which is otherwise built the same way.
		matable.sbValue = model.getMaTableSB();
		matable.type = 0;
		
		mptable = new Matable(activity, dev);
		ka.mptable = mptable;
		mptable.setHeading(String.valueOf(model.getStartYear()), activity.getString(R.string.yearly),
				activity.getString(R.string.payments), activity.getString(R.string.repayment),
				activity.getString(R.string.balance), activity.getString(R.string.extra),
				activity.getString(R.string.VAT));
		mptable.sbValue = model.getMpTableSB();
		mptable.type = 1;
		
		tTable = (Table)(getView().findViewById(R.id.table));
		tTable.setView1(aatable, activity.getString(R.string.button_discrete));
		tTable.setView2(matable, activity.getString(R.string.button_cumulative));
		tTable.setView3(mptable, activity.getString(R.string.payments));
		// Restores whichever of the three views was active last, as stored in the model.
		tTable.setActiveView(model.getTableActiveTableView());
		
		// Fills the tables once the views exist; later model changes need another call.
		update();
	}
	
	public final void update()
	{
		// Each call starts a fresh task, so several may be in flight; the semaphore runs their
		// value updates one at a time.
		new updateTask().execute();
	}
	
	final class updateTask extends AsyncTask<Void, Void, Void>
	{		
		@Override
		protected final Void doInBackground(Void... params)
		{
			try
			{
				valueSem.acquire();
			}
			catch (InterruptedException e){}
			
			if (tTable != null)
			{
				int startDay = model.getStartDay();
				int startMonth = model.getStartMonth();
				int startYearShow = model.getStartYearShow();
				int actualPeriods = model.getActualPeriods();
				int actualCalYears = model.getActualCalYears();
				int showMonthMode = model.getShowMonthMode();
				int pf = model.getPF();
				double valueProperty = model.getValueProperty();
				String s10 = "";
					
				double[] dataInt = model.getDataInt();
				double[] dataExt = model.getDataExt();
				double[] dataBal = model.getDataBal();
				double[] dataPriExt = model.getDataPriExt();
				double[] dataRep = model.getDataRep();
				
				// Picks the period label for both Matable headings; a mode other than 0, 1 or 2
				// leaves it empty.
				switch (model.getShowMonthMode())
				{
					case 0:
					{
						s10 = activity.getString(R.string.yearly);
						break;
					}
					case 1:
					{
						s10 = activity.getString(R.string.monthly);
						break;
					}
					case 2:
					{
						s10 = activity.getString(R.string.quarterly);
						break;
					}
				}
				
				aatable.setLocale(util.currloc, util.defloc);
				aatable.updateValues(valueProperty, actualCalYears, startYearShow, model.getYearPri(), model.getYearInt(), model.getYearBal(), model.getYearExt());
				
				matable.setLocale(util.currloc, util.defloc);
				matable.heading1_s = s10;
				// The cumulative table takes interest, principal plus extra and balance per
				// period.
				matable.updateValues(valueProperty, actualPeriods, pf, actualCalYears, startYearShow, startMonth, startDay, showMonthMode, dataInt, dataPriExt, dataBal);
				
				mptable.setLocale(util.currloc, util.defloc);
				mptable.heading1_s = s10;
				// The payments table takes repayments, extras and balance instead.
				mptable.updateValues(valueProperty, actualPeriods, pf, actualCalYears, startYearShow, startMonth, startDay, showMonthMode, dataRep, dataExt, dataBal);
			}
			valueSem.release();
			return null;
		}
		
		@Override
		protected final void onPostExecute(Void unused)
		{
			// The fragment may have been detached while the task ran, so views are touched only
			// while it is still added.
			if (isAdded())
			{
				if (tTable != null)
				{
					// Views are refreshed here on the main thread, after the values were computed
					// in the background. The permit keeps a later task from writing them meanwhile.
					valueSem.acquireUninterruptibly();
					aatable.updateView();
					matable.updateView();
					mptable.updateView();
					valueSem.release();
					
					// In mode 0 the six columns get separate colours, with payC repeated in the
					// payments table; any other mode paints all columns white.
					if (model.getColourMode() == 0)
					{
						aatable.setColors(dateC, intC, prinC, payC, propC, payC);
						matable.setColors(dateC, intC, prinC, payC, propC, payC);
						mptable.setColors(dateC, payC, extC, payC, propC, payC);
					}
					else
					{
						aatable.setColors(whiteC, whiteC, whiteC, whiteC, whiteC, whiteC);
						matable.setColors(whiteC, whiteC, whiteC, whiteC, whiteC, whiteC);
						mptable.setColors(whiteC, whiteC, whiteC, whiteC, whiteC, whiteC);
					}
				}
			}
		}
	}
}
