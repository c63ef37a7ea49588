package com.taobao.weex.ui.component;

/** Stand-in for the Weex SDK's container of nested instances (the renderer is not rebuilt). */
public interface c {
}
