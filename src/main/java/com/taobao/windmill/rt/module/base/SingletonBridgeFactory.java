/*
 * Bridge factory that returns one shared bridge object from every createBridge call.
 */
package com.taobao.windmill.rt.module.base;

import android.support.annotation.NonNull;

import com.taobao.windmill.module.base.JSBridge;

public class SingletonBridgeFactory<T extends JSBridge> extends TypedBridgeFactory<T> {

    /**
     * Stays null until the first createBridge. If construction fails it stays null, so the next
     * call tries again.
     */
    private T instance;

    public SingletonBridgeFactory(@NonNull Class<T> clazz) {
        super(clazz);
    }

    @Override
    public T createBridge() throws IllegalAccessException, InstantiationException {
        if (instance == null) {
            instance = super.createBridge();
        }
        return instance;
    }
}
