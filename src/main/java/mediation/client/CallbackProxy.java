/*
 * Thin RemoteProxy subclass that passes a binder, descriptor and integer through unchanged.
 */
package mediation.client;

import android.os.IBinder;

public final class CallbackProxy extends RemoteProxy {
    public CallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
