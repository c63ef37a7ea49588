/*
 * Implements TrackerSource natively; the private char-returning helper takes the same Context as
 * the entry point.
 */
package me.ele.deadpool.collector.info.core.tracker.sample;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.info.core.tracker.TrackerSource;

public class SampleSource implements TrackerSource {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    @Override
    public native Map<String, Object> o__0000(Context ctx);

    @STEE
    private native char o_0_o___(Context ctx);
}
