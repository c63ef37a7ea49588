package com.taobao.windmill.rt.gcanvas.render;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GCanvas engine's view (a native canvas renderer, not rebuilt): it takes the
 * page's place as an empty view; the canvas script it is given is kept but not run.
 */
public class WMLGCancasView extends FrameLayout {

    private String scriptUrl;

    public WMLGCancasView(Context context) {
        super(context);
    }

    public void loadJSCode(String url) {
        scriptUrl = url;
    }

    public String getScriptUrl() {
        return scriptUrl;
    }

    public void destroy() {
        removeAllViews();
    }
}
