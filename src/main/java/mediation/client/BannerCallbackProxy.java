/*
 * Wraps a binder as a RemoteProxy fixed to the rtb banner callback interface descriptor.
 */
package mediation.client;

import android.os.IBinder;

public final class BannerCallbackProxy extends RemoteProxy {
    public BannerCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback", 0);
    }
}
