/*
 * Implements Collector through native methods bound from a shared library loaded at class
 * initialization; only the storage path helper runs in Java.
 */
package me.ele.deadpool.collector.info;

import android.content.Context;
import android.os.Environment;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.Collector;

public class StorageCollector implements Collector {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    /**
     * Package-private; returns the primary external storage directory's path as a string.
     */
    String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    @STEE
    public native Map<String, Object> o__0000(Map<String, Object> data,Context context);

    @STEE
    private native void o_0_o___(Map<String, Object> data,Context context);

    @STEE
    private native void o_o_00__(Map<String, Object> data,Context context);
}
