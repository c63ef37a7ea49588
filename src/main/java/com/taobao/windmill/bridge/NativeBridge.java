package com.taobao.windmill.bridge;

import java.util.Map;

/**
 * The native JS engine side of the container bridge: it runs each app's framework and worker
 * script, and hands messages from a worker to the app. WeexBridge runs it on the Weex engine.
 */
public interface NativeBridge {

    int initAppFramework(String appId, String appCode, String frameworkAssets, Map<String, Object> extParams, BridgeHub.Callback callback);

    int injectAppFramework(long id, String appId, String appCode, String frameworkAssets, BridgeHub.Callback callback);

    int createAppContext(String appId, String appCode, Map<String, Object> extParams, BridgeHub.Callback callback);

    byte[] execJsOnAppWithResult(String appId, String jsFunction, Map<String, Object> message, BridgeHub.Callback callback);

    int execJsOnApp(String appId, String arg1, String jsFunction, String arg2, BridgeHub.Callback callback);

    void postMessage(String destAppContext, byte[] message);

    void dispatchMessage(String srcContext, String destAppContext, byte[] message, String trace);

    byte[] dispatchMessageSync(String srcContext, String destAppContext, byte[] message);

    int destroyAppContext(String appId, BridgeHub.Callback callback);

    boolean canRunCurrentApp(String packageName);

    boolean isBridgeInit();
}
