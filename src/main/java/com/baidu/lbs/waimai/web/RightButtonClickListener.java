/*
 * Right title-button handler built by the SET_RIGHT_BTN_CLK case. When its captured text is
 * non-empty, a click logs a statistic and loads the captured url in the embedded WebView. With
 * empty text, a click does nothing.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class RightButtonClickListener implements View.OnClickListener {

    private JsMessageHandler handler;
    private String text;
    private String url;
    
    RightButtonClickListener(JsMessageHandler jmh, String t, String u) {
        handler = jmh;
        text = t;
        url = u;
    }
    
    @Override
    public final void onClick(View v) {
        if (!"".equals(text)) {
            StatUtils.sendStatistic("vip.right.button.click", "click");
            handler.webView.webView.loadUrl(url);
        }
    }
}
