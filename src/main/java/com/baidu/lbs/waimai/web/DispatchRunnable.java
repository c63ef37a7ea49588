/*
 * Carries one bridge call (tag, data and callback function name) captured at construction and
 * forwards it unchanged to WebAppInterface.dispatch when run, so the call can be posted as a
 * Runnable.
 */
package com.baidu.lbs.waimai.web;

final class DispatchRunnable implements Runnable {

    private String tag;
    private String data;
    private String callbackFunction;
    private WebAppInterface webAppInterface;
    
    DispatchRunnable(WebAppInterface ti, String t, String d, String cf) {
        webAppInterface = ti;
        tag = t;
        data = d;
        callbackFunction = cf;
    }
    
    @Override
    public final void run() {
        // The debug text is built but never logged.
        new StringBuilder().append("tag=").append(tag).append(
                "| data=").append(data).append("| callbackfun=").append(
                callbackFunction);
        webAppInterface.dispatch(tag, data, callbackFunction);
    }
}
