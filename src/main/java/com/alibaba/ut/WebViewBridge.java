package com.alibaba.ut;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * 提供各个平台的webview统一的方法接口和抽象，例如
 * 1、设置js回调处理
 * 2、设置url加载
 * 3、回调js方法
 * 4、线程切换
 */

public interface WebViewBridge {
    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 添加Js回调执行类
     */
    void addJavascriptInterface(Object object, String name);

    /**
     * 加载页面
     */
    void loadUrl(String url);

    /**
     * 加载js
     * @param callback 执行结果回调
     */
    void evaluateJavascript(String js, ValueCallback<String> callback);

    /**
     * 线程切换
     */
    boolean post(Runnable runnable);

    /**
     * 获取加载进度
     */
    int getProgress();
}
