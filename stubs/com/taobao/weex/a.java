package com.taobao.weex;

import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

/** Stand-in for the Weex SDK's component observer (the engine is not rebuilt): a component's view is made, created, destroyed. */
public interface a {
    void a(WXComponent component, View view);

    void a(WXComponent component);

    void b(WXComponent component);
}
