package com.baidu.lbs.waimai.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;

import java.util.Hashtable;

final class PageLoadClient extends WebViewClient {
    
    private WMWebView webView;
    
    PageLoadClient(WMWebView w) {
        webView = w;
    }

    

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }   

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // currentUrl receives the page title, not the URL; ShareThumbTask later uses it as the
        // fallback share title.
        webView.currentUrl = view.getTitle();
        webView.titleView.setText(view.getTitle());
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description,
                failingUrl);
    }

    // Every URL is consumed here; ordinary links are loaded into this view.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        
        // A null or empty url is still reported as handled, so nothing loads.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("bdwm://onlineservice")) {  

                Uri uri = Uri.parse(url);
                String action = uri.getQueryParameter("action");
                // With action=getpicture the callback name is stored before choosePhoto runs. A
                // bdwm link with neither that action nor backAct does nothing.
                if ("getpicture".equals(action)) {
                    WMWebView.imageCallbackName = uri.getQueryParameter("callback");
                    webView.choosePhoto();
                } else if (uri.getQueryParameter("backAct") != null) {

                    // All four names are overwritten together, and a missing parameter sets its
                    // field to null. The cuid is then sent at once through the getCuidCallback
                    // name just stored.
                    WMWebView.pauseCallbackName = uri.getQueryParameter("backAct");
                    WMWebView.resumeCallbackName = uri.getQueryParameter("refAct");
                    WMWebView.closeCallbackName = uri.getQueryParameter("netErrAct");
                    WMWebView.shareCallbackName = uri.getQueryParameter("getCuidCallback");

                    Hashtable<String, String> ht = new Hashtable<String, String>();
                    String cuid = SystemUtil.getCUID(WaimaiApplication.getInstance());

                    ht.put("cuid", cuid);
                    String r = WMWebView.hashtableToJson(ht);
                    webView.callJs(WMWebView.shareCallbackName, r);
                }
            } else if (url.startsWith("tel:")) {       

                WMWebView.dialPhone(webView, url);
            } else {
                // Only links that BdwmUrlHandler declines are loaded into this view.
                if (!BdwmUrlHandler.handleUrl(url, webView.webView.getContext())) {
                    
                    view.loadUrl(url);                       
                }
            }
        }
        return true;
    }

    
}
