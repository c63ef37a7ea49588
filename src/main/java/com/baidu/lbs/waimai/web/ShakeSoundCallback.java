/*
 * Shake listener that only plays the controller's shake sound; ShakeSoundController installs it as
 * the default listener.
 */
package com.baidu.lbs.waimai.web;

final class ShakeSoundCallback implements ShakeSensorListener.ShakeListener {
    private ShakeSoundController detector;

    ShakeSoundCallback(ShakeSoundController d) {
        detector = d;
    }

    @Override
    public final void onShake() {
        detector.playSound();
    }
}
