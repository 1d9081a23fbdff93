/*
 * Thin RemoteProxy subclass that passes any binder, descriptor and integer through unchanged.
 */
package mediation.client;

import android.os.IBinder;

public final class GenericProxy extends RemoteProxy {
    public GenericProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
