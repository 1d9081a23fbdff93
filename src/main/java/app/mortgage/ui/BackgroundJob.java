/*
 * Runs one of two Google Drive operations off the main thread, chosen by mode and fed through
 * three untyped slots. Mode 0 creates a folder under the Drive root, and mode 1 downloads a file's
 * name and text. Both use the Drive client held by the DriveHelper in first and report through the
 * TaskCompletionSource in third. An IOException fails the task directly on the running thread. On
 * success the result goes to a Runnable posted to the main looper. Modes other than 0 and 1 do
 * nothing.
 */
package app.mortgage.ui;

import android.os.Handler;
import android.os.Looper;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;

public final class BackgroundJob implements Runnable {
    /**
     * 0 creates a folder, 1 downloads a file, and any other value makes run return without
     * touching the slots.
     */
    public final int mode;

    /**
     * Mode decides the casts: first must be a DriveHelper, second a String (folder name or file
     * id), and third a TaskCompletionSource, or run throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundJob(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Creates a folder named by second under the Drive root. An IOException fails the task.
            case 0:
                DriveHelper helper = (DriveHelper) this.first;
                String name = (String) this.second;
                TaskCompletionSource callback = (TaskCompletionSource) this.third;
                File fileMetadata = new File()
                        .setParents(Collections.singletonList("root"))
                        .setMimeType("application/vnd.google-apps.folder") // Folders use the special MIME type
                        .setName(name);
                String id;
                try {
                    File folder = helper.drive.files().create(fileMetadata).execute();
                    id = folder.getId();
                } catch (IOException e) {
                    callback.setException(e);
                    return;
                }
                // On success the id is handed to CallbackPoster on the main thread, which sets it
                // as the task result.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CallbackPoster(callback, id, 0));
                return;
            case 1: {
                DriveHelper driveHelper = (DriveHelper) this.first;
                String fileId = (String) this.second;
                TaskCompletionSource completion = (TaskCompletionSource) this.third;
                Drive drive = driveHelper.drive;
                Pair<String, String> result;
                try {
                    // Two requests are made: this one only fetches the name, and the next streams
                    // the body.
                    File metadata = drive.files().get(fileId).execute();  // Load file metadata
                    String filename = metadata.getName();
                    InputStream stream = drive.files().get(fileId).executeMediaAsInputStream();
                    StringBuilder sb = new StringBuilder();
                    // The reader, and with it the stream, is closed however reading ends.
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(stream))) {
                        String line;
                        // readLine drops line terminators, so each line gets "\n" back, as the
                        // upload writes it.
                        while ((line = br.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                    }
                    // An empty file gives an empty string, and a body without a final newline
                    // gains one; for example "a\nb" becomes "a\nb\n".
                    String contents = sb.toString();
                    result = new Pair<>(filename, contents);

                } catch (IOException e) {
                    // An I/O error fails the task, so the failure listener is reached.
                    completion.setException(e);
                    return;
                }
                Looper mainLooper = Looper.getMainLooper();
                Handler handler2 = new Handler(mainLooper);
                // The (name, contents) pair goes to DriveQueryTask on the main looper instead of
                // being set on completion here.
                handler2.post(new DriveQueryTask(completion, 5, result));
                return;
            }
        }
    }
}
