package com.taobao.weex.bridge;

/** Stand-in for the Weex SDK's callback into a page script: once, or kept for later calls. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
