package app.mortgage.ui;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sets the result on the task source on whichever thread runs it. Both branches do the same thing, so mode does not
 * change behaviour.
 */
public final class CallbackPoster implements Runnable {

    public final TaskCompletionSource callback;
    public final String result;
    public final int mode;

    public CallbackPoster(TaskCompletionSource callback, String result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.setResult(result);
                return;
            default:
                callback.setResult(result);
                return;
        }
    }
}
