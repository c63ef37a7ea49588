/*
 * Creates bridge objects of one class by reflection and exposes that class's annotated public
 * methods as named invokers. The method table is filled on the first call to getMethodNames or
 * getMethod. It scans the public methods, inherited ones included, for JSBridgeMethod, names each
 * one from its annotation or its Java name, and keeps only those whose parameters pass
 * hasValidSignature.
 */
package com.taobao.windmill.rt.module.base;

import android.support.annotation.NonNull;
import android.util.Log;

import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * reflect type factory
 * @param <T>
 */
public class TypedBridgeFactory<T extends JSBridge> implements BridgeFactory<T> {

    /**
     * Stays null until loadMethods runs, so every reader checks for null first.
     */
    private Map<String, BridgeMethodInvoker> methodCache;
    private Class<T> bridgeClass;

    public TypedBridgeFactory(@NonNull Class<T> clazz) {
        bridgeClass = clazz;
    }

    public T createBridge()
            throws IllegalAccessException, InstantiationException {
        // Needs an accessible no-argument constructor; otherwise the declared reflection
        // exceptions are thrown to the caller.
        return bridgeClass.newInstance();
    }

    public String[] getMethodNames() {
        if (methodCache == null) {
            loadMethods();
        }

        Log.e("TypedBridgeFactory", "methods: " + methodCache.keySet());

        int size = methodCache.keySet().size();
        // The array follows HashMap iteration order, not declaration order.
        return methodCache.keySet().toArray(new String[size]);
    }

    public BridgeMethodInvoker getMethod(String methodName) {
        if (methodCache == null) {
            loadMethods();
        }
        // Returns null for unknown names, including annotated methods that were rejected for their
        // parameters.
        return methodCache.get(methodName);
    }

    private void loadMethods() {
        methodCache = new HashMap<String, BridgeMethodInvoker>();
        if (bridgeClass != null) {
            Method methods[] = bridgeClass.getMethods();
            for (Method method : methods) {
                if (method.isAnnotationPresent(JSBridgeMethod.class)) {
                    JSBridgeMethod jsWebBridgeAnnotation = method.getAnnotation(JSBridgeMethod.class);
                    // For example, a method getInfo with the default name registers as "getInfo",
                    // while name "info" registers it as "info".
                    String methodName = JSBridgeMethod.DEFAULT_NAME.equals(jsWebBridgeAnnotation.name())
                            ? method.getName() : jsWebBridgeAnnotation.name();
                    // The invoker counts as synchronous if either annotation flag is true.
                    boolean isSync = jsWebBridgeAnnotation.isSync() || jsWebBridgeAnnotation.a();
                    if (hasValidSignature(method)) {
                        // When two methods map to one name, the one visited later replaces the
                        // earlier, and getMethods gives no fixed order.
                        methodCache.put(methodName, new BridgeMethodInvoker(method, isSync));
                    } else {
                        Log.e("TypedBridgeFactory", "method params not match: " + methodName);
                    }
                }
            }
        }
    }

    private boolean hasValidSignature(Method method) {
        Class<?>[] types = method.getParameterTypes();
        // The first parameter may be any Map type. The second must be exactly BridgeCallback or
        // its short name a, which every callback the runtime makes is.
        if (types.length == 2) {
            Class<?> arg1 = types[0];
            Class<?> arg2 = types[1];
            // A method taking (HashMap, BridgeCallback) passes because the check is assignability;
            // a subclass of BridgeCallback as the second type fails because that check is
            // identity.
            if (Map.class.isAssignableFrom(arg1)
                    && (arg2 == BridgeCallback.class || arg2 == com.taobao.windmill.module.base.a.class)) {
                return true;
            }
        }
        return false;
    }

}
