/*
 * Receives the order map given to a payment flow on success, failure or cancel.
 */
package com.baidu.lbs.waimai.waimaihostutils.pay;

import java.util.HashMap;

public interface PayCallBack {
    // 支付成功
    public void paySuccess(HashMap<String, Object> params);

    // 支付失败
    public void payFailed(HashMap<String, Object> params);

    public void payCancel(HashMap<String, Object> params);


}
