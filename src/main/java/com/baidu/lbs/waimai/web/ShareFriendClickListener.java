/*
 * Logs a friend-share statistic and asks WMWebView.shareToWeixin to share with scene 0. It then
 * hides the share panel when it exists and is visible. ShareTimelineClickListener differs only in
 * its statistic key and scene 1.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class ShareFriendClickListener implements View.OnClickListener {

    private WMWebView webView;
    
    ShareFriendClickListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onClick(View v) {
        
        StatUtils.sendStatistic("yxwebviewpg.sharewxfriendbtn", "click");
        WMWebView.shareToWeixin(webView, 0);
        if (webView.wxShareLayout != null) {
            if (webView.wxShareLayout.getVisibility() == android.view.View.VISIBLE) {
                webView.wxShareLayout.setVisibility(android.view.View.GONE);
            }
        }
    }
}
