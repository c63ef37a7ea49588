/*
 * Shows a web page inside a fragment and passes page events to a WebBridge. onCreateView reads the
 * fragment arguments (url, header style, title, background colour, page data, result flag,
 * status-bar style, close-button offset). It then configures the web settings, both clients, the
 * web engine and cookies, and either lets the bridge consume the url natively or loads it in the
 * view. Client callbacks drive the progress bar, title bars, error view and back button, and
 * forward console messages and in-view navigation to the bridge. EventBus events deliver
 * file-chooser results and observer data. onDestroy tears down the bridge, the web view, the
 * connectivity receiver, the PageWatcher and the EventBus registration.
 */
package com.rallavik.router.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ComponentConfigs;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.DialogView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.permissions.manager.PermissionsManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.uc.webview.export.CookieManager;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.InitCallback;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.utility.SetupTask;
import com.rallavik.router.AppResources;
import com.rallavik.router.widget.FloatWebViewTitleBar;
import com.rallavik.router.widget.WebViewTitleBar;

import de.greenrobot.event.EventBus;

import trace.AppContextHolder;

import java.io.File;

import org.json.JSONObject;

public class BridgeWebViewFragment extends BaseFragment {

    // 当前 Fragment 是否对用户可见
    public static boolean userVisible = false;

    /**
     * Created in onCreateView once the view and settings are ready, and set to null in onDestroy;
     * callbacks that can fire late check it for null first.
     */
    private WebBridge bridge;
    private WMPTRWebView ptrWebView;
    /**
     * This is the refreshable view held by ptrWebView, not a separate widget, so pull-to-refresh
     * and the page share one view.
     */
    private WebView webView;
    private WebSettings webSettings;
    private WebViewTitleBar titleBar;
    private FloatWebViewTitleBar floatTitleBar;
    private ImageView backButton;
    private ImageView closeButton;
    private Button consoleSwitch;
    /**
     * Built in onCreateView from hostContext; startObserving and stopObserving need it, so they
     * must run after the view is created.
     */
    private PageWatcher watcher;
    /**
     * Captured in onCreate as the hosting activity; dialogs, toasts and dip conversions use it,
     * and applyFullScreenLayout casts it to Activity.
     */
    private Context hostContext;
    private ErrorView errorView;

    private FrameLayout webViewContainer;

    //初始化为8 小于8显示8
    private int minFontSize = 8;
    /**
     * These font values only reach the page through configureWebSettings; changing a field
     * afterwards has no effect unless the settings are applied again.
     */
    private int minLogicalFontSize = 8;
    //默认字体大小
    private int defaultFontSize = 16;
    //默认fixed字体大小
    private int defaultFixedFontSize = 13;

    //标题栏样式
    private String headerStyle = "1";
    // 页面标题
    private String title = "";
    // 页面地址
    private String url;
    // 页面数据
    private String pageData;

    // 是否显示关闭按钮
    private boolean closeButtonShown = false;
    // 关闭按钮顶部位置（距离 webView 顶部的距离）
    private int dialogCloseTop = -1;

    // 容器背景色
    private String bgColor = "#FFFFFF";

    // 当前页面是否设置结果
    private boolean canSetResult = false;

    /**
     * Used both to detect phone links in shouldOverrideUrlLoading and to strip the scheme in
     * dialPhone.
     */
    private static final String TEL_PREFIX = "tel:";

    //菜单栏滑动距离
    private int scrollThreshold;

    // 状态栏样式
    private String statusBarStyle = "1";//默认1
    // 根布局
    private ViewGroup rootView;

    // 页面进度条
    private ProgressBar progressBar;

    // 文件选择将返回结果
    private ValueCallback<Uri> singleFileCallback;
    /**
     * Which of the two callbacks is filled depends on which chooser hook the engine calls; onEvent
     * picks the one to answer by SDK level, and each is cleared after one answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    // 网络切换监听器
    private BroadcastReceiver connectivityReceiver;
    /**
     * Log lines are collected only while this flag is true; disableDebugMode also discards what
     * was collected.
     */
    private boolean debugMode = false;
    private StringBuilder debugLog = new StringBuilder();
    //只处理第一次
    private boolean firstTitlePending = true;

