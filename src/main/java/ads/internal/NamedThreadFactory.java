/*
 * A thread factory that names each thread "AdWorker(<name>) #n", with n starting at 1 and going up
 * by one per thread. The AtomicInteger keeps the numbers distinct when threads are created
 * concurrently.
 */
package ads.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount;
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final int countNumber = threadCount.getAndIncrement();
        final String name = this.name;
        final String count = "AdWorker(" + name + ") #" +
                countNumber;

        return new Thread(runnable, count);
    }

}
