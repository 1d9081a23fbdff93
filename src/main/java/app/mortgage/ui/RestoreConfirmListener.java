/*
 * When the restore dialog is confirmed, starts one background download per checked Drive file and
 * sends each result to a DriveCallback. The checked positions index files, which holds the Drive
 * files in the same order as the dialog's names. completedRestores is reset so the final success
 * check in DriveCallback counts only this run.
 */
package app.mortgage.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.norribex.android.mortgage.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    public final BackupState owner;
    public final ArrayList selectedIds;
    public final ArrayList files;

    public RestoreConfirmListener(BackupState owner, ArrayList selectedIds, ArrayList files) {
        this.owner = owner;
        this.selectedIds = selectedIds;
        this.files = files;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = owner.activity;
        owner.completedRestores = 0;
        // With nothing selected, no toast is shown and no download starts.
        if (owner.selectedRestores > 0) {
            String message = context.getString(R.string.d_restoreinprogress);
            owner.progressToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            owner.progressToast.setGravity(Gravity.CENTER, 0, 0);
            owner.progressToast.show();
            // restoreTotal bounds the scan, and selectedIds holds boxed positions, so contains(i)
            // matches them through autoboxing.
            for (int i = 0; i < owner.restoreTotal; i++) {
                if (selectedIds.contains(i)) {
                    com.google.api.services.drive.model.File driveFile = (com.google.api.services.drive.model.File) files.get(i);
                    DriveHelper helper = owner.driveHelper;
                    String id = driveFile.getId();
                    TaskCompletionSource completion = new TaskCompletionSource();
                    // Each download gets its own single-thread executor and completion source, so
                    // downloads run side by side and finish in any order.
                    ExecutorService executorService = Executors.newFixedThreadPool(1);
                    try {
                        // shutdown() does not wait for the download, so the UI thread goes on. A
                        // success goes to case 7 and a failure to case 8.
                        executorService.execute(new BackgroundJob(helper, id, completion, 1));
                    } finally {
                        executorService.shutdown();
                    }
                    DriveCallback onDownloaded = new DriveCallback(owner, 7);
                    Task resultHolder = completion.getTask();
                    resultHolder.addOnSuccessListener(onDownloaded);
                    resultHolder.addOnFailureListener(new DriveCallback(owner, 8));
                }
            }
        }
    }
}
