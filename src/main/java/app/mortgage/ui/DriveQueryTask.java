package app.mortgage.ui;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

/**
 * Mode 2 runs on a worker: the Drive connection check, whose result is the account's User. Modes
 * 4 (a FileList) and 5 (a downloaded file's name and text) run on the main looper and hand the
 * value to the task source.
 */
public final class DriveQueryTask implements Runnable {
    public final Object first;
    public final int mode;
    public final Object third;

    public DriveQueryTask(Object first, int mode, Object third) {
        this.first = first;
        this.mode = mode;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2: {
                TaskCompletionSource completion = (TaskCompletionSource) third;
                try {
                    completion.setResult(((DriveHelper) first).drive.about().get().setFields("user").execute().getUser());
                } catch (IOException e) {
                    completion.setException(e);
                }
                return;
            }
            default:
                ((TaskCompletionSource) first).setResult(third);
                return;
        }
    }
}
