/*
 * Connects web pages to native app features: each call from a page arrives as a URL, runs a native
 * handler, and the outcome goes back to the page's JavaScript. handleAction reads the action name,
 * JSON params and callback id from the URL, then passes them to one handler chosen by action name.
 * Some handlers act at once on the hosting BridgeWebViewFragment, its Activity or its WebView.
 * Others start asynchronous work (network, image loading, payment, routing to another module)
 * whose listener replies later. Replies go through notifyJs, notifyRaw, notifyListener or
 * notifyObserver, which build a "javascript:" call on the page's bridge object and run it through
 * evaluateJsInternal. Structured replies are JSON with "status" 1 (successResult) or 0
 * (failureResult), plus an optional "result" payload.
 */
package me.ele.star.router.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.PhoneInfoUtil;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.uc.webview.export.WebView;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CallbackRegistry;
import app.network.HttpTask;
import app.network.LocationCallback;
import app.network.OkHttpWebPlugin;
import app.network.UserSession;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.router.widget.FloatWebViewTitleBar;
import me.ele.star.router.widget.WebViewTitleBar;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareResponseSubscriber;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.model.UniversalShareBean;
import me.ele.star.waimaihostutils.net.NetworkStatus;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.DownloadHelper;
import me.ele.star.waimaihostutils.utils.FileBase64Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import okhttp3.Headers;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and constants. Per-page state lives in the fragment, its WebView and
 * bridge, and in the CallbackRegistry singleton that several handlers fill before routing away.
 */
public class WebBridgeHandler {

    /**
     * The action-name constants are matched against the "action" query parameter in handleAction.
     * Renaming one changes the name web pages must send.
     */
    public static final String OPEN_SHAKE = "openShake";
    public static final String CLOSE_SHAKE = "closeShake";
    public static final String GET_NETWORK = "getNetwork";
    public static final String GET_NETWORK_TYPE = "getNetworkType";
    public static final String SELECT_ADDRESS = "selectAddress";
    public static final String ADD_ADDRESS = "addAddress";
    public static final String SELECT_COUPON = "selectCoupon";
    public static final String SEND_REQUEST = "sendRequest";
    public static final String DOWNLOAD_PKG = "downloadPKG";
    public static final String ANTI_CHEATING = "antiCheating";
    public static final String SEND_OFFLINE_STAT = "sendOfflineStat";
    public static final String SEND_ONLINE_STAT = "sendOnlineStat";
    public static final String REMOVE_ORDER_TRACE_ITEM = "removeOrderTraceItem";
    public static final String GET_ORDER_TRACE_LIST = "getOrderTraceList";
    public static final String RELOAD_PAGE = "reloadPage";
    public static final String CHANGE_PAGE_FOR_RESULT = "changePageForResult";
    public static final String SET_PAGE_FOR_RESULT = "setPageForResult";
    public static final String LOC_MAP_IMAGE = "getLocMapImage";
    public static final String ADD_PAGE_OBSERVER = "addPageObserver";
    public static final String NOTIFY_PAGE_OBSERVER = "notifyPageObserver";
    public static final String CAPTURE_SCREEN = "captureScreen";
    public static final String GET_PAGE_START_TIME = "getPageStartTime";
    public static final String GET_PAGE_CURRENT_TIME = "getPageCurrentTime";
    public static final String GET_CONTACT_LIST = "getContactList";
    public static final String SHOW_DIALOG_CLOSE = "showDialogClose";
    public static final String CALL_PHONE = "callPhone";
    public static final String WEBSDK_SCHEME = "bdwm://websdk";
    public static final String LOAD_FILE = "loadFile";

    public static final String SET_RESULT = "setResult";

    /**
     * The "&&" guard makes every generated call a no-op when the page has not defined
     * window.WMAppBridge, instead of raising a script error.
     */
    public static final String BRIDGE_JS_PREFIX = "javascript:window.WMAppBridge&&window.WMAppBridge";
    /**
     * These three keys name the query parameters that handleAction reads from the bridge URL.
     */
    public static final String ACTION_KEY = "action";
    public static final String PARAMS_KEY = "params";
    public static final String CALLBACK_KEY = "callback";

    public static final String LOGIN = "login";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String DO_PAY = "doPay";
    public static final String TOAST = "toast";
    public static final String DIALOG = "dialog";
    public static final String LOADING = "loading";
    public static final String TITLE = "title";
    public static final String FLOAT_TITLE = "floatTitle";
    public static final String BACK = "back";
    public static final String SHARE = "share";
    public static final String SHARE_MINI_APP = "shareMiniApp";
    public static final String UNIVERSAL_SHARE = "universalShare";
    public static final String DEBUG = "debug";
    public static final String LOG = "log";
    public static final String TAKE_PHOTO = "takePhoto";
    public static final String BIND_USER_PHONE = "bindUserPhone";
    public static final String LOCATION = "location";
    public static final String OPEN_PAGE_REFRESH = "openPageRefresh";
    public static final String CLOSE_PAGE_REFRESH = "closePageRefresh";
    public static final String HIDE_PAGE_REFRESH = "hidePageRefresh";

