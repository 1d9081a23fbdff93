/*
 * Works the loan menu the way a user does: menu item 0 opens a list of loan actions, and each test
 * picks entries, types names and confirms dialogs. The tests cover creating, saving, loading,
 * renaming and deleting loans, and check each loan's file at prefsDir/loan-<name>.xml alongside
 * the active AmortizationModel. Further tests check reserved and duplicate names, state kept
 * across an activity restart, and launching the chosen calculator app.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoansTest {
    /** Picks an entry of the loan menu, as a user does from the main screen's menu. */
    private static void loanMenu(Mortgage mortgage, int entry) {
        shadowOf(mortgage).clickMenuItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    private static void typeName(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
    }

    private static void pickLoan(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            // Every item with that label is clicked, with no early exit; if none matches, nothing
            // is clicked and the test fails on its next assertion.
            if (items[i].toString().equals(name)) shadowOf(dialog).clickOnItem(i);
        }
        AppTestSupport.settle();
    }

    /** Lets the page updates started by the test end before the next test resets the looper. */
    @After
    public void letUpdatesEnd() {
        AppTestSupport.settle();
    }

    @Test
    public void savedLoanComesBackAfterSwitchingToTheDefault() {
        Mortgage mortgage = AppTestSupport.start().get();
        mortgage.loanModel.annualRate = 3.25;
        // Entry 2 saves the current values under the typed name, makes that loan active and writes
        // its file.
        loanMenu(mortgage, 2);
        typeName("Home");
        assertEquals("Home", mortgage.loanModel.loanName);
        assertTrue(new File(mortgage.prefsDir, "loan-Home.xml").exists());

        loanMenu(mortgage, 0);
        // The default loan appears under its localized label, while its stored name stays
        // "default".
        pickLoan(mortgage.getString(R.string.d_defaultloan));
        assertEquals("default", mortgage.loanModel.loanName);
        loanMenu(mortgage, 0);
        pickLoan("Home");
        assertEquals("Home", mortgage.loanModel.loanName);
        // Loading Home reads the rate back from its file.
        assertEquals(3.25, mortgage.loanModel.annualRate, 1e-9);
    }

    @Test
    public void renameAndDeleteTheActiveLoan() {
        Mortgage mortgage = AppTestSupport.start().get();
        loanMenu(mortgage, 1);
        typeName("Car");
        // Entry 3 renames: the loan is picked first, then the new name is typed, and the file
        // moves from loan-Car.xml to loan-Boat.xml.
        loanMenu(mortgage, 3);
        pickLoan("Car");
        typeName("Boat");
        assertEquals("Boat", mortgage.loanModel.loanName);
        assertFalse(new File(mortgage.prefsDir, "loan-Car.xml").exists());
        assertTrue(new File(mortgage.prefsDir, "loan-Boat.xml").exists());

        loanMenu(mortgage, 4);
        pickLoan("Boat");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertFalse(new File(mortgage.prefsDir, "loan-Boat.xml").exists());
        // Deleting the active loan removes its file and makes default the active loan.
        assertEquals("default", mortgage.loanModel.loanName);
    }

    @Test
    public void refusesTheReservedNameAndANameInUse() {
        Mortgage mortgage = AppTestSupport.start().get();
        loanMenu(mortgage, 1);
        typeName("default");
        assertEquals(mortgage.getString(R.string.d_defaultreserved), ShadowToast.getTextOfLatestToast());
        // The reserved name is refused with a toast, and the active loan does not change.
        assertEquals("default", mortgage.loanModel.loanName);
        loanMenu(mortgage, 1);
        typeName("Flat");
        loanMenu(mortgage, 2);
        typeName("Flat");
        // Flat was made active through entry 1, so saving under the same name with entry 2 is
        // refused.
        assertEquals(mortgage.getString(R.string.d_loanexists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartKeepsTheLoanTabAndModes() {
        ActivityController<Mortgage> controller = AppTestSupport.start();
        Mortgage mortgage = controller.get();
        loanMenu(mortgage, 1);
        typeName("Cabin");
        mortgage.loanModel.annualRate = 4.5;
        mortgage.loanModel.showYearMode = 1;
        mortgage.viewHolder.tabLayout.getTabAt(3).select();
        // Nothing is saved explicitly, so the activity lifecycle itself must keep the name, rate,
        // year mode and tab for the new instance to read.
        controller.pause().stop().destroy();

        Mortgage again = AppTestSupport.start().get();
        assertEquals("Cabin", again.loanModel.loanName);
        assertEquals(4.5, again.loanModel.annualRate, 1e-9);
        assertEquals(1, again.loanModel.showYearMode);
        assertEquals(3, again.viewHolder.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void calculatorEntryStartsTheChosenApp() {
        Mortgage mortgage = AppTestSupport.start().get();
        // The value holds a package and a class joined by '*'; menu item 6 starts the class named
        // after the '*'.
        mortgage.loanModel.calculatorApp = "com.example.calc*com.example.calc.Main";
        shadowOf(mortgage).clickMenuItem(6);
        assertEquals("com.example.calc.Main", shadowOf(mortgage).getNextStartedActivity().getComponent().getClassName());
    }
}
