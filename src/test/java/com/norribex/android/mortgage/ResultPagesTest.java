/*
 * Enters a loan of 250000 through the keypad round trip, then checks that each result page agrees
 * with the app's AmortizationModel. enterLoan clicks the amount field, reads the request code from
 * the Intent that the click started, and returns a RESULT_OK reply holding that code and the
 * amount, as the keypad would; settle lets the recomputation and page refresh finish. The tests
 * read the summary fields, parse the annual table and full schedule as space-separated columns,
 * and compare the chart arrays with the model's totals and per-period figures. The fixed portrait
 * qualifier keeps one screen size for the layouts.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.mortgage.ui.AmortizationModel;
import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.PaymentScheduleView;
import app.mortgage.ui.TabsController;

import java.text.NumberFormat;
import java.text.ParseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The summary, table, schedule, graph and pie pages, after a loan is entered on the input page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class ResultPagesTest {
    private Mortgage app;
    private AmortizationModel loan;
    private AmountFormatter formats;
    private TabsController pages;

    @Before
    public void enterLoan() {
        app = AppTestSupport.start().get();
        loan = app.loanModel;
        formats = app.formatter;
        pages = app.viewHolder;
        // The loan amount field asks the keypad; answer it the way Keypad answers.
        app.findViewById(R.id.principal_value).performClick();
        // The request code is echoed from the started Intent rather than written in, so the reply
        // matches whatever code the field uses.
        ShadowActivity.IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
        Intent reply = new Intent()
                .putExtra("com.norribex.android.mortgage.request",
                        asked.intent.getIntExtra("com.norribex.android.mortgage.request", 0))
                .putExtra("com.norribex.android.mortgage.result", "250000");
        shadowOf(app).receiveResult(asked.intent, Activity.RESULT_OK, reply);
        AppTestSupport.settle();
        // This proves that the reply reached the model before any page test runs; the later tests
        // treat 250000 as the principal to be repaid.
        assertEquals(250000.0, loan.propertyValue, 0.0);
    }

    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    private String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    private static double number(String s) throws ParseException {
        // It parses with the default locale's number format, so grouped text such as "1,234.56"
        // reads as 1234.56, and a cell that does not start with a number throws ParseException.
        return NumberFormat.getNumberInstance().parse(s).doubleValue();
    }

    /** The annual table's text (the TextView in its ScrollView). */
    private String annualText() {
        // Child 1 of the annual table is taken as the ScrollView and its child 0 as the TextView,
        // so changing the order of the table's children breaks this lookup.
        return ((TextView) ((ViewGroup) pages.tablePage.annualTable.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    /** Sum of one column of the annual table, whose columns are year, interest, principal, … */
    private double annualColumnSum(int column) throws ParseException {
        double sum = 0;
        for (String row : annualText().split("\n")) {
            // Trimming before splitting on runs of spaces keeps column 0 as the year even when
            // rows are padded for alignment; a row with too few columns throws
            // ArrayIndexOutOfBoundsException.
            sum += number(row.trim().split(" +")[column]);
        }
        return sum;
    }

    @Test
    public void summaryShowsTheEnteredLoan() {
        assertEquals(formats.formatAmount(250000.0), text(R.id.sum_property));
        assertEquals(formats.formatCurrency(loan.interestTotal), text(R.id.sum_totalinterest));
        assertEquals(formats.formatCurrency(loan.totalPaid), text(R.id.sum_value14));
    }

    @Test
    public void annualTableShowsTheEnteredLoanInBothYearModes() throws ParseException {
        String firstRow = annualText().split("\n")[0].trim();
        // Before any mode change the rows are labelled from the loan's start year; once the loop
        // leaves mode 1 set, the final check expects years numbered from 1.
        assertTrue(firstRow, firstRow.startsWith(String.valueOf(loan.startYear)));
        // Whatever the years are, the interest column adds up to the loan's interest and the
        // principal column to the loan amount.
        for (int mode = 0; mode < 2; mode++) {
            loan.showYearMode = mode;
            pages.refreshAll();
            AppTestSupport.settle();
            // The tolerance of 1.0 absorbs the rounding of each printed row to cents.
            assertEquals("year mode " + mode, loan.interestTotal, annualColumnSum(1), 1.0);
            assertEquals("year mode " + mode, 250000.0, annualColumnSum(2), 1.0);
        }
        assertTrue(annualText().trim().startsWith("1 "));
    }

    @Test
    public void fullScheduleOpensFromTheTableWithEveryPayment() throws ParseException {
        PaymentScheduleView monthly = pages.tablePage.monthlyTable;
        Button full = null;
        for (int i = 0; i < monthly.getChildCount(); i++) {
            // The last Button among the monthly table's children is kept, and the test takes it to
            // be the full-schedule button.
            if (monthly.getChildAt(i) instanceof Button) full = (Button) monthly.getChildAt(i);
        }
        full.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Schedule.class.getName(), started.getComponent().getClassName());
        // The Schedule activity is built from the exact Intent the button fired, so every extra
        // that Schedule reads reaches it.
        Schedule schedule = Robolectric.buildActivity(Schedule.class, started).setup().get();
        String[] rows = ((TextView) schedule.findViewById(R.id.sc_table)).getText().toString().split("\n");
        // There must be one text line per payment period, counted as lastPeriodIndex, so an extra
        // header line breaks this equality.
        assertEquals(loan.lastPeriodIndex, rows.length);
        // Each row: date, interest, principal, total, LTV, balance; the last balance is nil.
        String[] first = rows[0].trim().split(" +");
        assertEquals(loan.periodInterest[0], number(first[1]), 0.005);
        // The balance column is located as first.length - 1 from the first row, and the last
        // balance must be exactly zero.
        assertEquals(0.0, number(rows[rows.length - 1].trim().split(" +")[first.length - 1]), 0.0);
        double interest = 0;
        for (String row : rows) interest += number(row.trim().split(" +")[1]);
        assertEquals(loan.interestTotal, interest, 1.0);
    }

    @Test
    public void graphShowsTheEnteredLoan() {
        // Zero tolerance means each chart must hold the model's first-period figures exactly as
        // the model computed them.
        assertEquals(loan.periodInterest[0], pages.graphPage.paymentChart.values1[0], 0.0);
        assertEquals(loan.periodEndBalance[0], pages.graphPage.balanceChart.values1[0], 0.0);
        // This rules out a balance chart filled with zeros matching a zero balance in the model.
        assertNotEquals(0.0, pages.graphPage.balanceChart.values1[0], 0.0);
    }

    @Test
    public void pieSharesAreInterestPrincipalAndExtra() {
        double[] slices = pages.piePage.pieChart.values;
        assertEquals(loan.interestTotal, slices[0], 0.0);
        // Slices 1 and 2 together must make up the 250000 principal, and all three slices must sum
        // to totalPaid; 0.01 absorbs floating-point error.
        assertEquals(250000.0, slices[1] + slices[2], 0.01);
        assertEquals(loan.totalPaid, slices[0] + slices[1] + slices[2], 0.01);
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMinimumFractionDigits(1);
        percent.setMaximumFractionDigits(1);
        String share = percent.format(loan.interestTotal / loan.totalPaid);
        // The first legend entry is label 0, a space, and interest's share of the total paid at
        // one decimal; for example, a share of 0.4 prints as 40.0% in an English locale.
        assertEquals(pages.piePage.pieChart.labels[0] + " " + share, pages.piePage.pieChart.legendFirst);
    }
}
