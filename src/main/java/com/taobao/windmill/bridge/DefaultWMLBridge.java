package com.taobao.windmill.bridge;

/**
 * The bridge that the container sets up when it starts: it runs the app types that the runtime
 * makes instances for.
 */
public class DefaultWMLBridge {

    public static void init() {
        BridgeManager.getInstance().init("webview", "weex", "gcanvas", "mixed");
    }
}
