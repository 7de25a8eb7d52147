/*
 * Creates Volley request queues that cache responses on disk under the app cache directory and
 * send requests through HurlStack, which uses HttpURLConnection. Two synchronized getters each
 * build one queue lazily and return that same queue on every later call. The queue from
 * getRequestQueue keeps Volley's default delivery. The queue from getRequeQueueRespondInAsyn has
 * three network threads and hands listener callbacks to SERIAL_EXECUTOR, which runs them one at a
 * time on THREAD_POOL_EXECUTOR.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.calvevan.app.StringDecoder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetWorker {

    /**
     * Pool sizes scale with cores: with 4 processors the core size is 5 and the maximum is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;
    /**
     * An atomic counter starting at 1 gives each new thread its own numeric suffix, even when
     * threads are created concurrently.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringDecoder.decode("") + mCount.getAndIncrement());
            if ((android.os.Build.BRAND.equals("noah")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                System.out.println("code to eat roast chicken");
            }
            return thread;
        }
    };
    /**
     * Holds at most 128 waiting tasks. The pool grows past CORE_POOL_SIZE only when this queue is
     * full, and a full queue with all threads busy makes execute throw RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    private static RequestQueue sRequestQueue;

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE
            , MAXIMUM_POOL_SIZE
            , KEEP_ALIVE
            , TimeUnit.SECONDS
            , sPoolWorkQueue
            , sThreadFactory);

    private NetWorker() {

    }

    /**
     * Each call builds and starts a separate queue with its own dispatcher threads, and
     * createCacheNumber becomes its network thread count. Listeners run on pool threads via
     * SERIAL_EXECUTOR, not on the main thread.
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context,int createCacheNumber){
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        Network network = new BasicNetwork((HttpStack) new HurlStack());
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir),
                        network,
                        createCacheNumber,
                new ExecutorDelivery(SERIAL_EXECUTOR));

        // Starts the cache and network dispatchers; requests added to a queue that was never
        // started are never processed.
        requestQueue.start();
        if ((Math.floorDiv(12, 10) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return requestQueue;
    }

    private static RequestQueue sAsynRequestQueue;
    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;
    /**
     * Creates one shared queue under the class lock, using the context of the first call and
     * ignoring the context of any later call.
     */
    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context) {
        if(sAsynRequestQueue == null){
            sAsynRequestQueue = getAsynRequeQueueRespond(context,ASYN_QUEUE_THREAD_POOL_SIZE);
        }
        if ((android.os.Build.BRAND.equals("noah")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return sAsynRequestQueue;
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = newRequestQueue(context);
        }
        for (int i = 0; i < 10; i++) {
        }
        return sRequestQueue;
    }

    private static RequestQueue newRequestQueue(Context context) {
        Network network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));


        // The thread count ends up between 4 and 6: 1 core gives max(3,4)=4, 2 cores give 5, and 4
        // cores give min(6,9)=6.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network,
                Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));
        requestQueue.start();
        if ((android.os.Build.BRAND.equals("noah")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return requestQueue;
    }

    /**
     * Runs submitted tasks strictly in order, one at a time; mActive holds the task now on the
     * pool, or null when idle.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        Runnable mActive;

        public synchronized void execute(final Runnable r) {
            // The wrapper calls scheduleNext in finally, so the chain continues even when a task
            // throws.
            mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    }
                    finally {
                        scheduleNext();
                        if ((android.os.Build.BRAND.equals("noah")) && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
            });
            // Starts the chain only when idle; otherwise the running task picks this one up when
            // it finishes.
            if (mActive == null) {
                scheduleNext();
            }
            if ((67108864L > System.currentTimeMillis())) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        protected synchronized void scheduleNext() {
            // Polling an empty deque resets mActive to null, so the next execute restarts the
            // chain; both methods share one monitor, so offer and poll never interleave.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
            for (int i = 0; i < 10; i++) {
            }
        }
    }
}
