package com.taobao.weex;

/** Stand-in for the host's Weex engine set-up (the engine is not rebuilt): there is nothing to start. */
public class TBWXSDKEngine {
    public static void initSDKEngine() {
    }
}
