/*
 * Receives binder transactions for an ad-load callback and forwards them to the held c_2 object.
 * Code 1 passes the stored LoadCallback to c_2.a. Code 2 reads an AdSizeParcel, turns it into an
 * AdError and reports it through the AdsService cast from c_2.b. Any other code returns false
 * without touching the reply.
 */
package ads.client;

import android.os.Parcel;

import com.google.ads.mediation.c_2;

import ads.api.AdError;
import mediation.client.InterfaceStub;
import mediation.client.LoadCallback;
import mediation.client.ParcelHelper;

public final class AdLoadCallbackStub extends InterfaceStub {
    public final c_2 adapterListener;
    public final LoadCallback listener;

    public AdLoadCallbackStub(c_2 adapterListener, LoadCallback listener) {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
        this.listener = listener;
        this.adapterListener = adapterListener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        c_2 adapterListener = this.adapterListener;
        if (code != 1) {
            if (code != 2) {
                return false;
            }

            AdSizeParcel adSizeParcel = (AdSizeParcel) ParcelHelper.readParcelable(data, AdSizeParcel.CREATOR);
            // The parcel is read and finished even when no c_2 is set, so the incoming data is
            // consumed before the reply is written.
            ParcelHelper.finishReading(data);
            if (adapterListener != null) {
                AdError adError = adSizeParcel.toAdError();
                ((AdsService) adapterListener.b).reportError(adError);
            }

        } else if (adapterListener != null) {
            LoadCallback loadCallback = this.listener;
            // Code 1 is acknowledged even when there is no LoadCallback to hand over.
            if (loadCallback != null) {
                adapterListener.a(loadCallback);
            }
        }

        // Both handled codes end here with no exception written and true returned, whether or not
        // a listener was present.
        reply.writeNoException();
        return true;
    }


}
