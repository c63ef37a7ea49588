/*
 * Keeps module classes by name and one module object per instance id and module name, made on its
 * first call. It invokes a public JSMethod method of that name. It returns null for an unknown
 * module, an unknown instance, or any exception.
 */
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.l;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Weex SDK's module registry: registered module classes, one module object per
 * instance and module, and calls of their JSMethod methods.
 */
public class WXModuleManager {
    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();
    private static final Map<String, WXModule> objects = new ConcurrentHashMap<>();

    public static void register(String name, Class<? extends WXModule> moduleClass) {
        modules.put(name, moduleClass);
    }

    public static boolean hasModule(String name) {
        return name != null && modules.containsKey(name);
    }

    static Object callModuleMethod(String instanceId, String moduleName, String methodName, JSONArray arguments) {
        Class<? extends WXModule> moduleClass = moduleName == null ? null : modules.get(moduleName);
        WXSDKInstance instance = l.d().h().a(instanceId);
        if (moduleClass == null || instance == null) {
            return null;
        }
        try {
            WXModule module = objects.get(instanceId + "/" + moduleName);
            if (module == null) {
                module = moduleClass.newInstance();
                module.mWXSDKInstance = instance;
                objects.put(instanceId + "/" + moduleName, module);
            }
            for (Method method : moduleClass.getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                    return instance.y().invoke(module, method, arguments);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
