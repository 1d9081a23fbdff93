/*
 * Receives the outcome of each asynchronous Drive step in backup and restore and starts the next
 * one, with taskId choosing the branch. On success, the default branch handles authorization, 6
 * checks the account and opens the backup or restore dialog, 0 uploads the selected loan files
 * into the folder whose id it gets, 2 counts finished uploads, 4 turns a file list into the
 * restore choice dialog, and 7 copies one downloaded file into SharedPreferences. Failures only
 * show a message. All progress lives in the shared BackupState, whose counters decide when the
 * last upload or restore reports success.
 */
package app.mortgage.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DriveCallback implements OnSuccessListener, OnFailureListener {
    /**
     * Selects the branch in both callbacks and is set by whoever registers the listener, for
     * example 2 for an upload's success listener and 3 for its failure listener.
     */
    public final int taskId;
    public final BackupState owner;

    public DriveCallback(BackupState owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception exception) {
        // The number in parentheses tells apart messages that share a text: (1) for the default
        // case, (2) for code 5 and (5) for a failed download.
        switch (taskId) {
            // Codes 1 and 3 also cancel the progress toast, so progressToast must already be set
            // when these listeners fire.
            case 1:
                owner.progressToast.cancel();
                owner.formatter.showMessage(owner.activity.getString(R.string.d_errordrivefolder), false);
                break;
            case 3:
                owner.progressToast.cancel();
                owner.formatter.showMessage(owner.activity.getString(R.string.d_errorwritedrive), false);
                break;
            case 5:
                owner.formatter.showMessage(owner.activity.getString(R.string.d_errorreadfiles) + " (2)", false);
                break;
            case 8:
                owner.formatter.showMessage(owner.activity.getString(R.string.d_errorrestorefile) + " (5)", false);
                break;
            // Code 9 is the failure listener that connectDrive registers for the account check.
            case 9:
                owner.formatter.showMessage(owner.activity.getString(R.string.d_unableconnectdrive), false);
                break;
            default:
                owner.formatter.showMessage(owner.activity.getString(R.string.d_errorreadfiles) + " (1)", false);
                break;
        }
    }

    /**
     * Success callback. The type of result depends on taskId: a String for 0 and 2, a FileList for
     * 4, a User for 6, a Pair for 7, and an AuthorizationResult for the default branch.
     */
    @Override
    public void onSuccess(Object result) {
        switch (taskId) {
            // Starts one upload per selected loan into the folder folderId; expectedSaves must
            // already hold how many uploads will start, because case 2 compares against it.
            case 0: {
                String folderId = (String) result;
                // Reset before any upload starts, so a count left over from an earlier backup
                // can't end this one early.
                owner.completedSaves = 0;
                for (int i = 0; i < owner.loanCount; i++) {
                    if (owner.selectedIndexes.contains(i)) {
                        String keyName = (String) owner.loanKeys.get(i);
                        File fileHandle = (File) owner.loanFiles.get(i);
                        String xmlContent = "";
                        DriveHelper helper = owner.driveHelper;
                        try (FileInputStream stream = new FileInputStream(fileHandle)) {
                            InputStreamReader inputStreamReader = new InputStreamReader(stream);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                            // readLine drops each line ending and the loop adds \n back, so a file
                            // holding a\r\nb is uploaded as a\nb\n, with normalized endings and a
                            // trailing newline.
                            String line = bufferedReader.readLine();
                            StringBuilder builder = new StringBuilder();
                            while (line != null) {
                                builder.append(line).append("\n");
                                line = bufferedReader.readLine();
                            }
                            xmlContent = builder.toString();
                        } catch (IOException e) {
                            // A file that can't be read is not uploaded.
                            owner.formatter.showMessage(owner.activity.getString(R.string.d_noloanaccess) + " (1)", false);
                            continue;
                        }
                        // Each upload gets its own completion source and listeners, so results
                        // arrive independently and in any order.
                        TaskCompletionSource completion = new TaskCompletionSource();
                        // shutdown() lets the submitted upload run without waiting for it, so the
                        // uploads run side by side and the UI thread goes on.
                        ExecutorService executorService = Executors.newFixedThreadPool(1);
                        try {
                            executorService.execute(new XmlUploadTask(helper, folderId, keyName, xmlContent, completion));
                        } finally {
                            executorService.shutdown();
                        }
                        // A success goes to case 2 of onSuccess(); a failure goes to case 3 of onFailure().
                        DriveCallback onSaved = new DriveCallback(owner, 2);
                        Task resultHolder = completion.getTask();
                        resultHolder.addOnSuccessListener(onSaved);
                        resultHolder.addOnFailureListener(new DriveCallback(owner, 3));
                    }
                }
                break;
            }
            case 2: {
                String uploadedId = (String) result;
                // Failed uploads go to onFailure() and never increment this counter. The success message
                // appears only when every expected upload has succeeded.
                owner.completedSaves++;
                // Task listeners added without an executor run on the main thread, so these
                // increments happen one at a time. For example, with expectedSaves 3 the third
                // success makes 3 == 3 and the toast is replaced by the message naming folderName.
                if (owner.completedSaves == owner.expectedSaves) {
                    owner.progressToast.cancel();
                    owner.formatter.showMessage("'" + owner.folderName + "' " + owner.activity.getString(R.string.d_createdondrive), true);
                    return;
                }
                return;
            }
            case 4: {
                FileList fileList = (FileList) result;
                Mortgage mortgageActivity = owner.activity;
                // driveFiles and loanNames are filled together, so position i in the dialog names
                // the Drive file at position i, which RestoreConfirmListener relies on.
                ArrayList<com.google.api.services.drive.model.File> driveFiles = new ArrayList<>();
                owner.loanNames = new ArrayList<>();
                String label = "null";
                int count = 0;
                for (com.google.api.services.drive.model.File xmlFile : fileList.getFiles()) {
                    String filename = xmlFile.getName();
                    // Only loan-*.xml files and the main Mortgage.xml are offered; any other file
                    // in the listing is skipped.
                    if ((filename.startsWith("loan-") && filename.endsWith(".xml")) || filename.contentEquals("Mortgage.xml")) {
                        driveFiles.add(xmlFile);
                        if (filename.contentEquals("Mortgage.xml")) {
                            label = mortgageActivity.getString(R.string.d_defaultplussettings);
                        } else if (filename.startsWith("loan-")) {
                            // Strips the 5-character prefix and the 4-character .xml suffix, so
                            // loan-Home.xml gives Home and loan-.xml gives an empty label.
                            label = filename.substring(5, filename.length() - 4);
                        }
                        owner.loanNames.add(label);
                        ++count;
                    }
                }
                owner.restoreTotal = count;
                // Every file starts checked, so the selected count starts at the total and
                // LoanSelectionListener adjusts it from there.
                owner.selectedRestores = count;
                // When no file matches, an error is shown and no dialog opens.
                if (owner.restoreTotal == 0) {
                    owner.formatter.showMessage(mortgageActivity.getString(R.string.d_errorreadfiles), false);
                    return;
                }
                // The same list is handed to the checkbox listener, which edits it, and to the
                // Restore button listener, which reads it, so both see the same selection.
                ArrayList selected = new ArrayList();
                boolean[] checked = new boolean[count];
                for (int index = 0; index < count; index++) {
                    checked[index] = true;
                    selected.add(index);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mortgageActivity);
                builder.setTitle(R.string.d_restore);
                builder.setMultiChoiceItems((CharSequence[]) owner.loanNames.toArray(new CharSequence[0]), checked, new LoanSelectionListener(owner, selected));
                builder.setPositiveButton(R.string.d_restore, new RestoreConfirmListener(owner, selected, driveFiles));
                builder.setNegativeButton(R.string.d_cancel, new DialogClickListener(0));
                builder.show();
                break;
            }
            case 6: {
                User user = (User) result;
                Mortgage activity = owner.activity;
                // A null user is treated like a failed connection.
                if (user == null) {
                    owner.formatter.showMessage(activity.getString(R.string.d_unableconnectdrive), false);
                    return;
                }
                // Mode 0 saves the app preferences before asking for a backup name;
                // DialogClickListener2 with code 2 takes the typed name when OK is pressed.
                if (owner.dialogMode == 0) {
                    activity.saveAppPrefs();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.d_nameforbackup);
                    EditText input = new EditText(activity);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);
                    builder.setNegativeButton(R.string.d_cancel, new DialogClickListener(1));
                    builder.setPositiveButton(R.string.d_ok, new DialogClickListener2(owner, 2, input));
                    builder.show();
                }
                // Mode 1 first explains which folder to pick, and BackupDialogListener with code 2
                // continues from the OK button.
                if (owner.dialogMode == 1) {
                    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.m_info)).setIcon(android.R.drawable.ic_dialog_info).setMessage(R.string.d_foldertorestore).setPositiveButton(activity.getString(R.string.d_ok), new BackupDialogListener(owner, 2)).show();
                    return;
                }
                return;
            }
            case 7: {
                String prefsName;
                String xmlData;
                Pair<String, String> content = (Pair<String, String>) result;
                AmountFormatter formatter = owner.formatter;
                Mortgage mortgage = owner.activity;
                prefsName = content.first;
                xmlData = content.second;
                // content.first holds the Drive file name and content.second its XML text. If either is
                // null, the restore stops with error (4).
                if (prefsName != null && xmlData != null) {
                    // The download is written to a temporary preferences file, then copied key by key into the target
                    owner.newLoanId = String.valueOf((int) (Math.random() * 1000) + 1);
                    // The id is a number from 1 to 1000. For example, Math.random() returning
                    // 0.4567 gives (int) 456.67 = 456, plus 1, so the download is written to
                    // 457.xml in prefsDir and then opened through getSharedPreferences under the
                    // name 457.
                    File localFile = new File(mortgage.prefsDir, owner.newLoanId + ".xml");
                    try (FileOutputStream outputStream = new FileOutputStream(localFile)) {
                        outputStream.write(xmlData.getBytes());
                        outputStream.flush();
                    } catch (IOException e) {
                        // Without the downloaded copy the target is left as it is.
                        formatter.showMessage(mortgage.getString(R.string.d_errorrestorefile) + " (3)", false);
                        return;
                    }
                    TabsController registry = owner.viewRegistry;
                    AmortizationModel current = owner.model;
                    // Mortgage.xml restores into the activity's own preferences. Any other name
                    // drops its last four characters, so loan-Home.xml writes to the preferences
                    // named loan-Home.
                    SharedPreferences prefsTarget = prefsName.contentEquals("Mortgage.xml") ? mortgage.getPreferences(Context.MODE_PRIVATE) : mortgage.getSharedPreferences(prefsName.substring(0, prefsName.length() - 4), Context.MODE_PRIVATE);
                    SharedPreferences restoredPrefs = mortgage.getSharedPreferences(owner.newLoanId, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefsTarget.edit();
                    // Clearing first means the target ends up holding exactly the keys written
                    // below: a listed key that is missing from the backup gets its default, and
                    // keys that are not listed are dropped.
                    editor.clear();
                    // Only the main file carries UI-state keys. Their defaults come from the
                    // current tabs, tables and the model.
                    if (prefsName.contentEquals("Mortgage.xml")) {
                        editor.putBoolean("showCalcModeMessage", restoredPrefs.getBoolean("showCalcModeMessage", true));
                        editor.putString("activeloan", restoredPrefs.getString("activeloan", current.loanName));
                        TabLayout tabLayout = registry.tabLayout;
                        TableFragment tableFragment = registry.tablePage;
                        // When the backup lacks one of these keys, the value currently shown by
                        // the tabs, tables or model is kept, for example the selected tab
                        // position.
                        editor.putInt("activetab", restoredPrefs.getInt("activetab", tabLayout.getSelectedTabPosition()));
                        editor.putInt("inputactivetableview", restoredPrefs.getInt("inputactivetableview", registry.inputPage.etable.getActiveView()));
                        editor.putInt("tableactivetableview", restoredPrefs.getInt("tableactivetableview", tableFragment.table.getActiveView()));
                        editor.putInt("graphactivetableview", restoredPrefs.getInt("graphactivetableview", registry.graphPage.table.getActiveView()));
                        editor.putInt("matablesb", restoredPrefs.getInt("matablesb", tableFragment.monthlyTable.getSeekBarProgress()));
                        editor.putInt("mptablesb", restoredPrefs.getInt("mptablesb", tableFragment.paymentTable.getSeekBarProgress()));
                        editor.putInt("advancedmode", restoredPrefs.getInt("advancedmode", current.advancedMode));
                        editor.putString("showyearmode", restoredPrefs.getString("showyearmode", String.valueOf(current.showYearMode)));
                        editor.putString("showmonthmode", restoredPrefs.getString("showmonthmode", String.valueOf(current.showMonthMode)));
                        editor.putString("agraphmode", restoredPrefs.getString("agraphmode", String.valueOf(current.aGraphMode)));
                        editor.putString("colourmode", restoredPrefs.getString("colourmode", String.valueOf(current.colourMode)));
                        editor.putString("keymode", restoredPrefs.getString("keymode", String.valueOf(current.keyMode)));
                        editor.putString("currencymode", restoredPrefs.getString("currencymode", String.valueOf(current.localeTag)));
                        editor.putString("calcapp", restoredPrefs.getString("calcapp", current.calculatorApp));
                        editor.putString("stackmode", restoredPrefs.getString("stackmode", String.valueOf(current.stackMode)));
                    }
                    // These loan keys are written for every file, and each default applies only
                    // when the backup lacks that key, for example months falls back to 360 and
                    // principal to 100000.0.
                    editor.putString("payfreq", restoredPrefs.getString("payfreq", "0"));
                    editor.putString("amortform", restoredPrefs.getString("amortform", "0"));
                    editor.putString("pmimode", restoredPrefs.getString("pmimode", "0"));
                    AmountFormatter.putDouble(editor, "manualpmi", AmountFormatter.getDouble(restoredPrefs, "manualpmi", 0.0));
                    editor.putString("extrapaymode", restoredPrefs.getString("extrapaymode", "0"));
                    editor.putString("intchangemode", restoredPrefs.getString("intchangemode", "0"));
                    editor.putString("beginendmode", restoredPrefs.getString("beginendmode", "0"));
                    editor.putString("roundmode", restoredPrefs.getString("roundmode", "0"));
                    editor.putString("showtermmode", restoredPrefs.getString("showtermmode", "0"));
                    editor.putString("taxmode", restoredPrefs.getString("taxmode", "0"));
                    editor.putString("insmode", restoredPrefs.getString("insmode", "0"));
                    editor.putString("calcmode", restoredPrefs.getString("calcmode", "3"));
                    editor.putString("loantype", restoredPrefs.getString("loantype", "0"));
                    AmountFormatter.putDouble(editor, "property", AmountFormatter.getDouble(restoredPrefs, "property", 100000.0));
                    AmountFormatter.putDouble(editor, "downpay", AmountFormatter.getDouble(restoredPrefs, "downpay", 0.0));
                    AmountFormatter.putDouble(editor, "downpayper", AmountFormatter.getDouble(restoredPrefs, "downpayper", 0.0));
                    editor.putString("downpaymode", restoredPrefs.getString("downpaymode", "0"));
                    AmountFormatter.putDouble(editor, "principal", AmountFormatter.getDouble(restoredPrefs, "principal", 100000.0));
                    editor.putInt("interest", restoredPrefs.getInt("interest", 5000));
                    editor.putInt("months", restoredPrefs.getInt("months", 360));
                    AmountFormatter.putDouble(editor, "payment", AmountFormatter.getDouble(restoredPrefs, "payment", 1.0));
                    editor.putInt("startday", restoredPrefs.getInt("startday", current.startDay));
                    editor.putInt("startmonth", restoredPrefs.getInt("startmonth", current.startMonth));
                    editor.putInt("startyear", restoredPrefs.getInt("startyear", current.startYear));
                    AmountFormatter.putDouble(editor, "hoa", AmountFormatter.getDouble(restoredPrefs, "hoa", 0.0));
                    AmountFormatter.putDouble(editor, "other", AmountFormatter.getDouble(restoredPrefs, "other", 0.0));
                    editor.putInt("balloonmonth", restoredPrefs.getInt("balloonmonth", 60));
                    AmountFormatter.putDouble(editor, "monthextra", AmountFormatter.getDouble(restoredPrefs, "monthextra", 0.0));
                    AmountFormatter.putDouble(editor, "sixmonthextra", AmountFormatter.getDouble(restoredPrefs, "sixmonthextra", 0.0));
                    AmountFormatter.putDouble(editor, "yearextra", AmountFormatter.getDouble(restoredPrefs, "yearextra", 0.0));
                    AmountFormatter.putDouble(editor, "onceextra", AmountFormatter.getDouble(restoredPrefs, "onceextra", 0.0));
                    editor.putInt("extrafter1", restoredPrefs.getInt("extrafter1", 0));
                    editor.putInt("extrafter2", restoredPrefs.getInt("extrafter2", 0));
                    editor.putInt("extrafter3", restoredPrefs.getInt("extrafter3", 0));
                    editor.putInt("extrafter4", restoredPrefs.getInt("extrafter4", 0));
                    // A backup without versionCode reads as 0 and so takes the old-backup path
                    // below.
                    int savedVersion = restoredPrefs.getInt("versionCode", 0);
                    // Backups up to versionCode 61 store a zero rate that is read back as -1
                    for (int n = 1; n <= 50; n++) {
                        String suffix = String.valueOf(n);
                        // Worked cases: versionCode 55 with interest3 stored as 0 writes -1,
                        // versionCode 62 with 0 keeps 0, and a missing interest3 writes -1 for any
                        // version.
                        int rate = restoredPrefs.getInt("interest" + suffix, -1);
                        if (savedVersion <= 61 && rate == 0) {
                            rate = -1;
                        }
                        editor.putInt("interest" + suffix, rate);
                    }
                    // Each of the 50 numbered slots carries an extra payment, a fixed payment and
                    // start and end months for those and for the rate. An absent fixpay defaults
                    // to -1.0, and the other keys default to 0.
                    for (int n = 1; n <= 50; n++) {
                        String suffix = String.valueOf(n);
                        AmountFormatter.putDouble(editor, "extpay" + suffix, AmountFormatter.getDouble(restoredPrefs, "extpay" + suffix, 0.0));
                        editor.putInt("extpay" + suffix + "sm", restoredPrefs.getInt("extpay" + suffix + "sm", 0));
                        editor.putInt("extpay" + suffix + "em", restoredPrefs.getInt("extpay" + suffix + "em", 0));
                        editor.putInt("interest" + suffix + "sm", restoredPrefs.getInt("interest" + suffix + "sm", 0));
                        editor.putInt("interest" + suffix + "em", restoredPrefs.getInt("interest" + suffix + "em", 0));
                        AmountFormatter.putDouble(editor, "fixpay" + suffix, AmountFormatter.getDouble(restoredPrefs, "fixpay" + suffix, -1.0));
                        editor.putInt("fixpay" + suffix + "sm", restoredPrefs.getInt("fixpay" + suffix + "sm", 0));
                        editor.putInt("fixpay" + suffix + "em", restoredPrefs.getInt("fixpay" + suffix + "em", 0));
                    }
                    editor.putInt("intonlysm", restoredPrefs.getInt("intonlysm", 0));
                    editor.putInt("intonlyem", restoredPrefs.getInt("intonlyem", 0));
                    AmountFormatter.putDouble(editor, "tax", AmountFormatter.getDouble(restoredPrefs, "tax", 0.0));
                    AmountFormatter.putDouble(editor, "insurance", AmountFormatter.getDouble(restoredPrefs, "insurance", 0.0));
                    AmountFormatter.putDouble(editor, "varate", AmountFormatter.getDouble(restoredPrefs, "varate", 0.0));
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                    new File(mortgage.prefsDir, owner.newLoanId + ".xml").delete();
                    // Only successful restores reach this count. The app preferences are reloaded
                    // once, after the last selected file, for example on the second of two.
                    owner.completedRestores++;
                    if (owner.completedRestores == owner.selectedRestores) {
                        mortgage.loadAppPrefs();
                        Toast toast = owner.progressToast;
                        if (toast != null) {
                            toast.cancel();
                        }
                        formatter.showMessage(mortgage.getString(R.string.d_restoresuccess), true);
                        return;
                    }
                    return;
                }
                // Reached when the Pair lacks a name or text; this restore is not counted, so the
                // success message will not appear for this set.
                formatter.showMessage(mortgage.getString(R.string.d_errorrestorefile) + " (4)", false);
                break;
            }
            default: {
                // Any taskId without its own case receives an AuthorizationResult.
                AuthorizationResult resolutionResult = (AuthorizationResult) result;
                PendingIntent pendingIntent = resolutionResult.getPendingIntent();
                // A pending intent means the user must still grant access, so the consent screen
                // is launched and its result returns to the activity. Without one, the token is
                // already usable and the Drive client is built at once.
                if (pendingIntent != null) {
                    try {
                        owner.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1234, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException ignore) {
                        owner.formatter.showMessage(owner.activity.getString(R.string.d_unableconnectdrive), false);
                    }
                } else {
                    owner.connectDrive(resolutionResult);
                }
                return;
            }
        }
    }
}
