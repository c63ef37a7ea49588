/*
 * Implements SessionLoader with native methods only: the interface method, a private per-Context
 * helper, and a static no-argument check, told apart by parameter list.
 */
package me.ele.deadpool.collector.info.core.session.store;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.util.Map;

import me.ele.deadpool.collector.info.core.session.SessionLoader;

public class FileSessionLoader implements SessionLoader {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    @Override
    public native Map<String,Object> o__0000(Context ctx);

    @STEE
    private native char o_0_o___(Context ctx);

    @STEE
    public static native boolean o__0000();
}
