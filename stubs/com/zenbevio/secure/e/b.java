// Stand-in for the payment SDK: its small AsyncTask (the project's TaskFuture, WorkerCallable, FinishingRunnable and
// AsyncTaskThreadFactory are its parts).
package com.zenbevio.secure.e;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AsyncTaskThreadFactory;
import unnamed.FinishingRunnable;
import unnamed.TaskFuture;
import unnamed.WorkerCallable;

public abstract class b {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new AsyncTaskThreadFactory());
    private static final c SERIAL = new c();
    private static Handler mainHandler;

    private final AtomicBoolean invoked = new AtomicBoolean();
    private final e worker;
    private final FutureTask future;

    public b() {
        worker = new WorkerCallable(this);
        future = new TaskFuture(this, worker);
    }

    /** The background work. */
    public abstract Object a(Object[] params);

    /** On the main thread, with the background work's result. */
    protected void d(Object result) {
    }

    /** Starts the work with these parameters. */
    public final b c(Object... params) {
        worker.a = params;
        SERIAL.execute(future);
        return this;
    }

    public static AtomicBoolean a(b task) {
        return task.invoked;
    }

    /** Posts the result to the main thread and returns it. */
    public static Object a(final b task, final Object result) {
        main().post(new Runnable() {
            @Override
            public void run() {
                task.d(result);
            }
        });
        return result;
    }

    /** Posts the result unless the work has already posted it. */
    public static void b(b task, Object result) {
        if (!task.invoked.get()) {
            a(task, result);
        }
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The work of one task with its parameters. */
    public static abstract class e implements Callable {
        public Object[] a;

        public e(Object params) {
            this.a = (Object[]) params;
        }
    }

    /** Runs the tasks one after another. */
    public static class c implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        private Runnable active;

        @Override
        public synchronized void execute(Runnable command) {
            tasks.offer(new FinishingRunnable(this, command));
            if (active == null) {
                a();
            }
        }

        /** Starts the next task. */
        public synchronized void a() {
            active = tasks.poll();
            if (active != null) {
                POOL.execute(active);
            }
        }
    }
}
