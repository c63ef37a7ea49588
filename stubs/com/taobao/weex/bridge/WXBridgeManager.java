package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSONArray;

/**
 * Stand-in for the Weex SDK's bridge manager (the JS engine is not rebuilt): it runs tasks on the
 * bridge's own thread and calls native module methods for an instance.
 */
public class WXBridgeManager {
    private static WXBridgeManager instance;

    private final Handler handler;

    private WXBridgeManager() {
        HandlerThread thread = new HandlerThread("WeexJSBridgeThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized WXBridgeManager getInstance() {
        if (instance == null) {
            instance = new WXBridgeManager();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public Object callModuleMethod(String instanceId, String moduleName, String methodName, JSONArray arguments, Object options) {
        return WXModuleManager.callModuleMethod(instanceId, moduleName, methodName, arguments);
    }
}
