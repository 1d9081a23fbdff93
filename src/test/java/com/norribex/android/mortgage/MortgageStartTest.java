/*
 * Starts the main activity through AppTestSupport under Robolectric and checks its first screen:
 * the number and labels of the tabs, the default-loan button text, and the formatted loan amount
 * and interest rate. The @After hook settles pending work so that updates started here finish
 * before the next test begins.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MortgageStartTest {
    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    @Test
    public void startsWithFiveTabsAndTheDefaultLoanOnTheInputPage() {
        Mortgage mortgage = AppTestSupport.start().get();
        TabLayout tabs = mortgage.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        String[] labels = {"Input", "Summary", "Table", "Graph", "Pie"};
        // Labels are compared by position, so tab i must carry labels[i], and reordering the tabs
        // fails this loop.
        for (int i = 0; i < 5; i++) assertEquals(labels[i], tabs.getTabAt(i).getText().toString());
        assertEquals(mortgage.getString(R.string.d_defaultloan), ((TextView) mortgage.findViewById(R.id.loadloan_b)).getText().toString());
        // The expected texts assume a default loan of 100000 at 5 percent, shown with two and
        // three decimals and with comma grouping in the test locale.
        assertEquals("100,000.00", ((TextView) mortgage.findViewById(R.id.principal_value)).getText().toString());
        assertEquals("5.000", ((TextView) mortgage.findViewById(R.id.interest_value)).getText().toString());
    }
}
