/*
 * Keeps BackupState's selectedIndexes and expectedSaves in step with a multi-choice dialog's
 * checked items.
 */
package app.mortgage.ui;

import android.content.DialogInterface;

public final class SelectionChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    public final BackupState host;

    public SelectionChangeListener(BackupState host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position, boolean isChecked) {
        if (isChecked) {
            host.selectedIndexes.add(position);
            host.expectedSaves++;
        } else if (host.selectedIndexes.contains(position)) {
            // Boxing selects remove(Object) rather than remove(int index), so the value is
            // removed.
            host.selectedIndexes.remove(Integer.valueOf(position));
            host.expectedSaves--;
        }
    }
}
