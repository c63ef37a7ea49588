/*
 * Shows a fixed web page in a WebView with a back button. The page is loaded once in onCreate,
 * after the WebView settings are applied.
 */
package com.baidu.lbs.waimai.setting;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;

public class ServiceReservedActivity extends BaseFragmentActivity {
    
    private WebView webView;
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.global_service_reserved);
        backButton = (ImageButton) findViewById(R.id.actionbar_left_back);
        backButton.setOnClickListener(new ServiceReservedBackClickListener(this));
        webView = (WebView) findViewById(R.id.my_webview);
        WebSettings webSettings = webView.getSettings();

        // Saving of passwords and form data is off, JavaScript is on and zoom is off; the wide
        // viewport together with overview mode fits the page to the screen width.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The settings above are applied before this call, so the first page load already uses
        // them.
        webView.loadUrl("http://service.example/static/forapp/serviceItem.html");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
