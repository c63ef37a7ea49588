/*
 * ServiceProxy subclass whose only change is that shouldRestart always returns false.
 */
package com.baidu.android.gporter.proxy.service;

public class ServiceProxyExt extends ServiceProxy {

    @Override
    protected final boolean shouldRestart() {
        return false;
    }

}
