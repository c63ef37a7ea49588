package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet open SDK's pay response (com.tencent.mobileqq.openpay), not served:
 * a() tells whether the payment went through, which is a result code of 0.
 */
public class PayResponse extends BaseResponse {
    public boolean a() {
        return c == 0;
    }
}
