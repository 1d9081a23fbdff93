package app.mortgage.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One listener serves three dialogs, chosen by action. Action 0 requests authorization, 1 starts a
 * backup, and any other value lists the root folder.
 */
public final class BackupDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BackupState host;

    public BackupDialogListener(BackupState parent, int i) {
        this.action = i;
        this.host = parent;
    }

    @Override
    public final void onClick(DialogInterface iface, int which) {
        try {
            BackupState parent = this.host;
            switch (this.action) {
                case 0:
                    // Only item 0 selects mode 0. Every other value, including the dialog button
                    // constants, selects mode 1.
                    if (which == 0) {
                        parent.dialogMode = 0;
                    } else {
                        parent.dialogMode = 1;
                    }

                    Mortgage context = parent.activity;
                    ArrayList requestedScopes = parent.scopes;
                    Task authorizeTask = Identity.getAuthorizationClient(context).authorize(AuthorizationRequest.builder().setRequestedScopes(requestedScopes).build());
                    // DriveCallback 10 handles success; a failure shows case 9's unable-to-connect message.
                    authorizeTask.addOnSuccessListener(new DriveCallback(parent, 10));
                    authorizeTask.addOnFailureListener(new DriveCallback(parent, 9));
                    return;
                case 1:
                    Context appContext = parent.activity;
                    // A backup starts only when at least one item is selected. expectedSaves
                    // counts the checked items.
                    if (parent.expectedSaves > 0) {
                        String backupInProgress = appContext.getString(R.string.d_backupinprogress);
                        parent.progressToast = Toast.makeText(appContext.getApplicationContext(), backupInProgress, 0);
                        // Gravity 17 is CENTER, and duration 0 is LENGTH_SHORT.
                        parent.progressToast.setGravity(17, 0, 0);
                        parent.progressToast.show();
                        DriveHelper driveHelper = parent.driveHelper;
                        String folderName = parent.folderName;
                        TaskCompletionSource executeAsync = new TaskCompletionSource();
                        // The single-thread pool runs one BackgroundJob (mode 0).
                        // Closing the pool waits for it to finish.
                        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(1);
                        try {
                            newFixedThreadPool.execute(new BackgroundJob(driveHelper, folderName, executeAsync, 0));
                        } finally {
                            DriveHelper.close(newFixedThreadPool);
                        }
                        Task task = executeAsync.getTask();
                        // DriveCallback 0 handles success and DriveCallback 1 handles failure.
                        task.addOnSuccessListener(new DriveCallback(parent, 0));
                        task.addOnFailureListener(new DriveCallback(parent, 1));
                    }
                    return;
                default:
                    DriveHelper dhelper = parent.driveHelper;
                    // Without a DriveHelper the click does nothing.
                    if (dhelper != null) {
                        Task rfiles = dhelper.listChildren("root", false);
                        rfiles.addOnSuccessListener(new ListenerAdapter(parent, "root"));
                        rfiles.addOnFailureListener(new DriveCallback(parent, 11));
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, even though onClick declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
