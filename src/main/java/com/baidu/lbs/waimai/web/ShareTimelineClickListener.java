/*
 * Logs a timeline-share statistic and asks WMWebView.shareToWeixin to share with scene 1. It then
 * hides the share panel when it exists and is visible, matching ShareFriendClickListener apart
 * from its scene and key.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class ShareTimelineClickListener implements View.OnClickListener {

    private WMWebView webView;
    
    ShareTimelineClickListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onClick(View v) {
        
        StatUtils.sendStatistic("yxwebviewpg.sharewxtimelinebtn", "click");
        WMWebView.shareToWeixin(webView, 1);
        if (webView.wxShareLayout != null) {
            if (webView.wxShareLayout.getVisibility() == android.view.View.VISIBLE) {
                webView.wxShareLayout.setVisibility(android.view.View.GONE);
            }
        }
    }
}