    /**
     * Set in onCreate; onPageFinished logs the milliseconds elapsed since then, and
     * getStartTimeText exposes the value.
     */
    private long startTime = 0;

    /**
     * Permission results reach this manager through onRequestPermissionsResult, so requests made
     * through it depend on this fragment receiving those results.
     */
    private PermissionsManager permissionsManager = new PermissionsManager();
    public PermissionsManager getPermissionsManager() {
        return permissionsManager;
    }

    /**
     * One listener serves both title bars and the two image buttons. The three back and close ids
     * all route to onBackClick. Any other view that reaches this listener must carry a String tag
     * or null, which is passed to the bridge as the button key.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == AppResources.id.back || id == AppResources.id.only_back
                    || id == AppResources.id.webview_dialog_close) {
                bridge.onBackClick();
            } else if (id == AppResources.id.title_container) {
                bridge.onTitleClick();
            } else {
                bridge.onButtonClick((String) v.getTag());
            }
        }
    };

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostContext must be set here, before onCreateView, because the settings, dialogs and
        // PageWatcher built there all use it.
        this.hostContext = getActivity();
        startTime = System.currentTimeMillis();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the fragment manager attaches the returned root itself.
        rootView = (ViewGroup) inflater.inflate(AppResources.layout.bridge_webview, null, false);
        ptrWebView = (WMPTRWebView)rootView.findViewById(AppResources.id.ptr_webview);
        // Pull-to-refresh starts disabled. The listener only fires if the mode is changed later,
        // for example through getPtrWebView, and it then hands the refresh to the bridge.
        ptrWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                bridge.onRefresh();
            }
        });
        webView = ptrWebView.getRefreshableView();
        titleBar = (WebViewTitleBar) rootView.findViewById(AppResources.id.title_bar);
        floatTitleBar = (FloatWebViewTitleBar) rootView.findViewById(AppResources.id.float_title_bar);
        backButton = (ImageView) rootView.findViewById(AppResources.id.only_back);
        closeButton = (ImageView) rootView.findViewById(AppResources.id.webview_dialog_close);
        consoleSwitch = (Button) rootView.findViewById(AppResources.id.console_switch);
        titleBar.setOnOperateListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);
        closeButton.setOnClickListener(buttonClickListener);

        progressBar = (ProgressBar) rootView.findViewById(AppResources.id.progress_bar);

        webViewContainer = (FrameLayout) rootView.findViewById(AppResources.id.webview_container);
        errorView = (ErrorView) rootView.findViewById(AppResources.id.error);

        // A missing key falls back to its default. dialogCloseTop must be a decimal integer
        // string, and -1 or any other negative value keeps the close button hidden.
        Bundle data = getArguments();
        if (data != null) {
            url = data.getString("url", "");
            headerStyle = data.getString("header", "1");
            title = data.getString("title", "");
            bgColor = data.getString("bgColor", "#FFFFFF");
            pageData = data.getString("pageData", "");
            canSetResult = data.getBoolean("canSetResult", false);
            statusBarStyle = data.getString("statusBarStyle", "1");
            dialogCloseTop = Integer.valueOf(data.getString("dialogCloseTop", "-1"));
        }

        // Arguments are parsed first because configureWebSettings reads url to decide local file
        // access. The clients are installed before any loadUrl call, so the first load already
        // reports to them.
        configureWebSettings();
        setupWebViewClient();
        setupChromeClient();
        initUCCore();
        configureCookies();

        // 移除系统注入的 JS 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Downloads are not handled in the view; the url is handed to any activity that can view
        // it. If none exists, the exception is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用外部浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // The web login runs before the bridge is created and before the first load, so the first
        // request can carry the login state.
        if (HostBridge.isLogin()) {
            HostBridge.webLogin();
        }
        bridge = new WebBridge(this);
        watcher = new PageWatcher(hostContext);
        if (!bridge.handleNativeUrl(url)) {
            BannerStatUtil.processBannerUrl(url);
            if(url.startsWith("file://")){
                bridge.onFileUrlLoad();
            }
            bridge.onLoadUrl(url);
            webView.loadUrl(url);
        }

        // The close button is positioned here, before layout, when webView.getHeight() is still 0.
        // The else branch in applyDialogCloseTop therefore usually runs at this point.
        initTitleStyle();
        applyBackgroundColor();
        registerNetworkReceiver();
        applyDialogCloseTop(dialogCloseTop);
        return rootView;
    }

    /**
     * Returns null, so this fragment gives no reference value to the base class.
     */
    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field is static, so every instance writes the same flag and the most recent hint
        // from any instance wins.
        userVisible = isVisibleToUser;
    }

    /**
     * Maps the header argument to a title-bar mode. An empty value becomes "1". "0" and "3" hide
     * the title bar, "4" shows the floating bar instead, and every other value shows the normal
     * bar. Elsewhere, "0" also controls the standalone back button, and both "0" and "3" suppress
     * the progress bar.
     */
    private void initTitleStyle() {
        headerStyle = WMUtils.isEmpty(headerStyle) ? "1" : headerStyle;
        //根据header调整页面样式
        if (headerStyle.equals("0")) {
            titleBar.setTitleStyle(WebViewTitleBar.STYLE_GONE);
        } else if (headerStyle.equals("3")) {
            titleBar.setTitleStyle(WebViewTitleBar.STYLE_GONE);
        } else if (headerStyle.equals("4")) {
            //悬浮头部
            scrollThreshold = WMUtils.dip2px(getActivity(), 45.0F) * 2;
            //悬浮头部监听
            webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // webView is checked because this listener can still fire after onDestroy sets
                    // it to null. The scroll offset is compared against scrollThreshold, which is
                    // twice 45dp; at density 2.0 that is 90px × 2 = 180px.
                    if (webView != null && webView.getCoreView() != null) {
                        floatTitleBar.setHeaderAlpha(webView.getCoreView().getScrollY(), scrollThreshold);
                    }
                }
            });
            floatTitleBar.setTitleStyle(4);
            floatTitleBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            //监听点击
            floatTitleBar.setOnOperateListener(buttonClickListener);
        } else {
            titleBar.setTitleStyle(WebViewTitleBar.STYLE_NORMAL);
        }
    }

    /**
     * A malformed colour string makes parseColor throw; the exception is caught, so the view keeps
     * its default background.
     */
    private void applyBackgroundColor() {
        // 设置背景色
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                webView.setBackgroundColor(Color.parseColor(bgColor));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The guard stops a second registration of the same receiver. The receiver reacts to every
     * connectivity change, not only reconnection, and forwards it only while the bridge is active.
     */
    private void registerNetworkReceiver() {
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (null != BridgeWebViewFragment.this.bridge && BridgeWebViewFragment.this.bridge.isActive()) {
                        BridgeWebViewFragment.this.bridge.onNetworkRestored();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity rather than the application context; onDestroy unregisters it
        // through getActivity().
        getActivity().registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Applies every engine setting before the first load. The settings for file access, mixed
     * content and debugging depend on the SDK level or on the page url.
     */
    private void configureWebSettings() {
        webSettings = webView.getSettings();
        //不记住密码
        webSettings.setSavePassword(false);
        //渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMinimumFontSize(minFontSize);
        webSettings.setMinimumLogicalFontSize(minLogicalFontSize);
        webSettings.setDefaultFontSize(defaultFontSize);
        webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
        webSettings.setTextZoom(100);
        //就是自适应屏幕 自动计算
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        //数据库路径
        String databasePath = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Geolocation data and the web database share the same app-private "database" directory.
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDatabasePath(databasePath);
        webSettings.setGeolocationEnabled(true);
        // 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        // 缓存目录
        String cacheDirPath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // The app cache lives in its own app-private "cache" directory, apart from the database
        // directory.
        webSettings.setAppCachePath(cacheDirPath);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        // 设置User-Agent
        String ua = webSettings.getUserAgentString();
        // Appends the host version to the engine's own user agent, so pages can tell they are
        // running inside this app.
        webSettings.setUserAgentString(ua + " AliApp(WMAPP/" + WMUtils.getVersionName(hostContext) + ")");


        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        try {

            // These calls are wrapped together, so an exception from one skips the rest of the
            // block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // The fast-scroller option is set only when the engine exposes its extension object.
        if (webView.getUCExtension() != null) {
            webView.getUCExtension().getUCSettings().setEnableFastScroller(false);
        }

        // use wide view port
        webSettings.setUseWideViewPort(true);
        //file,  assets 资源获取权限
        boolean accessFile = UrlChecker.isLocalUrl(url);
        // Content and file access are allowed only when UrlChecker classifies the start url as
        // local. File-url cross access stays off on API 16 and above whatever the url is.
        webSettings.setAllowContentAccess(accessFile);
        webSettings.setAllowFileAccess(accessFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    /**
     * createInstance must precede sync. File-scheme cookies are always accepted, while third-party
     * cookies are enabled only on API 21 and above, where the call exists.
     */
    private void configureCookies() {
        try {
            CookieSyncManager.createInstance(hostContext).sync();
            CookieManager.setAcceptFileSchemeCookies(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Styles "0" and "3" never show the bar. Otherwise the bar is visible with the
                // current value below 100 and hidden at exactly 100.
                if (headerStyle.equals("0") || headerStyle.equals("3")) {
                    BridgeWebViewFragment.this.progressBar.setVisibility(View.GONE);
                } else {
                    if (progress == 100) {
                        BridgeWebViewFragment.this.progressBar.setVisibility(View.GONE);

                    } else {
                        BridgeWebViewFragment.this.progressBar.setVisibility(View.VISIBLE);
                        BridgeWebViewFragment.this.progressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Only the positive button grants access, and retain is false, so the answer is
                // not remembered and the next request prompts again. Cancelling the dialog denies
                // access.
                DialogInterface.OnClickListener answer = (dialog, which) -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                new AlertDialog.Builder(hostContext).setMessage("是否允许 " + origin + " 获取您的位置？")
                        .setPositiveButton(android.R.string.ok, answer).setNegativeButton(android.R.string.cancel, answer)
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false)).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                // Only the first title after each in-view navigation is applied;
                // shouldOverrideUrlLoading sets the flag again. A title given in the arguments
                // always wins over the page's title.
                if (firstTitlePending) {
                    firstTitlePending = false;
                    // onReceivedError loads about:blank, so this replaces that title with the
                    // failure text when it is the first title received.
                    if ("about:blank".equals(t)) {
                        t = "网页无法打开";
                    }
                    // 如果 Intent 参数中设置了标题，则直接使用，不从 webView 中获取
                    if (!TextUtils.isEmpty(title)) {
                        titleBar.setTitleTextOrIcon(title, "");
                        floatTitleBar.setTitleTextOrIcon(title, "");
                    } else {
                        titleBar.setTitleTextOrIcon(t, "");
                        floatTitleBar.setTitleTextOrIcon(t, "");
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The console doubles as a message channel. The exact text "WMAppReady" triggers
                // onPageReady only below API 19, and any other text goes to handleConsoleMessage.
                // Returning true keeps every message out of the default console handling.
                if (consoleMessage != null && consoleMessage.message() != null) {
                    final String message = consoleMessage.message();
                    if (message.equals("WMAppReady")) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            BridgeWebViewFragment.this.bridge.onPageReady(pageData);
                        }
                    } else {
                        handleConsoleMessage(message);
                    }
                }
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // EventBus registration lets onEvent receive the chosen file. Any earlier pending
                // callback is answered with null first so the engine does not wait on it forever.
                // Returning true tells the engine the app will answer.
                registerEventBus();
                if (BridgeWebViewFragment.this.filePathCallback != null) {
                    BridgeWebViewFragment.this.filePathCallback.onReceiveValue(null);
                }

                BridgeWebViewFragment.this.filePathCallback = filePathCallback;

                FileChooserLauncher.launch(false, "", BridgeWebViewFragment.this);
                return true;
            }

            // This has no @Override; it uses the single-file signature older engines look up, and
            // it follows the same flow with the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                registerEventBus();
                if (BridgeWebViewFragment.this.singleFileCallback != null) {
                    BridgeWebViewFragment.this.singleFileCallback.onReceiveValue(null);
                }

                BridgeWebViewFragment.this.singleFileCallback = uploadMsg;
                FileChooserLauncher.launch(false, "", BridgeWebViewFragment.this);
            }
        });
    }

    /**
     * Expects a JSON object with "fnName" and "return". For example
     * {"fnName":"onBack","return":"1"} calls bridge.onBack("1"). Other names are ignored, and text
     * that is not JSON fails to parse and is dropped silently.
     */
    private void handleConsoleMessage(final String text) {
        if (WMUtils.isEmpty(text)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(text);
            String fnName = WMUtils.getValue(json, "fnName");
            String result = WMUtils.getValue(json, "return");
            if (!WMUtils.isEmpty(fnName)) {
                switch (fnName) {
                    case "onBack":
                        bridge.onBack(result);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // The bridge receives pageData on every finished load.
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (BridgeWebViewFragment.this.bridge != null) {
                    BridgeWebViewFragment.this.bridge.onPageFinished(pageData);
                }
                // With header "0", the back button appears one second after the load finishes
                // unless a close button was requested. The Handler uses the calling thread's
                // looper.
                if (headerStyle.equals("0")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!closeButtonShown) {
                                backButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1000);
                }
                // Logs the milliseconds from onCreate to this finish.
                WMLog.e("onPageFinish Time", System.currentTimeMillis() - startTime);
            }

            @Override
            public void onPageStarted(WebView view, String pageTitle, Bitmap bitmap) {
                super.onPageStarted(view, pageTitle, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The engine's error page is replaced with a blank page before the error view is
                // shown. The retry button reloads the failing url and hides the error view.
                webView.loadUrl("about:blank");
                // 网络异常或者服务器错误时会回调该接口
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
                    errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                } else {
                    errorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
                }
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl(failingUrl);
                        errorView.setVisibility(View.GONE);
                    }
                });
                if (headerStyle.equals("0")) {
                    backButton.setVisibility(View.VISIBLE);
                }
            }

            // Returning true means the app handled the url; returning false lets the view load it.
            // The flag starts true, so an empty url is blocked, and when the bridge is null every
            // remaining url is blocked as well.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                boolean interceptUrl = true;

                if (!TextUtils.isEmpty(pageUrl)) {
                    // Phone links open the dialer. The listed app schemes are handed to external
                    // activities through the application context, and a failed launch is only
                    // logged.
                    if (pageUrl.startsWith(TEL_PREFIX)) {
                        dialPhone(pageUrl);
                    } else if (pageUrl.startsWith("alipays:") || pageUrl.startsWith("alipay")) {
                        try {
                            AppContextHolder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));

                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (pageUrl.startsWith("weixin://")) {
                        // 微信
                        try {
                            AppContextHolder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (BridgeWebViewFragment.this.bridge != null && !BridgeWebViewFragment.this.bridge.interceptUrl(pageUrl)) {
                        // The bridge declined to intercept, so the page loads in this view and the
                        // next received title is applied again.
                        firstTitlePending = true;
                        interceptUrl = false;
                    }
                }

                return interceptUrl;
            }
        });
    }

    private void dialPhone(final String tel) {
        // Strips the scheme, so "tel:12345" dials "12345".
        String phoneNum = tel.substring(TEL_PREFIX.length());
        WMUtils.call(getActivity().getApplicationContext(), phoneNum);
    }

    /**
     * The bridge is released first, so later callbacks see null. The container is emptied before
     * the web view is destroyed and handed to the preloader. The receiver, watcher and EventBus
     * registration follow.
     */
    @Override
    public void onDestroy() {
        if (bridge != null) {
            bridge.onDestroy();
            bridge = null;
        }

        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
            WMWebViewPreLoader.getInstance().release(webView);
            webView = null;
        }
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
        if (watcher != null) {
            watcher.release();
            watcher = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Gives other code the same back behaviour as the on-screen back buttons.
     */
    public void goBack() {
        bridge.onBackClick();
    }

    public WebBridge getBridge() {
        return bridge;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewTitleBar getTitleBar() {
        return titleBar;
    }

    public FloatWebViewTitleBar getFloatTitleBar() {
        return floatTitleBar;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }


    public WMPTRWebView getPtrWebView() {
        return ptrWebView;
    }

    /**
     * Needs the view to exist, because consoleSwitch is set up in onCreateView. Once on, tapping
     * the switch opens the collected log.
     */
    public void enableDebugMode() {
        debugMode = true;
        consoleSwitch.setVisibility(View.VISIBLE);
        new CustomToast(hostContext, "debug模式开启").show();
        consoleSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (debugMode) {
                    showDebugDialog();
                }
            }
        });
    }

    /**
     * Replacing the builder discards everything logged so far.
     */
    public void disableDebugMode() {
        debugMode = false;
        consoleSwitch.setVisibility(View.GONE);
        debugLog = new StringBuilder();
        new CustomToast(hostContext, "debug模式关闭").show();
    }

    /**
     * Each entry ends with a newline, and nothing is kept while debug mode is off.
     */
    public void appendDebugLog(String log) {
        if (debugMode) {
            debugLog.append(log).append("\n");
        }
    }

    /**
     * 关闭当前页面
     */
    public void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows the whole collected log. The back key cannot dismiss the dialog, but a touch outside
     * it can.
     */
    private void showDebugDialog() {
        View content = LayoutInflater.from(hostContext).inflate(
                AppResources.layout.bridge_debug_dialog_content,
                null);

        DialogView dialog = new DialogView(getActivity(), content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        TextView text = (TextView) content.findViewById(AppResources.id.debug_text);
        text.setText(debugLog.toString());

        dialog.setFullWidth(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置状态栏样式
        if (isFragmentVisable) {
            // The status-bar style is applied only while the base class reports the fragment as
            // visible.
            applyStatusBarStyle();
        }
        // An active bridge refreshes on every resume. Trace items at the activity-page level are
        // then removed.
        if (null != bridge) {
            if (bridge.isActive()) {
                bridge.onResumeRefresh();
            }
        }
        //resume 时 需要remove 上一级数据
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.ACTIVITY_PAGE.mLevel);
    }


    /**
     * On every change the watcher refreshes itself first and then notifies the bridge, so the
     * bridge sees the refreshed state.
     */
    public void startObserving() {
        watcher.start(new WatcherContract.WatcherCallback() {
            @Override
            public void onChanged() {
                watcher.refresh();
                bridge.onEventBusCallback();
            }
        });
    }

    public void stopObserving() {
        watcher.stop();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is forwarded only to an active bridge, matching the isActive check in onResume.
        if (null != bridge && bridge.isActive()) {
            bridge.onPauseBridge();
        }
    }

    public boolean canSetResult() {
        return this.canSetResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK reaches the bridge; other codes and cancelled
        // results are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            bridge.onActivityResultData(data);
        }
    }

    /**
     * The guard is needed because EventBus treats registering the same subscriber twice as an
     * error. Both file choosers call this before launching.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Every registered subscriber receives the BRIDGE_EVENT, including this fragment when it is
     * registered.
     */
    public void postBridgeEvent(String data) {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BRIDGE_EVENT, data));
    }

    /**
     * EventBus calls this by its method name. SELECT_PHOTO answers the pending file chooser, and
     * BRIDGE_EVENT forwards observer data to the bridge.
     */
    public void onEvent(MessageEvent msg) {
        if (msg == null) {
            return;
        }

        // 处理所有事件回调

        switch (msg.getType()) {
            case SELECT_PHOTO: {
                // From API 21 the array callback is answered. A null object means nothing was
                // chosen and sends a null array; otherwise a one-element array is sent. Below API
                // 21 the single Uri is passed directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (filePathCallback != null) {
                        Uri datas[] = null;
                        if (msg.getObj() != null) {
                            datas = new Uri[]{(Uri) msg.getObj()};
                        }
                        filePathCallback.onReceiveValue(datas);
                        filePathCallback = null;
                    }
                } else {
                    if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue((Uri) msg.getObj());
                        singleFileCallback = null;
                    }
                }
                break;
            }
            case BRIDGE_EVENT: {
                // The object must be a JSON string. For example
                // {"name":"cart","observerData":"{}"} calls bridge.onObserverEvent("cart", "{}");
                // a parse failure is printed and dropped.
                if (msg.getObj() instanceof String) {
                    try {
                        String result = (String) msg.getObj();
                        JSONObject obj = new JSONObject(result);
                        String name = WMUtils.getValue(obj, "name");
                        String observerData = WMUtils.getValue(obj, "observerData");
                        bridge.onObserverEvent(name, observerData);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            }
        }
    }


    /**
     * Returns an empty string if onCreate has not set the start time yet.
     */
    public String getStartTimeText() {
        return startTime > 0 ? String.valueOf(startTime) : "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A non-negative offset shows the close button and hides the header-"0" back button. A
     * negative offset hides the close button and shows that back button again.
     */
    public void applyDialogCloseTop(int close_top) {
        if (close_top >= 0) {
            closeButtonShown = true;
            int closeSize = WMUtils.dip2px(hostContext, 32.0F);
            int minBottomMargin = WMUtils.dip2px(hostContext, 40.0F);
            int height = webView.getHeight();
            if (height > 0) {
                // The bottom margin leaves close_top plus the button height above the button. With
                // height 1920, close_top 300 and a 96px button (32dp at density 3): 1920 − 300 −
                // 96 = 1524. With close_top 1800 the result, 24, is raised to the 40dp floor of
                // 120px.
                int margin = height - close_top - closeSize;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                params.bottomMargin = margin > minBottomMargin ? margin : minBottomMargin;
                closeButton.setLayoutParams(params);
            } else {
                // Before layout the height is 0, so no margin is computed and only the pop-up
                // close icon is set.
                closeButton.setImageResource(AppResources.drawable.close_pop_up);
            }
            closeButton.setVisibility(View.VISIBLE);
            if (headerStyle.equals("0")) {
                backButton.setVisibility(View.GONE);
            }
        } else {
            closeButtonShown = false;
            closeButton.setVisibility(View.GONE);
            if (headerStyle.equals("0")) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static and called on every onCreateView. It registers a callback that logs failure, then
     * builds the engine setup task with fixed options. On success it logs the elapsed time and
     * whether WebView.getCoreType() differs from 2. Any exception aborts the whole setup and is
     * only printed.
     */
    private static void initUCCore() {
        try {
            final long startUcInitTime = System.currentTimeMillis();
            // 设置打印日志
            UCCore.setPrintLog(true);
            UCCore.setInitCallback(new InitCallback() {
                @Override
                public void notInit() {
                    Log.d("ContentValues", "UCCore failed cost time:" + (System.currentTimeMillis() - startUcInitTime));
                }
            });

            // initialize UCCore
            SetupTask setupTask = UCCore
                    .setup("CONTEXT", AppContextHolder.context)
                    .setup("MULTI_CORE_TYPE", true)
                    .setup("AC", true)
                    .setup("VERIFY_POLICY", 1073741871)
                    .setup("delete_core", 63)
                    .setup("WEBVIEW_POLICY", 2)
                    .setup("wait_fallback_sys", 5000)
                    .setup("init_setup_thread", true)
                    .setup("VIDEO_AC", false)
                    .setup("loadPolicy", "SPECIFIED_ONLY")
                    .setup("provided_keys",
                            new String[] { "YOUR_UC_PROVIDED_KEY" })
                    .onEvent("success", new ValueCallback<SetupTask>() {
                        @Override
                        public void onReceiveValue(SetupTask task) {
                            Log.d("ContentValues", "UCCore init success cost time:" + (System.currentTimeMillis() - startUcInitTime));
                            if (WebView.getCoreType() != 2) {
                                Log.d("ContentValues", "UCCore init success core type is UC");
                            } else {
                                Log.e("ContentValues", "UCCore init success core type is NOT UC!!!");
                            }
                        }
                    })
                    .setAsDefault();

            // UC-智能更新配置 start

            String updUrl = ComponentConfigs.getString("u4_param_updurl");
            // Optional update parameters come from ComponentConfigs, and the core path is resolved
            // under the external storage root.
            String ucmPath = ComponentConfigs.getString("u4_param_sdcopysubdir");
            String loadPolicy = ComponentConfigs.getString("u4_param_loadpolicy");
            String ucmVersion = ComponentConfigs.getString("u4_param_ucmversion");
            String stillUpdate = ComponentConfigs.getString("u4_param_stillupd");
            String ucmWaitToTime = ComponentConfigs.getString("u4_param_waitmilts");
            String pkgNames = ComponentConfigs.getString("u4_param_pkgnames");

            String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            String taucFPath = new File(sdcardRoot, ucmPath).getAbsolutePath();

            boolean validInitFromSdcardUCParam = !TextUtils.isEmpty(taucFPath) &&
                    !TextUtils.isEmpty(loadPolicy) &&
                    !TextUtils.isEmpty(stillUpdate) &&
                    !TextUtils.isEmpty(ucmVersion) &&
                    !TextUtils.isEmpty(ucmWaitToTime) &&
                    !TextUtils.isEmpty(pkgNames);

            // The parameters are sent as one "JSON_CMD"-prefixed string only when every checked
            // value is non-empty. This happens before start(), and the update url is attached to
            // the task just before it starts.
            if (validInitFromSdcardUCParam) {
                try {
                    JSONObject param = new JSONObject();

                    param.put("sc_ta_fp", taucFPath); // taucf 拼装
                    param.put("sc_taucmv", ucmVersion); // 智能更新内核版本
                    param.put("sc_ldpl", loadPolicy); // 生效策略

                    param.put("sc_pkgl", pkgNames); // 指定的核包名
                    param.put("sc_ustwm", ucmWaitToTime); // 等待合并的时长

                    Log.d("ContentValues", "validInitFromSdcardUCParam: " + param.toString());

                    if(param.length() > 0) {
                        StringBuilder cmd = new StringBuilder();
                        cmd.append("JSON_CMD").append(param.toString());
                        UCCore.setParam(cmd.toString());
                    }

                } catch (Throwable throwable) {
                    Log.d("ContentValues", "failed to setup uc param", throwable);
                }
            }
            // UC-智能更新配置 end
            setupTask.setup("ucmUpdUrl", updUrl).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyStatusBarStyle() {
        try {
            // "0" leaves the layout alone; "1" and every other value apply the full-screen layout.
            switch (statusBarStyle) {
                case "0":
                    break;
                case "1":
                    applyFullScreenLayout();
                    break;
                default:
                    applyFullScreenLayout();
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs only when SystemBarUtils.fullScreen reports success. Both title bars grow by the
     * status-bar height and get it as top padding, and the back button moves down by the same
     * amount.
     */
    public void applyFullScreenLayout() {
        if (SystemBarUtils.fullScreen((Activity) hostContext, true)) {
            // 处理沉浸式布局
            // TitleBar 增加 paddingTop

            // titleBar
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            // For example, a 144px title bar with a 72px status bar becomes 216px tall with 72px
            // of top padding.
            lp.height = (int) getResources().getDimension(AppResources.dimen.hybrid_titlebar_height) + SystemBarUtils.getStatusBarHeight(getActivity());
            titleBar.setPadding(titleBar.getPaddingLeft(),
                    SystemBarUtils.getStatusBarHeight(getActivity()),
                    titleBar.getPaddingRight(),
                    titleBar.getPaddingBottom());
            titleBar.setLayoutParams(lp);

            // floatTitleBar
            ViewGroup.LayoutParams flp = floatTitleBar.getLayoutParams();
            flp.height = (int) getResources().getDimension(AppResources.dimen.hybrid_titlebar_height) + SystemBarUtils.getStatusBarHeight(getActivity());
            floatTitleBar.setPadding(floatTitleBar.getPaddingLeft(),
                    SystemBarUtils.getStatusBarHeight(getActivity()),
                    floatTitleBar.getPaddingRight(),
                    floatTitleBar.getPaddingBottom());
            floatTitleBar.setLayoutParams(flp);

            FrameLayout.LayoutParams backbtn = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            backbtn.topMargin = SystemBarUtils.getStatusBarHeight(getActivity());
            backButton.setLayoutParams(backbtn);
        }
    }

}
