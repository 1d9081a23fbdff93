package app.mortgage.ui;

import android.os.Handler;
import android.os.Looper;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import b0.DriveQueryTask;
import j0.FileContent;
import l3.ParcelWriter;
import n3.ErrorCallback;
import v3.ResultCallback2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable whose work is chosen by mode. The three untyped fields are cast in run() to the types
 * the chosen branch expects, so callers must pass them in that branch's order.
 */
public final class BackgroundJob implements Runnable {
    public final int mode;

    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundJob(Object a, Object b, Object c, int mode) {
        this.mode = mode;
        this.first = a;
        this.second = b;
        this.third = c;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Creates a folder named by second under the Drive root. On IOException the id stays
            // null and the callback still fires with null, so null means failure.
            case 0:
                DriveHelper helper = (DriveHelper) this.first;
                String name = (String) this.second;
                ResultCallback2 callback = (ResultCallback2) this.third;
                File fileMetadata = new File()
                        .setParents(Collections.singletonList("root"))
                        .setMimeType("application/vnd.google-apps.folder") // Folders use the special MIME type
                        .setName(name);
                String id = null;
                try {
                    File folder = helper.drive.files().create(fileMetadata).execute();
                    id = folder.getId();
                } catch (IOException ignored) {
                }
                // Posting to the main looper makes the callback run on the UI thread, not on this
                // worker.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CallbackPoster(callback, id, 0));
                return;
            case 1: {
                DriveHelper h = (DriveHelper) this.first;
                String fileId = (String) this.second;
                ResultCallback2 callback2 = (ResultCallback2) this.third;
                Drive drive = h.drive;
                FileContent result = null;
                try {
                    // Two requests are made: one for the metadata (the name) and one for the
                    // content stream.
                    File metadata = drive.files().get(fileId).execute();  // Load file metadata
                    String filename = metadata.getName();
                    InputStream stream = drive.files().get(fileId).executeMediaAsInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line terminators and nothing is put back, so "a\nb" arrives
                    // as "ab".
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    String contents = sb.toString();
                    result = new FileContent(filename, contents);

                } catch (IOException ignored) {
                }
                // On any IOException result stays null and is still delivered to the callback.
                Looper l = Looper.getMainLooper();
                Handler handler2 = new Handler(l);
                handler2.post(new DriveQueryTask(callback2, 5, result));
                return;
            }
            // Every mode other than 0 and 1 comes here.
            default:
                androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2) this.first;
                ErrorCallback errorCallback = (ErrorCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    androidx.emoji2.text.h_2 config = ParcelWriter.resolveProvider(loader.a);
                    // A missing provider is thrown so that the catch below reports it the same way
                    // as any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.u_2 metadataLoader = (androidx.emoji2.text.u_2) config.b;
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = executor;
                    }
                    ((androidx.emoji2.text.l_2) config.b).a(new androidx.emoji2.text.n_2(errorCallback, executor));
                } catch (Throwable t) {
                    // Every failure, including the one thrown above, is reported first, and then
                    // the executor is shut down so it accepts no more tasks.
                    errorCallback.onError(t);
                    executor.shutdown();
                }
        }
    }
}
