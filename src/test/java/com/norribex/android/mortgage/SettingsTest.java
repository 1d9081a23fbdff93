/*
 * Runs the settings screens that the main menu starts and checks their effect on the main
 * activity. open selects a menu entry, captures the Intent started for a result, pauses the main
 * activity, and builds the settings activity from that Intent. goUp presses Up, hands the main
 * activity a cancelled result and resumes it, after which the tests expect the new settings in the
 * loan model. choose mimics the list dialog by asking the change listener first, so side effects
 * such as starting the keypad happen. The opened field ties goUp to the most recent open.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<Mortgage> app;
    private Mortgage mortgage;
    private ShadowActivity.IntentForResult opened;

    @Before
    public void startApp() {
        app = AppTestSupport.start();
        mortgage = app.get();
    }

    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    /** Picks a main-screen menu entry and runs the settings screen it starts. */
    private <T extends AppCompatActivity> T open(int menuItem, Class<T> screen) {
        // The menu is bypassed with an item that has only an id: 1 opens the app settings and 2
        // opens the loan settings.
        mortgage.onOptionsItemSelected(new RoboMenuItem(menuItem));
        opened = shadowOf(mortgage).getNextStartedActivityForResult();
        // Pausing before the new screen is built follows the real lifecycle order, so goUp later
        // resumes the main activity from a paused state.
        app.pause();
        T activity = Robolectric.buildActivity(screen, opened.intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    private static ListPreference list(AppCompatActivity screen, String key) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) screen.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        return fragment.findPreference(key);
    }

    /** The currency list is built off the UI thread; waits for its UI step to fill the list. */
    private static ListPreference loaded(ListPreference currency) {
        // This settles repeatedly, at most 100 times, while the list still holds its single
        // initial entry, and returns either way; a load that never finishes shows up as a failed
        // assertion later.
        for (int i = 0; i < 100 && currency.getEntryValues().length == 1; i++) AppTestSupport.settle();
        return currency;
    }

    /** What the list preference's dialog does when the user picks a value. */
    private static void choose(ListPreference pref, String value) {
        // When the listener returns false the value is not stored, as with the real dialog.
        if (pref.callChangeListener(value)) pref.setValue(value);
    }

    /** Up closes the screen; the main screen gets its result back and resumes. */
    private void goUp(Activity screen) {
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        // The result is cancelled and carries no data, so the main activity must pick the change
        // up from the stored preferences.
        shadowOf(mortgage).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        app.resume();
        AppTestSupport.settle();
    }

    @Test
    public void currencyChosenInSettingsFormatsTheMainScreen() {
        AppPrefs settings = open(1, AppPrefs.class);
        ListPreference currency = loaded(list(settings, "currencymode"));
        choose(currency, "de_DE");
        // The summary shows the chosen locale's label, with the country first and the language in
        // parentheses.
        assertEquals("Germany (German)", currency.getSummary().toString());

        goUp(settings);
        assertEquals("de_DE", mortgage.loanModel.localeTag);
        assertTrue(mortgage.formatter.formatCurrency(1234.5).contains("\u20ac"));
    }

    @Test
    public void paymentFrequencyChosenInLoanSettingsRecomputesTheRepayment() {
        double monthly = mortgage.loanModel.repayment;
        LoanPrefs loanSettings = open(2, LoanPrefs.class);
        choose(list(loanSettings, "payfreq"), "2");

        goUp(loanSettings);
        // Frequency value "2" maps to 52 payments a year.
        assertEquals(52, mortgage.loanModel.paymentsPerYear);
        // Fifty-two payments a year outnumber 4 × 12 = 48, so each payment must fall below a
        // quarter of the monthly one; for example, a monthly 1000 must become less than 250.
        assertTrue(mortgage.loanModel.repayment < monthly / 4);
    }

    @Test
    public void currencyListKeepsRegionsWithAShortCurrencySymbolSortedByLabel() {
        // currencyLabels is a static cache, and clearing it forces the list to be rebuilt for this
        // test.
        AppPrefs.SettingsFragment.currencyLabels = null;  // the list is loaded once per process
        ListPreference currency = loaded(list(open(1, AppPrefs.class), "currencymode"));

        List<CharSequence> values = Arrays.asList(currency.getEntryValues());
        CharSequence[] labels = currency.getEntries();
        assertEquals("default", values.get(0));
        assertEquals("Germany (German)", labels[values.indexOf("de_DE")].toString());
        // Only locales with a region that has its own currency are listed, so a language-only tag
        // and a grouped region code are both absent.
        assertFalse(values.contains("en"));      // no region
        assertFalse(values.contains("es_419"));  // a region without a currency
        CharSequence[] sorted = Arrays.copyOfRange(labels, 1, labels.length);
        Arrays.sort(sorted, (a, b) -> a.toString().compareTo(b.toString()));
        // Entry 0 stays first, and the rest must already be in the case-sensitive String order of
        // compareTo, so this copy, sort and compare passes only if the app sorted the same way.
        assertTrue(Arrays.equals(sorted, Arrays.copyOfRange(labels, 1, labels.length)));
    }

    @Test
    public void pmiModesFiveAndNineAskTheKeypadForTheirRate() {
        LoanPrefs loanSettings = open(2, LoanPrefs.class);
        ListPreference pmi = list(loanSettings, "pmimode");

        choose(pmi, "1");
        // Mode 1 starts no keypad and only changes the summary.
        assertNull(shadowOf(loanSettings).getNextStartedActivityForResult());
        assertEquals("Mortgage insurance", pmi.getSummary().toString());

        choose(pmi, "9");
        Intent keypad = shadowOf(loanSettings).getNextStartedActivityForResult().intent;
        assertEquals(Keypad.class.getName(), keypad.getComponent().getClassName());
        // Mode 9 asks the keypad with request code 2, and mode 5 below asks with code 1.
        assertEquals(2, keypad.getIntExtra("com.norribex.android.mortgage.request", 0));

        choose(pmi, "5");
        keypad = shadowOf(loanSettings).getNextStartedActivityForResult().intent;
        assertEquals(1, keypad.getIntExtra("com.norribex.android.mortgage.request", 0));
        // The keypad's answer is clamped to 20 and becomes the label and the stored rate.
        shadowOf(loanSettings).receiveResult(keypad, Activity.RESULT_OK, new Intent()
                .putExtra("com.norribex.android.mortgage.request", 1)
                .putExtra("com.norribex.android.mortgage.result", "25"));
        // The reply of 25 exceeds the cap, so both the summary and the stored rate become 20.
        assertEquals("Manual PMI = 20%", pmi.getSummary().toString());

        goUp(loanSettings);
        // The mode and rate reach the loan model only after goUp returns the main activity to the
        // foreground.
        assertEquals(5, mortgage.loanModel.loanType);
        assertEquals(20.0, mortgage.loanModel.manualPmi, 0.0);
    }
}
