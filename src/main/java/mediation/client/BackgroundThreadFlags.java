/*
 * Declares boolean flags that choose whether ad loader, banner and interstitial operations run on
 * a background thread. Each flag pairs a key with a default: loading defaults to true for all
 * three, while banner destroy, pause and resume default to false.
 */
package mediation.client;

import flags.FlagSpec;

public abstract class BackgroundThreadFlags {
    public static final FlagSpec adloaderLoadBgThread;
    public static final FlagSpec bannerDestroyBgThread;
    public static final FlagSpec bannerLoadBgThread;
    public static final FlagSpec bannerPauseBgThread;
    public static final FlagSpec bannerResumeBgThread;
    public static final FlagSpec interstitialLoadOnBgThread;

    static {
        adloaderLoadBgThread = FlagSpec.ofBoolean("gads:adloader_load_bg_thread", true);
        bannerDestroyBgThread = FlagSpec.ofBoolean("gads:banner_destroy_bg_thread", false);
        bannerLoadBgThread = FlagSpec.ofBoolean("gads:banner_load_bg_thread", true);
        bannerPauseBgThread = FlagSpec.ofBoolean("gads:banner_pause_bg_thread", false);
        bannerResumeBgThread = FlagSpec.ofBoolean("gads:banner_resume_bg_thread", false);
        interstitialLoadOnBgThread = FlagSpec.ofBoolean("gads:interstitial_load_on_bg_thread", true);
    }
}
