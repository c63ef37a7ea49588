/*
 * Implements GraphInterface with no behaviour. The constructor ignores its context, and every call
 * returns without acting or invoking the supplied callbacks or listener. isAvailable reports
 * false, so callers can tell this instance does nothing.
 */
package com.baidu.duersdk.graph;

import android.content.Context;
import android.webkit.WebView;

public class NullGraphImpl implements GraphInterface {


    public NullGraphImpl(Context context){

    }

    @Override
    public void configWebView(Context context, WebView webView, GraphAssCallback callback) {

    }

    @Override
    public void invokeGraphSdk(Context context, String json, GraphCallback callback) {

    }

    @Override
    public void cancelGraphRecognize() {

    }

    @Override
    public void invokeGraphSdk(Context context, String picSavePath, GraphPicCallback graphPicCallback) {

    }

    @Override
    public void invokeGraphSdk(String picPath, ImageResultListener imgListener){

    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
