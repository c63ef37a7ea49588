package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/**
 * Stand-in for the QQ wallet open SDK's pay request (com.tencent.mobileqq.openpay), not served,
 * under the names its callers give its fields: a app id, e serial number, f callback scheme,
 * g public account, i token id, j nonce, k time stamp, l bargainor id, m signature type, n
 * signature. c() checks that the request carries what a payment needs.
 */
public class PayApi {
    public String a;
    public String e;
    public String f;
    public String g;
    public String i;
    public String j;
    public long k;
    public String l;
    public String m;
    public String n;

    public boolean c() {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(i) && !TextUtils.isEmpty(j)
                && !TextUtils.isEmpty(l) && !TextUtils.isEmpty(n) && k > 0;
    }
}
