package app.mortgage.ui;

import android.os.Handler;
import android.os.Looper;

import com.google.api.services.drive.model.File;

import i5.ByteContent;
import v3.ResultCallback2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Uploads content as a new file under parentId, then posts the new id to callback on the main
 * thread. The id is null on IOException.
 */
public final class XmlUploadTask implements Runnable {
    public final DriveHelper drive;
    public final String parentId;
    public final String fileName;
    public final String content;
    public final ResultCallback2 callback;

    public XmlUploadTask(DriveHelper h, String parentId, String fileName, String content, ResultCallback2 callback) {
        this.drive = h;
        this.parentId = parentId;
        this.fileName = fileName;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DriveHelper h = this.drive;
        File fileMetadata = new File()
                .setParents(Collections.singletonList(parentId))
                .setMimeType("text/xml")
                .setName(fileName);
        // The length passed is the UTF-8 byte count, not the character count. For example, "é" is
        // one char but 2 bytes.
        byte[] bytes = (content == null) ? null : content.getBytes(StandardCharsets.UTF_8);
        ByteContent mediaContent = new ByteContent("text/plain", bytes, bytes.length);
        String id = null;
        try {
            File file = h.drive.files().create(fileMetadata, mediaContent).execute();
            id = file.getId();
        } catch (IOException ignored) {
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CallbackPoster(callback, id, 1));
        return;
    }
}
