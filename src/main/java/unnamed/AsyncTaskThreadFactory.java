/*
 * Names each thread it creates "AsyncTask #" plus a counter shared by every thread this factory
 * creates.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskThreadFactory implements ThreadFactory {
    /**
     * The counter starts at 1 and getAndIncrement is atomic, so concurrent calls still get
     * distinct numbers: the first thread is "AsyncTask #1", the next "AsyncTask #2".
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + this.threadCount.getAndIncrement());
    }
}
