/*
 * Writes messages to the Android log under the "Ads" tag, splitting any message longer than 4000
 * characters into pieces produced by m0_2 and tagging every piece after the first "Ads-cont".
 * Debug output depends on the device's log level for the tag, while warnings and errors are always
 * written. The class also loads a named class from a remote module and hands the resulting IBinder
 * to a BinderConverter, compares Bundles deeply, and builds a "#007" remote-call failure message
 * that logException writes as a warning.
 */
package ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.m0_2;

import common.ObjectUtils;
import dynamite.RemoteModule;
import dynamite.RemoteModuleException;

import java.lang.reflect.Array;

public abstract class AdLogger {
    public static void logDebug(final String message) {
        // Level 3 is Log.DEBUG, so debug output appears only when the "Ads" tag is enabled at
        // debug level on the device.
        if (!isLoggable(3)) {
            return;
        }

        final int length = message.length();
        final int limit = 4000;

        // A message of exactly 4000 characters still goes out as a single entry.
        if (length <= limit) {
            android.util.Log.d("Ads", message);
            return;
        }

        // Longer messages are logged in chunks; only the first uses the "Ads" tag.
        final m0_2 chunks = new m0_2(message, 1);
        boolean isLog = true;

        while (chunks.hasNext()) {
            final String next = (String) chunks.next();

            if (isLog) {
                android.util.Log.d("Ads", next);
            } else {
                android.util.Log.d("Ads-cont", next);
            }
            // Only the first piece keeps the "Ads" tag; every later piece is tagged "Ads-cont", so
            // the continuations can be told apart in the log.
            isLog = false;
        }
    }

    public static void logError(final String message) {
        // Level 6 is Log.ERROR, which isLoggable always accepts because it is at least 5.
        if (!isLoggable(6)) {
            return;
        }

        // A null message skips the splitting and falls through to Log.e.
        if (message != null && message.length() > 4000) {
            final m0_2 chunks = new m0_2(message, 1);
            boolean isLog = true;

            while (chunks.hasNext()) {
                final String next = (String) chunks.next();

                if (isLog) {
                    android.util.Log.e("Ads", next);
                } else {
                    android.util.Log.e("Ads-cont", next);
                }
                isLog = false;
            }
            return;
        }

        android.util.Log.e("Ads", message);
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (!isLoggable(6)) {
            return;
        }

        android.util.Log.e("Ads", message, throwable);
    }

    public static void logWarning(final String message) {
        if (!isLoggable(5)) {
            return;
        }

        if (message != null && message.length() > 4000) {
            final m0_2 chunks = new m0_2(message, 1);
            boolean isLog = true;

            while (chunks.hasNext()) {
                final String next = (String) chunks.next();

                if (isLog) {
                    android.util.Log.w("Ads", next);
                } else {
                    android.util.Log.w("Ads-cont", next);
                }
                isLog = false;
            }
            return;
        }

        android.util.Log.w("Ads", message);
    }

    public static void logWarningWithThrowable(String message, Throwable throwable) {
        if (!isLoggable(5)) {
            return;
        }

        android.util.Log.w("Ads", message, throwable);
    }

    /**
     * Loads the remote module, then loads the class called name through the module context's class
     * loader, creates it with its no-argument constructor and casts it to IBinder. The converter
     * then turns that binder into the returned object. Failures to load, instantiate, cast or
     * convert are all caught by the outer catch and rethrown as ModuleLoadException.
     */
    public final static Object createRemoteInstance(final Context context, final String name, final BinderConverter converter) throws ModuleLoadException {
        Object instance;

        try {
            final RemoteModule module;
            try {
                module = RemoteModule.load(context, RemoteModule.LOAD_POLICY);
            } catch (Exception e) {
                throw new ModuleLoadException(e);
            }

            IBinder binder;
            try {
                // Loading through the module context's class loader lets name refer to classes
                // packaged in the module rather than in the calling app.
                final ClassLoader classLoader = module.moduleContext.getClassLoader();
                final Class<?> clazz = classLoader.loadClass(name);
                binder = (IBinder) clazz.newInstance();
            } catch (ClassNotFoundException |
                     InstantiationException | IllegalAccessException e) {

                throw new RemoteModuleException("Failed to instantiate module class: ".concat(name), e);
            }

            instance = converter.convert(binder);
        } catch (Exception e) {
            throw new ModuleLoadException(e);
        }

        return instance;
    }

    /**
     * Two null Bundles are equal, and a single null is not. Otherwise the sizes must match, and
     * each key of b1 must be present in b2 with a matching value. Because the sizes are equal and
     * every key of b1 is found in b2, b2 cannot hold extra keys.
     */
    public final static boolean areBundlesEqual(final Bundle b1, final Bundle b2) {
        if (b1 == null || b2 == null) {
            return b1 == null && b2 == null;
        }
        if (b1.size() != b2.size()) {
            return false;
        }

        for (final String key : b1.keySet()) {
            if (!b2.containsKey(key)) {
                return false;
            }

            final Object obj1 = b1.get(key);
            final Object obj2 = b2.get(key);

            // A shared null matches, and the remaining keys are still compared.
            if (obj1 == null || obj2 == null) {
                if (obj1 != obj2) {
                    return false;
                }
                continue;
            }

            // A nested Bundle is compared by recursing. If the value in b2 is not a Bundle, the
            // pair differs.
            if (obj1 instanceof Bundle) {
                if (!(obj2 instanceof Bundle) ||
                        !areBundlesEqual((Bundle) obj1, (Bundle) obj2)) {

                    return false;
                }
                continue;
            }
            // Arrays are compared element by element with ObjectUtils.equal rather than by array
            // identity. An array paired with a non-array, or with an array of another length,
            // differs.
            if (obj1.getClass().isArray()) {
                final int length = Array.getLength(obj1);

                if (!obj2.getClass().isArray() || length != Array.getLength(obj2)) {
                    return false;
                }

                for (int n = 0; n < length; ++n) {
                    if (!ObjectUtils.equal(Array.get(obj1, n), Array.get(obj2, n))) {
                        return false;
                    }
                }

                continue;
            }
            if (obj1.equals(obj2) == false) return false;
        }

        return true;
    }

    /**
     * Warnings (5) and errors (6) are always loggable. Lower levels, such as debug (3), defer to
     * Log.isLoggable for the "Ads" tag.
     */
    public static boolean isLoggable(final int logLevel) {
        return logLevel >= 5 || Log.isLoggable("Ads", logLevel);
    }

    public final static String remoteCallFailureMessage() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        final String locationMessage;

        if (stackTrace.length >= 4) {
            final int lineNumber = stackTrace[3].getLineNumber();
            // The capacity of 36 is the length of the fixed prefix including "@", so the builder
            // holds the whole text without growing.
            locationMessage = (new StringBuilder(
                    36 + String.valueOf(lineNumber).length()))
                    .append("#007 Could not call remote method. @")
                    .append(lineNumber)
                    .toString();
        } else {
            locationMessage = "#007 Could not call remote method.";
        }

        return locationMessage;
    }

    /**
     * The isLoggable(5) check always passes. A non-null exception is logged together with its
     * stack trace, and a null one logs only the message.
     */
    public final static void logException(final Exception throwable) {
        if (!isLoggable(5)) {
            return;
        }

        if (throwable != null) {
            final String locationMessage = remoteCallFailureMessage();
            logWarningWithThrowable(locationMessage, throwable);
        } else {
            logWarning(remoteCallFailureMessage());
        }
    }

}
