/*
 * Static store of process-wide values: identifiers, the last saved location, the channel name, and
 * shared Gson, OkHttp clients and thread pools. Identifiers come from a string resource, a random
 * UUID fixed at class load and a wrapping counter. Location is kept in shared preferences and read
 * back with 0 as the default. Clients and pools are built lazily by holder classes on first
 * access, and the channel is read once from an asset under the class lock.
 */
package me.ele.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import me.ele.annotations.Beta;
import me.ele.annotations.Experimental;
import me.ele.foundation.Application;
import me.ele.foundation.R;
import me.ele.okhttp.OkHttpFactory;
import me.ele.util.IOUtils;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.OkHttpClient;

@Beta
public class BaseValueProvider {

    /**
     * Generated once when the class loads, so it stays constant for the process.
     */
    private static final String START_ID = UUID.randomUUID().toString();
    private static final AtomicInteger id = new AtomicInteger();

    private static final int MAX_ID = 10001;

    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";

    private static String channel = null;
    private static boolean initChannel = false;

    public static String buildId() {
        return Application.getApplicationContext().getString(R.string._uuid);
    }

    public static String startId() {
        return START_ID;
    }

    /**
     * Compare-and-set loop: returns the current value and stores (value + 1) % 10001, so ids run
     * 0..10000 and then wrap, e.g. value 10000 returns 10000 and stores 0. A retry happens when
     * another thread changed the counter between get and compareAndSet, so concurrent callers
     * never get the same value within one cycle.
     */
    public static int nextId() {
        for (;;) {
            final int value = id.get();
            final int newValue = (value + 1) % MAX_ID;
            if (id.compareAndSet(value, newValue)) {
                return value;
            }
        }
    }

    /**
     * Does nothing when preferences are unavailable; apply() writes asynchronously.
     */
    public static void saveLocation(float longitude, float latitude) {
        final SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit()
                    .putFloat(KEY_LONGITUDE, longitude)
                    .putFloat(KEY_LATITUDE, latitude)
                    .apply();
        }
    }

    public static float getLastLongitude() {
        final SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences();
        // 0 is returned both when nothing was saved and when preferences are unavailable, which
        // cannot be told apart from a real 0 coordinate.
        return sharedPreferences != null ? sharedPreferences.getFloat(KEY_LONGITUDE, 0) : 0;
    }

    public static float getLastLatitude() {
        final SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences();
        return sharedPreferences != null ? sharedPreferences.getFloat(KEY_LATITUDE, 0) : 0;
    }

    public static SSLSocketFactory sslSocketFactory() {
        return SSL.get();
    }

    public synchronized static String channel() {
        // The flag is set before reading, so a null context or failed read is never retried and
        // later calls return null.
        if (!initChannel) {
            initChannel = true;
            final Context cxt =  Application.getApplicationContext();
            if (cxt != null) {
                try {
                    channel = IOUtils.readString(cxt.getAssets().open("channel"));
                } catch (IOException ignored) {
                }
            }
        }
        return channel;
    }

    @Beta
    public static Gson singleGson() {
        return gson;
    }

    @Experimental
    public static OkHttpClient singleHttpsClient() {
        return HttpsClientHolder.INSTANCE;
    }

    @Experimental
    public static OkHttpClient singleClient() {
        return ClientHolder.INSTANCE;
    }

    @Experimental
    public static ThreadPoolExecutor compute() {
        return ExecutorHolder.COMPUTE;
    }

    @Experimental
    public static ThreadPoolExecutor io() {
        return ExecutorHolder.IO;
    }

    @Beta
    private static Gson gson = new Gson();

    /**
     * Holder idiom: the JVM builds INSTANCE on first access to the holder class, lazily and only
     * once.
     */
    @Experimental
    static class HttpsClientHolder {
        static final OkHttpClient INSTANCE = OkHttpFactory.newHttpsClient();
    }

    static class ClientHolder {
        static final OkHttpClient INSTANCE = OkHttpFactory.newClient();
    }

    /**
     * Produces threads such as "io-foundation-pool-thread-1", always non-daemon and at normal
     * priority whatever the creating thread has.
     */
    static class FoundationThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        FoundationThreadFactory(String name) {
            group = Thread.currentThread().getThreadGroup();
            namePrefix = name + "-foundation-pool-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    static class ExecutorHolder {
        static final ThreadPoolExecutor COMPUTE;
        static final ThreadPoolExecutor IO;

        static {
            final int cpuCount =  Runtime.getRuntime().availableProcessors();
            // Fixed at one thread per processor with an unbounded queue: with 8 processors, 8
            // threads run and further tasks wait rather than being rejected.
            COMPUTE = new ThreadPoolExecutor(cpuCount, cpuCount, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new FoundationThreadFactory("compute"));
            // No core threads and no upper bound: the SynchronousQueue hands each task to an idle
            // thread or a new one is created, and idle threads end after 60 seconds.
            IO = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new FoundationThreadFactory("io"));
        }
    }
}
