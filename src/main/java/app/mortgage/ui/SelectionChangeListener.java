package app.mortgage.ui;

import android.content.DialogInterface;

public final class SelectionChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    public final BackupState host;

    public SelectionChangeListener(BackupState parent) {
        this.host = parent;
    }

    @Override
    public final void onClick(DialogInterface iface, int position, boolean isChecked) {
        BackupState parent = this.host;
        if (isChecked) {
            // expectedSaves tracks the number of checked positions.
            parent.selectedIndexes.add(position);
            parent.expectedSaves++;
        } else if (parent.selectedIndexes.contains(position)) {
            // The position is boxed so it is removed as a value, not used as a list index.
            parent.selectedIndexes.remove(Integer.valueOf(position));
            parent.expectedSaves--;
        }
    }
}
