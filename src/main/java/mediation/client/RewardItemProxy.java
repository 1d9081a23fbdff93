/*
 * RemoteProxy that also implements IInterface; the listener stub uses it to read reward items
 * through a binder.
 */
package mediation.client;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardItemProxy extends RemoteProxy implements IInterface {
    public RewardItemProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
