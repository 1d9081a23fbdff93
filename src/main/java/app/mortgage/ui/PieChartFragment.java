/*
 * Shows a three-slice pie of the loan's totals: interest, principal less extra payments, and extra
 * payments. onViewCreated wires the Pie view to the model and formatter from the application
 * object and sets labels, colors, locale and device once. It then calls updatePieChart, which can
 * be called again later to refill the values and redraw.
 */
package app.mortgage.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norribex.android.mortgage.KApplication;
import com.norribex.android.mortgage.Pie;
import com.norribex.android.mortgage.R;

public class PieChartFragment extends Fragment {
    public AmountFormatter formats;
    public AmortizationModel loan;
    public Pie pieChart;
    public final int principalColor = ChartColors.royalBlue;
    public final int interestColor = ChartColors.red;
    public final int extraColor = ChartColors.green;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.pie, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Context context = getContext();
        if (context != null) {
            AmortizationModel amortizationModel = null;
            KApplication kApplication = (KApplication) context.getApplicationContext();
            if (kApplication != null) {
                amortizationModel = kApplication.model;
            }
            // Without a model, none of the fields are set and pieChart stays null. updatePieChart
            // then returns at once.
            if (amortizationModel != null) {
                this.loan = amortizationModel;
                this.formats = kApplication.formatter;
                Pie pie = (Pie) view.findViewById(R.id.pie);
                this.pieChart = pie;
                pie.setTitle(context.getString(R.string.x_totpays));
                this.pieChart.setLabel(context.getString(R.string.x_interest), 0);
                this.pieChart.setLabel(context.getString(R.string.x_principal), 1);
                this.pieChart.setLabel(context.getString(R.string.x_extra), 2);
                // Slot indexes must match the data order in updatePieChart: 0 interest, 1
                // principal, 2 extra. Each slot's shade color is a darkened copy of its main
                // color.
                int color = this.interestColor;
                this.pieChart.colors[0] = color;
                this.pieChart.shadeColors[0] = Pie.darken(color);
                color = this.principalColor;
                this.pieChart.colors[1] = color;
                this.pieChart.shadeColors[1] = Pie.darken(color);
                color = this.extraColor;
                this.pieChart.colors[2] = color;
                this.pieChart.shadeColors[2] = Pie.darken(color);
                this.pieChart.setLocale(this.formats.displayLocale);
                this.pieChart.setDevice(kApplication.screenConfig);
                updatePieChart();
            }
        }
    }

    /**
     * Reads loan and formats, which are set in onViewCreated together with pieChart. The null
     * check on pieChart therefore covers all three.
     */
    public final void updatePieChart() {
        Pie pie = this.pieChart;
        if (pie == null) {
            return;
        }
        double loanAmount = this.loan.loanAmount;
        double totalExtra = this.loan.extraTotal;
        double[] slices = new double[3];
        slices[0] = this.loan.interestTotal;
        // Extra payments are taken out of principal so that principal plus extra adds back up to
        // loanAmount. For example, 200000 with 20000 extra gives 180000 and 20000.
        slices[1] = loanAmount - totalExtra;
        slices[2] = totalExtra;
        Paint paint = pie.paint;
        pie.count = 3;
        double[] values = pie.values;
        // pie.values must hold at least three entries. Any older entries past index 2 are left in
        // place but not counted, because count is 3.
        System.arraycopy(slices, 0, values, 0, 3);
        // The total is rebuilt from the new values before computeLayout uses it.
        pie.total = 0.0d;
        for (int index = 0; index < pie.count; index++) {
            pie.total += values[index];
        }
        // The shared paint is reset before computeLayout so that earlier draw settings don't carry
        // over. Antialiasing is then turned back on.
        paint.reset();
        paint.setAntiAlias(true);
        // The label size scales with screen density. For example, density 2.0 gives 56 pixels.
        pie.labelTextSize = (int) (pie.device.density * 28.0f);
        pie.computeLayout();
        this.pieChart.setLocale(this.formats.displayLocale);
        // invalidate asks the view to redraw with the new values and layout.
        this.pieChart.invalidate();
    }
}
