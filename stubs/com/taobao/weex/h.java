package com.taobao.weex;

/**
 * Stand-in for the Weex SDK's environment holder (the Weex JS engine is not served by any
 * registry and is not rebuilt). h: the SDK version reported to mini programs; l: whether the JS
 * framework has started, which never happens without the engine; g(): whether the engine runs in
 * debug mode.
 */
public class h {

    public static String h = "stub";

    public static volatile boolean l = false;

    public static boolean g() {
        return false;
    }
}
