/*
 * RemoteLoader that yields an OfflineUtils object for a context and a RequestInfo. createDefault
 * returns null. loadRemote loads the DynamiteOfflineUtilsCreatorImpl creator through
 * AdLogger.createRemoteInstance with the OFFLINE_UTILS_CREATOR converter and asks it for an
 * OfflineUtils object. callRemote instead sends transaction 15 with the wrapped context, the
 * request info and a fixed int, then wraps the returned binder.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ads.internal.AdLogger;
import ads.internal.AdsLoadException;
import dynamic.ObjectWrapper;
import mediation.client.OfflineUtils;
import mediation.client.OfflineUtilsConstants;
import mediation.client.OfflineUtilsCreator;
import mediation.client.OfflineUtilsCreatorProxy;
import mediation.client.OfflineUtilsProxy;
import mediation.client.ParcelHelper;
import mediation.client.RequestInfo;

public final class OfflineUtilsLoader extends RemoteLoader {

    public final Context context;
    public final RequestInfo requestInfo;

    public OfflineUtilsLoader(AdsService service, Context context, RequestInfo requestInfo) {
        this.context = context;
        this.requestInfo = requestInfo;
    }

    @Override
    public final Object createDefault() {
        // With no local fallback, the default result is null rather than a placeholder.
        return null;
    }

    @Override
    public final Object loadRemote() {
        Context ctx = this.context;
        ObjectWrapper objectWrapper = new ObjectWrapper(ctx);

        try {
            // OFFLINE_UTILS_CREATOR is type 3 in AdsCreatorFactory, which turns the loaded binder
            // into a local OfflineUtilsCreator or an OfflineUtilsCreatorProxy.
            OfflineUtilsCreator creator = (OfflineUtilsCreator) AdLogger.createRemoteInstance(ctx,
                    "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl",
                    AdsCreatorFactory.OFFLINE_UTILS_CREATOR);
            return ((OfflineUtilsCreatorProxy) creator).createOfflineUtils(objectWrapper, this.requestInfo);
        } catch (AdsLoadException | RemoteException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public final Object callRemote(BinderCall binderCall) throws RemoteException {
        ObjectWrapper objectWrapper = new ObjectWrapper(this.context);

        Parcel obtain = binderCall.obtainParcel();
        ParcelHelper.writeStrongInterface(obtain, objectWrapper);
        ParcelHelper.writeStrongInterface(obtain, requestInfo);
        obtain.writeInt(253410000);

        // Code 15 differs from the codes 1, 2 and 10 that the ad manager loaders send.
        Parcel transact = binderCall.transact(obtain, 15);

        OfflineUtils offlineUtils;
        IBinder readStrongBinder = transact.readStrongBinder();
        int version = OfflineUtilsConstants.VERSION;

        // A null binder gives a null OfflineUtils; otherwise a local object is reused, or an
        // OfflineUtilsProxy wraps the binder.
        if (readStrongBinder == null) {
            offlineUtils = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(
                    "com.google.android.gms.ads.internal.offline.IOfflineUtils");
            if (queryLocalInterface instanceof OfflineUtils) {
                offlineUtils = (OfflineUtils) queryLocalInterface;
            } else {
                offlineUtils = new OfflineUtilsProxy(readStrongBinder);
            }
        }

        // The reply is recycled after the binder has been read.
        transact.recycle();
        return offlineUtils;
    }
}
