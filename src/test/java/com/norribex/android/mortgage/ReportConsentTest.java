/*
 * Drives the main activity's share menu and its ad start-up under Robolectric. chosen clicks a
 * numbered menu entry, checks that the next started activity is a chooser, and unwraps the Intent
 * it carries; the report and feedback tests then inspect that inner send Intent. The ads test
 * installs ShadowMobileAds, which records the context handed to MobileAds.initialize, and checks
 * that this context is the started activity itself.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ReportConsentTest {
    private static Intent chosen(Mortgage mortgage, int menuEntry) {
        // Menu entries are addressed by number: 4 sends the report and 5 sends feedback.
        shadowOf(mortgage).clickMenuItem(menuEntry);
        Intent chooser = shadowOf(mortgage).getNextStartedActivity();
        // The action is checked before unwrapping, so a send started without a chooser fails with
        // a clear message rather than with a null inner Intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    @Test
    public void reportHoldsTheLoansFiguresAndIsSent() {
        Mortgage mortgage = AppTestSupport.start().get();
        Intent send = chosen(mortgage, 4);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        // Each expected figure comes from the activity's own formatters, so the check holds in any
        // locale, and the report itself is the failure message.
        assertTrue(report, report.contains(mortgage.formatter.formatCurrency(mortgage.loanModel.loanAmount)));
        assertTrue(report, report.contains(mortgage.formatter.formatMoney(mortgage.loanModel.repayment)));
        assertTrue(report, report.contains(mortgage.getString(R.string.x_term) + ": " + mortgage.termFormatter.paymentTerm));
    }

    @Test
    public void feedbackIsMailedToTheAddress() {
        Mortgage mortgage = AppTestSupport.start().get();
        Intent send = chosen(mortgage, 5);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{mortgage.getString(R.string.en_emailaddress)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(mortgage.getString(R.string.en_feedbacksubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Records the context that the app starts the ads with. */
    @Implements(MobileAds.class)
    public static class ShadowMobileAds {
        /**
         * This is static because the shadowed initialize is static and can only store into a
         * static field.
         */
        static Context startedWith;

        @Implementation
        protected static void initialize(Context context) {
            startedWith = context;
        }
    }

    @Test
    @Config(shadows = ShadowMobileAds.class)
    public void consentCheckAtStartLeadsToTheAds() {
        // It is reset before starting so that a context recorded by an earlier start cannot
        // satisfy the check.
        ShadowMobileAds.startedWith = null;
        // assertSame passes only if initialize ran during start() with this exact activity
        // instance as its context.
        assertSame(AppTestSupport.start().get(), ShadowMobileAds.startedWith);
    }
}