    /**
     * The json argument is a URL, not JSON: only its query string is read. The method returns
     * nothing. Any reply reaches the page later through the callback id.
     */
    public static void handleAction(String json, BridgeWebViewFragment fragment) {
        // URL 的查询参数中携带 action（动作名）、params（JSON 参数）、callback（回调 ID）
        try {
            Uri uri = Uri.parse(json);
            String action = uri.getQueryParameter(ACTION_KEY);
            String params = uri.getQueryParameter(PARAMS_KEY);
            String callbackId = uri.getQueryParameter(CALLBACK_KEY);
            // args stays null when params is missing or is not a JSON object, because the
            // constructor throws and the inner catch ignores it. Handlers then receive null, and
            // most of them tolerate it only through CommonUtils.getJsonString or their own try
            // blocks.
            JSONObject args = null;
            try {
                args = new JSONObject(params);
            } catch (Exception ex) {

            }
            WebView webView = fragment.getWebView();
            Activity activity = fragment.getActivity();
            // A missing action makes this switch throw NullPointerException, which the outer catch
            // swallows. Unknown names fall to default. In both cases the page receives no reply.
            switch (action) {
                case LOGIN:
                    login(activity, callbackId, webView);
                    break;
                case GET_USER_INFO:
                    getUserInfo(callbackId, webView);
                    break;
                case DO_PAY:
                    doPay(activity, callbackId, args, webView);
                    break;
                case TOAST:
                    showToast(activity, args, webView);
                    break;
                case DIALOG:
                    showDialog(activity, callbackId, args, webView);
                    break;
                case LOADING:
                    showLoading(args, fragment);
                    break;
                case TITLE:
                    setTitleBar(args, fragment.getTitleBar());
                    break;
                case FLOAT_TITLE:
                    setFloatTitleBar(args, fragment.getFloatTitleBar());
                    break;
                case BACK:
                    goBack(fragment);
                    break;
                case SHARE:
                    share(callbackId, args, fragment, webView);
                    break;
                case
                        UNIVERSAL_SHARE:
                    universalShare(callbackId, args, fragment, webView);
                    break;
                case DEBUG:
                    toggleDebug(args, fragment);
                    break;
                case LOG:
                    logMessage(args, fragment);
                    break;
                case TAKE_PHOTO:
                    // The page cannot ask for gallery-only mode here, because the camera flag is
                    // always passed as true.
                    takePhoto(true, callbackId, fragment);
                    break;
                case BIND_USER_PHONE:
                    bindUserPhone(activity, callbackId, webView);
                    break;
                case LOCATION:
                    getLocation(callbackId, webView);
                    break;
                case OPEN_PAGE_REFRESH:
                    openPageRefresh(fragment);
                    break;
                case CLOSE_PAGE_REFRESH:
                    closePageRefresh(fragment);
                    break;
                case HIDE_PAGE_REFRESH:
                    hidePageRefresh(fragment);
                    break;
                case OPEN_SHAKE:
                    openShake(fragment);
                    break;
                case CLOSE_SHAKE:
                    closeShake(fragment);
                    break;
                case GET_NETWORK:
                    getNetworkStatus(activity, callbackId, webView);
                    break;
                case GET_NETWORK_TYPE:
                    getNetworkType(activity, callbackId, webView);
                    break;
                case SELECT_ADDRESS:
                    selectAddress(activity, args, callbackId, webView);
                    break;
                case ADD_ADDRESS:
                    addAddress(activity, args, callbackId, webView);
                    break;
                case SELECT_COUPON:
                    selectCoupon(activity, args, callbackId, webView);
                    break;
                case SEND_REQUEST:
                    sendHttpRequest(activity, args, callbackId, webView);
                    break;
                case DOWNLOAD_PKG:
                    downloadPkg(activity, args);
                    break;
                case ANTI_CHEATING:
                    checkCheatInfo(activity, callbackId, webView);
                    break;
                case SEND_ONLINE_STAT:
                    sendOnlineStat(args);
                    break;
                case SEND_OFFLINE_STAT:
                    sendOfflineStat(args);
                    break;
                case REMOVE_ORDER_TRACE_ITEM:
                    removeOrderTraceItem(args);
                    break;
                case GET_ORDER_TRACE_LIST:
                    getOrderTraceList(callbackId, webView);
                    break;
                case RELOAD_PAGE:
                    reloadPage(webView);
                    break;
                case CHANGE_PAGE_FOR_RESULT:
                    changePageForResult(fragment, args, callbackId);
                    break;
                case SET_PAGE_FOR_RESULT:
                    setPageForResult(activity, args);
                    break;
                case LOC_MAP_IMAGE:
                    loadLocMapImage(webView, args, callbackId);
                    break;
                case ADD_PAGE_OBSERVER:
                    addPageObserver(fragment, callbackId, webView);
                    break;
                case NOTIFY_PAGE_OBSERVER:
                    sendToFragment(fragment, args);
                    break;
                case CAPTURE_SCREEN:
                    captureScreen(callbackId, activity, webView);
                    break;
                case GET_PAGE_START_TIME:
                    notifyPageStartTime(fragment, callbackId, webView);
                    break;
                case GET_PAGE_CURRENT_TIME:
                    notifyPageCurrentTime(callbackId, webView);
                    break;
                case SHOW_DIALOG_CLOSE:
                    setMarginTop(fragment, args);
                    break;
                case CALL_PHONE:
                    callPhone(activity, args);
                    break;
                case LOAD_FILE:
                    loadFile(activity, args);
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            // Exceptions thrown synchronously by any handler end here and are only printed. No
            // failureResult is sent, so the page's callback is not invoked for that call.
            ex.printStackTrace();
        }
    }

    /**
     * Reached through the SHOW_DIALOG_CLOSE action. The float is cast to int, which truncates
     * toward zero; for example "48.7" gives a keyboard offset of 48.
     */
    public static void setMarginTop(BridgeWebViewFragment fragment, JSONObject args) {
        int marginTop = (int) NumberUtils.parseFloat(CommonUtils.getJsonString(args, "marginTop"));
        fragment.setKeyboardOffset(marginTop);
    }

    /**
     * Replies with failure when the fragment has no recorded start time. Otherwise the reply is
     * {"status":1,"result":{"startTime":...}}, with the value passed through as the fragment
     * stores it.
     */
    private static void notifyPageStartTime(BridgeWebViewFragment fragment, String callbackId, WebView webView) {
        if (TextUtils.isEmpty(fragment.getPageStartTime())) {
            notifyJs(callbackId, failureResult(), webView);
        } else {
            JSONObject result = successResult();
            try {
                JSONObject obj = new JSONObject();
                obj.put("startTime", fragment.getPageStartTime());
                result.put("result", obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            notifyJs(callbackId, result, webView);
        }
    }

    /**
     * Always succeeds. The current epoch time in milliseconds is sent as a decimal string under
     * result.time, so the page can compare it with startTime.
     */
    private static void notifyPageCurrentTime(String callbackId, WebView webView) {
        JSONObject result = successResult();
        try {
            JSONObject obj = new JSONObject();
            obj.put("time", String.valueOf(System.currentTimeMillis()));
            result.put("result", obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyJs(callbackId, result, webView);
    }

    /**
     * Forwards the raw JSON text of args to the fragment's event posting. Null args throws here
     * and is swallowed by handleAction.
     */
    private static void sendToFragment(BridgeWebViewFragment fragment, JSONObject args) {
        fragment.postEvent(args.toString());
    }

    /**
     * Registers the fragment for events first, then acknowledges with status 1 straight away. The
     * acknowledgement does not wait for any event.
     */
    private static void addPageObserver(BridgeWebViewFragment fragment, String callbackId, WebView webView) {
        fragment.registerEventBus();
        notifyJs(callbackId, successResult(), webView);
    }

    /**
     * Fetches a static map image centred on the given point and returns it to the page as encoded
     * bitmap text. Width and height come from strings parsed by NumberUtils.parseInt.
     */
    private static void loadLocMapImage(final WebView webView, JSONObject args, final String callbackId) {
        final String lng = CommonUtils.getJsonString(args, "pointEleLng");
        final String lat = CommonUtils.getJsonString(args, "pointEleLat");
        final String sw = CommonUtils.getJsonString(args, "width");
        final String sh = CommonUtils.getJsonString(args, "height");
        String url = buildMapImageUrl(lng, lat, NumberUtils.parseInt(sw), NumberUtils.parseInt(sh));
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        // The image is fetched and decoded through Fresco's pipeline. The subscriber below
        // receives the bitmap and, on failure, sends nothing to the page.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                String data;
                // PhotoChooser.encodeBitmap turns the bitmap into a text payload. When that
                // payload is empty, no reply is sent at all.
                data = PhotoChooser.encodeBitmap(bitmap);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // notifyRaw is used instead of notifyJs: the encoded image is passed to
                        // notifyWithoutParse as is, with no status wrapper and no Base64 of a JSON
                        // envelope.
                        notifyRaw(callbackId, data, webView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Builds the static-image request by plain concatenation, without URL-encoding. Zoom is fixed
     * at 18 and one marker uses a custom icon. For lng "121.5", lat "31.2", width 300 and height
     * 200, the tail reads "&height=200&width=300&markers=121.5,31.2&zoom=18&markerStyles=...".
     */
    public static String buildMapImageUrl(String lng, String lat, int width, int height) {
        return "https://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_MCODE" +
                "&height=" + height +
                "&width=" + width +
                "&markers="+ lng + "," + lat+
                "&zoom=18"+
                "&markerStyles=-1,https://assets.example/static/forapp/knight_current@2x.png";
    }


    /**
     * Ends the current page with RESULT_OK. The params JSON text is placed in the "result" extra.
     * Null args throws at toString before setResult, so the activity is then not finished.
     */
    public static void setPageForResult(Activity activity, JSONObject args) {
        Intent intent = new Intent();
        intent.putExtra("result", args.toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Stores the callback id on the fragment's bridge and opens another page. Nothing is sent to
     * the page from this method.
     */
    public static void changePageForResult(BridgeWebViewFragment fragment, JSONObject args, String callbackId) {
        fragment.getBridge().setPendingCallbackId(callbackId);
        String openUrl = CommonUtils.getJsonString(args, "openUrl");
        // Marks the opened URL with setResult=1 and keeps any existing query. For example,
        // "page?a=1" becomes "page?a=1&setResult=1" before UrlRouter routes it.
        UrlRouter.route(Uri.parse(openUrl).buildUpon().appendQueryParameter("setResult", "1").build().toString(), fragment.getActivity());
    }

    /**
     * Null-checked because handleAction passes whatever the fragment returns from getWebView.
     */
    public static void reloadPage(WebView webView) {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Online and offline stats differ only in the last flag passed to
     * StatReporter2.sendTracedEvent.
     */
    public static void sendOnlineStat(JSONObject args) {
        sendDaStat(args, true);
    }

    public static void sendOfflineStat(JSONObject args) {
        sendDaStat(args, false);
    }

    /**
     * Reads five fields from args. Each missing or empty one becomes "", so the reporter always
     * receives non-null strings.
     */
    private static void sendDaStat(JSONObject args, boolean traceEnabled) {
        String daSrc = CommonUtils.getJsonString(args, "daSrc");
        String daAct = CommonUtils.getJsonString(args, "daAct");
        String daRefer = CommonUtils.getJsonString(args, "daRefer");
        String daExt = CommonUtils.getJsonString(args, "daExt");
        String daTrace = CommonUtils.getJsonString(args, "daTrace");
        StatReporter2.sendTracedEvent(TextUtils.isEmpty(daSrc) ? "" : daSrc,
                TextUtils.isEmpty(daAct) ? "" : daAct,
                TextUtils.isEmpty(daRefer) ? "" : daRefer,
                TextUtils.isEmpty(daExt) ? "" : daExt,
                TextUtils.isEmpty(daTrace) ? "" : daTrace,
                traceEnabled);
    }

    /**
     * The level arrives as a string and is converted with NumberUtils.parseInt before trace items
     * at that level are removed.
     */
    public static void removeOrderTraceItem(JSONObject args) {
        String lev = CommonUtils.getJsonString(args, "level");
        int level = NumberUtils.parseInt(lev);
        DATraceManager.getInstance().removeTraceItemsByLevel(level);
    }

    /**
     * Replies with the trace parameters under result.orderTraceList. When DATraceManager has none,
     * it replies with status 0 and no payload.
     */
    public static void getOrderTraceList(String callbackId, WebView webView) {
        final String traceParams = DATraceManager.getInstance().getTraceParams();
        if (!TextUtils.isEmpty(traceParams)) {
            JSONObject result = successResult();
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderTraceList", traceParams);
                result.put("result", obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            notifyJs(callbackId, result, webView);
        } else {
            notifyJs(callbackId, failureResult(), webView);
        }
    }

    /**
     * Fetches anti-cheat data asynchronously. The catch below covers only errors thrown while
     * starting the fetch; later errors produce no reply.
     */
    public static void checkCheatInfo(final Activity activity, final String callbackId, final WebView view) {
        try {
            AntiCheatUtils.fetchCheatInfoWithDefaultCache(activity, new CheatInfoHelper.CheatInfoCallback() {
                @Override
                public void onComplete(HashMap<String, String> infoMap) {
                    // When activity is null, or the returned map has no "cheatinfo" entry, the
                    // loop sends nothing and the page gets no reply.
                    if (activity != null) {
                        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                            if ("cheatinfo".equals(entry.getKey())) {
                                final String cheatInfo = entry.getValue();
                                if (!TextUtils.isEmpty(cheatInfo)) {
                                    // Replies are posted to the WebView, so notifyJs runs on the
                                    // view's UI thread whatever thread onComplete arrives on.
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            JSONObject result = successResult();
                                            try {
                                                result.put("result", buildCheatInfo(cheatInfo));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            notifyJs(callbackId, result, view);
                                        }
                                    });
                                } else {
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyJs(callbackId, failureResult(), view);
                                        }
                                    });
                                }
                                // Stops after the first "cheatinfo" key so that exactly one reply
                                // is posted.
                                break;
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            notifyJs(callbackId, failureResult(), view);
            ex.printStackTrace();
        }
    }

    /**
     * The value read from the "cheatinfo" key is returned under the camel-case key "cheatInfo".
     */
    private static JSONObject buildCheatInfo(String cheatInfo) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cheatInfo", cheatInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Downloads a web plugin package for testing and reports progress only through toasts; the
     * page receives no callback. Both url and pluginId must be non-empty, or a toast is shown and
     * nothing is downloaded.
     */
    public static void downloadPkg(final Activity activity, JSONObject args) {
        try {
            final String url = CommonUtils.getJsonString(args, "url");
            final String pluginId = CommonUtils.getJsonString(args, "pluginId");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pluginId)) {
                new CustomToast(activity, "url和pluginId不能为空").show();
                return;
            }
            new CustomToast(activity, "开始更新测试包").show();
            // The download runs on a new thread so the UI thread is not blocked. The result toast
            // is posted back to the main looper, because toasts must be shown from the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = WebPluginHelper.downloadPluginWithoutMd5(pluginId, url);
                    if (ok) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                new CustomToast(activity, "更新完成").show();
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                new CustomToast(activity, "更新失败").show();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same download flow as downloadPkg, but the caller's runnables replace the completion toasts.
     * Exactly one of them is posted to the main looper after the download; neither runs when the
     * inputs are empty.
     */
    public static void updatePluginWithCallbacks(final Context context,
                                                 final String url, final String pluginId,
                                                 final Runnable onSuccess,
                                                 final Runnable onFailure) {
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pluginId)) {
                new CustomToast(context, "url和pluginId不能为空").show();
                return;
            }
            new CustomToast(context, "开始更新测试包").show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = WebPluginHelper.downloadPluginWithoutMd5(pluginId, url);
                    if (ok) {
                        new Handler(Looper.getMainLooper()).post(onSuccess);
                    } else {
                        new Handler(Looper.getMainLooper()).post(onFailure);
                    }
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Performs an HTTP request on behalf of the page using the given url, type (method),
     * contentType and rawData body. The outcome goes to the callback id.
     */
    public static void sendHttpRequest(final Activity activity, JSONObject args,
                                        final String callbackId, final WebView view) {
        try {
            String url = CommonUtils.getJsonString(args, "url");
            String method = CommonUtils.getJsonString(args, "type");
            String contentType = CommonUtils.getJsonString(args, "contentType");
            String params = CommonUtils.getJsonString(args, "rawData");

            List<Header> headers = new ArrayList<>();
            JSONObject headerObj = args.optJSONObject("header");
            String key = "";
            String value = "";
            // Each entry of the optional "header" object becomes a request header. Entries whose
            // key or value is empty are dropped.
            if (headerObj != null) {
                Iterator iterator = headerObj.keys();
                while (iterator.hasNext()) {
                    key = iterator.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        value = headerObj.optString(key);
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        headers.add(new BasicHeader(key, value));
                    }
                }
            }
            new OkHttpWebPlugin(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {

                }

                @Override
                public void onSuccess(HttpTask task) {
                    JSONObject result = successResult();
                    try {
                        // The task's tag is read as the response body and combined with the status
                        // code and headers by buildHttpResponse.
                        result.put("result", buildHttpResponse(((OkHttpWebPlugin) task).getTag(), ((OkHttpWebPlugin) task).getResponseCode(), ((OkHttpWebPlugin) task).getResponseHeaders()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    notifyJs(callbackId, result, view);
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    notifyJs(callbackId, failureResult(), view);
                }
            }, activity, url, method, contentType, params, headers).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds {responseBody, statusCode, responseHeaders}, with body and headers percent-encoded so
     * the page can decode them with decodeURIComponent.
     */
    public static JSONObject buildHttpResponse(String responseString, int responseCode, Headers headers) {
        JSONObject obj = new JSONObject();
        try {
            String encoded = URLEncoder.encode(responseString, "UTF-8");
            // URLEncoder turns spaces into "+", and a literal "+" is already encoded as "%2B", so
            // this replacement only affects spaces. For example, "a b+c" encodes to "a+b%2Bc" and
            // then becomes "a%20b%2Bc".
            encoded = encoded.replace("+", "%20");
            obj.put("responseBody", encoded);
            obj.put("statusCode", responseCode);
            // responseHeaders is omitted entirely when the response has no headers.
            if (headers != null && headers.size() > 0) {
                JSONObject headerObj = new JSONObject();
                for (String key : headers.names()) {
                    // Headers.get returns the last value for a repeated header name, so only one
                    // value per name is reported.
                    String value = headers.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        headerObj.put(key, value);
                    }
                }
                String url = URLEncoder.encode(headerObj.toString(), "UTF-8");
                url = url.replace("+", "%20");
                obj.put("responseHeaders", url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Opens the native coupon picker through the "home" route and replies with the chosen coupon
     * id under result.couponId.
     */
    public static void selectCoupon(final Activity activity, JSONObject args,
                                    final String callbackId, final WebView webView) {
        try {
            String couponSelectedId = CommonUtils.getJsonString(args, "couponSelectedId");
            String couponSelectTip = CommonUtils.getJsonString(args, "couponSelectTip");
            String couponInfo = CommonUtils.getJsonString(args, "couponInfo");

            // Null or empty inputs are normalised to "" before they are added as route parameters.
            couponSelectedId = TextUtils.isEmpty(couponSelectedId) ? "" : couponSelectedId;
            couponSelectTip = TextUtils.isEmpty(couponSelectTip) ? "" : couponSelectTip;
            couponInfo = TextUtils.isEmpty(couponInfo) ? "" : couponInfo;

            CallbackRegistry.StringCallback stringCallback = new CallbackRegistry.StringCallback() {
                @Override
                public void onSuccess(String couponId) {
                    JSONObject result = successResult();
                    try {
                        result.put("result", buildCouponInfo(couponId));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    notifyJs(callbackId, result, webView);
                }

                @Override
                public void onFailure() {
                    notifyJs(callbackId, failureResult(), webView);
                }
            };
            // The listener is placed in the registry before the route call, so it is already
            // registered when the picker reports back.
            CallbackRegistry.getInstance().setStringCallback(stringCallback);
            RouteBuilder.obtainBuilder("home").
                    setContext(activity).
                    setActionName("selectCoupon").
                    addParam("couponId", couponSelectedId).
                    addParam("couponTip", couponSelectTip).
                    addParam("couponInfo", couponInfo).
                    build().
                    call();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the native add-address flow for a shop. When shopId is empty, nothing is routed and
     * the page gets no reply.
     */
    public static void addAddress(final Activity activity, JSONObject args,
                                   final String callbackId, final WebView webView) {
        try {
            final String shopId = CommonUtils.getJsonString(args, "shopId");
            if (!TextUtils.isEmpty(shopId)) {

                CallbackRegistry.TextCallback textCallback = new CallbackRegistry.TextCallback() {
                    @Override
                    public void onSuccess(String addressId) {
                        JSONObject result = successResult();
                        try {
                            result.put("result", buildAddressInfo(addressId));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        notifyJs(callbackId, result, webView);
                    }

                    @Override
                    public void onFailure() {
                        notifyJs(callbackId, failureResult(), webView);
                    }
                };
                CallbackRegistry.getInstance().setTextCallback(textCallback);
                RouteBuilder.obtainBuilder("home").
                        setContext(activity).
                        setActionName("addAddress").
                        addParam("shopId", shopId).
                        build().
                        call();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the native address picker for a shop and passes the current addressId, which may be
     * empty. An empty shopId skips the picker and sends no reply.
     */
    public static void selectAddress(final Activity activity, JSONObject args,
                                       final String callbackId, final WebView webView) {
        try {
            final String shopId = CommonUtils.getJsonString(args, "shopId");
            final String addressId = CommonUtils.getJsonString(args, "addressId");

            if (!TextUtils.isEmpty(shopId)) {
                CallbackRegistry.MessageCallback messageCallback = new CallbackRegistry.MessageCallback() {
                    @Override
                    public void onSuccess(String address) {
                        JSONObject result = successResult();
                        try {
                            // The value returned by the picker is placed under result.addressId,
                            // the same key addAddress uses.
                            result.put("result", buildAddressInfo(address));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        notifyJs(callbackId, result, webView);
                    }

                    @Override
                    public void onFailure() {
                        notifyJs(callbackId, failureResult(), webView);
                    }
                };
                CallbackRegistry.getInstance().setMessageCallback(messageCallback);
                RouteBuilder.obtainBuilder("home").
                        setContext(activity).
                        setActionName("selectAddress").
                        addParam("shopId", shopId).
                        addParam("addressId", addressId).
                        build().
                        call();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static JSONObject buildAddressInfo(String addressId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("addressId", addressId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    private static JSONObject buildCouponInfo(String couponId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("couponId", couponId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * The shake and refresh handlers change fragment state and send no reply to the page.
     */
    public static void openShake(final BridgeWebViewFragment fragment) {
        fragment.enableShake();
    }

    public static void closeShake(final BridgeWebViewFragment fragment) {
        fragment.disableShake();
    }

    public static void openPageRefresh(final BridgeWebViewFragment fragment) {
        // PULL_FROM_START turns on pull-down refresh; DISABLED below turns it off.
        fragment.getRefreshWebView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public static void closePageRefresh(final BridgeWebViewFragment fragment) {
        fragment.getRefreshWebView().setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public static void hidePageRefresh(final BridgeWebViewFragment fragment) {
        // Ends a refresh in progress without changing the refresh mode.
        fragment.getRefreshWebView().onRefreshComplete();
    }

    /**
     * Reports the network kind, with every cellular type collapsed to "mobile". getNetworkType
     * asks for the detailed form instead.
     */
    public static void getNetworkStatus(final Activity activity, final String callbackId, final WebView view) {
        JSONObject result = buildNetworkResult(activity, false);
        notifyJs(callbackId, result, view);
    }

    public static void getNetworkType(final Activity activity, final String callbackId, final WebView view) {
        JSONObject result = buildNetworkResult(activity, true);
        notifyJs(callbackId, result, view);
    }

    /**
     * Always returns status 1, even when the device is offline. The "unreachable" value under
     * result.network is how the page learns that.
     */
    public static JSONObject buildNetworkResult(Context context, boolean withDetailInfo) {
        JSONObject result = successResult();
        try {
            result.put("result", buildNetworkJson(NetworkMonitor.getInstance(context).getStatus(), withDetailInfo));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the monitor status to a string. Wifi gives "wifi"; TwoG, ThreeG and FourG give "2g",
     * "3g" and "4g" in detailed mode, else "mobile". Any other status, including null, gives
     * "unreachable".
     */
    public static JSONObject buildNetworkJson(NetworkStatus status, boolean withDetailInfo) {
        JSONObject obj = new JSONObject();
        try {
            if (status == NetworkStatus.Wifi) {
                obj.put("network", "wifi");
            } else if (status == NetworkStatus.ThreeG) {
                obj.put("network", withDetailInfo ? "3g" : "mobile");
            } else if (status == NetworkStatus.TwoG) {
                obj.put("network", withDetailInfo ? "2g" : "mobile");
            } else if (status == NetworkStatus.FourG) {
                obj.put("network", withDetailInfo ? "4g" : "mobile");
            } else {
                obj.put("network", "unreachable");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Requests a location fix, then replies with buildLocationInfo. The lat and lng passed to
     * onSuccess are not put in the reply; the session's stored values are read instead.
     */
    public static void getLocation(final String callbackId, final WebView view) {
        UserSession.requestLocation(new LocationCallback() {
            @Override
            public void onSuccess(double lat, double lng) {
                try {
                    JSONObject result = successResult();
                    result.put("result", buildLocationInfo());
                    notifyJs(callbackId, result, view);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFail(int code) {
                notifyJs(callbackId, failureResult(), view);
            }
        });
    }

    /**
     * Passes the "text" value to the fragment's debug log.
     */
    public static void logMessage(JSONObject args, BridgeWebViewFragment fragment) {
        try {
            String message = CommonUtils.getJsonString(args, "text");
            fragment.logDebug(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" enables debug mode and any other value disables it. A missing value throws on equals and
     * is caught, leaving the mode unchanged.
     */
    public static void toggleDebug(JSONObject args, BridgeWebViewFragment fragment) {
        try {
            String debugEnable = CommonUtils.getJsonString(args, "debug");
            if (debugEnable.equals("1")) {
                fragment.enableDebug();
            } else {
                fragment.disableDebug();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share with fixed content on the three channels built by buildShareBean. shareType "2" also
     * attaches mini-program details to every channel item.
     */
    public static void share(final String callbackId, JSONObject args, BridgeWebViewFragment fragment, final WebView webView) {
        try {
            String imgUrl = CommonUtils.getJsonString(args, "imageUrl");
            String title = CommonUtils.getJsonString(args, "title");
            String desc = CommonUtils.getJsonString(args, "description");
            String linkUrl = CommonUtils.getJsonString(args, "linkUrl");

            // 判断是否为微信小程序
            String shareType = CommonUtils.getJsonString(args,"shareType");
            if("2".equals(shareType)) {
                ShareToWXBean shareToWXBean = new ShareToWXBean();
                shareToWXBean.setTitle(title);
                shareToWXBean.setDescription(desc);
                shareToWXBean.setThumbUrl(imgUrl);
                shareToWXBean.setMiniProgramPath(CommonUtils.getJsonString(args,"miniAppPath"));
                shareToWXBean.setMiniProgramUrlForLowerVer(linkUrl);
                try {
                    // A missing or non-numeric miniProgramType is caught here, so sharing still
                    // proceeds without that field being set.
                    shareToWXBean.setMiniprogramType(Integer.parseInt(CommonUtils.getJsonString(args,"miniProgramType")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The target user name comes from WX_MINI_APP_ID when provided, else from the
                // built-in constant.
                if (TextUtils.isEmpty(CommonUtils.getJsonString(args,"WX_MINI_APP_ID"))) {
                    shareToWXBean.setUserName("YOUR_WX_MINI_APP_USERNAME");
                } else {
                    shareToWXBean.setUserName(CommonUtils.getJsonString(args,"WX_MINI_APP_ID"));
                }
                UniversalShareBean shareBean = buildShareBean(imgUrl, title, desc, linkUrl, shareToWXBean);
                doUniversalShare(shareBean, fragment.getActivity(), callbackId, webView);
            } else {
                UniversalShareBean shareBean = buildShareBean(imgUrl, title, desc, linkUrl, null);
                doUniversalShare(shareBean, fragment.getActivity(), callbackId, webView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same item (type 0, no big image) under the keys WXTimelineShare, WXSessionShare
     * and DingTalkShare. The optional mini-program bean is shared by all three.
     */
    private static UniversalShareBean buildShareBean(String imageUrl, String title, String description, String linkUrl, ShareToWXBean shareToWXBean) {
        UniversalShareBean shareBean = new UniversalShareBean();
        UniversalShareBean.UniversalShareItem wxTimelineShareItem = new UniversalShareBean.UniversalShareItem(0, imageUrl, description, title, linkUrl, null, shareToWXBean);
        UniversalShareBean.UniversalShareItem wxSessionShareItem = new UniversalShareBean.UniversalShareItem(0, imageUrl, description, title, linkUrl, null, shareToWXBean);
        UniversalShareBean.UniversalShareItem dingtalkShareItem = new UniversalShareBean.UniversalShareItem(0, imageUrl, description, title, linkUrl, null, shareToWXBean);
        shareBean.addShareItem("WXTimelineShare", wxTimelineShareItem);
        shareBean.addShareItem("WXSessionShare", wxSessionShareItem);
        shareBean.addShareItem("DingTalkShare", dingtalkShareItem);
        return shareBean;
    }

    /**
     * Each top-level key of args names a channel, and its value is an object describing that
     * channel's content. For example, {"WXSessionShare":{"title":"t","linkUrl":"u"}} yields one
     * item with shareType 0.
     */
    public static void universalShare(final String callbackId, JSONObject args, BridgeWebViewFragment fragment, final WebView webView) {
        try {
            UniversalShareBean shareBean = new UniversalShareBean();
            Iterator<String> keyIterator = args.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // A key whose value is not an object makes optJSONObject return null and the next
                // line throw. The catch then abandons the whole share, and no reply is sent.
                JSONObject jsonObject = args.optJSONObject(key);
                int shareType = jsonObject.optInt("shareType", 0);
                String imageUrl = CommonUtils.getJsonString(jsonObject, "imageUrl");
                String title = CommonUtils.getJsonString(jsonObject, "title");
                String description = CommonUtils.getJsonString(jsonObject, "description");
                String linkUrl = CommonUtils.getJsonString(jsonObject, "linkUrl");
                String bigImageUrl = CommonUtils.getJsonString(jsonObject, "bigImageUrl");
                UniversalShareBean.UniversalShareItem item = new UniversalShareBean.UniversalShareItem(shareType, imageUrl, description, title, linkUrl, bigImageUrl, null);
                shareBean.addShareItem(key, item);
            }
            doUniversalShare(shareBean, fragment.getActivity(), callbackId, webView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes the share to the "share" module and replies once the user finishes.
     */
    private static void doUniversalShare(UniversalShareBean shareBean, Context context, final String callbackId, final WebView webView) {
        ShareResponseSubscriber responseSubscriber = new ShareResponseSubscriber() {
            @Override
            public void onSuccess(int shareChannel) {
                try {
                    // The channel index reported by the subscriber is shifted by one before
                    // convertChannelId maps it to the page's channel id.
                    String channelId = UniversalShareBean.convertChannelId(shareChannel + 1);
                    JSONObject result = successResult();
                    result.put("result", buildChannelInfo(channelId));
                    notifyJs(callbackId, result, webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancel(int shareChannel) {
                try {
                    String channelId = UniversalShareBean.convertChannelId(shareChannel + 1);
                    JSONObject result = failureResult();
                    result.put("result", buildChannelInfo(channelId));
                    notifyJs(callbackId, result, webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAuthDenied(int shareChannel) {

            }

            @Override
            public void onException(int shareChannel) {
            }
        };
        RouteBuilder.obtainBuilder("share")
                .setContext(context)
                .setActionName("share_by_h5")
                .addParam("param_share_bean", shareBean)
                .addParam("param_share_response_subscriber", responseSubscriber)
                .build()
                .call();
    }

    private static JSONObject buildChannelInfo(String channel) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("channel", channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Closes the hosting activity rather than navigating the WebView's history.
     */
    public static void goBack(BridgeWebViewFragment fragment) {
        fragment.finishActivity();
    }

    /**
     * Sets the title text or icon, its clickability and the action buttons from args.
     */
    public static void setTitleBar(JSONObject args, WebViewTitleBar titleBar) {
        try {
            String titleText = CommonUtils.getJsonString(args, "titleText");
            String titleIcon = CommonUtils.getJsonString(args, "titleIcon");
            String updateTitleEnable = CommonUtils.getJsonString(args, "titleClickAble");

            titleBar.setTitleTextOrIcon(titleText, titleIcon);
            // Only "0" disables the title click. A missing value throws here, and the catch then
            // skips the action list setup.
            if (updateTitleEnable.equals("0")) {
                titleBar.setTitleClickable(false);
            } else {
                titleBar.setTitleClickable(true);
            }

            String actionText = CommonUtils.getJsonString(args, "actionText");
            String actionList = CommonUtils.getJsonString(args, "actionList");
            // A non-empty actionList array takes precedence. An empty or absent list falls back to
            // a single action built from actionText. Invalid JSON throws and leaves the existing
            // actions untouched.
            if (!TextUtils.isEmpty(actionList)) {
                JSONArray jsonArray = new JSONArray(actionList);
                if (jsonArray.length() > 0) {
                    titleBar.setActionList(jsonArray);
                } else {
                    jsonArray = buildActionList(actionText);
                    titleBar.setActionList(jsonArray);
                }
            } else {
                JSONArray jsonArray = buildActionList(actionText);
                titleBar.setActionList(jsonArray);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies only when the bar's style is 4. It sets the back icon, then the regular title
     * fields.
     */
    public static void setFloatTitleBar(JSONObject args, WebViewTitleBar titleBar) {
        try {
            // 类型 4 为悬浮标题栏
            if (4 == titleBar.getTitleStyle()) {
                String btnIcon = CommonUtils.getJsonString(args, "endBackIcon");
                ((FloatWebViewTitleBar) titleBar).setBackStyle(btnIcon);
                setTitleBar(args, titleBar);
                // Runs after setTitleBar so it overrides any titleClickAble value: the floating
                // title is never clickable.
                titleBar.setTitleClickable(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps one text into the action-list format. "Help" gives
     * [{"title":"Help","titleColor":"","icon":"","id":""}], and an empty text gives [].
     */
    private static JSONArray buildActionList(String actionText) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (!TextUtils.isEmpty(actionText)) {
                JSONObject obj = new JSONObject();
                obj.put("title", actionText);
                obj.put("titleColor", "");
                obj.put("icon", "");
                obj.put("id", "");
                jsonArray.put(obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Sends a JSON reply to the callback id. The JSON is Base64-encoded without line breaks, so
     * quotes and newlines cannot break the single-quoted literal. For callback "cb1" and
     * {"status":1}, it runs
     * javascript:window.WMAppBridge&&window.WMAppBridge.notify('cb1','eyJzdGF0dXMiOjF9').
     */
    public static void notifyJs(String callbackId, JSONObject args, WebView webView) {
        try {
            String json = args.toString();
            String base64 = FileBase64Utils.encodeBase64(json.getBytes(), Base64.NO_WRAP);
            String js = BRIDGE_JS_PREFIX + ".notify('" + callbackId + "','" + base64 + "')";
            evaluateJs(webView, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts content into the script unchanged. Callers pass encoded image data, which the page
     * receives through notifyWithoutParse.
     */
    public static void notifyRaw(String callbackId, final String content, final WebView webView) {
        try {
            String js = BRIDGE_JS_PREFIX + ".notifyWithoutParse('" + callbackId + "','" + content + "')";
            evaluateJs(webView, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty content calls notifyListener with only the callback id. Otherwise the content is
     * Base64-encoded like notifyJs.
     */
    public static void notifyListener(final String callbackId, String content, final WebView webView) {
        try {
            if (!TextUtils.isEmpty(content)) {
                String base64 = FileBase64Utils.encodeBase64(content.getBytes(), Base64.NO_WRAP);
                String js = BRIDGE_JS_PREFIX + ".notifyListener('" + callbackId + "','" + base64 + "')";
                evaluateJs(webView, js);
            } else {
                String js = BRIDGE_JS_PREFIX + ".notifyListener('" + callbackId + "')";
                evaluateJs(webView, js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same encoding as notifyListener, with no empty-content branch. A null content throws at
     * getBytes and is only printed.
     */
    public static void notifyObserver(final String callbackId, String content, final WebView webView) {
        try {
            String base64 = FileBase64Utils.encodeBase64(content.getBytes(), Base64.NO_WRAP);
            String js = BRIDGE_JS_PREFIX + ".notifyObserver('" + callbackId + "','" + base64 + "')";
            evaluateJs(webView, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" shows the fragment's loading dialog and any other value dismisses it. A missing value
     * throws and changes nothing.
     */
    public static void showLoading(JSONObject args, BridgeWebViewFragment fragment) {
        try {
            String showLoading = CommonUtils.getJsonString(args, "show");
            if (showLoading.equals("1")) {
                fragment.showLoadingDialog();
            } else {
                fragment.dismissLoadingDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a two-button confirmation dialog. The left (cancel) button replies status 0 and the
     * right (confirm) button replies status 1.
     */
    public static void showDialog(final Activity activity, final String callbackId, JSONObject params, final WebView webView) {
        try {
            String title = CommonUtils.getJsonString(params, "title");
            String content = CommonUtils.getJsonString(params, "content");
            String negativeName = CommonUtils.getJsonString(params, "cancelBtnText");
            String positiveName = CommonUtils.getJsonString(params, "confirmBtnText");

            Bundle bundle = CommonDialog.createArguments();
            bundle.putString("title", title);
            bundle.putString("infoText", content);
            bundle.putString("leftText", negativeName);
            bundle.putString("rightText", positiveName);
            bundle.putBoolean("rightRed", true);

            final CommonDialog dialog = new CommonDialog(activity, bundle);
            dialog.setButtonClickListeners(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            notifyJs(callbackId, failureResult(), webView);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            notifyJs(callbackId, successResult(), webView);
                        }
                    });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // A non-cancelable dialog closes only through a button, so a reply is sent through one
            // of the two listeners.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The toast is long only for "long". A missing duration throws on equals and is caught, so no
     * toast appears.
     */
    public static void showToast(Activity activity, JSONObject params, WebView webView) {
        try {
            String text = CommonUtils.getJsonString(params, "text");
            String duration = CommonUtils.getJsonString(params, "duration");
            if (duration.equals("long")) {
                new CustomToast(activity, text).showFor(Toast.LENGTH_LONG);
            } else {
                new CustomToast(activity, text).showFor(Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The listener is registered before the bind flow starts, so it is in place when that flow
     * reports back with status 1 or 0.
     */
    public static void bindUserPhone(Activity activity, final String callbackId, final WebView webView) {
        // 绑定手机号
        CallbackRegistry.ActionCallback actionCallback = new CallbackRegistry.ActionCallback() {
            @Override
            public void onSuccess() {
                notifyJs(callbackId, successResult(), webView);
            }

            @Override
            public void onFailure() {
                notifyJs(callbackId, failureResult(), webView);
            }
        };
        CallbackRegistry.getInstance().setActionCallback(actionCallback);
        UserSession.bindPhone(activity);
    }

    /**
     * As with bindUserPhone, the listener is registered before login starts. The reply carries
     * only the status.
     */
    public static void login(Activity activity, final String callbackId, final WebView webView) {
        CallbackRegistry.ResultCallback resultCallback = new CallbackRegistry.ResultCallback() {
            @Override
            public void onSuccess() {
                notifyJs(callbackId, successResult(), webView);
            }

            @Override
            public void onFailure() {
                notifyJs(callbackId, failureResult(), webView);
            }
        };
        CallbackRegistry.getInstance().setResultCallback(resultCallback);
        UserSession.login(activity);
    }

    /**
     * The whitelist check on the page's current URL is passed to UserSession.getUserInfo along
     * with the callbacks.
     */
    public static void getUserInfo(final String callbackId, final WebView webView) {
        boolean isWhiteListedUrl = WebPluginHelper.isWhitelistedUrl(webView.getUrl());
        UserSession.getUserInfo(new CallbackRegistry.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            // Error and failure-data outcomes reply with status 0 and the returned JSON as result.
            // onSuccess, onFailure and onCancel send nothing.
            public void onError(JSONObject jsonObject) {
                try {
                    JSONObject result = failureResult();
                    result.put("result", jsonObject);
                    notifyJs(callbackId, result, webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailureData(JSONObject jsonObject, String message) {
                try {
                    JSONObject result = failureResult();
                    result.put("result", jsonObject);
                    notifyJs(callbackId, result, webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccessMessage(JSONObject data, String msg) {
                try {
                    JSONObject result = successResult();
                    result.put("result", data);
                    notifyJs(callbackId, result, webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, isWhiteListedUrl);
    }

    /**
     * Starts a payment and replies once with the outcome. A payment still processing is reported
     * to the page as status 0.
     */
    public static void doPay(final Activity activity, final String callbackId, JSONObject args, final WebView webView) {
        final String payType = CommonUtils.getJsonString(args, "payType");
        final String payParams = CommonUtils.getJsonString(args, "payParams");
        final String payOrigin = CommonUtils.getJsonString(args, "payOrigin");

        PayCallback callback = new PayCallback() {
            @Override
            public void onPaySuccess(HashMap<String, Object> data) {
                notifyJs(callbackId, successResult(), webView);
                // On success, an event carrying payOrigin is also posted on the default event bus
                // when payOrigin is non-empty.
                if (!TextUtils.isEmpty(payOrigin)) {
                    de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(payOrigin, MessageEvent.Type.PAY_SUCCESS_H5));
                }
            }

            @Override
            public void onPayFailed(HashMap<String, Object> data) {
                notifyJs(callbackId, failureResult(), webView);
            }

            @Override
            public void onPayProcessing(HashMap<String, Object> data) {
                notifyJs(callbackId, failureResult(), webView);
            }
        };
        try {
            // A false return means the payment did not start, so failure is reported at once.
            if (!PayHelp.pay(activity, payType, payParams, null, callback)) {
                notifyJs(callbackId, failureResult(), webView);
            }
        } catch (Exception e) {
            notifyJs(callbackId, failureResult(), webView);
        }
    }

    /**
     * Collects the device and app fields injected into the page. Boolean flags are encoded as the
     * strings "1" or "0". The first exception stops filling, and the fields added so far are
     * returned.
     */
    public static JSONObject buildDeviceInfo(BridgeWebViewFragment fragment) {
        JSONObject device = new JSONObject();
        FragmentActivity activity = fragment.getActivity();
        try {
            device.put("resId", "1001");
            device.put("from", "na-android");
            device.put("os", CommonUtils.getOsVersion());
            device.put("sv", CommonUtils.getVersionName(activity));
            device.put("channel", DeviceInfo.getChannelId(activity));
            device.put("cuid", Utils.getCuid(activity));
            device.put("uuid", "");
            device.put("model", CommonUtils.getDeviceModel(activity));
            device.put("screen", CommonUtils.getScreenSize(activity));
            device.put("vmgdb","");
            device.put("msgCuid","");
            device.put("daExt", "");
            device.put("payPlats", PayHelp.getSupportedChannels());
            device.put("refer", PageNameManager.getInstance().getPreviousPageName());
            device.put("canSetResult", fragment.canSetResult() ? "1" : "0");
            device.put("requestPreload", fragment.getBridge().isPreloading() ? "1" : "0");
            device.put("isAppFirstStart", PhoneInfoUtil.isAppFirstStart(activity) ? "1" : "0");
            device.put("androidId", DeviceInfo.getAndroidId(activity));
            device.put("serial", DeviceInfo.getSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Builds the location object from session data. The plain coordinate and cityId fields are
     * always "". The e-prefixed coordinates are numbers turned into strings by concatenation.
     * Empty addressId or aoiId become "-1".
     */
    public static JSONObject buildLocationInfo() {
        JSONObject location = new JSONObject();
        try {
            String addressCityId = UserSession.getAddressCityId();
            location.put("eleCityId", CommonUtils.isStringEmpty(addressCityId) ? "" : addressCityId);

            String cityId = "";
            location.put("cityId", cityId);

            String addressName = UserSession.getAddressName();
            location.put("address", CommonUtils.isStringEmpty(addressName) ? "" : addressName);

            String locLng = "";
            location.put("locLng", locLng);

            String locLat = "";
            location.put("locLat", locLat);

            String lng = "";
            location.put("lng", lng);

            String lat = "";
            location.put("lat", lat);

            String eLocLng = UserSession.getLocationLng() + "";
            location.put("eLocLng", eLocLng);

            String eLocLat = UserSession.getLocationLat() + "";
            location.put("eLocLat", eLocLat);

            String eLng = UserSession.getAddressLng() + "";
            location.put("eLng", eLng);

            String eLat = UserSession.getAddressLat() + "";
            location.put("eLat", eLat);

            String addressId = UserSession.getAddressId();
            location.put("addressId", CommonUtils.isStringEmpty(addressId) ? "-1" : addressId);

            String aoiId = UserSession.getAoiId();
            location.put("aoiId", CommonUtils.isStringEmpty(aoiId) ? "-1" : aoiId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Combines device and location info into one JSON string under WMAppDevice and WMAppLocation.
     * A failure returns whatever was added before it.
     */
    public static String buildInjectedJson(BridgeWebViewFragment fragment) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("WMAppDevice", buildDeviceInfo(fragment));
            obj.put("WMAppLocation", buildLocationInfo());
        } catch (Exception ex) {

        }
        return obj.toString();
    }

    /**
     * Replies from these two helpers differ only in the numeric status, 1 or 0. Handlers add
     * "result" afterwards.
     */
    public static JSONObject successResult() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    public static JSONObject failureResult() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * PhotoChooser handles picking and replying for this callback id; this method only starts it.
     */
    public static void takePhoto(boolean hasCamera, String callbackId, BridgeWebViewFragment fragment) {
        PhotoChooser chooser = new PhotoChooser(fragment, callbackId);
        chooser.choosePhoto(hasCamera);
    }

    /**
     * Screenshots the window without the status bar and sends the encoded bitmap to the page
     * through notifyRaw.
     */
    private static void captureScreen(String callbackId, Activity activity, WebView view) {
        View rootView = activity.getWindow().getDecorView();
        // The decor view's drawing cache supplies the bitmap. It is destroyed and disabled again
        // at the end of this method.
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bmp = rootView.getDrawingCache();


        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status-bar height. With a 1080x1920 display
        // and top 72, the crop starts at y=72 and is 1080x1848.
        int statusBarHeight = frame.top;

        Bitmap rotatedBm = Bitmap.createBitmap(bmp, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);

        String data;
        if (rotatedBm != null) {
            data = PhotoChooser.encodeBitmap(rotatedBm);
            try {
                if (!TextUtils.isEmpty(data)) {
                    notifyRaw(callbackId, data, view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rootView.destroyDrawingCache();
        rootView.setDrawingCacheEnabled(false);

    }

    public static void evaluateJs(WebView view, String js) {
        evaluateJsInternal(view, js, null);
    }

    public static void evaluateJsWithCallback(WebView view, String js, ValueCallback<String> callback) {
        evaluateJsInternal(view, js, callback);
    }

    public static void evaluateJsInternal(WebView view, String js, final ValueCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Scripts are skipped once the WebView reports itself destroyed, so late async replies
            // do nothing after the page is gone.
            if (!view.isDestroied()) {
                // From KitKat on, evaluateJavascript runs the script and passes its result to the
                // callback.
                view.evaluateJavascript(js, callback);
            }
        } else {
            if (!view.isDestroied()) {
                // Older versions can only run the script through loadUrl, which returns no value.
                // The callback is therefore answered with "" after 5 ms. new Handler() binds to
                // the calling thread's looper, so this path needs a looper thread.
                view.loadUrl(js);
                if (callback != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onReceiveValue("");
                        }
                    }, 5);
                }
            }
        }
    }

    /**
     * Asks the user to confirm before calling the number from "phone". A missing number shows a
     * failure toast instead. The page receives no reply either way.
     */
    public static void callPhone(final Context context, JSONObject args) {
        String phone = CommonUtils.getJsonString(args, "phone");
        if (!TextUtils.isEmpty(phone)) {
            Bundle bundle = CommonDialog.createArguments();
            bundle.putString("infoText", phone);
            bundle.putString("leftText", "取消");
            bundle.putString("rightText", "呼叫");
            bundle.putBoolean("rightRed", true);

            final CommonDialog dialog = new CommonDialog(context, bundle);
            final String finalPhone = phone;
            dialog.setButtonClickListeners(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.callPhone(context, finalPhone);
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            new CustomToast(context, "获取电话失败").show();
        }
    }

    /**
     * Queues a download of the given URL with a fixed title, description and PDF file name,
     * whatever the URL points to.
     */
    public static void loadFile(Context context, JSONObject jsonObject) {
        String fileUrl = CommonUtils.getJsonString(jsonObject, "url");
        DownloadHelper downloadHelper = new DownloadHelper(context);
        downloadHelper.enqueueDownload(fileUrl, "示例平台规则", "示例平台规则", "示例平台规则.pdf");
    }
}
