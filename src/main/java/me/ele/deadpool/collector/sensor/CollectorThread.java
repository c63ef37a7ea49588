/*
 * Background thread whose work is all native. It keeps the context, parameters and interval passed
 * at construction, plus a sample list that CollectorThread$1 fills and saves. The run method makes
 * one native call and swallows any Exception, so a failure ends the thread quietly.
 */
package me.ele.deadpool.collector.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.securitystack.stee.STEE;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

import me.ele.deadpool.StringCipher;

public class CollectorThread extends Thread {

    /**
     * Package-visible so that CollectorThread$1 can append samples and write the list to a file;
     * the list is never cleared here.
     */
    ArrayList<Map<String, Object>> samples;
    Context context;
    private LinkedHashMap<String, Object> params;
    private Timer timer;
    private long interval;
    private Looper looper;
    private Handler handler;

    private static final String key;

    static {
        // The library must load before any native method of this class runs; if it cannot load,
        // class initialization fails with an error.
        System.loadLibrary("deadpool_alijtca_plus");
        key = StringCipher.decode("");
    }

    public CollectorThread(Context context, LinkedHashMap params, long interval) {
        this.timer = new Timer();
        this.looper = null;
        this.handler = null;
        this.context = context;
        this.params = params;
        this.interval = interval;
        this.samples = new ArrayList<>();
    }

    @STEE
    private native void o______();

    @STEE
    public native void o_0_o___();

    @STEE
    public native Map<String, Object> o__0000();

    @STEE
    public native void o__0000(final Context context);

    @STEE
    public native void o_o_00__();

    @Override
    public void run() {
        try {
            o______();
        } catch (Exception ex) {
            // ignored
        }
    }
}
