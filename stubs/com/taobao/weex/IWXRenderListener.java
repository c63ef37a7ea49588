package com.taobao.weex;

import android.view.View;

/**
 * Stand-in for the Weex SDK's render listener (the engine is not rebuilt): the root view is made,
 * rendering (a) or refreshing (b) finished, or rendering failed.
 */
public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void a(WXSDKInstance instance, int width, int height);

    void b(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
