/*
 * Parcelable holder for three booleans copied from RequestFlags, written as ints 1 or 0 under
 * field ids 2, 3 and 4 inside one header.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.api.RequestFlags;
import safeparcel.AbstractSafeParcelable;
import serialization.ParcelWriter;

public final class FlagsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagsParcel> CREATOR = new ParcelCreator(5);
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;

    public FlagsParcel(RequestFlags requestFlags) {
        // The flags are copied as primitives, so later changes to the RequestFlags object do not
        // affect this parcel.
        this(requestFlags.flagOne, requestFlags.flagTwo, requestFlags.flagThree);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int pos = ParcelWriter.beginHeader(out, 20293);
        // Field ids start at 2 here; no field is written under id 1.
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(flagOne ? 1 : 0);
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(flagTwo ? 1 : 0);
        ParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(flagThree ? 1 : 0);
        ParcelWriter.finishHeader(out, pos);
    }

    public FlagsParcel(boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }
}
