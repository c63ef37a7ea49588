/*
 * Loads the native library and exposes one static native method returning a string.
 */
package me.ele.deadpool.collector2;

import cn.securitystack.stee.STEE;

public class NativeToken {

    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    public static native String o__0000();
}
