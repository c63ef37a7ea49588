/*
 * Provides the default WebRenderView: a web view created on a MutableContextWrapper so its outer
 * context can be swapped later. loadPage applies view settings and installs an event adapter, a
 * page client and a title client. It then appends a Windmill user-agent token and loads the page
 * either as inline HTML or from its URL. The page client serves intercepted resources from local
 * paths that the render listener resolves, and reports load and error events back through that
 * listener. Messages sent before a receiver is registered are queued and delivered when
 * setMessageReceiver is called.
 */
package com.taobao.windmill.rt.web.render;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.o;
import android.taobao.windvane.extra.uc.p;
import android.taobao.windvane.util.MimeTypeEnum;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.rt.web.module.compat.UcWebViewEventAdapter;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import app.network.PageRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WMLUCWebView extends WVUCWebView implements WebRenderView {
    /**
     * Each constructor passes this value to setBizCode.
     */
    public static final String BIZ_CODE = "windmill";
    private PageRenderer.RenderListener renderListener;
    private UcWebViewEventAdapter compatClient;
    /**
     * reload invokes this callback before the superclass reloads. It is null until setLoadCallback
     * is called.
     */
    LoadCallback loadCallback = null;
    private String clientId;
    private String appId;
    private TitleChromeClient chromeClient;
    private PageRenderer.MessageListener messageReceiver;

    public WMLUCWebView(Context context, AttributeSet attributeSet, int i) {
        // Wrapping the context lets setOuterCtx replace the base context later, and _getContext
        // unwraps it again.
        super(new MutableContextWrapper(context), attributeSet, i);
        setBizCode(BIZ_CODE);
    }

    public WMLUCWebView(Context context, AttributeSet attributeSet) {
        super(new MutableContextWrapper(context), attributeSet);
        setBizCode(BIZ_CODE);
    }

    public WMLUCWebView(Context context) {
        super(new MutableContextWrapper(context));
        setBizCode(BIZ_CODE);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public  String getClientId() {
        return clientId;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void loadPage(String clientId, WMLPageObject pageObject, final PageRenderer.RenderListener listener) {
        // The listener is stored first because the callbacks below read this field rather than the
        // parameter, so a later setRenderListener redirects them too.
        this.renderListener = listener;
        if (listener != null) {
            listener.onViewAttached(this);
        }
        this.clientId = clientId;

        // A fresh adapter is created on each load. Any view event it reports is forwarded as an
        // emptyScreen JS exception for this client id.
        compatClient = new UcWebViewEventAdapter(this);
        compatClient.setListener(new UcWebViewEventAdapter.ViewEventListener() {
            @Override
            public void onViewEvent(String type, Object data, String url) {
                if (renderListener != null) {
                    renderListener.onJsException(WMLUCWebView.this.clientId, url, "emptyScreen");
                }
            }
        });
        WebSettings setting = getSettings();
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setVerticalScrollbarOverlay(true);

        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The adapter is installed only when the UC extension is available.
        if (getUCExtension() != null) {
            getUCExtension().setClient(compatClient);
        }
        // The page client resolves local resources and reports load and error events through the
        // current renderListener. Performance results are ignored here.
        setWebViewClient(new PageWebViewClient(context, new PageCallback() {

            @Override
            public void onPageLoaded() {
                // Passes the view's measured width and height at load finish to onCustomEvent.
                renderListener.onCustomEvent(WMLUCWebView.this.clientId, WMLUCWebView.this,
                        WMLUCWebView.this.getMeasuredWidth(), WMLUCWebView.this.getMeasuredHeight());
            }


            @Override
            public void onPerformance(JSONObject jsonObject) {

            }

            @Override
            public void onPageError(String secode, String msg) {
                WMLUCWebView.this.renderListener.onNavigate(WMLUCWebView.this.clientId, secode, msg);
            }

            @Override
            public String resolveLocalPath(String url, AppInstance.WMLocalResType sceneId) {
                return renderListener.resolveResource(url, sceneId);
            }
        }));

        appendWindmillUserAgent();
        chromeClient = new TitleChromeClient(context, this.renderListener);
        setWebChromeClient(chromeClient);

        // The page HTML is read up front but used only in the file-load case.
        String data = pageObject.getPageUrl();

        if (pageObject.url != null) {
            // LOAD_FROM_FILE loads the HTML with the page URL as its base and adds query
            // parameters. For example, base u becomes u?pageName=<bundleUrl>&clientId=<clientId>.
            // LOAD_ONLINE loads the URL directly, and any other load type loads nothing.
            if (pageObject.loadType == WMLPageObject.LoadType.LOAD_FROM_FILE) {
                Uri.Builder builder = Uri.parse(pageObject.url).buildUpon();
                builder.appendQueryParameter("pageName", pageObject.bundleUrl);
                builder.appendQueryParameter("clientId", clientId);
                loadDataWithBaseURL(builder.build().toString(), data, "text/html", "utf-8", null);
            } else if (pageObject.loadType == WMLPageObject.LoadType.LOAD_ONLINE){
                loadUrl(pageObject.url);
            }
        } else {
            // A null url reports EMPTY_BUNDLE_URL through onNavigate instead of loading.
            renderListener.onNavigate(this.clientId, "EMPTY_BUNDLE_URL", "PageObject.bundleUrl is null");
        }
    }
    /**
     * The version comes from envInfo's version entry if present. Otherwise it is the user agent
     * from its first "Windmill" onward, and it stays empty if neither is found.
     */
    private  void appendWindmillUserAgent(){
        String version="";
        if (RuntimeEnv.envInfo.containsKey("version")) {
            version=(String)RuntimeEnv.envInfo.get("version");
        }else{
            int index=RuntimeEnv.userAgent.indexOf("Windmill");
            if (index!=-1){
                version=RuntimeEnv.userAgent.substring(index);
            }
        }
        setUserAgentString(getUserAgentString()+" Windmill/"+version);
    }
    @Override
    public void setRenderListener(PageRenderer.RenderListener listener) {
        // Also updates the title client so title events reach the new listener; the page client
        // reads the field directly.
        this.renderListener = listener;
        if (chromeClient != null) {
            chromeClient.setListener(listener);
        }
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public Context _getContext() {
        // Returns the wrapped base context rather than the wrapper, so callers see the context set
        // through setOuterCtx.
        return getContext() instanceof MutableContextWrapper ? ((MutableContextWrapper) getContext()).getBaseContext() : getContext();
    }

    /**
     * 刷新页面
     */
    @Override
    public void reload() {
        // The load callback fires before the reload starts, not when it finishes.
        if (loadCallback != null) {
            loadCallback.onLoaded();
        }
        super.reload();
    }

    /**
     * 加载URL
     */
    @Override
    public void openUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Holds messages that arrive before a receiver exists. The list is copy-on-write, so the
     * delivery loop iterates over a snapshot.
     */
    private List<Object> pendingMessages;

    @Override
    public void receiveMessage(Object message) {
        // With no receiver, the message is queued in arrival order for setMessageReceiver to
        // deliver.
        if (messageReceiver != null) {
            messageReceiver.onMessage(message);
        } else {
            if (pendingMessages == null) {
                pendingMessages = new CopyOnWriteArrayList<>();
            }
            pendingMessages.add(message);
            Log.e("", "message receiver is null, drop message: " + message);
        }

    }

    @Override
    public void setMessageReceiver(PageRenderer.MessageListener messageReceiver) {
        this.messageReceiver = messageReceiver;
        // Flushes queued messages to the new receiver in order, then clears the queue. The
        // receiver must be non-null whenever messages are pending.
        if (pendingMessages != null && pendingMessages.size() != 0) {
            for (Object message : pendingMessages) {
                this.messageReceiver.onMessage(message);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void destroyView() {
        // Hides the view and removes its children before destroying the core; pending messages are
        // discarded.
        setVisibility(GONE);
        removeAllViews();
        coreDestroy();
        if(pendingMessages != null){
            pendingMessages.clear();
        }
    }


    /**
     *  直接重新刷新页面
     */
    @Override
    public void reloadPage() {
        reload();
    }


    /**
     * 暂停
     */
    @Override
    public void pauseView() {
        onPause();
    }

    /**
     * 恢复
     */
    @Override
    public void resumeView() {
        onResume();
    }

    @Override
    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public void setOuterCtx(Context ctx) {
        // The base context is swapped only when the UC SDK is supported; otherwise the view keeps
        // the context it was created with.
        if (isUcSdkSupported() && getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(ctx);
        }
    }

    public static boolean isUcSdkSupported() {
        return WVUCWebView.getUCSDKSupport();
    }

    /**
     * Forwards each received title to the listener's onError together with the view's current URL.
     * setListener can replace the listener after creation.
     */
    private static class TitleChromeClient extends o {
        private PageRenderer.RenderListener listener;

        public TitleChromeClient(Context context, PageRenderer.RenderListener listener) {
            super(context);
            this.listener = listener;
        }

        public void setListener(PageRenderer.RenderListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null && view != null) {
                listener.onError(view.getUrl(), title);
            }
        }
    }

    /**
     * Sends navigation, resource interception, load and error events to a PageCallback.
     */
    private static class PageWebViewClient extends p {
        private PageCallback callback;

        public PageWebViewClient(Context context, PageCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView webView, String url) {
            // Starts as true so that a launched intent reports the URL as handled.
            boolean ret = true;
            Uri uri = Uri.parse(url);
            if (uri == null) {
                ret = super.shouldOverrideUrlLoading(webView, url);
            } else {
                String scheme = uri.getScheme();
                uri.getHost();
                // http and https URLs stay in the web view through the superclass; any other
                // scheme is tried as an external intent.
                if (("https".equals(scheme) || "http".equals(scheme))) {
                    ret = super.shouldOverrideUrlLoading(webView, url);
                } else {
                    try {
                        // The intent is made browsable and its component and selector are cleared,
                        // so it resolves only through intent filters. If parsing or launch throws,
                        // or the view has no context, the superclass decides.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (webView.getContext() != null) {
                            webView.getContext().startActivity(intent);
                            return ret;
                        }
                    } catch (Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    ret = super.shouldOverrideUrlLoading(webView, url);
                }
            }
            return ret;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.uc.webview.export.WebView webView, WebResourceRequest webResourceRequest) {

            WebResourceResponse response = null;

            String url = webResourceRequest.getUrl().toString();

            // The MIME type comes from the text after the last dot, upper-cased and looked up in
            // MimeTypeEnum; for example, a URL ending in logo.png gives PNG. An unknown extension
            // throws and leaves the type empty. A URL with no dot past its first character, or an
            // empty type, goes straight to the superclass.
            int index = url.lastIndexOf(".");
            String mineType = "";
            if (index > 0) {
                try {
                    mineType = MimeTypeEnum.valueOf(url.substring(index + 1).toUpperCase()).getMimeType();
                } catch (Exception e) {
                    Log.e("", "Unsupport mimetype");
                }
                if (TextUtils.isEmpty(mineType)) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            } else {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            // Only image MIME types are resolved as image resources; every other type is resolved
            // as text.
            AppInstance.WMLocalResType type = AppInstance.WMLocalResType.text;
            if (mineType.contains("image")) {
                type = AppInstance.WMLocalResType.image;
            }

            // The render listener maps the URL to a local path; callback must be non-null at this
            // point.
            String cachePath = callback.resolveLocalPath(url, type);

            // On a hit, the file is streamed with the derived MIME type and UTF-8, plus an
            // Access-Control-Allow-Origin "*" header. An empty path, a missing file or an open
            // failure falls through to the superclass.
            if (!TextUtils.isEmpty(cachePath)) {
                File file = new File(cachePath);
                if (file.exists()) {
                    try {
                        Log.i("", "cache hit");
                        FileInputStream input = new FileInputStream(file);
                        response = new WebResourceResponse(mineType, "UTF-8", input);
                        Map<String,String> headersMap = new HashMap<>();
                        headersMap.put("Access-Control-Allow-Origin", "*");
                        response.setResponseHeaders(headersMap);
                    } catch (FileNotFoundException e) {
                        Log.e("", "no cached file");
                    }
                }
            } else {
                Log.e("", "error path");
            }
            if (response == null) {
                response = super.shouldInterceptRequest(webView, webResourceRequest);
            }
            return response;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The script returns domLoading and domComplete from performance.timing, or an empty
            // object when timing is unavailable.
            String unParam3 = "(function(e){" +
                    "if (!e.performance || !e.performance.timing) return {};" +
                    "var time = e.performance.timing;" +
                    "return {dl:time.domLoading,dc:time.domComplete}" +
                    "})(this);";
            webView.evaluateJavascript(unParam3, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    parsePerformance((String) value);
                }

                public void parsePerformance(String result) {
                    JSONObject jsonObject = null;
                    try {
                        // A string result has its surrounding quotes and any backslashes stripped
                        // before parsing. An empty result or a parse failure passes null to
                        // onPerformance.
                        if (!TextUtils.isEmpty(result)) {
                            // strip the surrounding quotes of a string result
                            if (result.startsWith("\"") && result.endsWith("\"")) {
                                result = result.substring(1, result.length() - 1);
                            }
                            jsonObject = new JSONObject(result.replace("\\", ""));
                        }
                    } catch (Exception e) {
                    }
                    WMLUCWebView.PageWebViewClient.this.callback.onPerformance(jsonObject);
                }
            });
            // The page-loaded callback fires right after the script is queued, so it does not wait
            // for the performance result.
            if (callback != null) {
                callback.onPageLoaded();
            }
        }


        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);

            if (callback != null) {
                // The numeric error code is passed as a string; for example, code -2 becomes "-2".
                callback.onPageError(String.valueOf(errorCode), description);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            if (callback != null) {
                // SSL errors report an empty code together with the error's text.
                callback.onPageError("", sslError.toString());
            }
        }
    }

    /**
     * Keeps the page client independent of PageRenderer; loadPage's anonymous implementation
     * forwards each call to the current render listener.
     */
    interface PageCallback {
        void onPageLoaded();

        void onPerformance(JSONObject jsonObject);

        void onPageError(String secode, String msg);

        String resolveLocalPath(String url, AppInstance.WMLocalResType sceneId);
    }
}
