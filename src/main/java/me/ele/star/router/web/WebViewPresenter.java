package me.ele.star.router.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

import app.network.HttpTask;
import app.network.OkHttpWebPlugin;
import app.network.UserSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.widget.WebViewTitleBar;
import me.ele.star.waimaihostutils.model.WebPluginConfigModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.FileBase64Utils;
import me.ele.star.waimaihostutils.utils.FileUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class WebViewPresenter {
    public BridgeWebViewFragment fragment;
    public WebView webView;
    public Context context;
    /**
     * Set false by handleBackPress and true by handleBackAction; the delayed back runnable reads
     * it to tell whether the page answered within the delay.
     */
    public boolean resultReceived = false;
    /**
     * Shared by the back timeout and the delayed preloader start, so cancelPendingTasks clears
     * both; the no-argument constructor binds it to the looper of the thread that builds the
     * presenter.
     */
    public Handler handler = new Handler();
    public static final int BACK_DELAY_MS = 500;
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAILURE = 1;
    /**
     * Empty until the first injection loads the script; later injections reuse the cached text.
     */
    public String injectedScript = "";
    /**
     * Becomes true only in initBridge and is never reset here; the preload callbacks use it to
     * choose between notifying the page now and storing the result.
     */
    public boolean bridgeReady = false;
    /**
     * Id of a page call waiting for an activity result; handleActivityResult answers it and then
     * clears it.
     */
    public String pendingCallbackId = "";

    /**
     * Closes the page; set on the title bar after stepping back in the history.
     */
    public View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fragment.finishActivity();
        }
    };


    /**
     * Caches the fragment's web view and activity once; later calls use these cached references
     * rather than asking the fragment again.
     */
    public WebViewPresenter(BridgeWebViewFragment fragment) {
        this.fragment = fragment;
        webView = this.fragment.getWebView();
        context = this.fragment.getActivity();
    }

    /**
     * Whether the url should be handled by native.
     *
     * @return whether the url is handled.
     */
    public boolean shouldHandleUrl(String url) {
        // A true result from UrlRouter means native code took the url.
        return UrlRouter.routeFromFragment(url, fragment);
    }

    /**
     * Handle back press: notify Javascript, and if it does not answer in time,
     * go back in the history or close the page.
     */
    public void handleBackPress() {
        // Cleared before notifying, so only an answer to this press counts.
        resultReceived = false;
        // Removes any earlier back timeout, and also a pending preloader start, so repeated
        // presses don't stack timers.
        cancelPendingTasks();

        // After 500 ms with no answer, goes back in history if the web view can, otherwise closes
        // the page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!resultReceived) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        fragment.finishActivity();
                    }
                }

            }
        }, BACK_DELAY_MS);
        // The page answers by calling into handleBackAction, which sets resultReceived so the
        // timeout branch above does nothing.
        WebBridgeHandler.notifyListener("onBack", "", webView);
    }

    /**
     * Notify Javascript title click event
     */
    public void onTitleClick() {
        WebBridgeHandler.notifyListener("onTitleClick", "", webView);
    }


    /**
     * Notify Javascript action click event
     */
    public void onActionClick(String tag) {
        // An empty tag sends an empty payload; otherwise WebViewTitleBar.buildIdResult wraps the
        // tag in a JSON object.
        if (TextUtils.isEmpty(tag)) {
            WebBridgeHandler.notifyListener("onActionClick", "", webView);
        } else {
            JSONObject result = WebViewTitleBar.buildIdResult(tag);
            WebBridgeHandler.notifyListener("onActionClick", result.toString(), webView);
        }
    }

    /**
     * Notify Javascript page is refreshed.
     */
    public void onPageRefresh() {
        WebBridgeHandler.notifyListener("onPageRefresh", "", webView);
    }

    /**
     * Notify Javascript device is shaked.
     */
    public void onShake() {
        WebBridgeHandler.notifyListener("onShake", "", webView);
    }

    /**
     * Notify javascript network changed.
     */
    public void onNetworkStatusChanged() {
        // Payload is the current network state from WebBridgeHandler.buildNetworkResult, called
        // with the false flag.
        WebBridgeHandler.notifyListener("onNetworkStatusChanged",
                WebBridgeHandler.buildNetworkResult(context, false).toString(), webView);
    }

    /**
     * Notify Javascript that the page is paused.
     */
    public void onPagePause() {
        WebBridgeHandler.notifyListener("onPagePause", "", webView);
    }

    /**
     * Notify Javascript that the page is resumed.
     */
    public void onPageResume() {
        WebBridgeHandler.notifyListener("onPageResume", "", webView);
    }

    /**
     * Notify Javascript that an observer receives message.
     *
     * @param event: the event type
     * @param data: the event data, json string
     */
    public void dispatchEvent(String event, String data) {
        // Goes to observers through notifyObserver, unlike the on* methods above, which go to
        // listeners.
        WebBridgeHandler.notifyObserver(event, data, webView);
    }

    /**
     * Initialize app bridge.
     */
    public void initBridge(final String params) {
        // Set first, so preload responses that arrive from now on go straight to the page instead
        // of into preloadResult.
        bridgeReady = true;
        // The && guard makes each call a no-op when window.WMAppBridge is not defined on the page.
        WebBridgeHandler.evaluateJs(webView, "javascript:window.WMAppBridge&&window.WMAppBridge.setScheme('bdwm')");

        /* after the ready event, deliver a pending preload result */
        final ValueCallback<String> preloadFinishCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!isPreloading() || TextUtils.isEmpty(preloadResult)) {
                    return;
                }
                WebBridgeHandler.notifyListener("onRequestPreloadFinish", preloadResult, webView);
            }
        };

        /* fire bridge ready event */
        ValueCallback<String> initDataCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Params are base64-encoded with NO_WRAP so the value has no line breaks inside
                // the single-quoted JS string; without params, initReadyEvent is called with no
                // argument.
                if (!CommonUtils.isStringEmpty(params)) {
                    byte[] bytes = params.getBytes();
                    WebBridgeHandler.evaluateJsInternal(webView, "javascript:window.WMAppBridge&&window.WMAppBridge.initReadyEvent('"
                            + FileBase64Utils.encodeBase64(bytes, Base64.NO_WRAP) + "')", preloadFinishCallback);

                } else {
                    WebBridgeHandler.evaluateJsInternal(webView, "javascript:window.WMAppBridge&&window.WMAppBridge.initReadyEvent()", preloadFinishCallback);
                }
            }
        };

        /* inject the init data */
        String initData = WebBridgeHandler.buildInjectedJson(fragment);
        // Init JSON from the fragment is encoded the same way as params before being placed in a
        // JS string literal.
        byte[] bytes = initData.getBytes();
        initData = FileBase64Utils.encodeBase64(bytes, Base64.NO_WRAP);
        // Fixed order: initData runs first, its callback fires initReadyEvent, and that callback
        // in turn delivers any stored preload result.
        WebBridgeHandler.evaluateJsInternal(webView, "javascript:window.WMAppBridge&&window.WMAppBridge.initData('" + initData + "')", initDataCallback);

        /* start the web view preloader */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second later on the shared handler, so a cancelPendingTasks call before
                // then, such as from a back press, drops it.
                WMWebViewPreLoader.getInstance().preload();
            }
        }, 1000);

    }

    /**
     * Inject javascript.
     */
    public void injectBridgeScript(final String params) {
        ValueCallback<String> valueCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // initBridge runs with the same params only after the script has been evaluated,
                // so the bridge object is present before setScheme and initData are called.
                initBridge(params);
            }
        };

        // The first call loads the script through loadBridgeScript and caches it; both branches
        // evaluate the same text.
        if (!TextUtils.isEmpty(injectedScript)) {
            WebBridgeHandler.evaluateJsWithCallback(webView, "javascript:" + injectedScript, valueCallback);
        } else {
            injectedScript = loadBridgeScript(context);
            WebBridgeHandler.evaluateJsWithCallback(webView, "javascript:" + injectedScript, valueCallback);
        }
    }

    /**
     * Set pending callback id.
     */
    public void setPendingCallbackId(String callbackId) {
        pendingCallbackId = callbackId;
    }


    /**
     * Handle activity result.
     */
    public void handleActivityResult(Intent intent) {
        // Starts from a success result. Missing extras, a missing "result" string or invalid JSON
        // only gets logged, and the success object is sent without a "result" field.
        JSONObject result = WebBridgeHandler.successResult();

        try {
            String resultString = intent.getExtras().getString("result");
            result.put("result", new JSONObject(resultString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Answers the waiting page callback, then clears the id so a later result does not reuse
        // it.
        WebBridgeHandler.notifyJs(pendingCallbackId, result, webView);
        pendingCallbackId = "";
    }

    /**
     * Handle back action from JS
     * Empty, "-1" or "1" close the page; "2" goes back in the history if it can, else closes.
     */
    public void handleBackAction(String backActionType) {
        // Marks the back press as answered, so the timeout from handleBackPress does nothing.
        resultReceived = true;
        if (CommonUtils.isStringEmpty(backActionType)) {
            fragment.finishActivity();
            return;
        }
        // Any other non-empty value, for example "0" or "3", matches no branch and leaves the page
        // open.
        if (backActionType.equals("-1") || backActionType.equals("1")) {
            fragment.finishActivity();
        } else if (backActionType.equals("2")) {
            if (webView.canGoBack()) {
                webView.goBack();
                // After stepping back, the title bar's back button is rebound so the next tap
                // closes the page instead of walking the history.
                fragment.getTitleBar().setLeftClickListener(onBackClickListener);
            } else {
                fragment.finishActivity();
            }
        }
    }

    /**
     * Cancel all the pending tasks.
     */
    public void cancelPendingTasks() {
        // A null token removes every callback and message on this handler, including the back
        // timeout and the delayed preloader start.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Load javascript bridge script, falling back to the bundled asset.
     */
    private String loadBridgeScript(Context context) {
        // Prefers script text from WebPluginHelper; an empty result falls back to the bundled
        // asset wmapp.js.
        String script = WebPluginHelper.readWmAppScript();
        if (TextUtils.isEmpty(script)) {
            script = readAsset("wmapp.js", context);
        }
        return script;
    }


    /**
     * Copy the bridge script to its target path.
     */
    public void copyBridgeScript() {
        // Uses the same preference as loadBridgeScript. With plugin script text, the file at
        // getBridgeScriptPath is copied to getWmAppScriptPath; otherwise the bundled asset is
        // written to that path.
        String script = WebPluginHelper.readWmAppScript();
        if (!TextUtils.isEmpty(script)) {
            FileUtil.copyFile(new File(WebPluginHelper.getBridgeScriptPath()), new File(WebPluginHelper.getWmAppScriptPath()), true);
        } else {
            File file = new File(WebPluginHelper.getWmAppScriptPath());
            FileUtil.copyAssetToFile(context, "wmapp.js", file);
        }
    }

    public boolean isBridgeReady() {
        return bridgeReady;
    }

    /**
     * Read the asset.
     */
    private String readAsset(String assetFile, Context context) {
        // Lines are appended without separators. On any failure the method returns whatever was
        // read so far, which can be an empty string.
        StringBuilder builder = new StringBuilder();
        InputStream input = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        String readLine;
        try {
            try {
                input = context.getResources().getAssets().open(assetFile);
                inputReader = new InputStreamReader(input);
                bufReader = new BufferedReader(inputReader);
                while ((readLine = bufReader.readLine()) != null) {
                    builder.append(readLine);
                }
            } catch (Exception e) {
                e.getMessage();
            } finally {
                // Closing happens in the inner finally, whether or not reading succeeded; the
                // outer catch absorbs errors thrown by close.
                if (inputReader != null) {
                    inputReader.close();
                }
                if (input != null) {
                    input.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }

            }

        } catch (Exception e) {
            e.getMessage();
        }
        return builder.toString();
    }


    /**
     * Handle plugin install
     *
     * @param url the url to check
     * @return true if the url is handled or empty
     */
    public boolean handlePluginUrl(String url) {
        // An empty url counts as handled, so nothing further is done with it.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (url.startsWith("emptyplugin://")) {
            updatePlugin(url);
            return true;
        }
        return false;
    }

    /**
     * Set by updatePlugin and read by onPluginUpdated to open the plugin after a successful
     * update.
     */
    public String pluginId = null;

    /**
     * Active update plugin
     */
    public void updatePlugin(String url) {
        // The progress title and loading dialog stay up until onPluginUpdated or showLaunchError
        // dismisses the dialog and closes the page.
        fragment.getTitleBar().setTitleTextOrIcon("正在更新，请稍候…", "");
        fragment.showLoadingDialog();
        // The listener only posts messages; WeakRefHandler turns them into presenter calls on the
        // looper of the thread running updatePlugin.
        final WeakRefHandler weakHandler = new WeakRefHandler(this);
        PluginUpdateTask.UpdateListener listener = new PluginUpdateTask.UpdateListener() {
            @Override
            public void onUpdateSuccess() {
                weakHandler.sendEmptyMessage(MSG_SUCCESS);
            }

            @Override
            public void onUpdateFailure() {
                weakHandler.sendEmptyMessage(MSG_FAILURE);
            }
        };
        pluginId = url.substring("emptyplugin://".length());
        PluginUpdateChecker.getInstance().checkUpdate(context, pluginId, listener);
    }


    /**
     * Opens the plugin by id when one is known, then dismisses the dialog and closes this page.
     */
    public void onPluginUpdated() {
        if (!TextUtils.isEmpty(pluginId)) {
            PluginRouter.openUrl(pluginId, context, false, null);
        }
        if (fragment != null) {
            fragment.dismissLoadingDialog();
            fragment.finishActivity();
        }
    }

    /**
     * Shows a failure toast, then dismisses the dialog and closes the page, as the success path
     * does.
     */
    public void showLaunchError() {
        new CustomToast(context, "抱歉，启动失败，请稍后重试").show();
        if (fragment != null) {
            fragment.dismissLoadingDialog();
            fragment.finishActivity();
        }
    }

    /**
     * Holds the presenter through a weak reference so it does not leak.
     */
    public static class WeakRefHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep the presenter alive; handleMessage
         * returns early once it has been collected.
         */
        public final Reference<WebViewPresenter> presenter;

        public WeakRefHandler(WebViewPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebViewPresenter presenterObj = presenter.get();
            if (presenterObj == null) {
                return;
            }
            // Message codes other than MSG_SUCCESS and MSG_FAILURE are ignored.
            switch (msg.what) {
                case MSG_SUCCESS:
                    presenterObj.onPluginUpdated();
                    break;
                case MSG_FAILURE:
                    presenterObj.showLaunchError();
                    break;
            }
        }
    }

    /**
     * Preload related
     */

    public boolean preloading = false;
    /**
     * Holds the JSON text of a finished preload while the bridge is not ready; initBridge's chain
     * sends it after the ready event if preloading is still true.
     */
    public String preloadResult = "";


    public boolean isPreloading() {
        return preloading;
    }

    /**
     * A url without a parseable preload request turns preloading off. Otherwise preloading is set
     * true and is cleared only if setup throws, not when the request itself fails.
     */
    public void startPreload(String url) {
        WebPluginConfigModel.PreloadRequest request = PluginUrlUtils.parsePreloadRequest(url);
        if (request == null) {
            preloading = false;
            return;
        }

        try {
            preloading = true;
            Uri uri = Uri.parse(url);
            String pluginId = uri.getQueryParameter("pluginId");
            // For plugin bdwm.plugin.skyactivity with caching requested, non-empty data from
            // UserSession.getSkyData is wrapped as an HTTP 200 response and no request is made;
            // empty cached data falls through to the network.
            if ("bdwm.plugin.skyactivity".equals(pluginId) && request.needCache()) {
                String cachedData = UserSession.getSkyData();
                if (!TextUtils.isEmpty(cachedData)) {
                    JSONObject result = WebBridgeHandler.successResult();
                    try {
                        JSONObject httpResult = WebBridgeHandler.buildHttpResponse(cachedData, HttpURLConnection.HTTP_OK, null);
                        result.put("result", httpResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same deliver-now-or-store choice is used by both network callbacks
                    // below.
                    if (isBridgeReady()) {
                        WebBridgeHandler.notifyListener("onRequestPreloadFinish", result.toString(), webView);
                    } else {
                        preloadResult = result.toString();
                    }
                    return;
                }
            }

            String requestUrl = request.getUrl();
            // Template variables in the url and in the raw body are filled in by PluginUrlUtils
            // using the context.
            requestUrl = PluginUrlUtils.replaceTemplateVars(requestUrl, context);
            String method = request.getMethod();
            String contentType = request.getContentType();
            // An empty content type defaults to form encoding.
            if (TextUtils.isEmpty(contentType)) {
                contentType = "application/x-www-form-urlencoded";
            }
            String postData = request.getRawData();
            postData = PluginUrlUtils.replaceTemplateVars(postData, context);
            List<Header> headers = new ArrayList<Header>();
            Map<String, String> headerMap = request.getHeader();
            // Entries with an empty key or value are skipped; for example {"A":"1","B":""} yields
            // the single header A: 1.
            if (headerMap != null) {
                Set<String> keys = headerMap.keySet();
                for (String key : keys) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = headerMap.get(key);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    BasicHeader header = new BasicHeader(key, value);
                    headers.add(header);
                }
            }

            // On success, the response body is taken from getTag and passed with the status code
            // and headers to buildHttpResponse, giving the same shape as the cached path.
            OkHttpWebPlugin httpTask = new OkHttpWebPlugin(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {

                }

                @Override
                public void onSuccess(HttpTask task) {
                    JSONObject result = WebBridgeHandler.successResult();
                    try {
                        JSONObject httpResult = WebBridgeHandler.buildHttpResponse(((OkHttpWebPlugin) task).getTag(),
                                ((OkHttpWebPlugin) task).getResponseCode(),
                                ((OkHttpWebPlugin) task).getResponseHeaders());
                        result.put("result", httpResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isBridgeReady()) {
                        WebBridgeHandler.notifyListener("onRequestPreloadFinish", result.toString(), webView);
                    } else {
                        preloadResult = result.toString();
                    }
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    // On failure, failureResult is either sent now or stored, following the same
                    // rule as success.
                    if (isBridgeReady()) {
                        WebBridgeHandler.notifyListener("onRequestPreloadFinish", WebBridgeHandler.failureResult().toString(), webView);
                    } else {
                        preloadResult = WebBridgeHandler.failureResult().toString();
                    }
                }
            }, context, requestUrl, method, contentType, postData, headers);
            // execute starts the request; the surrounding catch covers only exceptions thrown
            // while building and starting it.
            httpTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            preloading = false;
        }

    }
}
