/*
 * Loads the native library, decodes a key once at class load, and exposes one native method
 * mapping a string to an int.
 */
package me.ele.deadpool.constants;

import cn.securitystack.stee.STEE;

import me.ele.deadpool.StringCipher;

public class NativeBridge {

    private static final String key;

    static {
        System.loadLibrary("deadpool_alijtca_plus");
        key = StringCipher.decode("");
    }

    @STEE
    public static native int o__0000(String value);

}
