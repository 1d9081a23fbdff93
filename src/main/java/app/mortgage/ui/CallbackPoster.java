package app.mortgage.ui;

import v3.ResultCallback2;

/**
 * Calls onResult on whichever thread runs it. Both branches do the same thing, so mode does not
 * change behaviour.
 */
public final class CallbackPoster implements Runnable {

    public final ResultCallback2 callback;
    public final String result;
    public final int mode;

    public CallbackPoster(ResultCallback2 callback, String result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.onResult(result);
                return;
            default:
                callback.onResult(result);
                return;
        }
    }
}
