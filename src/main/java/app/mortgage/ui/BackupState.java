/*
 * Holds the shared state of a Google Drive backup and restore of the app's loan preference files,
 * and builds the Drive client once authorization yields an access token. DriveCallback objects and
 * the dialog listeners read and update its public fields. loanFiles, loanKeys and selectedIndexes
 * drive uploads, with expectedSaves and completedSaves counting them, while restoreTotal,
 * selectedRestores and completedRestores track downloads. connectDrive has to run first, because
 * every later Drive step uses the driveHelper it sets.
 */
package app.mortgage.ui;

import android.widget.Toast;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackupState {
    public final Mortgage activity;
    public final AmortizationModel model;
    public final ArrayList scopes = new ArrayList();
    public final TabsController viewRegistry;
    public final AmountFormatter formatter;
    /**
     * Read by DriveCallback case 6 after the account check succeeds: 0 opens the backup-name
     * prompt, 1 opens the restore info dialog, and any other value shows nothing.
     */
    public int dialogMode;
    public DriveHelper driveHelper;
    public String folderName;
    /**
     * Bounds the upload loop in DriveCallback case 0, which reads loanFiles and loanKeys at the
     * same positions, so all three must agree.
     */
    public int loanCount;
    public ArrayList loanFiles;
    public ArrayList loanKeys;
    public ArrayList loanNames;
    public ArrayList selectedIndexes;
    /**
     * The backup reports success only when completedSaves reaches exactly this number, and failed
     * uploads never count toward it.
     */
    public int expectedSaves;
    public int completedSaves;
    /**
     * restoreTotal is the number of matching files in the listing; selectedRestores starts equal
     * to it and then follows the restore dialog's checkboxes.
     */
    public int restoreTotal;
    public int selectedRestores;
    public String newLoanId;
    public int completedRestores;
    public Toast progressToast;

    public BackupState(Mortgage activity, AmortizationModel model, TabsController viewRegistry, AmountFormatter formatter) {
        this.activity = activity;
        this.model = model;
        this.viewRegistry = viewRegistry;
        this.formatter = formatter;
        this.scopes.add(new Scope("https://www.googleapis.com/auth/drive.file"));
    }

    /**
     * Builds the Drive client for the account in resolutionResult's access token, then runs the
     * connection check. A success goes to case 6 and a failure to case 9. The system property
     * mortgage.drive.rootUrl points the client at another server (the local Drive stand-in).
     */
    public final void connectDrive(AuthorizationResult resolutionResult) {
        GoogleCredentials credentials = GoogleCredentials.create(new AccessToken(resolutionResult.getAccessToken(), null));
        Drive googleDriveService = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), new HttpCredentialsAdapter(credentials)).setApplicationName(activity.getString(R.string.mf_appname))
                .setRootUrl(System.getProperty("mortgage.drive.rootUrl", Drive.DEFAULT_ROOT_URL)).build();
        driveHelper = new DriveHelper(googleDriveService);
        // The listeners are added after the task has been handed to the executor, but a Task still
        // calls listeners added after it completes, so the result can't be missed.
        TaskCompletionSource completion = new TaskCompletionSource();
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            executorService.execute(new DriveQueryTask(driveHelper, 2, completion));
        } finally {
            DriveHelper.close(executorService);
        }
        DriveCallback onConnected = new DriveCallback(this, 6);
        Task resultHolder = completion.getTask();
        resultHolder.addOnSuccessListener(onConnected);
        resultHolder.addOnFailureListener(new DriveCallback(this, 9));
    }
}
