/*
 * Holds two process-wide atomic references, one named for the main activity and one for the
 * application context, both initially null.
 */
package mediation.client;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceHolder {
    public static final AtomicReference mainActivityRef = new AtomicReference();
    public static final AtomicReference appContextRef = new AtomicReference();

    static {
        new AtomicBoolean();
    }
}
