package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Weex SDK's render container view (the engine is not rebuilt). */
public class RenderContainer extends FrameLayout {
    public RenderContainer(Context context) {
        super(context);
    }
}
