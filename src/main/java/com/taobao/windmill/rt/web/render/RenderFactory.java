/*
 * Lets callers supply their own WebRenderView; AppWebRenderer.init uses the factory in place of
 * the default WMLUCWebView.
 */
package com.taobao.windmill.rt.web.render;

import android.content.Context;

public interface RenderFactory {
    WebRenderView createRenderView(Context context);
}
