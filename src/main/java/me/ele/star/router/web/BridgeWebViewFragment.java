package me.ele.star.router.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.router.R;
import me.ele.star.router.widget.FloatWebViewTitleBar;
import me.ele.star.router.widget.WebViewTitleBar;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

/**
 * The app's web page: a pull-to-refresh web view under a title bar. Page events, the title bar's
 * buttons and the bridge's "bdwm://websdk" calls go through a WebViewPresenter (getBridge()) and
 * WebBridgeHandler. The page settings come in the arguments that BridgeWebView.loadIntoFragment
 * puts together (url, header, title, bgColor, pageData, canSetResult, statusBarStyle,
 * dialogCloseTop).
 */
public class BridgeWebViewFragment extends BaseFragment {

    public static final int REQUEST_CODE_PAGE_RESULT = 100;
    private static final String TEL_PREFIX = "tel:";

    private WebViewPresenter bridge;
    private WMPTRWebView ptrWebView;
    private WebView webView;
    private WebViewTitleBar titleBar;
    private FloatWebViewTitleBar floatTitleBar;
    private ImageView backButton;
    private ImageView closeButton;
    private Button consoleSwitch;
    private ProgressBar progressBar;
    private ErrorView errorView;
    private ShakeController shakeController;
    private BroadcastReceiver connectivityReceiver;

