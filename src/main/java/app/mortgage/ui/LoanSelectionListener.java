package app.mortgage.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Keeps the shared selection list and selectedRestores in step with the dialog checkboxes.
 */
public final class LoanSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    public final BackupState owner;
    public final ArrayList selection;

    public LoanSelectionListener(BackupState owner, ArrayList selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ArrayList indexes = selection;
        if (isChecked) {
            indexes.add(Integer.valueOf(which));
            owner.selectedRestores++;
        } else if (indexes.contains(which)) {
            // Passing an Integer removes by value; remove(int) would remove by position instead.
            indexes.remove(Integer.valueOf(which));
            owner.selectedRestores--;
        }
    }
}
