/*
 * Receives a payment outcome, true for success, together with the pay method it belongs to.
 */
package me.ele.pay.thirdparty;

import me.ele.pay.model.PayMethod;

public interface PayResultHandler {
    void onResult(boolean success, PayMethod payMethod);
}
