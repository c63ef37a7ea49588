/*
 * Collector that keeps device traits in private fields: serial, screen size and density, brand,
 * model, sensor state, root flag and CPU count. No Java code here writes these fields, so only the
 * native methods, toString among them, fill or read them.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;

import cn.securitystack.stee.STEE;

import app.network.DeviceState;

import java.util.Map;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.Collector;

public class DeviceInfoCollector implements Collector {
    /**
     * Not static, so every instance decodes its own copy when it is created.
     */
    private final String TAG = StringCipher.decode("TxUg");
    private String mSerial;
    private int width;
    private int height;
    private int densityDpi;
    private String brand;
    private String model;
    private DeviceState sensorCache;
    private boolean rooted;
    private int cpuCount;

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    private native void o_0_o___(Context ctx);
    @STEE
    private native String o__0000(Context ctx);
    @STEE
    public native String o__0000();
    @STEE
    @Override
    public native Map<String, Object> o__0000(Map<String, Object> to, Context context);
    @STEE
    @Override
    public native String toString();
}
