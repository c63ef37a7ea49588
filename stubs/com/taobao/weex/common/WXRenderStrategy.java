package com.taobao.weex.common;

/** Stand-in for the Weex SDK's render modes (the engine is not rebuilt). */
public enum WXRenderStrategy {
    APPEND_ASYNC
}
