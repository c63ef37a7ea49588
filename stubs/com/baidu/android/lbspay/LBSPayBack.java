package com.baidu.android.lbspay;

/**
 * Stand-in for the LBS pay SDK's result callback (com.baidu.android.lbspay), which no registry
 * serves.
 */
public interface LBSPayBack {
    void onPayResult(int statusCode, String payDesc);
}
