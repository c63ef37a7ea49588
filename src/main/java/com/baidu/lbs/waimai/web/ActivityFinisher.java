/*
 * Runnable that calls finish on the owner's bridgeView, but only if the owner's closeRequested
 * flag is still false when it runs.
 */
package com.baidu.lbs.waimai.web;

final class ActivityFinisher implements Runnable {
    private BridgeController owner;

    ActivityFinisher(BridgeController bridgeController) {
        owner = bridgeController;
    }

    @Override
    public void run() {
        if (!owner.closeRequested) {
            owner.bridgeView.finish();
        }
    }
}
