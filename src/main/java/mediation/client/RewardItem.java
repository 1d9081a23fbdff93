/*
 * Parcelable reward description made of a type string and an integer amount. equals and hashCode
 * both use exactly these two fields, so equal items hash alike. writeToParcel serialises the two
 * fields as numbered entries inside one object block.
 */
package mediation.client;

import android.os.Parcel;
import android.os.Parcelable;

import common.ObjectUtils;
import common.ParcelableCreator;
import safeparcel.AbstractSafeParcelable;
import writer.ParcelWriter;

import java.util.Arrays;

public final class RewardItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RewardItem> CREATOR = new ParcelableCreator(9);
    public final String type;
    public final int amount;

    public RewardItem(String str, int i5) {
        this.type = str;
        this.amount = i5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RewardItem)) {
            return false;
        }
        RewardItem rewardItem = (RewardItem) obj;
        return ObjectUtils.equal(this.type, rewardItem.type) && ObjectUtils.equal(Integer.valueOf(this.amount), Integer.valueOf(rewardItem.amount));
    }

    @Override
    public final int hashCode() {
        String str = this.type;
        Integer valueOf = Integer.valueOf(this.amount);
        return Arrays.hashCode(new Object[]{str, valueOf});
    }

    /**
     * Writes type as field 2 and amount as field 3. The amount's header carries length 4 for the
     * raw int written right after it, and endObject closes the block that beginObject opened.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.type);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.amount);
        ParcelWriter.endObject(parcel, start);
    }
}
