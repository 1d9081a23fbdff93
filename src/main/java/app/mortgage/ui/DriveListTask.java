package app.mortgage.ui;

import android.os.Handler;
import android.os.Looper;

import work.DriveQueryTask;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;

/**
 * Lists the non-trashed children of parentId, optionally only text/xml files, and posts the result
 * to the main thread.
 */
public final class DriveListTask implements Runnable {
    public final DriveHelper driveHelper;
    public final boolean xmlOnly;
    public final String parentId;
    public final v3.e result;

    public DriveListTask(DriveHelper driveHelper, boolean xmlOnly, String parentId, v3.e result) {
        this.driveHelper = driveHelper;
        this.xmlOnly = xmlOnly;
        this.parentId = parentId;
        this.result = result;
    }

    @Override
    public final void run() {
        Drive drive = driveHelper.drive;
        boolean xmlOnly = this.xmlOnly;
        String parentId = this.parentId;
        // An IOException leaves this null, and the null is still posted.
        FileList fileList = null;
        try {
            if (xmlOnly) {
                fileList = (FileList) drive.files().list().setSpaces("drive").setQ("'" + parentId + "' in parents and trashed = false and mimeType='text/xml'").execute();
            } else {
                fileList = (FileList) drive.files().list().setSpaces("drive").setQ("'" + parentId + "' in parents and trashed = false").execute();
            }
        } catch (IOException ignore) {
        }
        // Delivered on the main looper whether or not the listing succeeded.
        new Handler(Looper.getMainLooper()).post(new DriveQueryTask(result, 4, fileList));
    }
}
