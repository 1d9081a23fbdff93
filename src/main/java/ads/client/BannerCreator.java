/*
 * RemoteLoader for banner ad managers that holds a context, size, ad unit id and request and can
 * produce an AdManagerInterface in three ways. createDefault validates the context for "banner"
 * and returns a ResultPlaceholder. loadRemote asks the service's AdManagerCreator for an ad
 * manager of kind 1. callRemote writes the same arguments into a parcel, sends transaction code 1
 * and wraps the binder in the reply.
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
import mediation.client.AdRequest;
import mediation.client.ParcelHelper;

public final class BannerCreator extends RemoteLoader {
    public final Context context;
    public final AdRequest adRequest;
    public final String adUnitId;
    public final AdSize adSize;
    public final AdsService service;

    public BannerCreator(AdsService adsService, Context context, AdSize adSize, String adUnitId,
                  AdRequest adRequest) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        // Only the service is null-checked; the context, size, ad unit id and request may be null.
        this.service = Objects.requireNonNull(adsService);
    }

    @Override
    public final Object createDefault() {
        AdsService.validateContext(this.context, "banner");
        return new ResultPlaceholder();
    }

    @Override
    public final Object loadRemote() throws RemoteException {
        AdManagerCreator adManagerCreator = (AdManagerCreator) this.service.adManagerCreator;
        Context context = this.context;
        // Kind 1 is used here, while InterstitialCreator passes 2 and SearchCreator passes 3 to
        // the same creator method.
        return adManagerCreator.createAdManager(context, this.adSize, this.adUnitId, this.adRequest, 1);
    }

    @Override
    public final Object callRemote(BinderCall binderCall) throws RemoteException {
        ObjectWrapper objectWrapper = new ObjectWrapper(this.context);
        Parcel obtain = binderCall.obtainParcel();
        // The remote side reads the arguments in this order: wrapped context, size, ad unit id,
        // request, then a fixed int that each loader here writes.
        ParcelHelper.writeStrongInterface(obtain, objectWrapper);
        ParcelHelper.writeParcelable(obtain, this.adSize);
        obtain.writeString(this.adUnitId);
        ParcelHelper.writeStrongInterface(obtain, this.adRequest);
        obtain.writeInt(253410000);

        Parcel transact = binderCall.transact(obtain, 1);

        AdManagerInterface adManagerInterface;
        IBinder readStrongBinder = transact.readStrongBinder();
        // A null binder in the reply gives a null result rather than a proxy.
        if (readStrongBinder == null) {
            adManagerInterface = null;
        } else {
            // A local object is used directly when the binder lives in this process; otherwise an
            // AdManagerStub wraps the binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(
                    "com.google.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof AdManagerInterface) {
                adManagerInterface = (AdManagerInterface) queryLocalInterface;
            } else {
                adManagerInterface = new AdManagerStub(readStrongBinder);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        transact.recycle();
        return adManagerInterface;
    }
}
