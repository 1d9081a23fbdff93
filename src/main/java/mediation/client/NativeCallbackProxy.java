/*
 * Wraps a binder as a RemoteProxy fixed to the rtb native callback interface descriptor.
 */
package mediation.client;

import android.os.IBinder;

public final class NativeCallbackProxy extends RemoteProxy {
    public NativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback", 0);
    }
}
