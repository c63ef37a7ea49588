package com.baidu.lbs.waimai.web;

import com.baidu.lbs.pay.listener.PayListener;

/**
 * The web page's pay listener; the results reach the page through the page's PayResultCallback.
 */
final class WebPayListener implements PayListener {
    private WMWebView webView;

    WebPayListener(WMWebView v) {
        webView = v;
    }
}
