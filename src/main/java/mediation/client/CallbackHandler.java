/*
 * Handler subclass whose constructors pass the given looper, and optionally a callback, to
 * Handler, so messages run on that looper's thread.
 */
package mediation.client;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }

    // Every variant is constructed the same way.
    public CallbackHandler(Looper looper, int i) {
        super(looper);
        Looper.getMainLooper();
    }

    public CallbackHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
