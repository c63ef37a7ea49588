package com.taobao.windmill.module.base;

import android.content.Intent;

/**
 * Base of the bridge modules a mini program calls: public methods that carry JSBridgeMethod and
 * take (Map, BridgeCallback) are its API.
 */
public abstract class JSBridge {

    /** Called when the page or app that holds the module goes away. */
    public void onDestroy() {
    }

    /** An activity result for the page that holds the module; modules that start activities override this. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the page that holds the module is hidden. */
    public void onPageHide() {
    }
}
