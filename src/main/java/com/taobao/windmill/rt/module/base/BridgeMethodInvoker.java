/*
 * Wraps one reflected bridge method and calls it with a params map and a callback. The call runs
 * either directly on the calling thread or through AppRuntime on the main thread, and an optional
 * after step runs once the call finishes.
 */
package com.taobao.windmill.rt.module.base;

import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.runtime.AppRuntime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class BridgeMethodInvoker {

    private Method method;

    private boolean runOnMainThread;

    public BridgeMethodInvoker(Method method) {
        this(method, false);
    }

    public BridgeMethodInvoker(Method method, boolean runInUI) {
        this.method = method;
        runOnMainThread = runInUI;
    }

    public Object invoke(final Object target, final Map<String, Object> params, final BridgeCallback callback,
            final Runnable after)
            throws InvocationTargetException, IllegalAccessException {
        Object result = null;
        // On this path invoke returns null and the method's result is lost. Exceptions from the
        // method or from after are printed, not thrown.
        if (runOnMainThread) {
            AppRuntime.getInstance().runOnMainThread(new Runnable() {
                public void run() {
                    try {
                        method.invoke(target, params, callback);
                        if (after != null) {
                            after.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Here exceptions reach the caller, and after is skipped if the method throws.
            result = method.invoke(target, params, callback);
            if (after != null) {
                after.run();
            }
        }
        return result;
    }


    public boolean isRunOnMainThread() {
        return runOnMainThread;
    }
}
