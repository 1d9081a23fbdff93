/*
 * RemoteProxy that also declares AdsInterface and passes its binder, string and int straight to
 * the superclass.
 */
package ads.client;

import android.os.IBinder;

import mediation.client.RemoteProxy;

public final class InterfaceProxy extends RemoteProxy implements AdsInterface {
    public InterfaceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
