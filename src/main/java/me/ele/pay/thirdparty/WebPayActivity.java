package me.ele.pay.thirdparty;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cmb.pb.util.CMBKeyboardFunc;

import app.network.SdkVersion;

import me.ele.pay.PayEventBus;
import me.ele.pay.model.PayMethod;

public class WebPayActivity extends AppCompatActivity {
    PayMethod payMethod;

    String url;

    WebView webView;
    String postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);

        // The "payMethod" extra must hold a name that PayMethod.valueOf accepts, or creation fails
        // here.
        payMethod = PayMethod.valueOf(getIntent().getStringExtra("payMethod"));
        url = getIntent().getStringExtra("url");
        postData = getIntent().getStringExtra("postData");

        webView = new WebView(this);
        // Appends " ElemePay/" plus the SDK version to the default user agent instead of replacing
        // it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " ElemePay/" + SdkVersion.getSdkVersion());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // An explicit database path is set only below KitKat, where WebView still uses it for
        // database storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Stays null until the first page finishes, then holds the placeholder's URL for the
            // comparison in onPageFinished.
            String pageUrl;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from trying to load the fake host, and finish()
                // closes the screen once success is reported.
                if (url.startsWith("http://pay_success/")) {
                    PayResultHandler resultHandler = payMethod.getResultHandler();
                    if (resultHandler != null) {
                        resultHandler.onResult(true, payMethod);
                    } else {
                        PayEventBus.paySucceed(payMethod);
                    }
                    PayTracker.trackSuccess(payMethod.name(), WebPayActivity.this.url);
                    finish();
                    return true;
                } else if (url.startsWith("http://pay_cancel/")) {
                    onBackPressed();
                    return true;
                }

                // A fresh CMBKeyboardFunc gets a chance to consume each remaining URL; returning
                // false lets the WebView load it normally.
                if (new CMBKeyboardFunc(WebPayActivity.this).HandleUrlCall(view, url)) {
                    return true;
                }

                return false;
            }

            // The first finished page is the blank placeholder; it then opens the payment page.
            // Navigating back to the placeholder closes the screen.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageUrl == null) {
                    pageUrl = url;
                    if (postData == null) {
                        webView.loadUrl(WebPayActivity.this.url);
                    } else {
                        // postUrl sends the bytes as the POST body, encoded with the platform
                        // default charset by getBytes().
                        webView.postUrl(WebPayActivity.this.url, postData.getBytes());
                    }
                } else if (pageUrl.equals(url)) {
                    onBackPressed();
                } else {
                    // Every other finished page puts its title in the action bar.
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });
        // This empty page triggers the first onPageFinished, so the real URL loads only after the
        // WebViewClient above is set.
        webView.loadData("", "text/plain", "utf-8");

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.addView(webView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        setContentView(rootLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status;
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed so it reports the same result as the back
            // key.
            case android.R.id.home:
                onBackPressed();
                status = true;
                break;

            default:
                status = false;
        }

        return status;
    }

    /**
     * super.onBackPressed is not called; finish() closes the activity after false is passed to the
     * result handler, or after payCancel when no handler is set.
     */
    @Override
    public void onBackPressed() {
        PayResultHandler resultHandler = payMethod.getResultHandler();
        if (resultHandler != null) {
            resultHandler.onResult(false, payMethod);
        } else {
            PayEventBus.payCancel();
        }
        finish();
    }
}
