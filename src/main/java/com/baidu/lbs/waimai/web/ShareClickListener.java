/*
 * Share-button handler that logs a click statistic and then shows the share panel if it is hidden.
 * wxShareLayout must exist before this click, because it is used without a null check.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class ShareClickListener implements View.OnClickListener {

    private WMWebView webView;
    
    ShareClickListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onClick(View v) {
        
        StatUtils.sendStatistic("yxwebviewpg.sharebtn", "click");
        if (webView.wxShareLayout.getVisibility() != android.view.View.VISIBLE) {
            webView.wxShareLayout.setVisibility(android.view.View.VISIBLE);
        }
    }
}
