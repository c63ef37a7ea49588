/*
 * Shows a web page as one page of the container: a vertical layout holding a thin progress strip
 * above a lazily built WVUCWebView, which loads the page model's entry URL. getWebView creates the
 * web view once, applies any stored clients and a UC extension client that reports a white screen,
 * and can install ThirdPartyNetwork, whose handler wrappers log request success and failure.
 * onViewCreated installs the ViewClient and ChromeClient inner classes. These send links to the
 * host router, drive the progress strip and log load, SSL and console errors. Lifecycle callbacks
 * pass pause, resume and activity results to the web view, and onDestroy tears it down.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.o;
import android.taobao.windvane.extra.uc.p;
import android.taobao.windvane.util.n;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.widget.LinearLayout;

import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.rt.web.module.compat.UcWebViewEventAdapter;
import com.taobao.windmill.rt.web.render.WebRenderView;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.internal.interfaces.EventHandler;
import com.uc.webview.export.internal.interfaces.IRequest;

import java.util.List;
import java.util.Map;

public class WMH5Fragment extends WMLBaseFragment {
    private static final String TAG = "WMH5Fragment";

    /**
     * Created on the first getWebView call and set to null in onDestroy, so a getWebView call
     * after destroy would build a new one.
     */
    private WVUCWebView webView = null;
    private View progressBar;
    /**
     * Built once, together with the first web view. The null check keeps it from being replaced
     * when getWebView builds a web view again.
     */
    private UcWebViewEventAdapter compatClient = null;
    /**
     * Kept so that a client given before the web view exists is applied when getWebView creates
     * it.
     */
    private p webViewClient = null;
    private o chromeClient = null;
    private String enterUrl = null;
    /**
     * Cached in onCreate. The progress strip's width is this value scaled by the load progress.
     */
    private int screenWidth;
    private boolean homePage;

    @Override
    public FrameTitleBar createFrame() {
        return this.getNavBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth  = CommonUtils.getScreenWidth();
        // Without a page model, enterUrl stays null and onCreateView loads nothing.
        if ( pageModel != null){
            enterUrl = pageModel.getEnterPageUrl();
            homePage = pageModel.isHomePage;
        }
    }

    @Override
    public void onDestroy() {
        // The web view is hidden, emptied and detached from its parent before destroy, and the
        // field is nulled so later callbacks see no web view.
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            this.webView.removeAllViews();
            if (webView.getParent()!=null){
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
        // An exception from the superclass teardown is caught and its message passed to n.e
        // instead of being rethrown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            n.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (webView!=null){
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView!=null){
            webView.onResume();
        }
        super.onResume();
        // Start and launch reports are sent only for a visible page. onHiddenChanged sends the
        // same pair when a hidden page is shown again.
        if (isPageVisible()) {
            WmlReportUtils.notifyFragmentStart(this, hostActivity);
            WmlReportUtils.notifyActivityLaunch(getActivity(), hostActivity,enterUrl,homePage);
        }
    }

    /**
     * A null argument is ignored, so any earlier client stays. If no web view exists yet, the
     * client is only stored and getWebView applies it later.
     */
    private void applyWebViewClient(p webViewClient) {
        if (webViewClient != null) {
            this.webViewClient = webViewClient;
            if (this.webView != null) {
                this.webView.setWebViewClient(this.webViewClient);
            }
        }
    }

    private void applyChromeClient(o chromeClient) {
        if (chromeClient != null) {
            this.chromeClient = chromeClient;
            if (this.webView != null) {
                this.webView.setWebChromeClient(this.chromeClient);
            }
        }
    }

    /**
     * Returns true once the host router has the URL, and false when there is no host activity or
     * router.
     */
    protected boolean handleUrl(WebRenderView view, String url) {
        if (this.getHostActivity()!=null && this.getHostActivity().getRouter()!=null){
            this.getHostActivity().getRouter().navigateTo(url);
            return true;
        }
        return false;
    }

    @Override
    public void clearPreBuild() {
        super.clearPreBuild();
        // The reload goes through getWebView, which first builds the web view if it does not exist
        // yet.
        getWebView().reload();
    }

    protected WVUCWebView getWebView() {
        // Returns null while the fragment has no activity; a later call tries to create the web
        // view again.
        if (this.webView == null) {
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                return null;
            }
            this.webView = new WVUCWebView((Context) activity);
            // On the first build, called from onCreateView, both stored clients are normally still
            // null, so nothing is set until onViewCreated supplies them.
            applyWebViewClient(webViewClient);
            applyChromeClient(chromeClient);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.webView.setLayoutParams(params);
            if (compatClient == null) {
                compatClient = new UcWebViewEventAdapter(webView);
                // Any event from the adapter is reported as a white screen under weexPageEmpty;
                // the event name and payload are not inspected.
                compatClient.setListener(new UcWebViewEventAdapter.ViewEventListener() {
                    @Override
                    public void onViewEvent(String event, Object rs, String jsonResult) {
                        WmlReportUtils.LaunchReporter.reportWhiteScreen(getHostActivity(),"weexPageEmpty",null,pageModel);
                    }
                });
                UCExtension ucExtension = this.webView.getUCExtension();
                if (ucExtension != null){
                    ucExtension.setClient(compatClient);
                }
            }

            // setThirdNetwork is a static call on UCCore, so it runs again for every web view
            // built while these conditions hold.
            if (CommonUtils.isAliApp() && this.webView.getCurrentViewCoreType()!= 2){
                UCCore.setThirdNetwork(new ThirdPartyNetwork(this.getContext().getApplicationContext(), "windmill"), new android.taobao.windvane.extra.uc.b());
            }
        }

        return this.webView;
    }

    /**
     * Returns false when there is no web view or no web history to go back through.
     */
    public boolean tryGoBack() {
        if (this.getWebView() != null && this.getWebView().canGoBack()) {
            this.getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.webView != null) {
            this.webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both clients are applied at once here, because onCreateView has already built the web
        // view.
        applyChromeClient(new WMH5Fragment.ChromeClient());
        applyWebViewClient(new WMH5Fragment.ViewClient(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Vertical column: a strip 1 dp tall for progress, then the web view below it.
        LinearLayout fragmentView = new LinearLayout(getContext());
        fragmentView.setOrientation(LinearLayout.VERTICAL);
        this.progressBar = new View(getContext());
        this.progressBar.setBackgroundColor(Color.parseColor("#FE5A00"));
        this.progressBar.setVisibility(View.GONE);
        ViewGroup.LayoutParams progressParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(1));
        fragmentView.addView(progressBar, progressParams);
        WVUCWebView wb = getWebView();
        // Starting a load marks the host page as not ready. When enterUrl or the web view is
        // missing, only n.b is called.
        if (null!= enterUrl && webView != null) {
            webView.loadUrl(enterUrl);
            if (this.getHostActivity()!=null){
                this.getHostActivity().setPageReady(false);
            }
        } else {
            n.b(TAG,"image urls is null");
        }
        // The web view outlives the fragment's view, so when the view is rebuilt it may still sit
        // in the old layout and must be detached before it is added.
        if (wb != null && wb.getParent() != null) {
            ((ViewGroup) wb.getParent()).removeView(wb);
        }
        fragmentView.addView(wb);
        return fragmentView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden&& isPageVisible()){
            WmlReportUtils.notifyFragmentStart(this, hostActivity);
            WmlReportUtils.notifyActivityLaunch(getActivity(), hostActivity,enterUrl,homePage);
        }
    }

    /**
     * Visibility changes only between GONE and VISIBLE; an INVISIBLE strip is left as it is.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning null means createFrame gives this page no title bar.
     */
    public WMLNavBar getNavBar() {
        return null;
    }

    /**
     * Wraps each event handler that passes through request creation and sending, so completion and
     * errors are logged with the request URL. The instanceof checks stop a handler from being
     * wrapped twice when one request passes through more than one of these methods.
     */
    private class ThirdPartyNetwork extends android.taobao.windvane.extra.uc.a {
        public ThirdPartyNetwork(Context ctx) {
            super(ctx);
        }

        public ThirdPartyNetwork(Context ctx, String engine) {
            super(ctx, engine);
        }

        @Override
        public boolean requestURL(EventHandler handler, String url, String method, boolean isSynch,
                                  Map<String, String> headers, Map<String, String> params, Map<String, String> extras,
                                  Map<String, byte[]> datas, long offset, int timeout, int useCache) {
            handler = (handler instanceof HandlerWrapper) ? handler : new HandlerWrapper(handler, url);
            return super.requestURL(handler, url, method, isSynch, headers, params, extras, datas, offset, timeout, useCache);
        }

        @Override
        public boolean sendRequest(IRequest request) {
            // The cast requires the request to be a c instance; its handler is then replaced in
            // place.
            android.taobao.windvane.extra.uc.c ucRequest = (android.taobao.windvane.extra.uc.c) request;
            ucRequest.setEventHandler((ucRequest.getEventHandler() instanceof HandlerWrapper) ? ucRequest.getEventHandler() : new HandlerWrapper(ucRequest.getEventHandler(), request.getUrl()));
            return super.sendRequest(request);
        }

        @Override
        public IRequest formatRequest(EventHandler handler, String url, String method, boolean isSyrch, Map<String, String> reqHeader, Map<String, String> params, Map<String, String> extras, Map<String, byte[]> datas, long identifier, int timeoutMs, int useCache) {
            handler = (handler instanceof HandlerWrapper) ? handler : new HandlerWrapper(handler, url);
            return super.formatRequest(handler, url, method, isSyrch, reqHeader, params, extras, datas, identifier, timeoutMs, useCache);
        }

        /**
         * Forwards every call unchanged to the wrapped handler and adds logging only after endData
         * and error.
         */
        private class HandlerWrapper implements EventHandler {

            private EventHandler delegate;
            private String url;

            HandlerWrapper(EventHandler eventHandler, String url) {
                delegate = eventHandler;
                this.url = url;
            }


            @Override
            public void status(int i, int i1, int i2, String s) {
                delegate.status(i, i1, i2, s);
            }

            @Override
            public void headers(Object o) {
                delegate.headers(o);
            }

            @Override
            public void headers(Map<String, List<String>> map) {
                delegate.headers(map);
            }

            @Override
            public void data(byte[] bytes, int i) {
                delegate.data(bytes, i);
            }

            @Override
            public void endData() {
                delegate.endData();
                if (hostActivity!=null){
                    // Logged only after the delegate has handled the end of data, at debug level
                    // with the app id and request URL.
                    WMLLogUtils.H5Logs.log(Log.DEBUG,hostActivity.getAppId(),"SUCCESS_AJAX","","url",url);
                }
            }

            @Override
            public void certificate(SslCertificate sslCertificate) {
                delegate.certificate(sslCertificate);
            }

            @Override
            public void error(int code, String msg) {
                delegate.error(code, msg);
                if (hostActivity!=null){
                    // The code is appended to the event name; for example, code 404 gives
                    // FAIL_AJAX404.
                    WMLLogUtils.H5Logs.log(Log.WARN, hostActivity.getAppId(),"FAIL_AJAX"+code,msg,"url",url);
                }
            }

            @Override
            public boolean handleSslErrorRequest(SslError sslError) {
                return delegate.handleSslErrorRequest(sslError);
            }

            @Override
            public void setRequest(IRequest iRequest) {
                delegate.setRequest(iRequest);
            }

            @Override
            public boolean isSynchronous() {
                return delegate.isSynchronous();
            }

            @Override
            public int getNetworkEngin() {
                return delegate.getNetworkEngin();
            }

            @Override
            public void setNetworkEngin(int engineType) {
                delegate.setNetworkEngin(engineType);
            }

            @Override
            public int getResourceType() {
                return delegate.getResourceType();
            }

            @Override
            public void setResourceType(int resType) {
                delegate.setResourceType(resType);
            }

        }
    }

    private class ViewClient extends p {
        public ViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A navigation to the URL already shown gets the default handling. Any other URL goes
            // to the host router and returns true, so this web view does not load it.
            if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().equals(url)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            if (getHostActivity()!=null && getHostActivity().getRouter()!=null){
                getHostActivity().getRouter().navigateTo(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if (progressBar != null) {
                setProgressVisible(true);
                // The strip starts at 1% of screen width, for example 10 px on a 1080 px screen.
                progressBar.getLayoutParams().width = (int) (screenWidth * 0.01);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (progressBar != null) {
                setProgressVisible(false);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int code, String message, String url) {
            super.onReceivedError(webView, code, message, url);
            // An error marks the page not ready and logs FAIL_ plus the code. getHostActivity()
            // and the hostActivity field are checked separately.
            if (getHostActivity()!=null){
                getHostActivity().setPageReady(false);
            }
            if (hostActivity!=null){
                WMLLogUtils.H5Logs.log(Log.WARN, hostActivity.getAppId(),"FAIL_"+code,message,"url",url);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            if (getHostActivity()!=null){
                getHostActivity().setPageReady(false);
            }
            if (hostActivity!=null){
                // Logs the primary SSL error code and the URL taken from the SslError, not the web
                // view's URL.
                WMLLogUtils.H5Logs.log(Log.WARN, hostActivity.getAppId(),"FAIL_SSL_"+sslError.getPrimaryError(),"","url",sslError.getUrl());
            }
        }
    }

    private class ChromeClient extends o {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (progressBar != null) {
                ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
                // Width follows progress; for example, 45 on a 1080 px screen gives 1080 × 45 /
                // 100 = 486 px.
                lp.width = (int) ((float) screenWidth * progress / 100f);
                progressBar.setLayoutParams(lp);
                // Only 100 and 0 change visibility; values in between just resize the strip.
                if (progress == 100) {
                    setProgressVisible(false);
                } else if (progress == 0) {
                    setProgressVisible(true);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Only ERROR-level messages are logged, with the source line number put before the
            // text. Every message is still passed to the superclass.
            if (consoleMessage.messageLevel()== ConsoleMessage.MessageLevel.ERROR){
                if (mWebView!=null && hostActivity!=null){
                    WMLLogUtils.H5Logs.log(Log.WARN,hostActivity.getAppId(),"FAIL_CONSOLE",String.valueOf(consoleMessage.lineNumber())+consoleMessage.message(),"url",mWebView.getUrl());
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
