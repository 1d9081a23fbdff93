/*
 * RemoteLoader for search ad managers that needs only a context, size and ad unit id.
 * createDefault validates the context for "search" and returns a ResultPlaceholder. loadRemote
 * asks the service's AdManagerCreator for kind 3 and passes a null request. callRemote sends
 * transaction code 10 with the wrapped context, size, ad unit id and a fixed int, and wraps the
 * returned binder as an AdManagerInterface.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

import dynamic.ObjectWrapper;
import mediation.client.AdManagerCreator;
import mediation.client.ParcelHelper;

public final class SearchCreator extends RemoteLoader {
    public final Context context;
    public final String adUnitId;
    public final AdSize adSize;
    public final AdsService service;

    public SearchCreator(AdsService adsService, Context context, AdSize adSize, String adUnitId) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        // The service is the only argument that is null-checked.
        this.service = Objects.requireNonNull(adsService);
    }

    @Override
    public final Object createDefault() {
        AdsService.validateContext(this.context, "search");
        return new ResultPlaceholder();
    }

    @Override
    public final Object loadRemote() throws RemoteException {
        AdManagerCreator adManagerCreator = (AdManagerCreator) this.service.adManagerCreator;
        Context context = this.context;
        // Search has no request, so null fills the request slot while the kind is 3.
        return adManagerCreator.createAdManager(context, this.adSize, this.adUnitId, null, 3);
    }

    @Override
    public final Object callRemote(BinderCall binderCall) throws RemoteException {
        ObjectWrapper objectWrapper = new ObjectWrapper(this.context);
        Parcel obtain = binderCall.obtainParcel();
        ParcelHelper.writeStrongInterface(obtain, objectWrapper);
        ParcelHelper.writeParcelable(obtain, this.adSize);
        obtain.writeString(this.adUnitId);
        // Unlike the banner and interstitial layouts, no request is written between the ad unit id
        // and the fixed int.
        obtain.writeInt(253410000);
        Parcel transact = binderCall.transact(obtain, 10);

        AdManagerInterface adManagerInterface;
        IBinder readStrongBinder = transact.readStrongBinder();
        // A null reply binder returns null; a local object is reused; otherwise an AdManagerStub
        // wraps the binder.
        if (readStrongBinder == null) {
            adManagerInterface = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(
                    "com.google.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof AdManagerInterface) {
                adManagerInterface = (AdManagerInterface) queryLocalInterface;
            } else {
                adManagerInterface = new AdManagerStub(readStrongBinder);
            }
        }
        // The reply parcel is released only after the binder has been taken from it.
        transact.recycle();
        return adManagerInterface;
    }
}
