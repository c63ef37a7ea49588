/*
 * Activity that shows a web page in a WebView, taking the address from the launching intent's data
 * string and adding a source tag plus the stored longitude and latitude to every load. onCreate
 * configures the WebView, attaches the client, chrome and download helpers, syncs the login cookie
 * and registers with EventBus. The static helpers act on the instance passed to them: showing the
 * retry view, dialling, and handling the page's "action" requests. The field url links those
 * steps. A login or pay action stores a follow-up page there, and after a LOGIN event reloadPage
 * loads it instead of reloading the current page.
 */
package com.baidu.lbs.waimai.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.WXShareDialog;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class ZaoCanWebView extends BaseActivity {
    ErrorView errorView;
    private WebView webView;
    String url = "";
    ProgressBar progressBar;
    private WebSettings webSettings;
    private static int minimumFontSize = 8;
    private static int minimumLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;
    private FrameLayout webviewContainer;
    Context context;
    /**
     * Created once per activity, so every payment started from handleScheme reports to this same
     * callback.
     */
    WalletPayer.PayResultCallback payCallback = new ZaoCanPayResultListener(this);

    static void showErrorView(ZaoCanWebView view) {
        view.errorView.setVisibility(View.VISIBLE);
        view.errorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
        // A new retry listener is attached on every failure, replacing the previous one.
        view.errorView.setBtnClickListener(new ReloadRetryListener(view));
    }

    static void callPhone(ZaoCanWebView view, String urlStr) {
        // skip the 4-character prefix
        String number = urlStr.substring(4);
        com.baidu.lbs.waimai.util.Utils.dialPhone(view.getApplicationContext(), number);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaocan_webview);
        context = ZaoCanWebView.this;

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        errorView = (ErrorView) findViewById(R.id.error);
        webviewContainer = (FrameLayout) findViewById(R.id.webview_container);

        webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMinimumFontSize(minimumFontSize);
        webSettings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        webSettings.setDefaultFontSize(defaultFontSize);
        webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
        webSettings.setTextZoom(100);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // The geolocation database lives in an app-private directory created by getDir if it is
        // absent.
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // App cache files go to their own private directory, separate from the geolocation
        // database.
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //应用缓存
        webSettings.setAppCacheEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Any exception from these view tweaks is printed and setup continues, so the page still
        // loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // Software rendering is forced only on API 19 (KitKat); every other version keeps its
            // default layer type.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebViewClient(new ZaoCanWebViewClient(ZaoCanWebView.this));
        webView.setWebChromeClient(new ZaoCanChromeClient(ZaoCanWebView.this));
        // These interface names can be present by default on some platform versions; removing them
        // keeps them out of reach of page scripts.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setDownloadListener(new WebDownloadListener(ZaoCanWebView.this));

        // The cookie is synced before the first load so the page sees an existing session.
        if (PassportHelper.isSapiLoggedIn()) {
            PassportHelper.syncLoginCookie();
        }
        // The intent may carry no data string; loadWithLocation then returns without loading
        // anything.
        loadWithLocation(getIntent().getDataString());
        // Registering here pairs with the unregister in onDestroy; onEvent only receives events
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public final void loadWithLocation(String urlStr) {
        if (webView == null || Utils.isEmpty(urlStr)) {
            return;
        }
        if (urlStr.contains("?")) {
            urlStr += "&";
        } else {
            urlStr += "?";
        }
        double lng = ShopAddressTask.CallbackAddressParams.getInstance().getLng();
        double lat = ShopAddressTask.CallbackAddressParams.getInstance().getLat();
        urlStr += ("from=na-android&lng=" + lng + "&lat=" + lat);
        webView.loadUrl(urlStr);
    }

    @Override
    protected void onDestroy() {
        // The WebView is nulled after destroy so later calls to loadWithLocation and onBackPressed
        // skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (webviewContainer != null) {
            webviewContainer.removeAllViews();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history before closing the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login screen started by handleScheme; cancelling it closes this
        // page too.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    public void onEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.Type.LOGIN) {
            reloadPage();
        }
    }

    /**
     * url holds the bare follow-up address stored by handleScheme, so location parameters are
     * added once on each load rather than piling up.
     */
    final void reloadPage() {
        if (Utils.isEmpty(url)) {
            webView.reload();
        } else {
            loadWithLocation(url);
        }
    }

    // handles the "action" query parameter of a page scheme url
    static void handleScheme(ZaoCanWebView view, String urlStr) {
        // Unknown or missing actions fall through with no effect. The "params" value is parsed as
        // JSON; parse failures in login and pay are silently ignored.
        Uri uri = Uri.parse(urlStr);
        String action = uri.getQueryParameter("action");
        if (!Utils.isEmpty(action)) {
            if (action.equals("index")) {
                view.finish();
            } else if (action.equals("login")) {
                String params = uri.getQueryParameter("params");
                if (!TextUtils.isEmpty(params)) {
                    try {
                        // If params fails to parse, url keeps its previous value, but the login
                        // screen is still opened.
                        view.url = WMUtils.getValue(new JSONObject(params), "url");
                    } catch (Exception e) {}
                }
                Intent intent = new Intent();
                intent.setClass(view, LoginActivity.class);
                // Code 0 ties the result to onActivityResult, which finishes the page on cancel.
                view.startActivityForResult(intent, 0);
            } else if (action.equals("pay")) {
                String params = uri.getQueryParameter("params");
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject object = new JSONObject(params);
                        view.url = WMUtils.getValue(object, "url");
                        String payParams = WMUtils.getValue(object, "payParams");
                        String payType = WMUtils.getValue(object, "payType");
                        WalletPayer payHelper = new WalletPayer(view);
                        // payType "1" passes the raw params string to the wallet, "2" passes it
                        // converted to a map; any other value starts no payment.
                        if (payType.equals("1")) {
                            payHelper.doWalletPay(payParams, null, view.payCallback);
                        } else if (payType.equals("2")) {
                            payHelper.doPolymerPay2(WalletPayer.parseJsonToMap(payParams), null, view.payCallback);
                        }
                    } catch (Exception e) {}
                }
            } else if (action.equals("share")) {
                String params = uri.getQueryParameter("params");
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject object = new JSONObject(params);
                        String imgUrl = WMUtils.getValue(object, "imgUrl");
                        String title = WMUtils.getValue(object, "title");
                        String desc = WMUtils.getValue(object, "desc");
                        String link = WMUtils.getValue(object, "link");
                        WebpageShareInfo shareInfo = new WebpageShareInfo(imgUrl, desc, title, link);
                        WXShareDialog.create(view).showShareInfo(shareInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
