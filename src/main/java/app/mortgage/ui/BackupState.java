package app.mortgage.ui;

import android.widget.Toast;

import work.DriveQueryTask;
import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State shared by the dialogs and callbacks of one Drive backup or restore. Counters are reset at
 * the start of each batch.
 */
public final class BackupState {
    public final Mortgage activity;
    public final AmortizationModel defaults;
    public final ArrayList scopes = new ArrayList();
    public final TabsController viewRegistry;
    public final AmountFormatter restoreUi;
    public int dialogMode;
    public DriveHelper driveHelper;
    public String folderName;
    public int loanCount;
    public ArrayList loanFiles;
    public ArrayList loanKeys;
    public ArrayList loanNames;
    public ArrayList selectedIndexes;
    public int expectedSaves;
    public int completedSaves;
    public int restoreTotal;
    public int selectedRestores;
    public String newLoanId;
    public int completedRestores;
    public Toast progressToast;

    public BackupState(Mortgage activity, AmortizationModel defaults, TabsController viewRegistry, AmountFormatter restoreUi) {
        this.activity = activity;
        this.defaults = defaults;
        this.viewRegistry = viewRegistry;
        this.restoreUi = restoreUi;
        // Requests only the drive.file scope, which limits access to files this app created or
        // opened.
        this.scopes.add(new Scope("https://www.googleapis.com/auth/drive.file", 1));
    }

    /**
     * Builds the Drive client for the account in resolutionResult.i, then runs the connection
     * check. A success goes to case 6 and a failure to case 9.
     */
    public final void connectDrive(z2.a_2 resolutionResult) {
        Mortgage mortgageActivity = activity;
        r5.a_2 googleAccountCredential = new r5.a_2(resolutionResult.i);
        int i = r5.c_2.q;
        p2.h_2 builder = new p2.h_2(21, false);
        builder.j = r5.f_2.n;
        builder.k_3 = r5.f_2.m;
        builder.i = googleAccountCredential;
        r5.c_2 googleClientRequestInitializer = new r5.c_2(builder);
        Drive googleDriveService = new Drive.Builder(new j5.d_2(), new m5.a_2(), new q5.a_2(googleClientRequestInitializer)).setApplicationName(mortgageActivity.getString(R.string.mf_appname)).build();
        driveHelper = new DriveHelper(googleDriveService);
        v3.e completion = new v3.e();
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            executorService.execute(new DriveQueryTask(driveHelper, 2, completion));
            // close() blocks until the query task finishes.
            executorService.close();
            DriveCallback onConnected = new DriveCallback(this, 6);
            v3.h_2 resultHolder = completion.a;
            resultHolder.b(onConnected);
            resultHolder.a(new DriveCallback(this, 9));
        } catch (Throwable error) {
            try {
                executorService.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }
}
