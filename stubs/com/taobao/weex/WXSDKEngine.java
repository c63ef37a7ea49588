package com.taobao.weex;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXException;

/**
 * Stand-in for the Weex SDK's engine entry (the engine is not rebuilt): modules register here, and
 * the engine counts as started once its JS framework is (never, without the engine).
 */
public class WXSDKEngine {

    /** Base of a native module that page scripts call; the instance it serves is set on creation. */
    public abstract static class a {
        public WXSDKInstance mWXSDKInstance;

        public void destroy() {
        }
    }

    public static void registerModule(String name, Class<? extends a> moduleClass, boolean global) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name or class is null");
        }
        WXModuleManager.register(name, moduleClass);
    }

    public static boolean isInitialized() {
        return h.l;
    }
}
