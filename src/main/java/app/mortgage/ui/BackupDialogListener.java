package app.mortgage.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.Toast;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import java.util.ArrayList;
import java.util.List;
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
                    // The request needs at least one scope. The same condition is applied again to
                    // the request's own scope list.
                    f3.q_2.a("requestedScopes cannot be null or empty", requestedScopes != null && !requestedScopes.isEmpty());
                    AuthorizationRequest authorizationRequest = new AuthorizationRequest(requestedScopes, null, false, false, null, null, null, false, null, false);
                    f3.q_2.e(context);
                    z2.b apiOptions = new z2.b();
                    p3.a_2 authorizationClient = new p3.a_2(context, apiOptions);
                    List list = authorizationRequest.h;
                    f3.q_2.a("requestedScopes cannot be null or empty", list != null && !list.isEmpty());
                    BaseBundle bundle = authorizationRequest.p;
                    Bundle parameterBundle = null;
                    if (bundle != null) {
                        // Copy only the values whose key matches a known parameter name
                        for (String key : bundle.keySet()) {
                            String string = bundle.getString(key);
                            // A key that matches no parameter type leaves parameterType at 0 and
                            // is dropped. Null values are dropped too. The bundle is created only
                            // when something is copied, so it stays null otherwise.
                            int[] parameterTypes = q.e.d(6);
                            int length = parameterTypes.length;
                            int index = 0;
                            int parameterType;
                            while (true) {
                                if (index < length) {
                                    parameterType = parameterTypes[index];
                                    if (!a0.c_2.f(parameterType).equals(key)) {
                                        index++;
                                        continue;
                                    }
                                } else {
                                    parameterType = 0;
                                }
                                break;
                            }
                            if (string != null && parameterType != 0) {
                                if (parameterBundle == null) {
                                    parameterBundle = new Bundle();
                                }
                                parameterBundle.putString(a0.c_2.f(parameterType), string);
                            }
                        }
                    }
                    String validatedValue = authorizationRequest.m;
                    if (validatedValue != null) {
                        f3.q_2.d(validatedValue);
                    }
                    Account account = authorizationRequest.l;
                    if (account == null) {
                        account = null;
                    }
                    String serverClientId = authorizationRequest.i;
                    // Either flag counts only when a server client id is present. When only the
                    // token flag holds, the id comes from tokenServerId. When neither holds, it is
                    // null.
                    boolean tokenFlag = authorizationRequest.k && serverClientId != null;
                    String tokenServerId = tokenFlag ? serverClientId : null;
                    boolean codeFlag = authorizationRequest.j && serverClientId != null;
                    boolean forceFlag = false;
                    if (codeFlag) {
                        boolean sameServerId = true;
                        if (tokenServerId != null && !tokenServerId.equals(serverClientId)) {
                            sameServerId = false;
                        }
                        f3.q_2.a("two different server client ids provided", sameServerId);
                        // The force flag is carried over only when the code flag holds.
                        forceFlag = authorizationRequest.o;
                    } else {
                        serverClientId = tokenServerId;
                    }
                    AuthorizationRequest resolvedRequest = new AuthorizationRequest(list, serverClientId, codeFlag, tokenFlag, account, validatedValue, authorizationClient.k, forceFlag, parameterBundle, authorizationRequest.q);
                    c4.e callBuilder = new c4.e();
                    callBuilder.e = new c3.c_2[]{p3.b.a};
                    callBuilder.d = new l5.c_2(authorizationClient, resolvedRequest);
                    callBuilder.b = false;
                    callBuilder.c = 1534;
                    v3.h_2 authorizeTask = authorizationClient.b(0, new c4.e(callBuilder, (c3.c_2[]) callBuilder.e, callBuilder.b, callBuilder.c));
                    // DriveCallback 10 handles success. A separate listener receives failure.
                    authorizeTask.b(new DriveCallback(parent, 10));
                    authorizeTask.a(new k0.g_2(3));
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
                        v3.e executeAsync = new v3.e();
                        // The single-thread pool runs one DriveFileTask. The pool is shut down
                        // right after submission whether or not submission succeeds.
                        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(1);
                        try {
                            newFixedThreadPool.execute(new DriveFileTask(driveHelper, folderName, executeAsync, 0));
                        } catch (Throwable error) {
                            if (newFixedThreadPool != null) {
                                try {
                                    if (newFixedThreadPool instanceof AutoCloseable) {
                                        ((AutoCloseable) newFixedThreadPool).close();
                                    } else {
                                        g0.l_2.j(newFixedThreadPool);
                                    }
                                } catch (Throwable closeError) {
                                    // A failure while closing is kept as a suppressed exception,
                                    // so the original error is the one rethrown.
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        if (newFixedThreadPool instanceof AutoCloseable) {
                            ((AutoCloseable) newFixedThreadPool).close();
                        } else {
                            g0.l_2.j(newFixedThreadPool);
                        }
                        v3.h_2 task = executeAsync.a;
                        // DriveCallback 0 handles success and DriveCallback 1 handles failure.
                        task.b(new DriveCallback(parent, 0));
                        task.a(new DriveCallback(parent, 1));
                    }
                    return;
                default:
                    DriveHelper dhelper = parent.driveHelper;
                    // Without a DriveHelper the click does nothing.
                    if (dhelper != null) {
                        v3.h_2 rfiles = dhelper.runWithResult("root", false);
                        rfiles.b(new ListenerAdapter(parent, "root"));
                        rfiles.a(new DriveCallback(parent, 11));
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
