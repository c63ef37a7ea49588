/*
 * Outcome listener for a payment; each method receives the params map the caller supplied when
 * starting it.
 */
package me.ele.star.waimaihostutils.pay;

import java.util.HashMap;

public interface PayCallback {
    void onPaySuccess(HashMap<String, Object> params);

    void onPayProcessing(HashMap<String, Object> params);

    void onPayFailed(HashMap<String, Object> params);
}
