package app.mortgage.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norribex.android.mortgage.KApplication;
import com.norribex.android.mortgage.R;
import com.norribex.android.mortgage.Table;

import java.util.concurrent.Semaphore;

/**
 * Shows three table views (annual, monthly, payment) as tabs of one Table. The setting id fields
 * hold ChartColors values.
 */
public class TableFragment extends Fragment {
    public final int firstSettingId = ChartColors.deepSkyBlue;
    public final int secondSettingId = ChartColors.royalBlue;
    public final int thirdSettingId = ChartColors.forestGreen;
    public final int fourthSettingId = ChartColors.red;
    public final int fifthSettingId = ChartColors.peru;
    public final int sixthSettingId = ChartColors.green;
    public final int seventhSettingId = ChartColors.gray;
    public AmortizationModel settings;
    public AmountFormatter formatter;
    public AmortizationView annualTable;
    public PaymentScheduleView monthlyTable;
    public PaymentScheduleView paymentTable;
    public FragmentActivity activity;
    /**
     * One permit, so at most one holder at a time.
     */
    public final Semaphore busyLock = new Semaphore(1);
    public Table table;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.table, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        View view2 = view;
        activity = getActivity();
        // Setup runs only when an activity exists and the application holds a model.
        // Otherwise no table is built and every view field stays null.
        if (activity != null) {
            KApplication mortgageApplication = (KApplication) activity.getApplicationContext();
            if (mortgageApplication != null && mortgageApplication.model != null) {
                settings = mortgageApplication.model;
                formatter = mortgageApplication.formatter;
                ScreenConfig config = mortgageApplication.screenConfig;
                Context context = activity.getBaseContext();
                AmortizationView annualView = new AmortizationView(context, null);
                // Sums and column positions start at zero. configure and prepare run after the
                // font is set.
                annualView.maxint = 0.0;
                annualView.maxpri = 0.0;
                annualView.maxtot = 0.0;
                annualView.propertyValue = 0.0;
                annualView.maxbal = 0.0;
                annualView.width1 = 0;
                annualView.width2 = 0;
                annualView.width3 = 0;
                annualView.width4 = 0;
                annualView.width5 = 0;
                annualView.width6 = 0;
                annualView.monoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMono-Regular.ttf");
                annualView.configure(config, formatter);
                annualView.prepare(context);
                annualTable = annualView;
                // The column labels follow the resource order year, interest, principal, total,
                // LTV, balance. The payment table uses payment and extra for its second and third
                // labels.
                String headerText = activity.getString(R.string.x_Year);
                String principalLabel = activity.getString(R.string.x_interest);
                String interestLabel = activity.getString(R.string.x_principal);
                String pmiLabel = activity.getString(R.string.x_total);
                String totalLabel = activity.getString(R.string.ltv);
                String lastLabel = activity.getString(R.string.x_balance);
                AmortizationView annualTable2 = annualTable;
                annualTable2.heading1_s = headerText;
                annualTable2.heading2_s = principalLabel;
                annualTable2.heading3_s = interestLabel;
                annualTable2.heading4_s = pmiLabel;
                annualTable2.heading5_s = totalLabel;
                annualTable2.heading6_s = lastLabel;
                monthlyTable = new PaymentScheduleView(activity, config, formatter);
                // Each setup replaces the application's monthlyTable and paymentTable with the
                // newly built views.
                mortgageApplication.monthlyTable = monthlyTable;
                String originationText = String.valueOf(settings.startYear);
                String headerText2 = activity.getString(R.string.x_Month);
                String principalLabel2 = activity.getString(R.string.x_interest);
                String interestLabel2 = activity.getString(R.string.x_principal);
                String pmiLabel2 = activity.getString(R.string.x_total);
                String totalLabel2 = activity.getString(R.string.ltv);
                String lastLabel2 = activity.getString(R.string.x_balance);
                PaymentScheduleView monthlyTable2 = monthlyTable;
                monthlyTable2.heading1_s = headerText2;
                monthlyTable2.heading2_s = principalLabel2;
                monthlyTable2.heading3_s = interestLabel2;
                monthlyTable2.heading4_s = pmiLabel2;
                monthlyTable2.heading5_s = totalLabel2;
                monthlyTable2.heading6_s = lastLabel2;
                monthlyTable2.yearTv.setText(originationText);
                // The monthly view takes paymentBasis and type 0. The payment view takes rateBasis
                // and type 1.
                monthlyTable.setSeekBarProgress(settings.paymentBasis);
                monthlyTable.setType(0);
                paymentTable = new PaymentScheduleView(activity, config, formatter);
                mortgageApplication.paymentTable = paymentTable;
                String originationText2 = String.valueOf(settings.startYear);
                String headerText3 = activity.getString(R.string.x_Month);
                String principalLabel3 = activity.getString(R.string.x_payment);
                String interestLabel3 = activity.getString(R.string.x_extra);
                String pmiLabel3 = activity.getString(R.string.x_total);
                String totalLabel3 = activity.getString(R.string.ltv);
                String lastLabel3 = activity.getString(R.string.x_balance);
                PaymentScheduleView paymentTable2 = paymentTable;
                paymentTable2.heading1_s = headerText3;
                paymentTable2.heading2_s = principalLabel3;
                paymentTable2.heading3_s = interestLabel3;
                paymentTable2.heading4_s = pmiLabel3;
                paymentTable2.heading5_s = totalLabel3;
                paymentTable2.heading6_s = lastLabel3;
                paymentTable2.yearTv.setText(originationText2);
                paymentTable.setSeekBarProgress(settings.rateBasis);
                paymentTable.setType(1);
                table = view2.findViewById(R.id.ttable);
                // Tab ids 1, 2 and 3 are registered before setActiveView chooses which one is
                // shown.
                table.addTab(1, annualTable, activity.getString(R.string.x_annual));
                table.addTab(2, monthlyTable, activity.getString(R.string.x_period));
                table.addTab(3, paymentTable, activity.getString(R.string.x_payment));
                table.setActiveView(settings.feeBasis);
                // Started last, so every view and the table already exist when the thread runs.
                new ReportUpdateThread(1, this).start();
            }
        }
    }
}
