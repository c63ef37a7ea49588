package com.baidu.duersdk.graph;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.duersdk.CommonInterface;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.graph), which no registry serves: image recognition.
 */
public interface GraphInterface extends CommonInterface {
    void configWebView(Context context, WebView webView, GraphAssCallback callback);

    void invokeGraphSdk(Context context, String json, GraphCallback callback);

    void cancelGraphRecognize();

    void invokeGraphSdk(Context context, String picSavePath, GraphPicCallback graphPicCallback);

    void invokeGraphSdk(String picPath, ImageResultListener imgListener);
}
