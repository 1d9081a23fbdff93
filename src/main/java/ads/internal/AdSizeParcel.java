/*
 * Holds an ad size as a version tag, width, height and fluid and interstitial flags, and writes
 * them as numbered safe-parcel fields. The two-int constructor derives the tag from the size and
 * marks the ad fluid and not interstitial.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import text.StringUtils;
import common.ParcelableCreator;
import safeparcel.AbstractSafeParcelable;
import parcel.ParcelWriter;

public final class AdSizeParcel extends AbstractSafeParcelable {

    public final String versionTag;
    public final int width;
    public final int height;
    public final boolean fluid;
    public final boolean interstitial;

    public AdSizeParcel(String versionTag, int width, int height,
            boolean fluid, boolean interstitial) {
        this.versionTag = versionTag;
        this.width = width;
        this.height = height;
        this.fluid = fluid;
        this.interstitial = interstitial;
    }

    @Override
    public final void writeToParcel(Parcel dest, int parcelFlags) {
        // Field ids 2 to 6 follow the constructor's field order. The string is written by
        // writeString, and each int or boolean gets a header of size 4 before its value, with
        // booleans written as 1 or 0. finishObjectHeader closes the object header opened at
        // parcelableStart.
        int parcelableStart = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 2, versionTag);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(width);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(height);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(fluid ? 1 : 0);
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(interstitial ? 1 : 0);
        ParcelWriter.finishObjectHeader(dest, parcelableStart);
    }

    public AdSizeParcel(int width, int height) {
        // The builder capacity counts 13 characters for "afma-sdk-a-v" plus one dot, 1 for the
        // second dot and 1 for "0". For example, 320 and 50 give 3+2+13+1+1 = 20, the length of
        // "afma-sdk-a-v320.50.0".
        this(
                StringUtils.appendToString(
                        new StringBuilder(
                                (String.valueOf(width).length() + (String.valueOf(height).length() + 13) + 1)
                                        + "0".length()
                        ).append(
                                "afma-sdk-a-v"
                        )
                        .append(width)
                        .append(".")
                        .append(height),
                        ".",
                        "0"),
                width,
                height,
                true,
                false);
    }

    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new ParcelableCreator(13);
}
