/*
 * Provides a process-wide entry object whose work is mostly done by native methods. Two native
 * libraries load when the class initialises. The Java overload of shooting passes its extras to
 * the TrackEmulator singleton and then starts it. startXY and stopXY are static and only forward
 * to Uploader, so they need no instance. The first getInstance call must pass a non-null Context;
 * every later call returns that same object.
 */
package me.ele.deadpool;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.securitystack.stee.STEE;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import me.ele.deadpool.collector2.Uploader;

public class Deadpool {
    static {
        // Both libraries must load before any native method here can run. A load failure is thrown
        // from class initialisation, so no Deadpool can then be obtained.
        System.loadLibrary("deadpool_alijtca_plus");
        System.loadLibrary(StringCipher.decode(""));
    }
    @STEE
    public native String getWua();
    @STEE
    public native String getUToken();
    @STEE
    public native int initialize(String appKey, LinkedHashMap extra);
    @STEE
    public native int shooting(LinkedHashMap extra);

    private static Deadpool deadpool = null;
    Context mContext = null;

    private Deadpool(Context context) {
        mContext = context;
    }

    /**
     * Returns null only while no instance exists and the context is null. Once the instance
     * exists, any later context, including null, is ignored and the first one is kept.
     */
    public static synchronized Deadpool getInstance(Context context) {
        if (deadpool == null) {
            synchronized (Deadpool.class) {
                if (context == null) {
                    return null;
                }
                if (deadpool == null) {
                    deadpool = new Deadpool(context);
                }
            }
        }
        return deadpool;
    }

    static int status = 1000;
    public static boolean startXY(Context ctx, LinkedHashMap extra, long delay) {
        return Uploader.upload(ctx, extra, delay);
    }

    public static void stopXY() {
        Uploader.enable();
    }

    private final ExecutorService service = Executors
            .newSingleThreadExecutor(new DeadpoolThreadFactory());

    /**
     * appendExtraMap runs before startDeadpool, so the extras are already in place when the start
     * begins. Returns 1000 on success and 2001 if either call throws an Exception; Errors are not
     * caught.
     */
    @STEE
    public int shooting(LinkedHashMap extra, boolean detect_only) {
        try {
            TrackEmulator emulator = TrackEmulator.getInstance(mContext);
            emulator.appendExtraMap(extra);
            emulator.startDeadpool(mContext, detect_only);

            return 1000;
        } catch (Exception e) {
            return 2001;
        }

    }

    private static class DeadpoolThreadFactory implements ThreadFactory {

        private ThreadFactory delegate = Executors.defaultThreadFactory();

        /**
         * Threads keep every default of Executors.defaultThreadFactory and only get a fixed name
         * from StringCipher.
         */
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread result = delegate.newThread(r);
            result.setName(StringCipher.decode(""));
            return result;
        }
    }
}