    private String url = "";
    private String headerStyle = "1";
    private String title = "";
    private String bgColor = "#FFFFFF";
    private String pageData = "";
    private boolean canSetResult = false;
    private String statusBarStyle = "1";
    private int dialogCloseTop = -1;
    private boolean firstTitlePending = true;
    private boolean debugMode = false;
    private StringBuilder debugLog = new StringBuilder();
    private long startTime = 0;
    // Files that a page asked for through <input type="file">; answered from SELECT_PHOTO events.
    private ValueCallback<Uri[]> filePathCallback;

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back || id == R.id.only_back || id == R.id.webview_dialog_close) {
                goBack();
            } else if (id == R.id.title_container) {
                bridge.onTitleClick();
            } else {
                bridge.onActionClick((String) v.getTag());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bridge_webview_fragment, container, false);
        ptrWebView = (WMPTRWebView) rootView.findViewById(R.id.ptr_webview);
        ptrWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {
            @Override
            public void onRefresh(PullToRefreshBase<View> refreshView) {
                bridge.onPageRefresh();
            }
        });
        webView = (WebView) ptrWebView.getRefreshableView();
        titleBar = (WebViewTitleBar) rootView.findViewById(R.id.title_bar);
        floatTitleBar = (FloatWebViewTitleBar) rootView.findViewById(R.id.float_title_bar);
        backButton = (ImageView) rootView.findViewById(R.id.only_back);
        closeButton = (ImageView) rootView.findViewById(R.id.webview_dialog_close);
        consoleSwitch = (Button) rootView.findViewById(R.id.console_switch);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        errorView = (ErrorView) rootView.findViewById(R.id.error);
        titleBar.setOnOperateListener(buttonClickListener);
        floatTitleBar.setOnOperateListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);
        closeButton.setOnClickListener(buttonClickListener);

        Bundle data = getArguments();
        if (data != null) {
            url = data.getString("url", "");
            headerStyle = data.getString("header", "1");
            title = data.getString("title", "");
            bgColor = data.getString("bgColor", "#FFFFFF");
            pageData = data.getString("pageData", "");
            canSetResult = data.getBoolean("canSetResult", false);
            statusBarStyle = data.getString("statusBarStyle", "1");
            dialogCloseTop = (int) NumberUtils.parseFloat(data.getString("dialogCloseTop", "-1"));
        }

        configureWebSettings();
        setupWebViewClient();
        setupChromeClient();
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String disposition, String mimeType, long length) {
                // Downloads are handed to the system.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bridge = new WebViewPresenter(this);
        if (!bridge.handlePluginUrl(url)) {
            bridge.startPreload(url);
            webView.loadUrl(url);
        }

        initTitleStyle();
        applyBackgroundColor();
        registerNetworkReceiver();
        setKeyboardOffset(dialogCloseTop);
        return rootView;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void initTitleStyle() {
        if (TextUtils.isEmpty(headerStyle)) {
            headerStyle = "1";
        }
        if (headerStyle.equals("0") || headerStyle.equals("3")) {
            titleBar.setTitleStyle(WebViewTitleBar.STYLE_HIDDEN);
        } else if (headerStyle.equals("4")) {
            // The float title bar lies over the page and turns opaque as the page scrolls.
            final int scrollThreshold = CommonUtils.dipToPx(getActivity(), 45.0F) * 2;
            webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (webView != null && webView.getCoreView() != null) {
                        floatTitleBar.setHeaderAlpha(webView.getCoreView().getScrollY(), scrollThreshold);
                    }
                }
            });
            floatTitleBar.setTitleStyle(WebViewTitleBar.STYLE_ALT_FOUR);
            floatTitleBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setTitleStyle(WebViewTitleBar.STYLE_DEFAULT);
        }
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleTextOrIcon(title, "");
            floatTitleBar.setTitleTextOrIcon(title, "");
        }
    }

    private void applyBackgroundColor() {
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                webView.setBackgroundColor(Color.parseColor(bgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUserAgentString(settings.getUserAgentString() + " AliApp(WMAPP/"
                + CommonUtils.getVersionName(getActivity()) + ")");
        boolean localPage = url != null && url.startsWith("file://");
        settings.setAllowFileAccess(localPage);
        settings.setAllowContentAccess(localPage);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (bridge != null) {
                    bridge.injectBridgeScript(pageData);
                }
                if (headerStyle.equals("0") && closeButton.getVisibility() != View.VISIBLE) {
                    backButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
                    errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                } else {
                    errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
                }
                errorView.setVisibility(View.VISIBLE);
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorView.setVisibility(View.GONE);
                        webView.loadUrl(failingUrl);
                    }
                });
                if (headerStyle.equals("0")) {
                    backButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                if (TextUtils.isEmpty(pageUrl)) {
                    return true;
                }
                if (pageUrl.startsWith(TEL_PREFIX)) {
                    CommonUtils.callPhone(getActivity(), pageUrl.substring(TEL_PREFIX.length()));
                    return true;
                }
                if (pageUrl.startsWith("alipays:") || pageUrl.startsWith("alipay") || pageUrl.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (bridge != null && (bridge.handlePluginUrl(pageUrl) || bridge.shouldHandleUrl(pageUrl))) {
                    return true;
                }
                firstTitlePending = true;
                return false;
            }
        });
    }

    private void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (headerStyle.equals("0") || headerStyle.equals("3") || progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                DialogInterface.OnClickListener answer = (dialog, which) -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                new AlertDialog.Builder(getActivity()).setMessage("是否允许 " + origin + " 获取您的位置？")
                        .setPositiveButton(android.R.string.ok, answer).setNegativeButton(android.R.string.cancel, answer)
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false)).show();
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (firstTitlePending && TextUtils.isEmpty(title)) {
                    firstTitlePending = false;
                    if ("about:blank".equals(pageTitle)) {
                        pageTitle = "网页无法打开";
                    }
                    titleBar.setTitleTextOrIcon(pageTitle, "");
                    floatTitleBar.setTitleTextOrIcon(pageTitle, "");
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null && consoleMessage.message() != null) {
                    handleConsoleMessage(consoleMessage.message());
                }
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The picked photo comes back as a SELECT_PHOTO event (PhotoChooser.postSelectedPhoto).
                registerEventBus();
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                new PhotoChooser(BridgeWebViewFragment.this, "").choosePhoto(false);
                return true;
            }
        });
    }

    /**
     * The page answers onBack through the console: {"fnName": "onBack", "return": back action}.
     */
    private void handleConsoleMessage(String text) {
        logDebug(text);
        try {
            JSONObject json = new JSONObject(text);
            if ("onBack".equals(CommonUtils.getJsonString(json, "fnName"))) {
                bridge.handleBackAction(CommonUtils.getJsonString(json, "return"));
            }
        } catch (Exception ignore) {
            // not a bridge message
        }
    }

    private void registerNetworkReceiver() {
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && bridge != null
                        && bridge.isBridgeReady()) {
                    bridge.onNetworkStatusChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android 13 a receiver says whether other apps may reach it; the system's
        // connectivity broadcast still arrives at a receiver that is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(connectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * Back press: the page gets onBack first; without an answer the web view goes back or the
     * page closes.
     */
    public void goBack() {
        if (bridge != null) {
            bridge.handleBackPress();
        } else {
            finishActivity();
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public WebViewPresenter getBridge() {
        return bridge;
    }

    public WebView getWebView() {
        return webView;
    }

    public WMPTRWebView getRefreshWebView() {
        return ptrWebView;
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

    public boolean canSetResult() {
        return canSetResult;
    }

    public String getPageStartTime() {
        return startTime > 0 ? String.valueOf(startTime) : "";
    }

    /**
     * Shows the close button of a dialog-like page closeTop pixels below the web view's top, or
     * hides it when closeTop is negative.
     */
    public void setKeyboardOffset(int closeTop) {
        if (closeButton == null) {
            return;
        }
        if (closeTop >= 0) {
            int closeSize = CommonUtils.dipToPx(getActivity(), 32.0F);
            int minBottomMargin = CommonUtils.dipToPx(getActivity(), 40.0F);
            int height = webView.getHeight();
            if (height > 0) {
                int margin = height - closeTop - closeSize;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                params.bottomMargin = margin > minBottomMargin ? margin : minBottomMargin;
                closeButton.setLayoutParams(params);
            }
            closeButton.setVisibility(View.VISIBLE);
            if (headerStyle.equals("0")) {
                backButton.setVisibility(View.GONE);
            }
        } else {
            closeButton.setVisibility(View.GONE);
            if (headerStyle.equals("0")) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void enableShake() {
        if (shakeController == null) {
            shakeController = new ShakeController(getActivity());
        }
        shakeController.startListening(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                if (bridge != null) {
                    bridge.onShake();
                }
            }
        });
    }

    public void disableShake() {
        if (shakeController != null) {
            shakeController.stopListening();
        }
    }

    public void enableDebug() {
        debugMode = true;
        consoleSwitch.setVisibility(View.VISIBLE);
        consoleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setMessage(debugLog.toString()).show();
            }
        });
        new CustomToast(getActivity(), "debug模式开启").show();
    }

    public void disableDebug() {
        debugMode = false;
        consoleSwitch.setVisibility(View.GONE);
        debugLog = new StringBuilder();
        new CustomToast(getActivity(), "debug模式关闭").show();
    }

    public void logDebug(String message) {
        if (debugMode) {
            debugLog.append(message).append("\n");
        }
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Hands a page's notifyPageObserver data ({"name", "observerData"}) to every page that
     * observes.
     */
    public void postEvent(String data) {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BRIDGE_EVENT, data));
    }

    public void onEvent(MessageEvent msg) {
        if (msg == null) {
            return;
        }
        if (msg.getType() == MessageEvent.Type.SELECT_PHOTO) {
            if (filePathCallback != null) {
                Uri[] uris = msg.getPayload() instanceof Uri ? new Uri[]{(Uri) msg.getPayload()} : null;
                filePathCallback.onReceiveValue(uris);
                filePathCallback = null;
            }
        } else if (msg.getType() == MessageEvent.Type.BRIDGE_EVENT && msg.getPayload() instanceof String) {
            try {
                JSONObject obj = new JSONObject((String) msg.getPayload());
                if (bridge != null) {
                    bridge.dispatchEvent(CommonUtils.getJsonString(obj, "name"), CommonUtils.getJsonString(obj, "observerData"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void applyStatusBarStyle() {
        if ("0".equals(statusBarStyle) || titleBar == null || getActivity() == null) {
            return;
        }
        // The page lies under a translucent status bar: the title bars take its height as top padding.
        if (StatusBarUtils.setTranslucentStatus(getActivity(), true)) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            floatTitleBar.setPadding(floatTitleBar.getPaddingLeft(), statusBarHeight, floatTitleBar.getPaddingRight(), floatTitleBar.getPaddingBottom());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            params.topMargin = statusBarHeight;
            backButton.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridge != null && bridge.isBridgeReady()) {
            bridge.onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bridge != null && bridge.isBridgeReady()) {
            bridge.onPagePause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAGE_RESULT && resultCode == Activity.RESULT_OK && bridge != null) {
            bridge.handleActivityResult(data);
        }
    }

    @Override
    public void onDestroy() {
        if (bridge != null) {
            bridge.cancelPendingTasks();
        }
        if (shakeController != null) {
            shakeController.release();
            shakeController = null;
        }
        if (connectivityReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (webView != null) {
            WMWebViewPreLoader.getInstance().recycle(webView);
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
