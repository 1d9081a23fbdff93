/*
 * Handles clicks from the app's dialogs by switching on an action id fixed at construction and,
 * for list picks, on the activity's dialogMode. Action 1 routes loan-menu items to the loan list
 * or loan name dialogs. A list pick then switches, renames or asks to delete a loan, and the
 * confirm button of that prompt is a new listener with action 0 that removes the loan's saved
 * file. All state (loanNames, deleteLoanName, loanModel) lives on the activity, so the list rows
 * must be in the same order as loanNames.
 */
package app.mortgage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;

import java.io.File;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Mortgage mortgage;

    public DialogActionListener(final Mortgage mortgage, final int actionId) {
        this.actionId = actionId;
        this.mortgage = mortgage;
    }

    @Override
    public void onClick(DialogInterface dialog, final int id) {
        // Internal name of the default loan, used both as a file key and as the fallback; the
        // localized display name is mapped to it at the switch branch.
        final String def = "default";
        switch (actionId) {
            case 0: // delete confirmed
                // delete this loan
                final String filename = "loan-" + mortgage.deleteLoanName + ".xml";
                final File f = new File(mortgage.prefsDir, filename);
                f.delete();
                // Only when the deleted loan is the one loaded does the model move to the default,
                // so that no stale values remain in memory.
                if (mortgage.loanModel.loanName.compareTo(mortgage.deleteLoanName) == 0) {
                    // the current loan was deleted, fall back to the default one
                    mortgage.loanModel.loanName = def;
                    mortgage.loadLoanPrefs(def);
                }
                break;
            case 1: // loan menu
                // id is the index of the tapped menu item; items 1 and 2 open the name dialog with
                // no preset name and pass that index as its mode.
                switch (id) {
                    case 0: // load
                        // The modes 0, 3 and 4 passed to the list dialog are the same values the
                        // default branch tests on dialogMode.
                        mortgage.showLoanListDialog(0);
                        break;
                    case 1:
                        mortgage.showLoanNameDialog(null, 1);
                        break;
                    case 2:
                        mortgage.showLoanNameDialog(null, 2);
                        break;
                    case 3: // rename
                        mortgage.showLoanListDialog(3);
                        break;
                    case 4: // delete
                        mortgage.showLoanListDialog(4);
                        break;
                }
                break;
            case 2:
                // No dialog in the app creates this listener with action 2.
                break;
            case 3: // email feedback
                // The chooser lets the user pick a mail app; EXTRA_EMAIL takes an array, here
                // holding one address.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mortgage.getString(R.string.en_emailaddress)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mortgage.getString(R.string.en_feedbacksubject));
                mortgage.startActivity(Intent.createChooser(emailIntent, mortgage.getString(R.string.d_emailFeedback)));
                break;
            // Any other action id lands here, and id is the row index into loanNames.
            default: // a loan was picked from the list
                if (mortgage.dialogMode == 0) { // switch loan
                    String newLoan = (String) mortgage.loanNames.get(id);
                    // Picking the loan that is already loaded does nothing, which avoids a
                    // needless save and reload.
                    if (newLoan.compareTo(mortgage.loanModel.loanName) != 0) {
                        // The old loan must be saved under its old name before loanName changes;
                        // otherwise its values would be written under the new name.
                        mortgage.saveLoanPrefs(mortgage.loanModel.loanName); // save old loan
                        if (newLoan.compareTo(mortgage.getString(R.string.d_defaultloan)) == 0) {
                            newLoan = def; // displayed default name maps to the real one
                        }
                        mortgage.loanModel.loanName = newLoan;
                        mortgage.loadLoanPrefs(newLoan);
                    }
                }
                if (mortgage.dialogMode == 3) { // rename
                    // Rename reopens the name dialog prefilled with the chosen loan in mode 3.
                    String newLoan = (String) mortgage.loanNames.get(id);
                    mortgage.showLoanNameDialog(newLoan, 3);
                }
                if (mortgage.dialogMode == 4) { // delete
                    final String loan = (String) mortgage.loanNames.get(id);
                    // Stored on the activity because the action-0 confirm listener reads it later
                    // instead of receiving it.
                    mortgage.deleteLoanName = loan;
                    // ask for confirmation before deleting
                    new AlertDialog.Builder(mortgage)
                            .setTitle(mortgage.getString(R.string.d_deletedot))
                            .setMessage(mortgage.getString(R.string.d_delete) + " " + loan + "?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(mortgage.getString(R.string.d_ok), new DialogActionListener(mortgage, 0))
                            .setNegativeButton(mortgage.getString(R.string.d_cancel), new DialogClickListener(5))
                            .show();
                }
                break;
        }
    }
}
