/*
 * Exposes one static monitor, LOCK. The constructor and awaitLock each enter and immediately leave
 * it, so each call blocks until any thread currently holding LOCK releases it.
 */
package ads.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class SharedLock {

    public static final Object LOCK = new Object();

    static {
        new HashSet<String>(Arrays.asList(new String[]{}));
    }

    public SharedLock() {
        synchronized (LOCK) {
        }
        new ArrayList<>();
    }

    public static void awaitLock() {
        synchronized (LOCK) {
        }
    }

}
