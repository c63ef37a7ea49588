package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ wallet open SDK's response (com.tencent.mobileqq.openpay), not served, under
 * the names its callers give it: c is the result code, d the result message.
 */
public class BaseResponse {
    public int c;
    public String d;
}
