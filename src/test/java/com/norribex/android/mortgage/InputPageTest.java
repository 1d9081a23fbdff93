/*
 * Drives the input page and its Keypad under Robolectric and checks both the AmortizationModel
 * fields and the formatted page text. Most tests go through type(): tapping a field starts Keypad
 * for a result, the test builds that Keypad from the request intent, clears it, types, presses
 * Enter, and hands the result back to the app before settling. Rejected entries show an alert
 * dialog, which lastError reads, and the tests then check that the model kept its earlier values.
 * Other tests cover Keypad alone, solve modes, the tip dialog, the date picker, the loan list
 * button, and the rate-change and fixed-payment rows.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.mortgage.ui.AmortizationModel;
import app.mortgage.ui.DatePickerFragment;
import app.mortgage.ui.MortgageInputFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InputPageTest {
    /**
     * DIGITS[d] is the key for digit d, so press can index it with c - '0'.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    private Mortgage app;
    private AmortizationModel model;
    private MortgageInputFragment page;

    @Before
    public void start() {
        // A new app is started for every test, so the fields below never carry state from one test
        // to the next.
        app = AppTestSupport.start().get();
        model = app.loanModel;
        page = app.viewHolder.inputPage;
    }

    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    private static void press(Keypad keypad, String keys) {
        for (char c : keys.toCharArray()) {
            // '.' always maps to the point key, whatever separator it shows; any character other
            // than '.' or 0-9 gives a bad index and throws.
            keypad.findViewById(c == '.' ? R.id.point : DIGITS[c - '0']).performClick();
        }
    }

    /** Taps a field, clears the Keypad it opens, types the keys, presses Enter and hands the result back. */
    private void type(View field, String keys) {
        field.performClick();
        // The started intent carries the request extras, so the Keypad built from it answers for
        // the field that was tapped.
        Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
        Keypad keypad = Robolectric.buildActivity(Keypad.class, request).setup().get();
        // Keypad opens holding a value (keypadKeysSeparatorAndResultExtras starts it with "12"),
        // so it is cleared before the keys are typed.
        keypad.findViewById(R.id.clr).performClick();
        press(keypad, keys);
        keypad.findViewById(R.id.enter).performClick();
        // receiveResult delivers Keypad's result code and intent to the app as if Keypad had
        // finished on top of it.
        shadowOf(app).receiveResult(request, shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
        AppTestSupport.settle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private String lastError() {
        // This is the latest dialog overall, so a rejection that shows no new dialog would return
        // an older message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void validEntryRecalculatesRepaymentAndRedrawsThePage() {
        type(page.interest_value, "5");
        type(page.term_value, "30");
        type(page.principal_value, "200000");
        assertEquals(200000.0, model.loanAmount, 1e-9);
        assertEquals(360, model.termMonths);
        // A 5 % rate gives r = 0.05/12, and 30 years give n = 360 months. The payment is
        // 200000·r/(1-(1+r)^-360), about 1073.64.
        assertEquals(1073.64, model.repayment, 0.005);
        assertEquals("200,000.00", text(page.principal_value));
        assertEquals("1,073.64", text(page.repayment_value));
    }

    @Test
    public void outOfRangeOrInvalidEntryShowsTheErrorAndStoresNothing() {
        double rate = model.annualRate;
        type(page.interest_value, "1001");
        assertEquals(app.getString(R.string.d_oob_int), lastError());
        assertEquals(rate, model.annualRate, 0);
        // The field goes back to the stored rate, shown with three decimals.
        assertEquals("5.000", text(page.interest_value));

        double loan = model.loanAmount;
        // A lone point is not a number, so it fails parsing rather than the range check.
        type(page.principal_value, ".");
        assertEquals(app.getString(R.string.d_notvalid), lastError());
        assertEquals(loan, model.loanAmount, 0);
    }

    @Test
    public void rangeChecksOfTheEntries() {
        // The property value is the base for the down-payment checks: 300000 down is refused, and
        // 60000 later gives 60000/300000 = 20 %.
        type(page.property_value, "300000");
        // Each row holds the field, the keys and the expected message. A term of 2.5 years is
        // refused as a fraction of a year, 101 years is too long, 99.5 % down is too much, month
        // 1201 is above the 1200 accepted below, and the fixed payment is over its limit.
        Object[][] rejected = {
                {page.term_value, "2.5", R.string.d_oob_yearsfraction},
                {page.term_value, "101", R.string.d_oob_years},
                {page.downpay_value, "300000", R.string.d_oob_dp2},
                {page.downper_value, "99.5", R.string.d_oob_dpp},
                {page.monthextranum_value, "1201", R.string.d_oob_months},
                {page.fixPayFields[1], "10000000001", R.string.d_oob_fixed},
        };
        for (Object[] row : rejected) {
            int months = model.termMonths;
            double down = model.downPayment;
            int start = model.extraPeriodicStart;
            type((View) row[0], (String) row[1]);
            // The typed keys serve as the assertion message, so a failure names the row.
            assertEquals((String) row[1], app.getString((Integer) row[2]), lastError());
            // The model is checked after every rejection, so no refused row changes the term, the
            // down payment or the extra-payment start.
            assertEquals(months, model.termMonths);
            assertEquals(down, model.downPayment, 0);
            assertEquals(start, model.extraPeriodicStart);
        }
        type(page.downpay_value, "60000");
        assertEquals(60000.0, model.downPayment, 0);
        assertEquals(20.0, model.downPaymentPercent, 1e-9);
        type(page.monthextranum_value, "1200");
        assertEquals(1200, model.extraPeriodicStart);
    }

    @Test
    public void keypadKeysSeparatorAndResultExtras() {
        // Keypad is started directly with a German locale, request code 7 and the initial value
        // "12".
        Intent intent = new Intent(app, Keypad.class)
                .putExtra("com.norribex.android.mortgage.locale", "de_DE")
                .putExtra("com.norribex.android.mortgage.request", 7)
                .putExtra("com.norribex.android.mortgage.value", "12");
        Keypad keypad = Robolectric.buildActivity(Keypad.class, intent).setup().get();
        TextView display = keypad.findViewById(R.id.inputvalue);
        assertEquals(",", text(keypad.findViewById(R.id.point)));
        press(keypad, "3.5");
        // Typed keys append to the initial "12", and the point key enters the locale's comma.
        assertEquals("123,5", text(display));
        keypad.findViewById(R.id.del).performClick();
        // Delete removes only the last character, here the separator.
        assertEquals("123,", text(display));
        press(keypad, "4");
        keypad.findViewById(R.id.enter).performClick();
        Intent result = shadowOf(keypad).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        assertEquals(7, result.getIntExtra("com.norribex.android.mortgage.request", -1));
        // The request code is echoed, and the result keeps the locale's comma, so the receiver has
        // to parse the text with the same locale.
        assertEquals("123,4", result.getStringExtra("com.norribex.android.mortgage.result"));
    }

    @Test
    public void keypadWithoutLocaleUsesTheDefaultFormat() {
        Keypad keypad = Robolectric.buildActivity(Keypad.class, new Intent(app, Keypad.class)).setup().get();
        press(keypad, "1234");
        // Without a locale extra the display groups thousands with a comma.
        assertEquals("1,234", text(keypad.findViewById(R.id.inputvalue)));
    }

    @Test
    public void advancedToggleShowsTheSolveModesAndEachComputesItsValue() {
        CheckBox[] checks = {page.cb_principal, page.cb_interest, page.cb_term, page.cb_repayment};
        View toggle = app.findViewById(R.id.advancedtoggle);
        toggle.performClick();
        AppTestSupport.settle();
        // One toggle turns advanced mode on, and each solve checkbox then appears.
        assertEquals(1, model.advancedMode);
        for (CheckBox check : checks) assertEquals(View.VISIBLE, check.getVisibility());

        page.cb_principal.performClick();
        AppTestSupport.settle();
        assertTrue(page.cb_principal.isChecked());
        type(page.repayment_value, "1073.64");
        // No rate or term is typed here, so this passes only with 5 % over 360 months as in the
        // first test: 1073.64 solves back to about 200000.
        assertEquals(200000.0, model.loanAmount, 1.0);

        page.cb_interest.performClick();
        type(page.repayment_value, "1199.10");
        // At 200000 over 360 months, r = 0.005 gives 200000·0.005/(1-1.005^-360) ≈ 1199.10, so the
        // solved rate is 6 %.
        assertEquals(6.0, model.annualRate, 0.001);

        page.cb_term.performClick();
        type(page.repayment_value, "2220.41");
        // At 6 % on 200000, 1.005^120 ≈ 1.8194 gives 200000·0.005·1.8194/0.8194 ≈ 2220.41, so 120
        // months.
        assertEquals(120, model.termMonths);

        toggle.performClick();
        AppTestSupport.settle();
        // Turning advanced mode off hides the checkboxes, and solveMode reads 3.
        assertEquals(3, model.solveMode);
        for (CheckBox check : checks) assertEquals(View.INVISIBLE, check.getVisibility());
    }

    @Test
    public void solveModeTipShowsUntilDontShowAgain() {
        app.findViewById(R.id.advancedtoggle).performClick();
        page.cb_term.performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        View tipView = shadowOf(tip).getView();
        assertTrue(text(tipView.findViewById(R.id.cbDialogTV)).startsWith(app.getString(R.string.t_calcterm1)));
        ((CheckBox) tipView.findViewById(R.id.cbDialogCB)).setChecked(true);
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();

        page.cb_interest.performClick();
        // After "don't show again" no new tip is created, so the latest dialog is still the first
        // tip, while the solve mode switches to 1.
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, model.solveMode);
    }

    @Test
    public void startDateButtonOpensThePickerAndTheDateReachesTheModel() {
        page.startDateButton.performClick();
        AppTestSupport.settle();
        DatePickerFragment picker = (DatePickerFragment) app.getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months count from 0, so 2 is March, and the model stores it as 3.
        dialog.updateDate(2031, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertEquals(Arrays.asList(2031, 3, 15), Arrays.asList(model.startYear, model.startMonth, model.startDay));
        assertTrue(text(page.startDateButton).contains("2031"));
    }

    @Test
    public void loadLoanButtonOpensTheLoanList() {
        page.loadloan_b.performClick();
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        // The loan list starts with the default loan's label.
        assertEquals(app.getString(R.string.d_defaultloan), items[0].toString());
    }

    @Test
    public void rateChangeAndFixedPaymentMonthsReachTheirOwnRows() {
        type(page.interestFields[0], "8");
        type(page.interestSmFields[0], "13");
        type(page.interestEmFields[0], "24");
        // Rate row 0 covers months 13 to 24, which are indices 12 to 23 of periodRates; index 24
        // lies outside the range.
        assertEquals(8.0, model.periodRates[12], 0);
        assertEquals(8.0, model.periodRates[23], 0);
        assertNotEquals(8.0, model.periodRates[24], 0);
        assertEquals("13", text(page.interestSmFields[0]));
        assertEquals("24", text(page.interestEmFields[0]));

        type(page.fixPayFields[0], "2000");
        type(page.fixPaySmFields[0], "1");
        type(page.fixPayEmFields[0], "12");
        assertEquals(2000.0, model.monthFixedPayments[11], 0);
        // Fixed payment months 1 to 12 fill indices 0 to 11, and index 12 keeps -1.
        assertEquals(-1.0, model.monthFixedPayments[12], 0);
        assertEquals("1", text(page.fixPaySmFields[0]));
        assertEquals("12", text(page.fixPayEmFields[0]));
        // Filling the fixed-payment row leaves the rate row's effect in place.
        assertEquals(8.0, model.periodRates[12], 0);
    }
}
