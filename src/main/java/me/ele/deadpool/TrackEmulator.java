/*
 * Singleton collector whose instance comes from a native getInstance and whose setup runs natively
 * in the constructor. As a Collector, its o__0000 fills the stats map through three native steps
 * in a fixed order and returns that same map. Two nested collectors feed the session or map.
 * RunAddCollector reports the current emuScore, and ExtraMapCollector adds a supplied map plus one
 * fixed entry.
 */
package me.ele.deadpool;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.securitystack.stee.STEE;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import me.ele.deadpool.collector.BaseCollector;
import me.ele.deadpool.collector.Collector;
import me.ele.deadpool.collector.CollectorChain;

public class TrackEmulator implements Collector {
    private static volatile TrackEmulator instance;

    @STEE
    public static native synchronized TrackEmulator getInstance(Context context);

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    private LinkedHashMap<String, Object> extras;

    @STEE
    private native HashMap<String, Object> o_0_o___(String name);
    @STEE
    private native void o_0_o___(Context context, Map<String, Object> targetMap);
    @STEE
    private native boolean o_0_o___();
    @STEE
    private native HashMap<String, String> o__0000(File file);
    @STEE
    private native HashMap<String, String> o__0000(String file);
    @STEE
    private native void o__0000();
    @STEE
    private native void o__0000(Context context, Map<String, Object> targetMap);
    @STEE
    private native void o__0000(Map<String, Object> targetMap);
    @STEE
    private native String o_o_00__();
    /**
     * Field initialisers, including emuScore, executor and collectors, have already run when this
     * native call starts, so it can rely on them.
     */
    private TrackEmulator(Context context) {
        o__0000();
    }

    @STEE
    public native boolean o__0000(Context context);

    public native void runAdd(int arg);

    @STEE
    public native void startDeadpool(Context context, boolean arg);

    @STEE
    public native void startDeadpool(Context context);

    @STEE
    public native void appendExtraMap(LinkedHashMap map);

    /**
     * Stays at 400 until onGetEmu replaces it. onGetEmu is private, and nothing in this class's
     * Java code calls it.
     */
    private float emuScore = 400f;
    private void onGetEmu(float emuScore) {
        this.emuScore = emuScore;
    }

    /**
     * A single worker thread, named by TrackThreadFactory, so any tasks given to it run one at a
     * time in order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new TrackThreadFactory());
    final CollectorChain collectors = new CollectorChain();


    /**
     * All three calls write into the same map in this order, so a later step sees, and can
     * overwrite, entries from an earlier one.
     */
    @Override
    public Map<String, Object> o__0000(Map<String, Object> stats, Context context) {
        o__0000(stats);

        o_0_o___(context, stats);
        o__0000(context, stats);

        return stats;
    }

    /**
     * Registers a callable rather than a value. runAdd(10) runs, and emuScore is read, only when
     * the session invokes it, so the score is the one current at that moment, not at populate
     * time.
     */
    private class RunAddCollector extends BaseCollector {
        @Override
        protected void populate(Session session, Context context) {
            session.o__0000(StringCipher.decode(""), new Callable<Object>() {
                @Override
                public Object call() {
                    runAdd(10);
                    return emuScore;
                }
            });
        }
    }

    /**
     * Adds the wrapped map under one key only when it is non-null. The second, fixed entry is
     * added on every call.
     */
    static class ExtraMapCollector implements Collector {

        private Map<String, Object> extraMap;
        public ExtraMapCollector(Map<String, Object> map) {
            this.extraMap = map;
        }

        @Override
        public Map<String, Object> o__0000(Map<String, Object> stats, Context context) {
            if (extraMap != null) {
                stats.put(StringCipher.decode(""), extraMap);
            }
            stats.put(StringCipher.decode(""), StringCipher.decode(""));
            return stats;
        }
    }

    /**
     * Same naming pattern as in Deadpool: default thread settings with a fixed decoded name.
     */
    private static class TrackThreadFactory implements ThreadFactory {

        private ThreadFactory delegate = Executors.defaultThreadFactory();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread result = delegate.newThread(r);
            result.setName(StringCipher.decode(""));
            return result;
        }
    }
}
