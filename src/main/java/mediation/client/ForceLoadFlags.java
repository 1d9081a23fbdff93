/*
 * Declares two boolean flags that force dynamite or local loading, both defaulting to false.
 */
package mediation.client;

import flags.FlagSpec;

public abstract class ForceLoadFlags {
    public static final FlagSpec forceDynamiteLoading;
    public static final FlagSpec forceLocalLoading;

    static {
        forceDynamiteLoading = FlagSpec.ofBoolean("gad:force_dynamite_loading_enabled", false);
        forceLocalLoading = FlagSpec.ofBoolean("gad:force_local_loading_enabled", false);
    }
}
