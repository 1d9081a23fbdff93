/*
 * Immutable request settings exposed through the RequestConfiguration getters. The constructor
 * stores test device ids, test mode, age rating, native options and consent as given. It also
 * splits the raw flag list into unparsedFlags and a name-to-Boolean customFlags map. The getters
 * return the stored values, and the device-id set is the same instance that was passed in.
 */
package mediation.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import adapter.RequestConfiguration;

public final class AdRequestSettings implements RequestConfiguration {
    public final Set testDeviceIds;
    public final boolean forceTestMode;
    public final int ageRating;
    public final AdRequestConfig nativeAdOptions;
    public final boolean explicitConsent;
    public final ArrayList unparsedFlags = new ArrayList();
    public final HashMap customFlags = new HashMap();

    /**
     * A null flag list leaves both flag collections empty. When a custom name repeats, the later
     * entry overwrites the earlier one in customFlags.
     */
    public AdRequestSettings(HashSet testDeviceIds, boolean forceTestMode, int ageRating, AdRequestConfig adRequestConfig, ArrayList arrayList, boolean explicitConsent) {
        this.testDeviceIds = testDeviceIds;
        this.forceTestMode = forceTestMode;
        this.ageRating = ageRating;
        this.nativeAdOptions = adRequestConfig;
        this.explicitConsent = explicitConsent;
        if (arrayList != null) {
            // Entries of the form "custom:<name>:<true|false>" become custom flags; other entries are kept as they are.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (!str.startsWith("custom:")) {
                    this.unparsedFlags.add(str);
                } else {
                    // The limit of 3 keeps any further colons inside the value: custom:a:true
                    // gives a=TRUE, custom:a:b:true yields the value b:true and is dropped,
                    // custom:a:TRUE is dropped because the match is case-sensitive, and custom:a
                    // has only two parts and is dropped.
                    String[] split = str.split(":", 3);
                    if (split.length == 3) {
                        if ("true".equals(split[2])) {
                            this.customFlags.put(split[1], Boolean.TRUE);
                        } else if ("false".equals(split[2])) {
                            this.customFlags.put(split[1], Boolean.FALSE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getAgeRating() {
        return this.ageRating;
    }

    @Override
    public final Set getTestDeviceIds() {
        return this.testDeviceIds;
    }

    @Override
    public final boolean isExplicitConsent() {
        return this.explicitConsent;
    }

    @Override
    public final boolean isForceTestMode() {
        return this.forceTestMode;
    }
}
