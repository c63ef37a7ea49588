/*
 * Shows a fixed web page in a WebView, with a back button. onCreate inflates the layout and wires
 * the back button to close the activity through CommonUtils. It then finds the WebView and calls
 * initWebView, which configures the settings before loading the page. Page tracking is enabled for
 * this screen.
 */
package me.ele.star.atme.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ServiceReservedActivity extends BaseFragmentActivity {

    public ImageButton backButton;
    public WebView webView;

    public ServiceReservedActivity() {
        super();
        InstantFixClassMap.get(1559, 9807);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1559, 9808);
        if (change != null) {
            change._access$dispatch(9808, this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.atme_global_service_reserved);
        backButton = (ImageButton) findViewById(R.id.back);
        // Taps that ClickThrottle reports as too fast are ignored; any other tap closes the
        // activity through CommonUtils.finishActivity.
        backButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(1558, 9805);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange change = InstantFixClassMap.get(1558, 9806);
                if (change != null) {
                    change._access$dispatch(9806, this, view);
                    return;
                }

                if (ClickThrottle.isFastClick(view)) return;

                CommonUtils.finishActivity(ServiceReservedActivity.this);
            }
        });

        // The WebView must be assigned before initWebView runs, because initWebView reads its
        // settings through this field.
        webView = (WebView) findViewById(R.id.my_webview);
        initWebView();
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(1559, 9811);
        if (change != null) {
            return (String) change._access$dispatch(9811, this);
        }

        return null;
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange change = InstantFixClassMap.get(1559, 9809);
        if (change != null) {
            return ((Boolean) change._access$dispatch(9809, this)).booleanValue();
        }

        return true;
    }

    private void initWebView() {
        IncrementalChange change = InstantFixClassMap.get(1559, 9810);
        if (change != null) {
            change._access$dispatch(9810, this);
            return;
        }

        WebSettings webSettings = webView.getSettings();
        // Password saving and form-data saving are both off, so the WebView keeps neither from
        // this page.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // JavaScript is enabled for the loaded page, while zoom is disabled on the next line.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // A wide viewport combined with overview mode lays the page out at its declared viewport
        // width and scales it to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Loads the same fixed http address on every creation; nothing from the intent is passed
        // to the page.
        webView.loadUrl("http://service.example/static/forapp/serviceItem.html");
    }

}
