package com.taobao.windmill.module.base;

/**
 * Base of the bridge modules a mini program calls: public methods that carry JSBridgeMethod and
 * take (Map, BridgeCallback) are its API.
 */
public abstract class JSBridge {

    /** Called when the page or app that holds the module goes away. */
    public void onDestroy() {
    }
}
