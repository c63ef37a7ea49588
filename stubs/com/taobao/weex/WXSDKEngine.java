package com.taobao.weex;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

/**
 * Stand-in for the Weex SDK's engine entry (the engine is not rebuilt): modules register here, and
 * the engine counts as started once its JS framework is (never, without the engine).
 */
public class WXSDKEngine {

    public static void registerModule(String name, Class<? extends WXModule> moduleClass, boolean global) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name or class is null");
        }
        WXModuleManager.register(name, moduleClass);
    }

    public static boolean isInitialized() {
        return h.l;
    }
}
