package com.taobao.windmill.rt.module.base;

import com.taobao.windmill.module.base.JSBridge;

/**
 * Makes the module object of one bridge and finds its methods by the names a mini program calls.
 */
public interface BridgeFactory<T extends JSBridge> {

    T createBridge() throws IllegalAccessException, InstantiationException;

    String[] getMethodNames();

    BridgeMethodInvoker getMethod(String methodName);
}
