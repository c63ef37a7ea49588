package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex SDK's callback that a page script named by id. Without the engine there is
 * no script to call back, so a call only spends the callback (unless kept alive).
 */
public class SimpleJSCallback implements JSCallback {
    private final String instanceId;
    private String callbackId;

    public SimpleJSCallback(String instanceId, String callbackId) {
        this.instanceId = instanceId;
        this.callbackId = callbackId;
    }

    @Override
    public void invoke(Object data) {
        callbackId = null;
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
    }
}
