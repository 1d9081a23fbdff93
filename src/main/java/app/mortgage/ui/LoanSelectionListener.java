/*
 * Keeps the restore dialog's checked positions and owner.selectedRestores in step as the user
 * ticks or unticks items.
 */
package app.mortgage.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class LoanSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    public final BackupState owner;
    public final ArrayList selection;

    public LoanSelectionListener(BackupState owner, ArrayList selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            selection.add(Integer.valueOf(which));
            owner.selectedRestores++;
        } else if (selection.contains(which)) {
            // Integer.valueOf makes this remove(Object), which removes the position value and not
            // the element at that index; the contains guard avoids counting down twice.
            selection.remove(Integer.valueOf(which));
            owner.selectedRestores--;
        }
    }
}
