package com.taobao.windmill.api.basic.alipay;

import android.content.Intent;

/**
 * The answer the Alipay cashier hands back in its result intent: the status code (e.g. "9000"
 * paid, "8000" processing, "4000" failed, "6001" cancelled), the result text and the memo.
 */
public class PayResult {
    public final String resultStatus;
    public final String result;
    public final String memo;

    public PayResult(Intent intent) {
        resultStatus = intent.getStringExtra("resultStatus");
        result = intent.getStringExtra("result");
        memo = intent.getStringExtra("memo");
    }
}
