package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for the Weex SDK's native module base (the engine is not rebuilt): a module that page
 * scripts call; the instance it serves is set when it is made.
 */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void destroy() {
    }
}
