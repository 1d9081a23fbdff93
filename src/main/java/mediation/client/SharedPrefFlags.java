/*
 * Declares five boolean flags, all defaulting to false. Two have keys describing the disabling of
 * shared-preference listeners for flags and adapter flags, one enables adapter flags, and two
 * cover reading local flags.
 */
package mediation.client;

import flags.FlagSpec;

public abstract class SharedPrefFlags {
    public static final FlagSpec adapterFlagSharedPrefListener;
    public static final FlagSpec flagSharedPrefListener;
    public static final FlagSpec enableAdapterFlags;
    public static final FlagSpec readLocalFlags;
    public static final FlagSpec readLocalFlagsCld;

    static {
        adapterFlagSharedPrefListener = FlagSpec.ofBoolean("gads:disable_adapter_flag_shared_pref_listener_v2:enabled", false);
        flagSharedPrefListener = FlagSpec.ofBoolean("gads:disable_flag_shared_pref_listener_v2:enabled", false);
        enableAdapterFlags = FlagSpec.ofBoolean("gads:enable_adapter_flags:enabled", false);
        readLocalFlags = FlagSpec.ofBoolean("gads:read_local_flags_v2:enabled", false);
        readLocalFlagsCld = FlagSpec.ofBoolean("gads:read_local_flags_cld_v2:enabled", false);
    }
}
