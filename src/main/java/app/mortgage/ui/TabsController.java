package app.mortgage.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * The registry of the main screen's tabs and pages.
 */
public final class TabsController {
    public TabLayout tabLayout;
    public MortgageInputFragment inputPage;
    public TableFragment tablePage;
    public GraphFragment graphPage;
    public SummaryFragment summaryPage;
    public PieChartFragment piePage;
    public TermFormatter termFormatter;

    /** Re-shows every page from the model, after each recalculation. */
    public void refreshAll() {
        termFormatter.buildTerm();
        new ReportUpdateThread(0, inputPage).start();
        new ReportUpdateThread(1, tablePage).start();
        summaryPage.populateViews();
        graphPage.updateCharts();
        piePage.updatePieChart();
    }
}
