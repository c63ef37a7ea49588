/*
 * Shows a privacy and authorization web page inside a web view fragment, with a title bar, a
 * progress bar and an error view around it. onCreate puts the page address into the fragment's
 * arguments, installs a page client and a chrome client, adds the fragment to the layout, appends
 * a version tag to the web view's user agent, and keeps the web view for later reloads. The page
 * client and back handling share the title bar listener. While pages load, back goes through
 * onBackPressed; after a main-frame load error, back closes the activity directly. A retry button
 * on the error view reloads the same page.
 */
package com.rallavik.baidu.atme.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.g;
import android.taobao.windvane.webview.i;
import android.taobao.windvane.webview.j;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.router.AppResources;
import com.rallavik.router.widget.WebViewTitleBar;

/**
 * 隐私与授权
 */
public class PrivacyAndPermessionActivity extends BaseFragmentActivity {

    private static final String WAP_PRIVACY_URL =
            "http://market.wapa.taobao.com/app/msd/mobile-privacy-setting/pages/index?spm=a2116h.app.0.0.b60c57e94gAFsu&source=1291";
    private static final String PRIVACY_URL =
            "https://market.m.taobao.com/app/msd/mobile-privacy-setting/pages/index?spm=a2116h.app.0.0.b60c57e94gAFsu&source=1291";

    /**
     * Owns the web view; back presses and activity results are forwarded to it.
     */
    private WVWebViewFragment webViewFragment = null;
    FragmentManager fragmentManager = null;
    FragmentTransaction fragmentTransaction = null;

    /**
     * Taken from the fragment at the end of onCreate and used by the error handler to blank the
     * page and to retry.
     */
    private WebView webView;
    private ErrorView errorView;
    private WebViewTitleBar titleBar;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResources.Layout.activity_privacy_permession);

        errorView = (ErrorView) findViewById(AppResources.Id.error);
        titleBar = (WebViewTitleBar) findViewById(AppResources.Id.title_bar);
        progressBar = (ProgressBar) findViewById(AppResources.Id.progress_bar);
        titleBar.setTitleStyle(WebViewTitleBar.STYLE_NORMAL);
        titleBar.setOnOperateListener(backClickListener);

        // Extras passed by the caller are kept and the page address is added on top of them, so an
        // extra under the same key is replaced; with no extras a fresh bundle is used.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(WVWebViewFragment.a, PRIVACY_URL);

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction(); 
        webViewFragment = new WVWebViewFragment(this);

        // Both clients are handed to the fragment before the transaction below is executed.
        initWebViewClient();
        initWebChromeClient();
        webViewFragment.setArguments(args);

        fragmentTransaction.add(AtmeResources.Id.browser_fragment_layout, webViewFragment);
        fragmentTransaction.commit();

        WebView webView = webViewFragment.a();
        // Keeps the web view's existing user agent and appends a tag carrying the app's version
        // name, so the page's requests carry both.
        String userAgent = webView.getSettings().getUserAgentString() + " AliApp(WMAPP/" + WMUtils.getVersionName(this) + ")";
        webView.getSettings().setUserAgentString(userAgent);
        // Runs the pending add now instead of later on the main loop, so the fragment is attached
        // by the time onCreate returns.
        fragmentManager.executePendingTransactions();

        this.webView = webViewFragment.a();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the title bar's back button through onBackPressed, which asks the fragment
            // first and finishes only when that call returns false.
            if (v.getId() == AppResources.Id.back) {
                onBackPressed();
            }
        }
    };

    private View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Installed after a main-frame load error, while the web view shows a blank page; back
            // then closes the activity without consulting the fragment.
            if (v.getId() == AppResources.Id.back) {
                finish();
            }
        }
    };

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void initWebViewClient() {
        webViewFragment.a(new j(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                g.a(view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page load restores the normal back handling, undoing the switch made by
                // onReceivedError once a retry starts.
                titleBar.setOnOperateListener(backClickListener);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts leave the page as it is;
                // only a failed main document brings up the error view.
                if (!request.isForMainFrame()) {
                    return;
                }

                // Loading the blank page hides whatever the failed load left on screen.
                webView.loadUrl("about:blank");
                errorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
                titleBar.setOnOperateListener(finishClickListener);

                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads the fixed privacy page rather than the failed request's URL,
                        // then hides the error view; the next page start restores the back
                        // listener.
                        webView.loadUrl(PRIVACY_URL);
                        errorView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void initWebChromeClient() {
        webViewFragment.a(new i(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any other value, such as 40, shows the bar and sets
                // its progress to 40.
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleBar != null) {
                    // A title equal to the blank page's address, as after the error handler's
                    // blank load, is replaced with a readable can't-open message.
                    if ("about:blank".equals(title)) {
                        title = "网页无法打开";
                    }
                    titleBar.setTitleTextOrIcon(title, "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no fragment, back does nothing; otherwise the activity finishes only when the
        // fragment's b() returns false.
        if (webViewFragment != null) {
            boolean isGoBack = webViewFragment.b();
            if (!isGoBack) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are offered to the fragment before the base class sees them.
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
