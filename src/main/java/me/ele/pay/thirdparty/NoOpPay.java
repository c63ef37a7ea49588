/*
 * Payment provider whose two start methods do nothing: no payment begins, and neither a listener
 * nor the event bus is told anything.
 */
package me.ele.pay.thirdparty;

import android.app.Activity;

import app.network.PayStatusListener;

public class NoOpPay implements PayProvider {
    @Override
    public void startPay(Activity activity, String payMethod, String payInfo, String payData) {
        //do nothing
    }

    @Override
    public void startPayWithCallback(Activity context, String payMethod, String payInfo, String payData, PayStatusListener payCallback) {

    }
}
