package app.mortgage.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * The registry of the main screen's tabs and pages. pageOne, inputs and
 * screen are the one input page.
 */
public final class TabsController {
    public TabLayout tabLayout;
    public MortgageInputFragment pageOne;
    public MortgageInputFragment inputs;
    public MortgageInputFragment screen;
    public TableFragment pageTwo;
    public GraphFragment pageThree;
    public SummaryFragment summaryPage;
    public PieChartFragment piePage;
    public TermFormatter termFormatter;

    /** Re-shows every page from the model, after each recalculation. */
    public void refreshAll() {
        termFormatter.buildTerm();
        new ReportUpdateThread(0, pageOne).start();
        new ReportUpdateThread(1, pageTwo).start();
        summaryPage.populateViews();
        pageThree.updateCharts();
        piePage.updatePieChart();
    }
}
