/*
 * Checks the three screens opened by the input page's "more" buttons, which hold the
 * extra-payment, fixed-payment and rate-change rows numbered past ten. open() taps a button,
 * checks that the started intent targets the expected screen, and builds that screen from it.
 * enter() skips Keypad by sending the screen a reply of the same form, echoing the request code
 * and carrying the text and a result code. refusal() reads the showing error dialog, dismisses it
 * and resets the shadow's record. Each test checks the model arrays at index row-1 and, where an
 * entry changes the schedule, totalPaid.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.mortgage.ui.AmortizationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three screens that hold the rows beyond the input page's ten. */
@RunWith(RobolectricTestRunner.class)
public class MoreRowsTest {
    private Mortgage app;
    private AmortizationModel loan;

    @Before
    public void startApp() {
        // A new app per test gives each test a fresh loan model.
        app = AppTestSupport.start().get();
        loan = app.loanModel;
    }

    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    /** Taps the input page's "more" button and starts the screen it asks for. */
    private <T extends Activity> T open(Class<T> screen, int buttonId) {
        app.findViewById(buttonId).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Checking the target class first keeps a wrong button from building the wrong screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps a field and answers the keypad it opens the way Keypad answers. */
    private static void enter(Activity screen, int fieldId, String text, int resultCode) {
        screen.findViewById(fieldId).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Keypad.class.getName(), asked.intent.getComponent().getClassName());
        // The echoed request code lets the screen know which field the reply is for.
        Intent reply = new Intent()
                .putExtra("com.norribex.android.mortgage.request",
                        asked.intent.getIntExtra("com.norribex.android.mortgage.request", 0))
                .putExtra("com.norribex.android.mortgage.result", text);
        // A RESULT_CANCELED code tests the path where Keypad is left without Enter.
        shadowOf(screen).receiveResult(asked.intent, resultCode, reply);
        AppTestSupport.settle();
    }

    private static void enter(Activity screen, int fieldId, String text) {
        enter(screen, fieldId, text, Activity.RESULT_OK);
    }

    private static String text(Activity screen, int fieldId) {
        return ((TextView) screen.findViewById(fieldId)).getText().toString();
    }

    /** The refusal dialog that is showing, dismissed after its message is read. */
    private static String refusal() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        // After the reset getLatestAlertDialog returns null, so a later check can tell that no new
        // refusal appeared.
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void extraPaymentRowChangesTheLoan() {
        MoreExtraPays screen = open(MoreExtraPays.class, R.id.moreextpays_b);
        double before = loan.totalPaid;

        enter(screen, R.id.extpay11sm_value, "1");
        enter(screen, R.id.extpay11em_value, "12");
        enter(screen, R.id.extpay11_value, "1000");

        // Row 11 is index 10, and a 1000 payment over months 1 to 12 changes the total paid.
        assertEquals(1000.0, loan.periodAmounts[10], 0.0);
        assertNotEquals(before, loan.totalPaid, 0.01);

        double entered = loan.totalPaid;
        enter(screen, R.id.extpay11_value, "6000000000");
        assertEquals(screen.getString(R.string.d_oob_extra), refusal());
        assertEquals(1000.0, loan.periodAmounts[10], 0.0);
        // A refused amount leaves both the stored payment and the schedule total untouched.
        assertEquals(entered, loan.totalPaid, 0.0);
    }

    @Test
    public void fixedPaymentRowChangesTheLoan() {
        MoreFixedPays screen = open(MoreFixedPays.class, R.id.morefixpays_b);
        double before = loan.totalPaid;

        enter(screen, R.id.fixpay11sm_value, "1");
        enter(screen, R.id.fixpay11em_value, "12");
        enter(screen, R.id.fixpay11_value, "5000");

        // Row 11's fixed payment lands at index 10 of fixedPayments.
        assertEquals(5000.0, loan.fixedPayments[10], 0.0);
        assertNotEquals(before, loan.totalPaid, 0.01);

        double entered = loan.totalPaid;
        enter(screen, R.id.fixpay11_value, "6000000000");
        assertEquals(screen.getString(R.string.d_oob_fixed), refusal());
        assertEquals(5000.0, loan.fixedPayments[10], 0.0);
        assertEquals(entered, loan.totalPaid, 0.0);

        // Reopened, the screen shows the fixed payment, not extra payment #11.
        screen = open(MoreFixedPays.class, R.id.morefixpays_b);
        assertEquals("12", text(screen, R.id.fixpay11em_value));
    }

