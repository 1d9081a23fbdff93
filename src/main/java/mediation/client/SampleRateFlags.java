/*
 * Declares five flags for crash reporting, sampling and traffic scaling, each with a key and a
 * default. The defaults are a sample rate of 10000 as a Long, a multiplier of "1.0" and a class
 * prefix as strings, full stack traces off, and a trapped-exception rate of 0.01 as a Double.
 */
package mediation.client;

import flags.FlagSpec;

public abstract class SampleRateFlags {
    public static final FlagSpec dynamiteLoadFailSampleRate = new FlagSpec("gads:dynamite_load:fail:sample_rate", 2, Long.valueOf(10000L));
    public static final FlagSpec publicBetaTrafficMultiplier = new FlagSpec("gads:public_beta:traffic_multiplier", 4, "1.0");
    public static final FlagSpec sdkCrashReportClassPrefix = new FlagSpec("gads:sdk_crash_report_class_prefix", 4, "com.google.");
    public static final FlagSpec sdkCrashReportFullStacktrace;
    public static final FlagSpec trappedExceptionSampleRate;

    static {
        sdkCrashReportFullStacktrace = FlagSpec.ofBoolean("gads:sdk_crash_report_full_stacktrace", false);
        trappedExceptionSampleRate = new FlagSpec("gads:trapped_exception_sample_rate", 3, Double.valueOf(0.01d));
    }
}
