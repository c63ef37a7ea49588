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
            String type, String title) {
        try {
            if (!Utils.isEmpty(url)) {
                BridgeWebView.openPage(url, type, title, context);
            }
        } catch (Exception e) {
        }
    }
}
