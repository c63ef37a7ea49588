/*
 * Shows a privacy and permission settings web page inside an embedded web-view fragment, with a
 * title bar, a progress bar and an error view around it. onCreate copies the launching intent's
 * extras, adds the HTTPS address and creates the fragment. It passes the fragment a page callback
 * object and a chrome callback object before committing, then appends an app tag to the user
 * agent. The page callbacks switch the title bar between backListener and closeListener: a page
 * start restores backListener, and a main-frame load error blanks the page, shows the error view
 * and switches to closeListener. The chrome callbacks drive the progress bar and the title text.
 */
package me.ele.star.atme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.j;
import android.taobao.windvane.webview.k;
import android.taobao.windvane.webview.h;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import me.ele.star.atme.AtmeResource;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.router.widget.WebViewTitleBar;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 个人信息和授权页
 */
public class PrivacyAndPermessionActivity extends BaseFragmentActivity {
    public static final String httpUrl = "http://market.wapa.taobao.com/app/msd/mobile-privacy-setting/pages/index?spm=a2116h.app.0.0.b60c57e94gAFsu&source=1291";
    /**
     * Loaded both when the screen opens and when the error view's retry button is pressed.
     */
    public static final String httpsUrl = "https://market.m.taobao.com/app/msd/mobile-privacy-setting/pages/index?spm=a2116h.app.0.0.b60c57e94gAFsu&source=1291";

    /**
     * Created in onCreate; the null checks in onBackPressed and onActivityResult guard against
     * calls that arrive before that.
     */
    private WVWebViewFragment webViewFragment = null;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private ErrorView errorView;
    private WebViewTitleBar titleBar;
    private ProgressBar progressBar;

    // 正常加载时，返回键先尝试webview后退
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that ClickThrottle reports as fast is dropped, so a double tap cannot run
            // the back handling twice.
            if (ClickThrottle.isFastClick(v)) {
                return;
            }

            // The listener is installed as the title bar's operate listener, so any operate view
            // whose id is not back does nothing here.
            if (v.getId() == AtmeResource.id.back) {
                PrivacyAndPermessionActivity.this.onBackPressed();
            }
        }
    };

    // 加载失败时，返回键直接关闭页面
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickThrottle.isFastClick(v)) {
                return;
            }

            // Finishes directly instead of going through onBackPressed, so after an error the
            // blank page's history is not consulted.
            if (v.getId() == AtmeResource.id.back) {
                finish();
            }
        }
    };


    /**
     * Assigned at the end of onCreate; the error callback and the retry button load pages through
     * this field.
     */
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.activity_privacy_permession);

        errorView = (ErrorView) findViewById(AtmeResource.id.error);
        titleBar = (WebViewTitleBar) findViewById(AtmeResource.id.title_bar);
        progressBar = (ProgressBar) findViewById(AtmeResource.id.progress_bar);
        titleBar.setTitleStyle(WebViewTitleBar.STYLE_DEFAULT);
        titleBar.setOnOperateListener(backListener);
        // Reusing the intent's extras passes any caller-supplied arguments on to the fragment;
        // putString then overwrites whatever value the caller stored under the same key.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(WVWebViewFragment.a, httpsUrl);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Both callback objects are handed over right after construction, before the arguments are
        // set and the transaction is committed.
        webViewFragment = new WVWebViewFragment(this);
        setupWebViewClient();
        setupChromeClient();
        webViewFragment.setArguments(bundle);

        // 添加用于内嵌WebView
        fragmentTransaction.add(AtmeResource.id.browser_fragment_layout, webViewFragment);
        fragmentTransaction.commit();

        // The user agent gains a suffix: with a default agent D and a version name V it becomes "D
        // AliApp(WMAPP/V)".
        WebView webView = webViewFragment.a();
        String userAgent = webView.getSettings().getUserAgentString()
                + " AliApp(WMAPP" + "/"
                + CommonUtils.getVersionName((Context) this) + ")";
        webView.getSettings().setUserAgentString(userAgent);
        // Runs the committed add at once instead of waiting for the next main-loop pass.
        fragmentManager.executePendingTransactions();

        this.webView = webViewFragment.a();

    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }


    private void setupWebViewClient() {
        webViewFragment.a(new k(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                return super.shouldOverrideUrlLoading(webview, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                h.a(webView);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start reinstalls backListener, so a successful retry after an error
                // brings back history-aware back handling.
                titleBar.setOnOperateListener(backListener);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Errors for sub-resources such as images or scripts are ignored; only a failure
                // of the main document switches the screen into its error state.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Replaces the failed page with a blank one, whose "about:blank" title
                // onReceivedTitle turns into the can't-open text.
                PrivacyAndPermessionActivity.this.webView.loadUrl("about:blank");
                errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
                titleBar.setOnOperateListener(closeListener);
                // Retry reloads the HTTPS address and hides the error view; closeListener remains
                // in place until the next onPageStarted swaps it back.
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.isFastClick(v)) {
                            PrivacyAndPermessionActivity.this.webView.loadUrl(httpsUrl);
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    private void setupChromeClient() {
        webViewFragment.a(new j(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // At 100 the bar is hidden; any other value shows it, e.g. 40 shows the bar
                    // filled to 40.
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
                    // Only the blank page loaded after a main-frame error has this title, so the
                    // user sees the failure text instead.
                    if ("about:blank".equals(title)) {
                        title = "网页无法打开";
                    }
                    titleBar.setTitleTextOrIcon(title, "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回webview上一页，不能返回时关闭页面
     */
    @Override
    public void onBackPressed() {
        // When the fragment is null nothing happens and super.onBackPressed is never called;
        // otherwise the page closes only when b() returns false.
        if (webViewFragment != null && !webViewFragment.b()) {
            finish();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result first, then the base activity.
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
