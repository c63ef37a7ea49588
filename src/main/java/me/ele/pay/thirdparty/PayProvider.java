/*
 * Contract for a payment channel, which can be started either without a listener or with a
 * PayStatusListener that receives the outcome.
 */
package me.ele.pay.thirdparty;

import android.app.Activity;

import app.network.PayStatusListener;

public interface PayProvider {

    void startPay(Activity activity, String payMethod, String payInfo, String payData);

    void startPayWithCallback(Activity activity, String payMethod, String payInfo, String payData, PayStatusListener payCallback);
}
