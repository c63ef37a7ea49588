package com.baidu.android.pay;

/**
 * Stand-in for the wallet SDK's bank card binding callback (com.baidu.android.pay), which no
 * registry serves.
 */
public interface BindBack {
    void onBindResult(int statusCode, String desc);
}
