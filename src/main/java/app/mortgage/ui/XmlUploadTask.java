/*
 * Makes one Drive create request that carries both the metadata and the text body, and is meant to
 * run off the main thread. On success the new file id is posted to the main looper inside a
 * CallbackPoster. An IOException fails the task directly on the running thread.
 */
package app.mortgage.ui;

import android.os.Handler;
import android.os.Looper;

import com.google.api.services.drive.model.File;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.http.ByteArrayContent;

import java.io.IOException;
import java.util.Collections;

/**
 * Uploads content as a new file under parentId, then posts the new id to callback on the main
 * thread.
 */
public final class XmlUploadTask implements Runnable {
    public final DriveHelper driveHelper;
    public final String parentId;
    public final String fileName;
    public final String content;
    public final TaskCompletionSource callback;

    public XmlUploadTask(DriveHelper driveHelper, String parentId, String fileName, String content, TaskCompletionSource callback) {
        this.driveHelper = driveHelper;
        this.parentId = parentId;
        this.fileName = fileName;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The metadata types the file as text/xml, and its only parent is parentId.
        File fileMetadata = new File()
                .setParents(Collections.singletonList(parentId))
                .setMimeType("text/xml")
                .setName(fileName);
        // The body is built from content in memory and sent with the create request, so no
        // separate upload step is needed.
        ByteArrayContent mediaContent = ByteArrayContent.fromString("text/plain", content);
        String id;
        try {
            File file = driveHelper.drive.files().create(fileMetadata, mediaContent).execute();
            id = file.getId();
        } catch (IOException e) {
            // An I/O error fails the task, so the failure listener is reached.
            callback.setException(e);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Mode 1 acts the same as mode 0 in CallbackPoster: it sets id as the task result on the
        // main thread.
        handler.post(new CallbackPoster(callback, id, 1));
        return;
    }
}