    @Test
    public void fixedPaymentTypedWithoutClearingReachesTheModel() {
        MoreFixedPays screen = open(MoreFixedPays.class, R.id.morefixpays_b);
        screen.findViewById(R.id.fixpay12_value).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Keypad keypad = Robolectric.buildActivity(Keypad.class, asked).setup().get();
        // No clear is pressed, so the keys follow whatever the field opened with, and the result
        // must still reach the model as 900.
        for (int key : new int[] {R.id.nine, R.id.zero, R.id.zero, R.id.enter}) keypad.findViewById(key).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
        AppTestSupport.settle();
        // Row 12 maps to index 11.
        assertEquals(900.0, loan.fixedPayments[11], 0.0);
    }

    @Test
    public void interestChangeRowChangesTheLoan() {
        MoreInterests screen = open(MoreInterests.class, R.id.moreinterests_b);
        double before = loan.totalPaid;

        enter(screen, R.id.interest10sm_value, "1");
        enter(screen, R.id.interest10em_value, "360");
        enter(screen, R.id.interest10_value, "20");

        // A 20 % rate over months 1 to 360 in row 10 is stored at index 9 and changes the total.
        assertEquals(20.0, loan.rateChanges[9], 0.0);
        assertNotEquals(before, loan.totalPaid, 0.01);

        double entered = loan.totalPaid;
        enter(screen, R.id.interest10_value, "1001");
        // 1001 is over the rate limit and is refused.
        assertEquals(screen.getString(R.string.d_oob_int), refusal());
        assertEquals(20.0, loan.rateChanges[9], 0.0);
        assertEquals(entered, loan.totalPaid, 0.0);
    }

    /**
     * Month fields on all three screens: 0..1200 only, a fraction is cut to whole months, a
     * cancelled keypad stores nothing, and the action bar shows home, which closes the screen.
     */
    @Test
    public void monthRulesAreSharedByTheThreeScreens() {
        Activity[] screens = {
                open(MoreExtraPays.class, R.id.moreextpays_b),
                open(MoreFixedPays.class, R.id.morefixpays_b),
                open(MoreInterests.class, R.id.moreinterests_b) };
        // All three start-month fields belong to row 20, so each is checked at index 19 of its
        // model array.
        int[] startFields = { R.id.extpay20sm_value, R.id.fixpay20sm_value, R.id.interest20sm_value };
        int[][] startMonths = { loan.periodStarts, loan.fixedPaymentStarts, loan.rateChangeStarts };

        for (int s = 0; s < 3; s++) {
            Activity screen = screens[s];

            enter(screen, startFields[s], "1201");
            assertEquals(screen.getString(R.string.d_oob_months), refusal());
            // 1201 is refused, and the start month keeps its initial 0.
            assertEquals(0, startMonths[s][19]);

            enter(screen, startFields[s], "12.9");
            // 12.9 is cut to 12, not rounded to 13, and the field shows the whole month.
            assertEquals(12, startMonths[s][19]);
            assertEquals("12", text(screen, startFields[s]));

            enter(screen, startFields[s], "30", Activity.RESULT_CANCELED);
            assertEquals(12, startMonths[s][19]);
            // The cancelled reply stores nothing and shows no dialog; the null holds because
            // refusal reset the record.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            int shown = ((AppCompatActivity) screen).getSupportActionBar().getDisplayOptions();
            assertTrue((shown & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Selecting home is handled, returning true, and finishes the screen.
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(screen.isFinishing());
        }
    }
}
