/*
 * Builds AdRequestParcel objects from an AdRequestConfig and a Context, and, as a BinderConverter,
 * wraps a raw IBinder in the typed interface its type selects. buildAdRequest copies test-device,
 * keyword, extras and session values from the config. It also checks the device id against forced
 * and configured test devices and searches the current stack for the code that called loadAd.
 * convert asks the binder for a local object under a descriptor and otherwise builds a proxy
 * around it.
 */
package ads.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import ads.api.TestDeviceConfig;
import ads.internal.BinderConverter;
import ads.internal.CallerChecker;
import enums.EnumSupport;
import mediation.client.OfflineUtilsCreatorProxy;
import mediation.client.OverlayCreator;
import mediation.client.OverlayCreatorConstants;
import mediation.client.OverlayCreatorProxy;
import mediation.client.OfflineUtilsCreator;
import mediation.client.OfflineUtilsCreatorConstants;

public final class AdsCreatorFactory implements BinderConverter {
    /**
     * Shared instances for type values 0 to 5; convert has explicit cases for 1 to 4, and 0, 5 and
     * any other value fall to the ad manager creator branch.
     */
    public static final AdsCreatorFactory DEFAULT_CREATOR = new AdsCreatorFactory(0);
    public static final AdsCreatorFactory OVERLAY_CREATOR = new AdsCreatorFactory(1);
    public static final AdsCreatorFactory OUT_OF_CONTEXT_CREATOR = new AdsCreatorFactory(2);
    public static final AdsCreatorFactory OFFLINE_UTILS_CREATOR = new AdsCreatorFactory(3);
    public static final AdsCreatorFactory AD_LOADER_BUILDER_CREATOR = new AdsCreatorFactory(4);
    public static final AdsCreatorFactory FALLBACK_CREATOR = new AdsCreatorFactory(5);
    public final int type;

    public AdsCreatorFactory(int type) {
        this.type = type;
    }

    public static AdRequestParcel buildAdRequest(Context context, AdRequestConfig adrequestConfig) {
        // Dereferences the config so that a null argument fails with a NullPointerException here,
        // before any other work.
        adrequestConfig.getClass();
        List list = null;
        Set testDevices = adrequestConfig.testDevices;
        // An empty set leaves the test-device list null rather than empty; otherwise the list is
        // an unmodifiable snapshot of the set.
        if (!testDevices.isEmpty()) {
            List unmodifiableList = Collections.unmodifiableList(new ArrayList<>(testDevices));
            list = unmodifiableList;
        }
        TestDeviceConfig testDeviceConfig = MobileAds.getInstance().settings;
        CallerChecker callerChecker = CallerCheckerHolder.instance.callerChecker;
        Set forcedTestDevices = adrequestConfig.forcedTestDevices;
        String deviceId = CallerChecker.getDeviceId(context);
        // The device id is checked against the request's forced set first; the globally configured
        // ids are consulted only when that check misses.
        boolean isTestDevice = forcedTestDevices.contains(deviceId);
        if (!isTestDevice) {
            testDeviceConfig.getClass();
            isTestDevice = new ArrayList<>(testDeviceConfig.testDeviceIds).contains(deviceId);
        }
        Bundle bundleExtra = adrequestConfig.extras;
        // Only the sub-bundle stored under the AdMobAdapter class name becomes the parcel's
        // extras, and it is null when absent, which the parcel constructor turns into an empty
        // Bundle; the full config extras go to customTargeting below.
        bundleExtra = bundleExtra.getBundle(AdMobAdapter.class.getName());
        Context applicationContext = context.getApplicationContext();
        String callerClass;
        if (applicationContext != null) {
            String packageName = applicationContext.getPackageName();
            // The stack is captured on the current thread, so the loadAd frame is found only when
            // this call runs inside that loadAd call chain; otherwise callerClass stays null.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Finds the class that called loadAd on one of the known ad classes.
            callerClass = null;
            // The bound i + 1 < length keeps stackTrace[i + 1], the frame that called the matching
            // loadAd, in range, and the first match ends the search.
            for (int i = 0; i + 1 < stackTrace.length; i = i + 1) {
                StackTraceElement stackTraceElement = stackTrace[i];
                String className = stackTraceElement.getClassName();
                if ("loadAd".equalsIgnoreCase(stackTraceElement.getMethodName())
                        && (CallerChecker.KNOWN_CLASS_1.equalsIgnoreCase(className)
                        || CallerChecker.KNOWN_CLASS_2.equalsIgnoreCase(className)
                        || CallerChecker.KNOWN_CLASS_3.equalsIgnoreCase(className)
                        || CallerChecker.KNOWN_CLASS_4.equalsIgnoreCase(className)
                        || CallerChecker.KNOWN_CLASS_5.equalsIgnoreCase(className)
                        || CallerChecker.KNOWN_CLASS_6.equalsIgnoreCase(className))) {
                    callerClass = stackTrace[i + 1].getClassName();
                    break;
                }
            }
            if (packageName != null) {
                // Keeps at most the first three parts of the package name.
                StringTokenizer stringTokenizer = new StringTokenizer(packageName, ".");
                StringBuilder stringBuilder = new StringBuilder();
                if (stringTokenizer.hasMoreElements()) {
                    stringBuilder.append(stringTokenizer.nextToken());
                    // One token is taken before the loop and up to two more inside it, so for
                    // example a.b.c.d becomes a.b.c, while a name with no dots is kept as it is.
                    for (int i = 2; i > 0 && stringTokenizer.hasMoreElements(); i--) {
                        stringBuilder.append(".");
                        stringBuilder.append(stringTokenizer.nextToken());
                    }
                    packageName = stringBuilder.toString();
                }
                // contains is a substring test, so a caller whose class name includes the
                // shortened package anywhere is dropped; only callers from other packages reach
                // the parcel.
                if (callerClass != null && callerClass.contains(packageName)) {
                    callerClass = null;
                }
            } else {
                // Without a package name no caller is reported.
                callerClass = null;
            }
        } else {
            // Without an application context no caller is reported either.
            callerClass = null;
        }
        Bundle extras = adrequestConfig.extras;
        Bundle publisherExtras = adrequestConfig.publisherExtras;
        List keywords = adrequestConfig.keywords;
        boolean isDesignedForFamilies = adrequestConfig.isDesignedForFamilies;
        TestDeviceConfig ratingConfig = MobileAds.getInstance().settings;
        int rating = adrequestConfig.rating;
        ratingConfig.getClass();
        // Ratings below -1 are raised to -1, for example -5 becomes -1, while any value from -1
        // upward passes through unchanged.
        int maxRating = Math.max(rating, -1);
        // mediationId becomes whichever of null and the empty string ranks higher under
        // IndexComparator, that is, sits later in TestDeviceConfig.classOrder.
        String topRanked = Collections.max(Arrays.asList(new String[]{null, ""}), IndexComparator.INSTANCE);
        // Copied into a new list, so later changes to the config's collection do not reach the
        // parcel.
        ArrayList neighboringUrls = new ArrayList<>(adrequestConfig.neighboringContentUrls);
        int sessionIndex = adrequestConfig.sessionIndex;
        long startTimeMillis = adrequestConfig.startTimeMillis;
        // Passes version 8, -1 for timestamp, requestType and orientation, and a deadline of 0;
        // callerClass goes into the contentMapping slot, and adCount comes from
        // EnumSupport.getValue(1).
        return new AdRequestParcel(8, -1, bundleExtra, -1, list, isTestDevice, maxRating, false, null, null, null, null, extras, publisherExtras, Collections.unmodifiableList(new ArrayList<>(keywords)), null, callerClass, isDesignedForFamilies, null, -1, topRanked, neighboringUrls, sessionIndex, null, EnumSupport.getValue(1), startTimeMillis, 0);
    }

