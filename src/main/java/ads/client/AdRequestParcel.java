/*
 * Immutable parcelable request that carries targeting, test, session and timing values across a
 * binder call. The constructor replaces a null extras, customTargeting or neighboringContentUrls
 * with an empty container, so those three are never null afterwards. equals and hashCode cover the
 * same 26 fields, and Bundles are compared through AdLogger.areBundlesEqual. writeToParcel writes
 * each field under its own numeric id, 1 to 27, inside one header.
 */
package ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.internal.AdLogger;
import common.ObjectUtils;
import safeparcel.AbstractSafeParcelable;
import serialization.ParcelWriter;

public final class AdRequestParcel extends AbstractSafeParcelable {
    /**
     * Creator that rebuilds instances from a parcel; FlagsParcel builds its creator from the same
     * ParcelCreator class with 5 instead of 6.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new ParcelCreator(6);
    public final int adCount;
    public final List keywords;
    public final RequestOptions requestOptions;
    public final String adUnitId;
    public final Bundle publisherExtras;
    public final String contentUrl;
    public final String mediationId;
    public final long startTimeMillis;
    public final String contentMapping;
    public final long deadlineMillis;
    public final AdSettingsParcel adSettings;
    public final Location location;
    public final List neighboringContentUrls;
    public final String sessionId;
    public final List testDevices;
    public final int sessionIndex;
    public final int requestType;
    public final boolean isTestRequest;
    public final int orientation;
    public final Bundle customTargeting;
    public final int version;
    public final long timestamp;
    public final Bundle extras;
    public final String requestAgent;
    public final boolean nonPersonalized;
    public final boolean isDesignedForFamilies;
    public final int rating;

    /**
     * Parameters run in the same order as the field ids 1 to 27 used by writeToParcel, so a new
     * field should take the same position in both places.
     */
    public AdRequestParcel(int version, long timestamp, Bundle extras, int requestType, List testDevices, boolean isTestRequest, int rating, boolean nonPersonalized, String contentUrl, RequestOptions requestOptions, Location location, String requestAgent, Bundle customTargeting, Bundle publisherExtras, List keywords, String adUnitId, String contentMapping, boolean isDesignedForFamilies, AdSettingsParcel adSettings, int orientation, String mediationId, ArrayList neighboringContentUrls, int sessionIndex, String sessionId, int adCount, long startTimeMillis, long deadlineMillis) {
        Bundle bundle = new Bundle();
        this.version = version;
        this.timestamp = timestamp;
        // A null extras becomes an empty Bundle; publisherExtras gets no such default and may stay
        // null.
        if (extras == null) {
            extras = new Bundle();
        }
        this.extras = extras;
        this.requestType = requestType;
        this.testDevices = testDevices;
        this.isTestRequest = isTestRequest;
        this.rating = rating;
        this.nonPersonalized = nonPersonalized;
        this.contentUrl = contentUrl;
        this.requestOptions = requestOptions;
        this.location = location;
        this.requestAgent = requestAgent;
        // Same null-to-empty rule as extras, so customTargeting is safe to read without a null
        // check.
        if (customTargeting == null) {
            customTargeting = new Bundle();
        }
        this.customTargeting = customTargeting;
        this.publisherExtras = publisherExtras;
        this.keywords = keywords;
        this.adUnitId = adUnitId;
        this.contentMapping = contentMapping;
        this.isDesignedForFamilies = isDesignedForFamilies;
        this.adSettings = adSettings;
        this.orientation = orientation;
        this.mediationId = mediationId;
        // Only a null list is replaced; a list the caller passes in is stored as given.
        this.neighboringContentUrls = neighboringContentUrls == null ? new ArrayList<>() : neighboringContentUrls;
        this.sessionIndex = sessionIndex;
        this.sessionId = sessionId;
        this.adCount = adCount;
        this.startTimeMillis = startTimeMillis;
        this.deadlineMillis = deadlineMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof AdRequestParcel)) {
            return false;
        }

        AdRequestParcel adRequestParcel = (AdRequestParcel) obj;
        // Bundles go through AdLogger.areBundlesEqual because Bundle does not override equals and
        // would otherwise compare by identity; adSettings takes no part in this comparison.
        return this.version == adRequestParcel.version && this.timestamp == adRequestParcel.timestamp && AdLogger.areBundlesEqual(this.extras, adRequestParcel.extras) && this.requestType == adRequestParcel.requestType && ObjectUtils.equal(this.testDevices, adRequestParcel.testDevices) && this.isTestRequest == adRequestParcel.isTestRequest && this.rating == adRequestParcel.rating && this.nonPersonalized == adRequestParcel.nonPersonalized && ObjectUtils.equal(this.contentUrl, adRequestParcel.contentUrl) && ObjectUtils.equal(this.requestOptions, adRequestParcel.requestOptions) && ObjectUtils.equal(this.location, adRequestParcel.location) && ObjectUtils.equal(this.requestAgent, adRequestParcel.requestAgent) && AdLogger.areBundlesEqual(this.customTargeting, adRequestParcel.customTargeting) && AdLogger.areBundlesEqual(this.publisherExtras, adRequestParcel.publisherExtras) && ObjectUtils.equal(this.keywords, adRequestParcel.keywords) && ObjectUtils.equal(this.adUnitId, adRequestParcel.adUnitId) && ObjectUtils.equal(this.contentMapping, adRequestParcel.contentMapping) && this.isDesignedForFamilies == adRequestParcel.isDesignedForFamilies && this.orientation == adRequestParcel.orientation && ObjectUtils.equal(this.mediationId, adRequestParcel.mediationId) && ObjectUtils.equal(this.neighboringContentUrls, adRequestParcel.neighboringContentUrls) && this.sessionIndex == adRequestParcel.sessionIndex && ObjectUtils.equal(this.sessionId, adRequestParcel.sessionId) && this.adCount == adRequestParcel.adCount && this.startTimeMillis == adRequestParcel.startTimeMillis && this.deadlineMillis == adRequestParcel.deadlineMillis;
    }

    @Override
    public final int hashCode() {
        // Holds the same 26 fields equals compares, in the same order, so objects that are equal
        // hash alike; primitives are boxed as they are stored.
        Object[] objArr = new Object[26];
        objArr[0] = this.version;
        objArr[1] = this.timestamp;
        objArr[2] = this.extras;
        objArr[3] = this.requestType;
        objArr[4] = this.testDevices;
        objArr[5] = this.isTestRequest;
        objArr[6] = this.rating;
        objArr[7] = this.nonPersonalized;
        objArr[8] = this.contentUrl;
        objArr[9] = this.requestOptions;
        objArr[10] = this.location;
        objArr[11] = this.requestAgent;
        objArr[12] = this.customTargeting;
        objArr[13] = this.publisherExtras;
        objArr[14] = this.keywords;
        objArr[15] = this.adUnitId;
        objArr[16] = this.contentMapping;
        objArr[17] = this.isDesignedForFamilies;
        objArr[18] = this.orientation;
        objArr[19] = this.mediationId;
        objArr[20] = this.neighboringContentUrls;
        objArr[21] = this.sessionIndex;
        objArr[22] = this.sessionId;
        objArr[23] = this.adCount;
        objArr[24] = this.startTimeMillis;
        objArr[25] = this.deadlineMillis;
        return Arrays.hashCode(objArr);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is handed to finishHeader after the last field, so every
        // field write must fall between these two calls.
        int pos = ParcelWriter.beginHeader(parcel, 20293);
        // Primitive fields get an explicit header giving their byte size, 4 for an int and 8 for a
        // long, before the raw value; object fields go through ParcelWriter helpers that take only
        // the field id.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeFieldHeader(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeBundle(parcel, 3, this.extras);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.requestType);
        ParcelWriter.writeList(parcel, 5, this.testDevices);
        ParcelWriter.writeFieldHeader(parcel, 6, 4);
        // Booleans travel as an int: 1 for true, 0 for false.
        parcel.writeInt(this.isTestRequest ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 7, 4);
        parcel.writeInt(this.rating);
        ParcelWriter.writeFieldHeader(parcel, 8, 4);
        parcel.writeInt(this.nonPersonalized ? 1 : 0);
        ParcelWriter.writeString(parcel, 9, this.contentUrl);
        ParcelWriter.writeParcelable(parcel, 10, this.requestOptions, i);
        ParcelWriter.writeParcelable(parcel, 11, this.location, i);
        ParcelWriter.writeString(parcel, 12, this.requestAgent);
        ParcelWriter.writeBundle(parcel, 13, this.customTargeting);
        ParcelWriter.writeBundle(parcel, 14, this.publisherExtras);
        ParcelWriter.writeList(parcel, 15, this.keywords);
        ParcelWriter.writeString(parcel, 16, this.adUnitId);
        ParcelWriter.writeString(parcel, 17, this.contentMapping);
        ParcelWriter.writeFieldHeader(parcel, 18, 4);
        parcel.writeInt(this.isDesignedForFamilies ? 1 : 0);
        // adSettings is written as field 19 even though equals and hashCode ignore it.
        ParcelWriter.writeParcelable(parcel, 19, this.adSettings, i);
        ParcelWriter.writeFieldHeader(parcel, 20, 4);
        parcel.writeInt(this.orientation);
        ParcelWriter.writeString(parcel, 21, this.mediationId);
        ParcelWriter.writeList(parcel, 22, this.neighboringContentUrls);
        ParcelWriter.writeFieldHeader(parcel, 23, 4);
        parcel.writeInt(this.sessionIndex);
        ParcelWriter.writeString(parcel, 24, this.sessionId);
        ParcelWriter.writeFieldHeader(parcel, 25, 4);
        parcel.writeInt(this.adCount);
        ParcelWriter.writeFieldHeader(parcel, 26, 8);
        parcel.writeLong(this.startTimeMillis);
        // The two time values are longs and so use size 8, like timestamp in field 2.
        ParcelWriter.writeFieldHeader(parcel, 27, 8);
        parcel.writeLong(this.deadlineMillis);
        ParcelWriter.finishHeader(parcel, pos);
    }
}
