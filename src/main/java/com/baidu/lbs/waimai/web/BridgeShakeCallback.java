/*
 * Shake reaction for BridgeWebView: plays the shake sound via its networkHelper first, then
 * notifies the page through the jsBridge.
 */
package com.baidu.lbs.waimai.web;

final class BridgeShakeCallback implements ShakeSensorListener.ShakeListener {
    private BridgeWebView bridgeView;

    BridgeShakeCallback(BridgeWebView view) {
        bridgeView = view;
    }

    @Override
    public final void onShake() {
        bridgeView.networkHelper.playSound();
        bridgeView.jsBridge.notifyShake();
    }
}
