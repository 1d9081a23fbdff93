/*
 * Handles the button clicks of several dialogs, using type to choose how target and argument are
 * read. Type 0 can clear the tips flag, type 1 opens a Drive folder picked from a listing, and
 * type 2 takes a backup folder name and shows a multi-choice list of saved loan files. Any other
 * type takes a loan name and creates, copies or renames a loan, depending on the activity's
 * dialogMode. The preference files in prefsDir are the shared state: loans are files named
 * loan-<name>.xml beside Mortgage.xml.
 */
package app.mortgage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;
import com.google.api.services.drive.model.FileList;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;
    public final Object argument;

    public DialogClickListener2(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each branch casts target and argument to the types its dialog supplies. A type paired
        // with the wrong objects fails with a ClassCastException.
        switch (type) {
            case 0: {
                // Type 0: a checked box clears showTips, and an unchecked box leaves it
                // unchanged.
                MortgageInputHandler mortgageInputHandler = (MortgageInputHandler) target;
                CheckBox checkBox = (CheckBox) argument;
                if (checkBox.isChecked()) {
                    mortgageInputHandler.model.showTips = false;
                }
                return;
            }
            case 1: {
                BackupState backupState = (BackupState) target;
                // which is the position the user picked, and it indexes straight into the FileList
                // that was shown.
                String id = ((FileList) argument).getFiles().get(which).getId();
                DriveHelper driveHelper = backupState.driveHelper;
                if (driveHelper != null) {
                    // The children of the chosen folder are listed. On success, ListenerAdapter
                    // gets the state and the folder id, and on failure DriveCallback gets code 11.
                    // With no driveHelper the click does nothing.
                    Task listing = driveHelper.listChildren(id, false);
                    listing.addOnSuccessListener(new ListenerAdapter(backupState, id));
                    listing.addOnFailureListener(new DriveCallback(backupState, 11));
                    return;
                }
                return;
            }
            case 2: {
                BackupState backupState = (BackupState) target;
                backupState.folderName = ((EditText) argument).getText().toString();
                // A blank or all-space name returns without a message and without opening the
                // selection list.
                if (backupState.folderName.isEmpty() || backupState.folderName.trim().isEmpty()) {
                    return;
                }
                // The four lists are replaced, not cleared, so each backup prompt starts from only
                // the files listed now.
                backupState.loanFiles = new ArrayList<>();
                backupState.loanKeys = new ArrayList<>();
                backupState.loanNames = new ArrayList<>();
                backupState.selectedIndexes = new ArrayList<>();
                Mortgage mortgage = backupState.activity;
                java.io.File[] files = mortgage.prefsDir.listFiles();
                if (files == null) {
                    backupState.formatter.showMessage(mortgage.getString(R.string.d_noloanaccess), false);
                    return;
                }
                int loanCount = 0;
                java.io.File settingsFile = null;
                for (java.io.File file : files) {
                    String name = file.getName();
                    if (name.contentEquals("Mortgage.xml")) {
                        settingsFile = file;
                    }
                    // For example, loan-House.xml adds key loan-House.xml and display name House.
                    if (name.startsWith("loan-")) {
                        backupState.loanFiles.add(file);
                        backupState.loanKeys.add(name);
                        // strip the "loan-" prefix and the ".xml" extension
                        String loanName = name.substring(5, name.length() - 4);
                        backupState.loanNames.add(loanName);
                        loanCount++;
                    }
                }
                // The settings entry is always put at index 0, ahead of every loan. If no
                // Mortgage.xml was found, its file slot holds null.
                backupState.loanFiles.add(0, settingsFile);
                backupState.loanKeys.add(0, "Mortgage.xml");
                backupState.loanNames.add(0, mortgage.getString(R.string.d_defaultplussettings));
                // Two loan files give itemCount 3. All three items start checked, selectedIndexes
                // holds 0, 1 and 2, and expectedSaves starts at 3.
                int itemCount = loanCount + 1;
                boolean[] checkedItems = new boolean[itemCount];
                for (int index = 0; index < itemCount; index++) {
                    checkedItems[index] = true;
                    backupState.selectedIndexes.add(Integer.valueOf(index));
                }
                backupState.loanCount = itemCount;
                backupState.expectedSaves = itemCount;
                AlertDialog.Builder builder = new AlertDialog.Builder(mortgage);
                builder.setTitle(R.string.d_backup);
                // SelectionChangeListener gets the same BackupState, so toggling items can change
                // selectedIndexes. The positive button hands that state to BackupDialogListener
                // with mode 1.
                builder.setMultiChoiceItems((CharSequence[]) backupState.loanNames.toArray(new CharSequence[0]), checkedItems, new SelectionChangeListener(backupState));
                builder.setPositiveButton(R.string.d_backup, new BackupDialogListener(backupState, 1));
                builder.setNegativeButton(R.string.d_cancel, new DialogClickListener(0));
                builder.show();
                return;
            }
            default: {
                Mortgage mortgage = (Mortgage) target;
                String typedName = ((EditText) argument).getText().toString();
                mortgage.enteredLoanName = typedName;
                // Slashes become dashes so that the name is usable inside a file name. For
                // example, a/b is stored as a-b.
                mortgage.enteredLoanName = typedName.replaceAll("/", "-");
                // The check runs after the replacement and is case-sensitive, so only the exact
                // text "default" is refused.
                if (mortgage.enteredLoanName.compareTo("default") == 0) {
                    mortgage.formatter.showMessage(mortgage.getString(R.string.d_defaultreserved), false);
                    return;
                }
                java.io.File[] files = mortgage.prefsDir.listFiles();
                if (files == null) {
                    mortgage.formatter.showMessage(mortgage.getString(R.string.d_noloanaccess), false);
                    return;
                }
                boolean exists = false;
                for (java.io.File file : files) {
                    String name = file.getName();
                    if (name.startsWith("loan-")) {
                        // Each loan file name has its prefix and extension stripped, then it is
                        // compared exactly with the entered name. A match stops every mode below.
                        if (name.substring(5, name.length() - 4).compareTo(mortgage.enteredLoanName) == 0) {
                            exists = true;
                        }
                    }
                }
                if (exists) {
                    mortgage.formatter.showMessage(mortgage.getString(R.string.d_loanexists), false);
                    return;
                }
                // Mode 1 saves the current loan under its old name, then resets the same model
                // object to zeroed modes and defaults, and saves it under the new name.
                if (mortgage.dialogMode == 1) {
                    String previousName = mortgage.loanModel.loanName;
                    mortgage.saveLoanPrefs(previousName);
                    AmortizationModel model = mortgage.loanModel;
                    model.loanName = mortgage.enteredLoanName;
                    model.enabled = false;
                    model.setPayFrequency(0);
                    model.setFrequencyPreset(0);
                    model.loanType = 0;
                    model.applyRecalcMode(7);
                    model.manualPmi = 0.0d;
                    model.applyRecalcMode(7);
                    model.rateChangeMode = 0;
                    model.recalculate();
                    model.beginEndMode = 0;
                    model.recalculate();
                    model.roundMode = 0;
                    model.recalculate();
                    model.setShowTermMode(0);
                    model.setTaxMode(0);
                    model.setInsuranceMode(0);
                    model.downPaymentMode = 0;
                    model.enabled = true;
                    // For a CA locale the frequency preset becomes 1. This is set before
                    // resetDefaults runs.
                    if (mortgage.formatter.locale.getCountry().compareTo("CA") == 0) {
                        mortgage.loanModel.setFrequencyPreset(1);
                    }
                    mortgage.loanModel.resetDefaults();
                    mortgage.saveLoanPrefs(mortgage.enteredLoanName);
                }
                // Mode 2 saves under the old name and then under the new one, leaving two files
                // with the same settings. The model keeps the new name.
                if (mortgage.dialogMode == 2) {
                    mortgage.saveLoanPrefs(mortgage.loanModel.loanName);
                    mortgage.loanModel.loanName = mortgage.enteredLoanName;
                    mortgage.saveLoanPrefs(mortgage.loanModel.loanName);
                    mortgage.viewHolder.refreshAll();
                }
                // Mode 3 renames the pending loan's file on disk. The model is renamed and the
                // view refreshed only when that loan is the one loaded.
                if (mortgage.dialogMode == 3) {
                    new java.io.File(mortgage.prefsDir, "loan-" + mortgage.pendingLoanName + ".xml")
                            .renameTo(new java.io.File(mortgage.prefsDir, "loan-" + mortgage.enteredLoanName + ".xml"));
                    if (mortgage.loanModel.loanName.compareTo(mortgage.pendingLoanName) == 0) {
                        mortgage.loanModel.loanName = mortgage.enteredLoanName;
                        mortgage.viewHolder.refreshAll();
                    }
                }
                return;
            }
        }
    }
}
