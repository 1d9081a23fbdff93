/*
 * Turns the raw IBinder created by createRemoteInstance into the object returned to its caller.
 */
package ads.internal;

import android.os.IBinder;

public interface BinderConverter {

    Object convert(IBinder remoteCreator);

}
