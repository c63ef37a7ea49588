package com.taobao.weex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Weex SDK's manager (the engine is not rebuilt): it keeps the live instances by id. */
public class l {

    public static class a {
        private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();

        public void a(WXSDKInstance instance) {
            instances.put(instance.E(), instance);
        }

        public WXSDKInstance a(String instanceId) {
            return instanceId == null ? null : instances.get(instanceId);
        }
    }

    private static final l INSTANCE = new l();

    private final a renderManager = new a();

    public static l d() {
        return INSTANCE;
    }

    public a h() {
        return renderManager;
    }
}
