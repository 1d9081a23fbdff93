/*
 * Draws three charts from the amortization model shared through the application object: payments
 * split into interest, principal and extra; balances; and interest rate per period. onViewCreated
 * fetches the model and sets up each GraphView with legends, axis labels, colours and screen
 * settings. It registers the charts as tabs of the layout's Table, restores the tab saved in the
 * model and then calls updateCharts. updateCharts reads period arrays and counts from the model,
 * trims them in balloon mode 3, passes them to the charts and invalidates the charts. It does
 * nothing until table is set, so calling it before setup is harmless.
 */
package app.mortgage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norribex.android.mortgage.KApplication;
import com.norribex.android.mortgage.R;
import com.norribex.android.mortgage.Table;

public class GraphFragment extends Fragment
        {
    /**
     * The payment chart uses all three colours. The balance chart reuses color2 and color3, and
     * the rate chart uses color1.
     */
    public final int color1 = ChartColors.red;
    public final int color2 = ChartColors.royalBlue;
    public final int color3 = ChartColors.green;

    public AmortizationModel model;
    public Table table;

    public GraphView paymentChart;
    public GraphView balanceChart;
    public GraphView rateChart;

    /**
     * Zero-length arrays, passed with a count of 0, fill the series slots of setData that a chart
     * does not use.
     */
    public final double[] emptyValues1 = new double[0];
    public final double[] emptyValues2 = new double[0];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graph, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // If the activity, application or model is missing, setup stops here and table stays null,
        // so later updateCharts calls return at once.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        KApplication app = (KApplication) activity.getApplicationContext();
        if (app == null) return;
        AmortizationModel m = app.model;
        if (m == null) return;
        model = m;

        paymentChart = new GraphView(activity.getBaseContext());
        paymentChart.setLegend1(activity.getString(R.string.x_interest));
        paymentChart.setLegend2(activity.getString(R.string.x_principal));
        paymentChart.setLegend3(activity.getString(R.string.x_extra));
        paymentChart.setXLabel(activity.getString(R.string.x_Year));
        paymentChart.setYLabel(activity.getString(R.string.x_payment));
        paymentChart.setAmortizeCheat(true);
        paymentChart.setColor1(color1);
        paymentChart.setColor2(color2);
        paymentChart.setColor3(color3);
        paymentChart.setDevice(app.screenConfig);

        balanceChart = new GraphView(activity.getBaseContext());
        balanceChart.setLegend1(activity.getString(R.string.x_origpribal));
        balanceChart.setLegend2(activity.getString(R.string.x_aftextpay));
        balanceChart.setXLabel(activity.getString(R.string.x_Year));
        balanceChart.setYLabel(activity.getString(R.string.x_balance));
        balanceChart.setColor1(color2);
        balanceChart.setColor2(color3);
        balanceChart.setDevice(app.screenConfig);

        rateChart = new GraphView(activity.getBaseContext());
        rateChart.setLegend1(activity.getString(R.string.x_intrate));
        rateChart.setXLabel(activity.getString(R.string.x_Year));
        rateChart.setYLabel(activity.getString(R.string.x_rate));
        rateChart.setColor1(color1);
        rateChart.setFill(false);
        rateChart.setDevice(app.screenConfig);

        table = view.findViewById(R.id.gtable);
        // Each chart gets its own tab id, from 1 to 3, and a localized title.
        table.addTab(1, paymentChart, activity.getString(R.string.x_payment));
        table.addTab(2, balanceChart, activity.getString(R.string.x_balance));
        table.addTab(3, rateChart, activity.getString(R.string.x_interest));
        // Selects the tab whose id is stored in the model, so the choice survives a rebuilt view.
        table.setActiveView(model.graphActiveView);

        updateCharts();
    }


    public final void updateCharts() {
        if (table == null) return;

        int monthOffset = model.startMonth;
        // The year axis starts at startYear when showYearMode is 0. Otherwise it counts from 1.
        int yearOffset = model.showYearMode == 0 ? model.startYear : 1;
        // Without balloon trimming, the balance chart starts from periodCount and every series
        // ends at lastPeriodIndex.
        int startPeriod = model.periodCount;
        int endPeriod = model.lastPeriodIndex;
        // The balloon limit is extraPeriodicStart when the loan is paid off, and termMonths
        // otherwise. Trimming happens only if balloonMonth does not exceed it and more than one
        // period exists.
        int reduction = model.paidOff ? model.extraPeriodicStart : model.termMonths;
        int balloonMonth = model.balloonMonth;
        int periodsPerYear = model.paymentsPerYear;
        // In balloon mode 3 the balance chart starts at the balloon term converted to periods. For
        // example, balloonMonth 7 with 26 payments a year gives (7*26)/12 = 15 by integer division.
        // The last period is also dropped from the payment and rate charts.
        if (model.balloonMode == 3 && endPeriod > 1 && (balloonMonth <= reduction)) {
            startPeriod = (balloonMonth * periodsPerYear) / 12;
            endPeriod -= 1;
        }

        paymentChart.setAGraphMode(model.aGraphMode);
        paymentChart.setStackMode(model.stackMode);
        // The interest, principal and extra series are each drawn up to endPeriod.
        paymentChart.setData(model.periodInterest, endPeriod,
                model.periodPrincipal, endPeriod,
                model.periodExtra, endPeriod,
                periodsPerYear, yearOffset, monthOffset, model.showYearMode);

        // The second balance series, periodBalance, is drawn only when the loan is paid off or
        // extras exist, and never in balloon mode 3. Otherwise only the end balances appear.
        if ((model.paidOff || (model.extraTotal > 0)) && model.balloonMode != 3) {
            balanceChart.setData(model.periodEndBalance, startPeriod,
                    model.periodBalance,
                    endPeriod, emptyValues1,
                    0, periodsPerYear, yearOffset, monthOffset,
                    model.showYearMode);
        } else {
            balanceChart.setData(model.periodEndBalance, startPeriod,
                    emptyValues1, 0, emptyValues1,
                    0, periodsPerYear, yearOffset, monthOffset,
                    model.showYearMode);
        }

        // The rate chart has one series, paymentRates, and fills the other two slots with empty
        // arrays.
        rateChart.setData(model.paymentRates, endPeriod,
                emptyValues2,
                0, emptyValues2, 0, periodsPerYear,
                yearOffset, monthOffset, model.showYearMode);

        // The data changed while the views were already on screen, so each chart is asked to
        // redraw.
        paymentChart.invalidate();
        balanceChart.invalidate();
        rateChart.invalidate();
    }
}
