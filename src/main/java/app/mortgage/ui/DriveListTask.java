/*
 * Lists the children of one Drive folder on a worker thread, optionally only XML files, then
 * passes the FileList to the main looper or the I/O error to the completion source.
 */
package app.mortgage.ui;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;

public final class DriveListTask implements Runnable {
    public final DriveHelper driveHelper;
    public final boolean xmlOnly;
    public final String parentId;
    public final TaskCompletionSource result;

    public DriveListTask(DriveHelper driveHelper, boolean xmlOnly, String parentId, TaskCompletionSource result) {
        this.driveHelper = driveHelper;
        this.xmlOnly = xmlOnly;
        this.parentId = parentId;
        this.result = result;
    }

    @Override
    public final void run() {
        Drive drive = driveHelper.drive;
        FileList fileList;
        try {
            // With parentId abc and xmlOnly set, the query is 'abc' in parents and trashed = false
            // and mimeType='text/xml', so trashed files are left out either way.
            if (xmlOnly) {
                fileList = drive.files().list().setSpaces("drive").setQ("'" + parentId + "' in parents and trashed = false and mimeType='text/xml'").execute();
            } else {
                fileList = drive.files().list().setSpaces("drive").setQ("'" + parentId + "' in parents and trashed = false").execute();
            }
        } catch (IOException e) {
            // An I/O error fails the task, so the failure listener is reached.
            result.setException(e);
            return;
        }
        // Delivered on the main looper.
        new Handler(Looper.getMainLooper()).post(new DriveQueryTask(result, 4, fileList));
    }
}
