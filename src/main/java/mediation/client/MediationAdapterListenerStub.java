/*
 * Relays binder calls aimed at a mediation adapter listener to a second remote listener. Incoming
 * transactions reach onTransact, which reads each code's payload and, for the events it relays,
 * calls the matching on-method or builds the outgoing parcel itself. Each relayed call wraps the
 * adapter callback in an ObjectWrapper, writes it first, and sends it through the remote proxy
 * under a different outgoing code. When no remote listener was supplied, relayed events are
 * dropped after their payload is read. asInterface is the client-side entry and returns either a
 * local implementation or a proxy.
 */
package mediation.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import adapter.AdapterCallback;
import ads.client.AdSizeParcel;
import wrapper.ObjectWrapper;

public final class MediationAdapterListenerStub extends InterfaceStub implements MediationAdapterListener {
    /**
     * Adapter callback that is wrapped and written as the first argument of every outgoing call.
     */
    public final AdapterCallback listener;
    /**
     * Destination of relayed events. It may be null, in which case each relaying path skips
     * sending.
     */
    public final RemoteListener remote;

    public MediationAdapterListenerStub(AdapterCallback adapterListener, RemoteListener remoteListener) {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        this.listener = adapterListener;
        this.remote = remoteListener;
    }

    /**
     * Returns null for a null binder and the in-process object when the binder's local interface
     * already implements MediationAdapterListener. Otherwise it returns a new
     * MediationAdapterListenerProxy wrapping the binder.
     */
    public static MediationAdapterListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        if (queryLocalInterface instanceof MediationAdapterListener) {
            return (MediationAdapterListener) queryLocalInterface;
        }
        return new MediationAdapterListenerProxy(iBinder);
    }

    /**
     * Sends a close event as outgoing code 4, carrying only the wrapped adapter callback;
     * onTransact calls this for incoming code 5.
     */
    @Override
    public void onAdClosed() {
        RemoteProxy proxy = this.remote;
        if (proxy != null) {
            ObjectWrapper listener = new ObjectWrapper(this.listener);
            Parcel parcel = proxy.obtainRequest();
            ParcelHelper.writeInterface(parcel, listener);
            proxy.transact(parcel, 4);
        }
    }

    /**
     * The error code follows the wrapped callback in the parcel and goes out under code 9;
     * incoming code 3 arrives here after its int is read.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        RemoteProxy proxy = this.remote;
        if (proxy != null) {
            ObjectWrapper listener = new ObjectWrapper(this.listener);
            Parcel parcel = proxy.obtainRequest();
            ParcelHelper.writeInterface(parcel, listener);
            parcel.writeInt(i);
            proxy.transact(parcel, 9);
        }
    }

    /**
     * Impression, size-change, app-event, response and rewarded events have no effect here.
     */
    @Override
    public void onAdImpression() {
    }

    /**
     * Sent as outgoing code 3 and reached from incoming code 6.
     */
    @Override
    public void onAdLeftApplication() {
        RemoteProxy proxy = this.remote;
        if (proxy != null) {
            ObjectWrapper listener = new ObjectWrapper(this.listener);
            Parcel parcel = proxy.obtainRequest();
            ParcelHelper.writeInterface(parcel, listener);
            proxy.transact(parcel, 3);
        }
    }

    /**
     * Sent as outgoing code 8 and reached from incoming code 1.
     */
    @Override
    public void onAdLoaded() {
        RemoteProxy proxy = this.remote;
        if (proxy != null) {
            ObjectWrapper listener = new ObjectWrapper(this.listener);
            Parcel parcel = proxy.obtainRequest();
            ParcelHelper.writeInterface(parcel, listener);
            proxy.transact(parcel, 8);
        }
    }

    /**
     * Sent as outgoing code 6 and reached from incoming code 2.
     */
    @Override
    public void onAdOpened() {
        RemoteProxy proxy = this.remote;
        if (proxy != null) {
            ObjectWrapper listener = new ObjectWrapper(this.listener);
            Parcel parcel = proxy.obtainRequest();
            ParcelHelper.writeInterface(parcel, listener);
            proxy.transact(parcel, 6);
        }
    }

    @Override
    public void onAdSizeChanged(AdSizeParcel adSizeParcel) {
    }

    @Override
    public void onAppEvent(String str, String str2) {
    }

    @Override
    public void onResponseReceived(ResponseRecord responseRecord, String str) {
    }

    @Override
    public void onRewardedEvent(String str, int i) {
    }

    /**
     * Dispatches by transaction code. It returns true with an empty success reply for each code
     * from 1 to 25, and returns false for any other code without writing a reply. Relayed codes
     * are renumbered on the way out: for example, incoming 13 is sent as 5, incoming 16 as 7 and
     * incoming 25 as 13.
     */
    @Override
    public boolean onTransact(int i, Parcel data, Parcel reply) {
        AdapterCallback listener = this.listener;
        RemoteProxy proxy = this.remote;
        switch (i) {
            case 1:
                onAdLoaded();
                break;
            case 2:
                onAdOpened();
                break;
            case 3:
                // The error code is read before ensureConsumed runs and is then passed on to
                // onAdFailedToLoad.
                int readInt = data.readInt();
                ParcelHelper.ensureConsumed(data);
                onAdFailedToLoad(readInt);
                break;
            // Known codes that need no handling.
            case 4:
            case 8:
            case 11:
            case 15:
            case 20:
                break;
            case 5:
                onAdClosed();
                break;
            case 6:
                onAdLeftApplication();
                break;
            // Payload-only codes such as this one read their arguments in order and then call
            // ensureConsumed, without relaying anything.
            case 7:
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface iInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                }
                ParcelHelper.ensureConsumed(data);
                break;
            case 9:
                data.readString();
                data.readString();
                ParcelHelper.ensureConsumed(data);
                break;
            case 10:
                IBinder readStrongBinder2 = data.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface iInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                }
                data.readString();
                ParcelHelper.ensureConsumed(data);
                break;
            case 12:
                data.readString();
                ParcelHelper.ensureConsumed(data);
                break;
            // Incoming 13 relays the wrapped callback alone under outgoing code 5.
            case 13:
                if (proxy != null) {
                    ObjectWrapper listener2 = new ObjectWrapper(listener);
                    Parcel parcel = proxy.obtainRequest();
                    ParcelHelper.writeInterface(parcel, listener2);
                    proxy.transact(parcel, 5);
                    break;
                }
                break;
            case 14:
                RewardItem rewardItem = (RewardItem) ParcelHelper.readParcelable(data, RewardItem.CREATOR);
                ParcelHelper.ensureConsumed(data);
                break;
            case 16:
                // Resolves the binder to a RewardItemProxy. It reuses the local object when the
                // binder returns one, wraps a remote binder otherwise, and yields null for a null
                // binder.
                IBinder readStrongBinder3 = data.readStrongBinder();
                RemoteProxy asInterface;
                if (readStrongBinder3 == null) {
                    asInterface = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder3.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    if (queryLocalInterface instanceof RewardItemProxy) {
                        asInterface = (RewardItemProxy) queryLocalInterface;
                    } else {
                        asInterface = new RewardItemProxy(readStrongBinder3, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem", 0);
                    }
                }
                ParcelHelper.ensureConsumed(data);
                // Without a reward item there is nothing to read or forward.
                if (proxy != null && asInterface != null) {
                    ObjectWrapper listener3 = new ObjectWrapper(listener);
                    // Read the reward type and amount from the remote reward item.
                    Parcel typeReply = asInterface.transactForReply(asInterface.obtainRequest(), 1);
                    String readString = typeReply.readString();
                    // Each reply parcel is recycled once its single value has been read.
                    typeReply.recycle();
                    Parcel amountReply = asInterface.transactForReply(asInterface.obtainRequest(), 2);
                    int readInt2 = amountReply.readInt();
                    amountReply.recycle();
                    // Example: a remote item answering type coins and amount 10 is rebuilt as
                    // RewardItem("coins", 10) and written after the wrapped callback under
                    // outgoing code 7.
                    RewardItem rewardItem2 = new RewardItem(readString, readInt2);
                    Parcel parcel2 = proxy.obtainRequest();
                    ParcelHelper.writeInterface(parcel2, listener3);
                    ParcelHelper.writeParcelable(parcel2, rewardItem2);
                    proxy.transact(parcel2, 7);
                    break;
                }
                break;
            case 17:
                data.readInt();
                ParcelHelper.ensureConsumed(data);
                break;
            // Incoming 18 becomes outgoing 11 and carries just the wrapped callback.
            case 18:
                if (proxy != null) {
                    ObjectWrapper listener4 = new ObjectWrapper(listener);
                    Parcel parcel3 = proxy.obtainRequest();
                    ParcelHelper.writeInterface(parcel3, listener4);
                    proxy.transact(parcel3, 11);
                    break;
                }
                break;
            case 19:
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.ensureConsumed(data);
                break;
            case 21:
                data.readString();
                ParcelHelper.ensureConsumed(data);
                break;
            case 22:
                data.readInt();
                data.readString();
                ParcelHelper.ensureConsumed(data);
                break;
            case 23:
                AdSizeParcel adSizeParcel = (AdSizeParcel) ParcelHelper.readParcelable(data, AdSizeParcel.CREATOR);
                ParcelHelper.ensureConsumed(data);
                break;
            case 24:
                AdSizeParcel adSizeParcel2 = (AdSizeParcel) ParcelHelper.readParcelable(data, AdSizeParcel.CREATOR);
                ParcelHelper.ensureConsumed(data);
                break;
            // Incoming 25 becomes outgoing 13 and carries just the wrapped callback.
            case 25:
                if (proxy != null) {
                    ObjectWrapper listener5 = new ObjectWrapper(listener);
                    Parcel parcel4 = proxy.obtainRequest();
                    ParcelHelper.writeInterface(parcel4, listener5);
                    proxy.transact(parcel4, 13);
                    break;
                }
                break;
            default:
                return false;
        }
        // Reached only for handled codes, because the default branch returns before any reply is
        // written.
        reply.writeNoException();
        return true;
    }
}
