/*
 * RemoteLoader for interstitial ad managers, built the same way as BannerCreator but with a
 * RequestInfo as the request. createDefault validates the context for "interstitial" and returns a
 * ResultPlaceholder. loadRemote asks the service's AdManagerCreator for kind 2. callRemote sends
 * transaction code 2 with the wrapped context, size, ad unit id, request and a fixed int, and
 * wraps the returned binder as an AdManagerInterface.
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
import mediation.client.RequestInfo;

public final class InterstitialCreator extends RemoteLoader {
    public final Context context;
    public final RequestInfo adRequest;
    public final String adUnitId;
    public final AdSize adSize;
    public final AdsService service;

    public InterstitialCreator(AdsService adsService, Context context, AdSize adSize, String adUnitId,
                        RequestInfo request) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adRequest = request;
        // Only the service is null-checked; the other arguments are stored as given.
        this.service = Objects.requireNonNull(adsService);
    }

    @Override
    public final Object createDefault() {
        AdsService.validateContext(this.context, "interstitial");
        return new ResultPlaceholder();
    }

    @Override
    public final Object loadRemote() throws RemoteException {
        AdManagerCreator adManagerCreator = (AdManagerCreator) this.service.adManagerCreator;
        Context context = this.context;
        // Kind 2 tells the shared creator method to build an interstitial manager rather than the
        // banner (1) or search (3) kind.
        return adManagerCreator.createAdManager(context, this.adSize, this.adUnitId, this.adRequest, 2);
    }

    @Override
    public final Object callRemote(BinderCall binderCall) throws RemoteException {
        ObjectWrapper objectWrapper = new ObjectWrapper(this.context);
        Parcel obtain = binderCall.obtainParcel();
        ParcelHelper.writeStrongInterface(obtain, objectWrapper);
        ParcelHelper.writeParcelable(obtain, this.adSize);
        obtain.writeString(this.adUnitId);
        // The request is written as a strong interface right after the ad unit id, matching the
        // banner layout, so both transactions share one argument order.
        ParcelHelper.writeStrongInterface(obtain, this.adRequest);
        obtain.writeInt(253410000);

        Parcel transact = binderCall.transact(obtain, 2);

        AdManagerInterface adManagerInterface;

        IBinder readStrongBinder = transact.readStrongBinder();

        // An empty reply binder yields null instead of a stub.
        if (readStrongBinder == null) {
            adManagerInterface = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(
                    "com.google.android.gms.ads.internal.client.IAdManager");
            // The local object is reused within one process; across processes the binder is
            // wrapped in an AdManagerStub.
            if (queryLocalInterface instanceof AdManagerInterface) {
                adManagerInterface = (AdManagerInterface) queryLocalInterface;
            } else {
                adManagerInterface = new AdManagerStub(readStrongBinder);
            }
        }
        // Recycled after reading, since the binder must be taken out of the reply first.
        transact.recycle();
        return adManagerInterface;
    }
}
