/*
 * Runs Drive backup and restore end to end under Robolectric against a LocalDriveServer on a free
 * local port, which the app reaches through the "mortgage.drive.rootUrl" system property. The
 * helpers are chained: driveMenu opens the Drive chooser, backUpAs names and starts a backup, and
 * openBackupFolder walks the restore dialogs down to the file list. Each helper ends in
 * AppTestSupport.settle, so background work and its UI steps finish before a test reads the latest
 * dialog or toast. millisWithDriveSilent swaps the server for a socket that accepts but never
 * replies, so tests can time UI steps while Drive hangs.
 */
package com.norribex.android.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import drivestub.LocalDriveServer;

/** Backup to Drive and restore through the app's real Drive client, against the local Drive stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    private LocalDriveServer drive;

    @Before
    public void startDrive() throws Exception {
        // Port 0 lets the server bind any free port, and getPort reports the one it chose; both
        // the URL below and millisWithDriveSilent's socket use that port.
        drive = new LocalDriveServer(0);
        // System properties are JVM-wide, so stopDrive clears this one and it cannot reach later
        // test classes.
        System.setProperty("mortgage.drive.rootUrl", "http://127.0.0.1:" + drive.getPort() + "/");
    }

    @After
    public void stopDrive() {
        // Settling before the stop lets upload and download threads end while the server still
        // answers.
        AppTestSupport.settle();
        drive.stop();
        System.clearProperty("mortgage.drive.rootUrl");
    }

    /** Menu → Drive → item 0 (backup) or 1 (restore); the stand-in grants access and the app connects. */
    private static void driveMenu(Mortgage mortgage, int item) {
        shadowOf(mortgage).clickMenuItem(3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Settling lets the connection work finish, so the dialog it opens is the latest one when
        // the caller reads it.
        AppTestSupport.settle();
    }

    private static AlertDialog dialog() {
        // Always the most recently created dialog, so a dialog opened from background work is only
        // here after a settle.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        AppTestSupport.settle();
    }

    private static void backUpAs(Mortgage mortgage, String name) {
        driveMenu(mortgage, 0);
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        // Confirming the name leads to a dialog that lists the files to upload, which callers then
        // confirm or leave.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Restore: the info dialog, then the folder list of Drive's root; returns the restore dialog's items. */
    private static CharSequence[] openBackupFolder(Mortgage mortgage, int folder) {
        driveMenu(mortgage, 1);
        // Confirms the info dialog, and the folder list of Drive's root follows.
        press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(dialog()).clickOnItem(folder);
        AppTestSupport.settle();
        return shadowOf(dialog()).getItems();
    }

    /** Runs the step while Drive's port takes connections but never answers; returns its time in ms. */
    private long millisWithDriveSilent(Runnable step) throws IOException {
        drive.stop();
        // The OS completes connections into the backlog of 50, but nothing accepts or replies, so
        // requests wait for an answer; closing the socket ends the test's hold on the port.
        try (ServerSocket silent = new ServerSocket(drive.getPort(), 50, InetAddress.getLoopbackAddress())) {
            long start = System.currentTimeMillis();
            step.run();
            return System.currentTimeMillis() - start;
        }
    }

    @Test
    public void restoreBringsBackTheBackedUpLoans() {
        Mortgage mortgage = AppTestSupport.start().get();
        // Home is saved with rate 3.25 and a 0 % first rate change, and default with 4.5 and -1.
        // Both are then overwritten before the restore.
        mortgage.loanModel.annualRate = 3.25;
        mortgage.loanModel.rateChanges[0] = 0.0;  // a rate change to 0 %
        mortgage.saveLoanPrefs("Home");
        mortgage.loanModel.rateChanges[0] = -1.0;
        mortgage.loanModel.annualRate = 4.5;
        mortgage.saveLoanPrefs("default");
        backUpAs(mortgage, "Backup 1");
        // Two entries: the default loan with its settings, and Home.
        assertEquals(2, shadowOf(dialog()).getItems().length);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("'Backup 1' " + mortgage.getString(R.string.d_createdondrive), ShadowToast.getTextOfLatestToast());

        mortgage.loanModel.annualRate = 7.0;
        mortgage.saveLoanPrefs("Home");
        mortgage.loanModel.annualRate = 8.0;
        mortgage.saveLoanPrefs("default");

        CharSequence[] files = openBackupFolder(mortgage, 0);
        Arrays.sort(files);  // the uploads run side by side, so Drive lists them in either order
        // The joined labels must be exactly these two, so the folder holds one file per backed-up
        // loan.
        assertEquals(mortgage.getString(R.string.d_defaultplussettings) + ",Home", String.join(",", files));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(mortgage.getString(R.string.d_restoresuccess), ShadowToast.getTextOfLatestToast());
        // Restoring makes default the active loan again with its backed-up 4.5 rate, replacing the
        // 8.0 saved after the backup.
        assertEquals("default", mortgage.loanModel.loanName);
        assertEquals(4.5, mortgage.loanModel.annualRate, 1e-9);
        mortgage.loadLoanPrefs("Home");
        assertEquals(3.25, mortgage.loanModel.annualRate, 1e-9);
        // Home was last saved with -1 here, so an exact 0.0 proves the backed-up 0 % rate change
        // came back.
        assertEquals(0.0, mortgage.loanModel.rateChanges[0], 0.0);
    }

    @Test
    public void nothingSelectedOrNoBackupsChangesNothing() {
        Mortgage mortgage = AppTestSupport.start().get();
        driveMenu(mortgage, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        // With no backups on Drive yet, the restore path ends in the read-files error.
        assertEquals(mortgage.getString(R.string.d_errorreadfiles), ShadowToast.getTextOfLatestToast());

        mortgage.saveLoanPrefs("Home");
        backUpAs(mortgage, "Backup 2");
        // Clicking both items toggles each selection off, so confirming uploads nothing and the
        // read-files error follows.
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(dialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(mortgage.getString(R.string.d_errorreadfiles), ShadowToast.getTextOfLatestToast());

        backUpAs(mortgage, "Backup 3");
        press(DialogInterface.BUTTON_POSITIVE);
        mortgage.loanModel.annualRate = 9.0;
        openBackupFolder(mortgage, 0);
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(dialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        // The latest toast is still the one from Backup 3, so the empty restore showed no result,
        // and the unsaved 9.0 rate is untouched.
        assertEquals("'Backup 3' " + mortgage.getString(R.string.d_createdondrive), ShadowToast.getTextOfLatestToast());
        assertEquals(9.0, mortgage.loanModel.annualRate, 1e-9);
    }

    @Test
    public void unreadableOrUnwritableLoanFilesAreLeftAsTheyAre() {
        Mortgage mortgage = AppTestSupport.start().get();
        mortgage.saveLoanPrefs("Home");
        backUpAs(mortgage, "Backup 5");
        File home = new File(mortgage.prefsDir, "loan-Home.xml");
        // A directory with the loan file's name cannot be read as a file, so Home's upload fails
        // while default's still goes up.
        assertTrue(home.delete() && home.mkdir());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(mortgage.getString(R.string.d_noloanaccess) + " (1)", ShadowToast.getTextOfLatestToast());
        // The backup folder then holds only the default file.
        assertEquals(1, openBackupFolder(mortgage, 0).length);

        mortgage.loanModel.annualRate = 8.0;
        mortgage.saveLoanPrefs("default");
        for (int n = 1; n <= 1000; n++) new File(mortgage.prefsDir, n + ".xml").mkdir();  // no copy can be written
        // The dialog still showing is the restore list from openBackupFolder, so this confirms a
        // restore into a directory where every copy name is taken.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(mortgage.getString(R.string.d_errorrestorefile) + " (3)", ShadowToast.getTextOfLatestToast());
        mortgage.loadAppPrefs();
        // Reloading the app prefs gives the 8.0 saved before the restore, so the failed restore
        // left the default file as it was.
        assertEquals(8.0, mortgage.loanModel.annualRate, 1e-9);
    }

    @Test
    public void downloadsLeaveTheScreenFreeWhileDriveIsSlow() throws IOException {
        Mortgage mortgage = AppTestSupport.start().get();
        backUpAs(mortgage, "Backup 6");
        press(DialogInterface.BUTTON_POSITIVE);
        openBackupFolder(mortgage, 0);
        // The press includes its settle; it has to return within 5 s while no reply ever comes.
        assertTrue(millisWithDriveSilent(() -> press(DialogInterface.BUTTON_POSITIVE)) < 5000);
    }

    @Test
    public void uploadsLeaveTheScreenFreeWhileDriveIsSlow() throws IOException {
        Mortgage mortgage = AppTestSupport.start().get();
        backUpAs(mortgage, "Backup 7");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();  // the click makes the folder; the uploads follow
        // Only the settle that lets the uploads run is timed while Drive is silent.
        assertTrue(millisWithDriveSilent(AppTestSupport::settle) < 5000);
    }

    @Test
    public void driveErrorsReachTheFailureMessages() {
        Mortgage mortgage = AppTestSupport.start().get();
        backUpAs(mortgage, "Backup 4");
        // With the server stopped, creating the backup folder fails.
        drive.stop();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(mortgage.getString(R.string.d_errordrivefolder), ShadowToast.getTextOfLatestToast());

        driveMenu(mortgage, 1);
        // Opening the Drive menu again fails at connection, before any chooser is shown.
        assertEquals(mortgage.getString(R.string.d_unableconnectdrive), ShadowToast.getTextOfLatestToast());
    }
}
