/*
 * Holds a string value and renders it through toString. Mode 0 fetches the value over transaction
 * 1 of an AdsInterface and prints it bare, while mode 1 takes the value directly and prints it
 * inside angle brackets.
 */
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import ads.internal.AdLogger;

public final class StringHolder {
    public final String value;
    public final int mode;

    public StringHolder(AdsInterface adsInterface) {
        this.mode = 0;
        String str = null;
        try {
            // Sends an empty request parcel with code 1 and reads one string from the reply; on
            // RemoteException the error is logged and value stays null.
            Parcel reply = ((InterfaceProxy) adsInterface).transact(((InterfaceProxy) adsInterface).obtainParcel(), 1);
            str = reply.readString();
            reply.recycle();
        } catch (RemoteException e) {
            AdLogger.logErrorWithThrowable("", e);
        }
        this.value = str;
    }

    @Override
    public final String toString() {
        // Example: new StringHolder("x") prints <x>, while a remote holder whose call failed
        // returns null.
        return this.mode != 0 ? "<" + this.value + ">" : this.value;
    }

    public StringHolder(String string) {
        this.mode = 1;
        this.value = string;
    }
}
