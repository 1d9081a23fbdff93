/*
 * A Fragment that inflates the table layout and, in onViewCreated, builds an AmortizationView and
 * two PaymentScheduleViews from the application's shared model, formatter and ScreenConfig. It
 * gives each view six column headings from string resources and adds the views as tabs 1 to 3 of
 * the Table found in the layout. The schedule views are also stored on the application, and the
 * seek bar positions and active tab are restored from the model. Setup ends by starting a
 * ReportUpdateThread with this fragment. onCreateView must inflate R.layout.table, because setup
 * looks up R.id.ttable in it.
 */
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
 * Shows three table views (annual, monthly, payment) as tabs of one Table. The colour fields hold
 * ChartColors values.
 */
public class TableFragment extends Fragment {
    public final int propertyColor = ChartColors.deepSkyBlue;
    public final int principalColor = ChartColors.royalBlue;
    public final int paymentColor = ChartColors.forestGreen;
    public final int interestColor = ChartColors.red;
    public final int dateColor = ChartColors.peru;
    public final int extraColor = ChartColors.green;
    public final int plainColor = ChartColors.gray;
    /**
     * The fields from here through the payment table stay null until onViewCreated finishes its
     * setup.
     */
    public AmortizationModel model;
    public AmountFormatter formatter;
    public AmortizationView annualTable;
    public PaymentScheduleView monthlyTable;
    public PaymentScheduleView paymentTable;
    public FragmentActivity activity;
    /**
     * With one permit, at most one holder can hold it at a time.
     */
    public final Semaphore busyLock = new Semaphore(1);
    public Table table;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.table, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        activity = getActivity();
        // Setup runs only when an activity exists and the application holds a model.
        // Otherwise no table is built and every view field stays null.
        if (activity != null) {
            // The cast throws ClassCastException if the application class is not KApplication.
            KApplication mortgageApplication = (KApplication) activity.getApplicationContext();
            if (mortgageApplication != null && mortgageApplication.model != null) {
                model = mortgageApplication.model;
                formatter = mortgageApplication.formatter;
                ScreenConfig config = mortgageApplication.screenConfig;
                Context context = activity.getBaseContext();
                AmortizationView annualView = new AmortizationView(context, null);
                // Maxima and column widths start at zero. configure and prepare run after the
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
                // Typeface.createFromAsset throws if the font file is missing from the app's
                // assets.
                annualView.monoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMono-Regular.ttf");
                annualView.configure(config, formatter);
                annualView.prepare(context);
                annualTable = annualView;
                String yearHeading = activity.getString(R.string.x_Year);
                String interestHeading = activity.getString(R.string.x_interest);
                String principalHeading = activity.getString(R.string.x_principal);
                String totalHeading = activity.getString(R.string.x_total);
                String ltvHeading = activity.getString(R.string.ltv);
                String balanceHeading = activity.getString(R.string.x_balance);
                // Headings are assigned after prepare has run.
                annualTable.heading1_s = yearHeading;
                annualTable.heading2_s = interestHeading;
                annualTable.heading3_s = principalHeading;
                annualTable.heading4_s = totalHeading;
                annualTable.heading5_s = ltvHeading;
                annualTable.heading6_s = balanceHeading;
                monthlyTable = new PaymentScheduleView(activity, config, formatter);
                // Each setup replaces the application's monthlyTable and paymentTable with the
                // newly built views.
                mortgageApplication.monthlyTable = monthlyTable;
                // The year label shows model.startYear as plain digits.
                String monthlyStartYearText = String.valueOf(model.startYear);
                String monthHeading = activity.getString(R.string.x_Month);
                // The monthly view reuses the annual view's interest, principal, total, LTV and
                // balance headings; only the first column changes from year to month.
                String monthlyInterestHeading = activity.getString(R.string.x_interest);
                String monthlyPrincipalHeading = activity.getString(R.string.x_principal);
                String monthlyTotalHeading = activity.getString(R.string.x_total);
                String monthlyLtvHeading = activity.getString(R.string.ltv);
                String monthlyBalanceHeading = activity.getString(R.string.x_balance);
                monthlyTable.heading1_s = monthHeading;
                monthlyTable.heading2_s = monthlyInterestHeading;
                monthlyTable.heading3_s = monthlyPrincipalHeading;
                monthlyTable.heading4_s = monthlyTotalHeading;
                monthlyTable.heading5_s = monthlyLtvHeading;
                monthlyTable.heading6_s = monthlyBalanceHeading;
                monthlyTable.yearTv.setText(monthlyStartYearText);
                // The monthly view takes monthlyTableProgress and type 0. The payment view takes paymentTableProgress
                // and type 1.
                monthlyTable.setSeekBarProgress(model.monthlyTableProgress);
                monthlyTable.setType(0);
                // This view uses the same construction as the monthly one, but columns two and
                // three are headed payment and extra instead of interest and principal.
                paymentTable = new PaymentScheduleView(activity, config, formatter);
                mortgageApplication.paymentTable = paymentTable;
                String paymentStartYearText = String.valueOf(model.startYear);
                String paymentMonthHeading = activity.getString(R.string.x_Month);
                String paymentHeading = activity.getString(R.string.x_payment);
                String extraHeading = activity.getString(R.string.x_extra);
                String paymentTotalHeading = activity.getString(R.string.x_total);
                String paymentLtvHeading = activity.getString(R.string.ltv);
                String paymentBalanceHeading = activity.getString(R.string.x_balance);
                paymentTable.heading1_s = paymentMonthHeading;
                paymentTable.heading2_s = paymentHeading;
                paymentTable.heading3_s = extraHeading;
                paymentTable.heading4_s = paymentTotalHeading;
                paymentTable.heading5_s = paymentLtvHeading;
                paymentTable.heading6_s = paymentBalanceHeading;
                paymentTable.yearTv.setText(paymentStartYearText);
                paymentTable.setSeekBarProgress(model.paymentTableProgress);
                paymentTable.setType(1);
                // findViewById returns null if the layout has no ttable view, and the addTab calls
                // would then throw.
                table = view.findViewById(R.id.ttable);
                table.addTab(1, annualTable, activity.getString(R.string.x_annual));
                table.addTab(2, monthlyTable, activity.getString(R.string.x_period));
                table.addTab(3, paymentTable, activity.getString(R.string.x_payment));
                // The active tab is restored only after all three tabs exist.
                table.setActiveView(model.tableActiveView);
                // The thread starts after every field has been assigned; Thread.start guarantees
                // the new thread sees those writes.
                new ReportUpdateThread(1, this).start();
            }
        }
    }
}
