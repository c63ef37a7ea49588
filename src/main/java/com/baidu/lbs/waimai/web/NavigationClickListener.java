/*
 * Back-button handler installed by the SET_BACK case. It parses the stored lastPath JSON on every
 * click and acts on its type field.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class NavigationClickListener implements View.OnClickListener {
    
    private JsMessageHandler handler;
    
    NavigationClickListener(JsMessageHandler h) {
        handler = h;
    }
    
    @Override
    public final void onClick(View arg0) {
        
        try {
            JSONObject json = new JSONObject(handler.webView.lastPath);
            String type = json.optString("type");
            // Type "1" finishes the screen, "2" loads the given url in the embedded WebView, and
            // "3" goes back only when a previous page exists. Any other type does nothing, and bad
            // JSON only prints a stack trace.
            if ("1".equals(type)) {
                handler.webView.finish();
            } else if ("2".equals(type)) {
                String url = json.optString("url");
                handler.webView.webView.loadUrl(url);
            } else if ("3".equals(type)) {
                if (null != handler.webView.webView) {
                    if (handler.webView.webView.canGoBack()) {
                        handler.webView.webView.goBack();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
