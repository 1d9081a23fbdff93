/*
 * Handles a dialog click in one of three ways, chosen by the action fixed at construction, all
 * acting on the shared BackupState. Action 0 records the pressed choice in dialogMode and asks the
 * Google Identity authorization client to authorize host.scopes, with DriveCallbacks receiving the
 * result. Action 1 starts a backup only when expectedSaves is positive: it shows a centred toast,
 * runs a BackgroundJob on a one-thread pool that completes a TaskCompletionSource, and reports
 * through DriveCallbacks 0 and 1. Any other action lists the children of "root" through
 * driveHelper, if there is one. Any Throwable is rethrown unchanged.
 */
package app.mortgage.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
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

public final class BackupDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BackupState host;

    public BackupDialogListener(BackupState host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            switch (this.action) {
                case 0:
                    // Only which == 0 gives mode 0; any other value, including a negative button
                    // constant such as DialogInterface.BUTTON_POSITIVE (-1), gives mode 1.
                    if (which == 0) {
                        host.dialogMode = 0;
                    } else {
                        host.dialogMode = 1;
                    }

                    Mortgage activity = host.activity;
                    ArrayList requestedScopes = host.scopes;
                    Task authorizeTask = Identity.getAuthorizationClient(activity).authorize(AuthorizationRequest.builder().setRequestedScopes(requestedScopes).build());
                    // DriveCallback 10 handles success; a failure shows case 9's unable-to-connect message.
                    authorizeTask.addOnSuccessListener(new DriveCallback(host, 10));
                    authorizeTask.addOnFailureListener(new DriveCallback(host, 9));
                    return;
                case 1:
                    Context context = host.activity;
                    // expectedSaves is kept by SelectionChangeListener; at zero nothing runs and
                    // no toast is shown.
                    if (host.expectedSaves > 0) {
                        String backupInProgress = context.getString(R.string.d_backupinprogress);
                        // The application context keeps the toast from holding onto the activity.
                        host.progressToast = Toast.makeText(context.getApplicationContext(), backupInProgress, Toast.LENGTH_SHORT);
                        host.progressToast.setGravity(Gravity.CENTER, 0, 0);
                        host.progressToast.show();
                        DriveHelper driveHelper = host.driveHelper;
                        String folderName = host.folderName;
                        TaskCompletionSource completion = new TaskCompletionSource();
                        // The single-thread pool runs one BackgroundJob (mode 0).
                        // Closing the pool waits for it to finish.
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        try {
                            executor.execute(new BackgroundJob(driveHelper, folderName, completion, 0));
                        } finally {
                            DriveHelper.close(executor);
                        }
                        // Listeners added after the job has already completed are still called by
                        // the Tasks API, so attaching them after the pool closes is fine.
                        Task task = completion.getTask();
                        task.addOnSuccessListener(new DriveCallback(host, 0));
                        task.addOnFailureListener(new DriveCallback(host, 1));
                    }
                    return;
                default:
                    DriveHelper helper = host.driveHelper;
                    // Without a driveHelper the click does nothing.
                    if (helper != null) {
                        Task listing = helper.listChildren("root", false);
                        listing.addOnSuccessListener(new ListenerAdapter(host, "root"));
                        listing.addOnFailureListener(new DriveCallback(host, 11));
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is not checked at runtime, so a checked exception passes
        // through undeclared.
        throw (T) thrown;
    }
}
