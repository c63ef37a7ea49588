package com.taobao.weex.ui.component;

/** Stand-in for the Weex SDK's component base (the renderer is not rebuilt). */
public class WXComponent {
}