    /**
     * In each branch a null binder returns null; otherwise the binder is asked for a local object
     * under the branch's descriptor, which succeeds when both sides share a process, and a proxy
     * is built when it does not.
     */
    @Override
    public Object convert(IBinder binder) {
        Object queryLocalInterface;

        switch (this.type) {
            case 1: {
                Object obj = null;
                int i = OverlayCreatorConstants.VERSION;
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");

                    if (queryLocalInterface instanceof OverlayCreator) {
                        obj = (OverlayCreator) queryLocalInterface;
                    } else {
                        obj = new OverlayCreatorProxy(binder);
                    }

                }
                return obj;
            }

            // OutOfContextTesterStub serves both as the local type that is checked and as the
            // proxy built from the binder, the descriptor and 0.
            case 2:
                Object obj3 = null;
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
                    {
                        if (queryLocalInterface instanceof OutOfContextTesterStub) {
                            obj3 = (OutOfContextTesterStub) queryLocalInterface;
                        } else {
                            obj3 = new OutOfContextTesterStub(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator", 0);
                        }
                    }
                }
                return obj3;

            // A local OfflineUtilsCreator is returned directly; otherwise an
            // OfflineUtilsCreatorProxy is built with the descriptor and 0.
            case 3: {
                Object obj2 = null;
                int i = OfflineUtilsCreatorConstants.VERSION;
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
                    if (queryLocalInterface instanceof OfflineUtilsCreator) {
                        obj2 = (OfflineUtilsCreator) queryLocalInterface;
                    } else {
                        obj2 = new OfflineUtilsCreatorProxy(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator", 0);
                    }
                }
                return obj2;
            }

            case 4:
                Object obj4 = null;
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
                    if (queryLocalInterface instanceof AdLoaderBuilderStub) {
                        obj4 = (AdLoaderBuilderStub) queryLocalInterface;
                    } else {
                        obj4 = new AdLoaderBuilderStub(binder);
                    }
                }
                return obj4;

            // Types 0 and 5 and any unlisted value get the ad manager creator.
            default:
                Object obj = null;
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManagerCreator");
                    {
                        if (queryLocalInterface instanceof AdManagerCreatorStub) {
                            obj = (AdManagerCreatorStub) queryLocalInterface;
                        } else {
                            obj = new AdManagerCreatorStub(binder);
                        }
                    }
                }

                return obj;
        }
    }
}
