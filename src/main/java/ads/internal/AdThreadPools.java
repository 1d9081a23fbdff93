/*
 * Creates a single-thread executor when the class loads and exposes it as singleThreadExecutor,
 * whose thread is named "AdWorker(ClientSingle) #1".
 */
package ads.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AdThreadPools {

    static {
        // Created but never kept.
        final ThreadPoolExecutor defaultExecutor =
                new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory("ClientDefault"));

        // Assigning the blank final here is legal even though its declaration comes later, because
        // a static initializer may assign a field declared later in the class.
        singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle"));
    }

    public static final ExecutorService singleThreadExecutor;
}
