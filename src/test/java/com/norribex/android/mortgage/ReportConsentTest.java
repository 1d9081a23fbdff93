package com.norribex.android.mortgage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ReportConsentTest {
    private static Intent chosen(Mortgage mortgage, int menuEntry) {
        shadowOf(mortgage).clickMenuItem(menuEntry);
        Intent chooser = shadowOf(mortgage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void reportHoldsTheLoansFiguresAndIsSent() {
        Mortgage mortgage = AppTestSupport.start().get();
        Intent send = chosen(mortgage, 4);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains(mortgage.prefsHelper.formatCurrency(mortgage.loanModel.totalPrice)));
        assertTrue(report, report.contains(mortgage.prefsHelper.formatMoney(mortgage.loanModel.upfrontCost)));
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

    @Test
    public void consentCheckAtStartLeadsToTheAds() throws Exception {
        Field initialized = MobileAds.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        AppTestSupport.start();
        assertTrue(MobileAds.isInitialized());
    }
}
