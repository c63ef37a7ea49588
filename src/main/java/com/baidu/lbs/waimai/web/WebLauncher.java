package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 打开H5页面的工具类
 */
public final class WebLauncher {
    /**
     * 打开H5
     */
    public static void launch(Context context, String url) {
        launchWithOptions(context, url, "1", "");
    }

    /**
     * 打开H5，空URL时不做处理
     */
    public static void launchWithOptions(Context context, String url,
            String header, String pageData) {
        try {
            if (!Utils.isEmpty(url)) {
                BridgeWebView.toBridgeWebView(url, header, null, pageData, context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a link: a bdwm:// link goes to its screen through BdwmUrlHandler, a web link opens in
     * the web view. False when the link is empty or neither.
     */
    public static boolean canOpenUrl(String url, Context context) {
        if (Utils.isEmpty(url) || context == null) {
            return false;
        }
        if (BdwmUrlHandler.handleUrl(url, context)) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            launch(context, url);
            return true;
        }
        return false;
    }

    public static void open(String url, Context context) {
        canOpenUrl(url, context);
    }

    public static void openUrl(String url, Context context) {
        canOpenUrl(url, context);
    }
}
