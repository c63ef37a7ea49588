/*
 * Shows one mini-app page inside a fragment. onCreateView builds the view tree. For non-WEEX pages
 * that tree is a background image under a swipe-refresh layout that wraps the content frame.
 * onActivityCreated or clearPreBuild then starts PageLoadTask, which reads the page source off the
 * main thread and hands it to renderPage on the main thread. renderPage either takes a prebuilt
 * renderer from RenderPool (WEB pages only) or creates one through the AppInstance, and wires a
 * listener that routes success, errors, resource lookups and native events back into this
 * fragment. Lifecycle callbacks forward show, hide, load and unload events to the instance's event
 * sink and to the dev helper, and reportPerformance sends the collected timings at most once, on
 * hide or destroy.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.WMLMultiProcessUtils;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.launcher.CacheHolder;
import com.taobao.windmill.bundle.container.launcher.RenderPool;
import com.taobao.windmill.bundle.container.launcher.RenderPredictor;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.service.IWMLPullRefreshService;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.FileUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.WeexDevHelper;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.RefreshHeader;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.container.widget.WMLSwipeRefreshLayout;
import com.taobao.windmill.container.R;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.web.app.WVAppInstance;
import com.taobao.windmill.service.AppInfoProvider;
import com.taobao.windmill.service.ImageLoader2;
import com.taobao.windmill.service.ViewFactory;

import app.network.AppHost;
import app.network.EventBuilder;
import app.network.HttpFetcher;
import app.network.PageRenderer;
import app.network.TimingLogger;

import java.util.Map;
import java.util.Set;

public class WMLFragment extends WMLBaseFragment {

    private static final String TAG = "WMLFragment";
    /**
     * Frame that receives the rendered page view, error views and, for non-WEEX pages,
     * backgroundImage as its first child. onCreateView creates it and clearPreBuild empties it.
     */
    private FrameLayout contentLayout;
    /**
     * The view last added to contentLayout as the page. It may be the wrapper returned by
     * pageHelper.notifyViewCreated rather than the renderer's own view. onPageEventWithExtra
     * clears its background.
     */
    private View pageView;
    /**
     * Set by renderPage, either taken from RenderPool or created by appInstance.createPage. Its
     * client id becomes pageId for every event this fragment posts.
     */
    protected PageRenderer renderer;
    private boolean isHomePage;
    private String pageUrl;
    private String appKey;
    /**
     * Image behind the refresh layout that shows the window background image or colour. It stays
     * null for WEEX pages, where setRootBackground then does nothing.
     */
    private ImageView backgroundView;
    /**
     * Assigned from the host in onPageContentLoaded, so it is null until the first load task has
     * finished. The lifecycle callbacks check it for null before use.
     */
    private AppInstance appInstance;
    private WeexDevHelper pageHelper;
    /**
     * Rebuilt on every loadPageData call, so each load or reload records its stages and timing map
     * from scratch. onPause reads its stage log.
     */
    private BridgeContext pageMonitor;
    /**
     * ViewFactory looked up in onCreate. showErrorPage and showErrorDialog use it to put an error
     * view into contentLayout.
     */
    private ViewFactory serviceNotifier;
    /**
     * Display density, used by the intercept page event to turn pullInterceptDistance into pixels.
     */
    private float density;
    /**
     * Hidden full-size image placed first in contentLayout for non-WEEX pages. clearPreBuild adds
     * it back after emptying the layout.
     */
    private ImageView backgroundImage;
    /**
     * Stays null when the host is not a WMLActivity. The first page shares the launch tracer, and
     * every other page gets its own logger.
     */
    private TimingLogger perfTimer;

    /**
     * When the window config sets this, onPageRendered installs a touch listener that swallows
     * vertical drags of more than 50 pixels.
     */
    private boolean disableScroll;

    /**
     * Gates the refresh-related overrides isFullScreen, isSwipeBackEnabled and setRefreshStyle.
     */
    private boolean pullRefreshEnabled = false;
    /**
     * Null for WEEX pages, which turns onPageEvent, onVisibilityChanged and the refresh overrides
     * into no-ops.
     */
    private WMLSwipeRefreshLayout refreshLayout;
    private String backgroundTextStyle = "";

    /**
     * Any value above zero enables pulling, hides the refresh header and makes a pull post a
     * pullIntercept event to the page. onPageEvent scales it by density in intercept mode.
     */
    private int pullInterceptDistance = 0;
    /**
     * Latch that lets only one pullIntercept message go out per pull gesture. onPullEnd clears it.
     */
    private boolean pullIntercepted;
    /**
     * Keeps reportPerformance to a single run, whether it is triggered by hiding or by destroy.
     */
    private boolean performanceReported = false;

    /**
     * The renderer's own view, before any dev-helper wrapping. It is used to clear the background,
     * to block scrolling, and to forward activity results when it is a WVUCWebView.
     */
    private View rootView;

    @Override
    public FrameTitleBar createFrame() {
        // getNavBar returns null in this class, so the frame is null unless a subclass overrides
        // getNavBar.
        return getNavBar();
    }

    /**
     * Neither calls super nor writes to outState, so this fragment saves nothing for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later lifecycle callback forwards its matching dispatch call to this dev helper,
        // and the render listeners report exceptions and success to it.
        pageHelper = new WeexDevHelper(getContext());
        pageHelper.dispatchCreate();
        // pageModel comes from the base fragment. Without it, isHomePage and pageUrl keep their
        // defaults, and onResume passes those defaults to notifyActivityLaunch.
        if (pageModel != null) {
            isHomePage = pageModel.isHomePage;
            pageUrl = pageModel.getPageUrl();
        }
        density = getResources().getDisplayMetrics().density;
        serviceNotifier = ServiceLocator.getService(ViewFactory.class);

        // perfTimer stays null for other host types, and every later use of it is guarded by a
        // null check.
        if (getActivity() instanceof WMLActivity) {
            TimingLogger hostLauncherLogger = ((WMLActivity) getActivity()).getLaunchTracer();
            // 首个页面沿用启动的 TimingLogger，其他页面新建 AppPage 的 TimingLogger 并带上启动时的属性
            if (pageModel.isFirstPage) {
                perfTimer = hostLauncherLogger;
            } else {
                // A non-first page copies the launch tracer's properties into its own logger.
                // reportPerformance later copies those properties into the dimension object.
                perfTimer = new TimingLogger(3, "AppPage");
                perfTimer.putProperties(hostLauncherLogger.getProperties());
            }
        }
    }

    public boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first asynchronous page load. clearPreBuild restarts loading later through
        // the same path.
        loadPageData();
    }

    /**
     * Drops the rendered view and any error view, restores the background image as the first
     * child, and runs the whole load again with a new BridgeContext.
     */
    @Override
    public void clearPreBuild() {
        super.clearPreBuild();
        contentLayout.removeAllViews();
        //上述清理contentLayout，会把backgroundImage也一起清理掉。这里需要再加回来
        if (backgroundImage != null) {
            contentLayout.addView(backgroundImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        loadPageData();
    }

    /**
     * Tags a fresh BridgeContext with the host's app id, template id, version, status and original
     * url when each is available. It then starts PageLoadTask on the shared thread pool, unlike
     * execute(), which would queue the task behind others on AsyncTask's serial executor.
     */
    private void loadPageData() {
        pageMonitor = new BridgeContext();
        if (getHostActivity() != null) {
            appKey = getHostActivity().getAppId();
            pageMonitor.setAppId(appKey);
            if (getHostActivity().getAppInfo() != null
                    && getHostActivity().getAppInfo().appInfo != null) {
                pageMonitor.setTemplateAppId(getHostActivity().getAppInfo().appInfo.templateAppId);
                pageMonitor.setAppVersion(getHostActivity().getAppInfo().appInfo.version);
            }
            if (getHostActivity().getAppCode() != null) {
                pageMonitor.setAppStatus(getHostActivity().getAppCode().getStatus().toString());
                pageMonitor.setOrgUrl(getHostActivity().getAppCode().orgUrl);
            }
        }
        new PageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Runs on the main thread from onPageContentLoaded. The parameter named pageUrl carries
     * PageLoadResult.pageContent, which is the loaded source, and it shadows the field of the same
     * name. It is null for online WEB pages. A non-WEB page with no source shows PAGE_NOT_FOUND;
     * otherwise the page renders through a pooled or a new renderer.
     */
    private void renderPage(WMLPageObject.LoadType loadType, String pageUrl) {
        // Online WEB pages arrive without content, so empty content counts as an error only for
        // the other page types.
        if (pageModel.getPageType() != WMLAppManifest.PageType.WEB && TextUtils
                .isEmpty(pageUrl)) {
            showErrorPage(WMLError.ErrorType.PAGE_NOT_FOUND.errorCode,
                    WMLError.ErrorType.PAGE_NOT_FOUND.errorMsg + pageModel.getPageName());
            // Passes the PAGE_NOT_FOUND code, together with the app id and cache key, to the
            // app-info service when that service is registered.
            AppInfoProvider appInfoService = WindmillContext.getInstance().getService(AppInfoProvider.class);
            if (appInfoService != null) {
                com.taobao.windmill.bundle.container.core.WindmillContext hostContext = getHostActivity();
                appInfoService.saveAppFile(hostContext.getAppId(), hostContext.getAppInfo().appInfo.zCacheKey,
                        WMLError.ErrorType.PAGE_NOT_FOUND.errorCode);
            }
            JSONObject paramMap = new JSONObject();
            paramMap.put("pageName", pageModel.getPageName());
            paramMap.put("firstPage", pageModel.isFirstPage);
            AnalyzerReporter.INSTANCE.log(getName(), "render", "CREATE_RENDER", LogStatus.ERROR,
                    WMLError.ErrorType.PAGE_NOT_FOUND.errorCode, WMLError.ErrorType.PAGE_NOT_FOUND.errorMsg, paramMap);
            getHostActivity().setPageReady(false);
            getHostActivity().setPageReady(false);
        } else {
            pageMonitor.recordStage("pageFileLoaded");
            // The anonymous subclass makes getPageUrl return the captured content string, not the
            // url field.
            WMLPageObject pageObject = new WMLPageObject() {
                @Override
                public String getPageUrl() {
                    return pageUrl;
                }
            };
            // Online loads use the enter page url as is. File loads resolve the enter url through
            // the host's string values.
            pageObject.url = loadType == WMLPageObject.LoadType.LOAD_ONLINE ?
                    pageModel.getEnterPageUrl() : getHostActivity().getStringValue(pageModel.getEnterUrl());
            pageObject.bundleUrl = pageModel.getPageName();
            pageObject.loadType = loadType;
            // pageId here is the enter url. It is replaced by the renderer's client id once a
            // renderer exists.
            pageObject.pageId = pageModel.getEnterUrl();
            pageObject.bridgeCallback = pageMonitor;
            AppInfoProvider appInfoService = WindmillContext.getInstance().getService(AppInfoProvider.class);
            if (appInfoService != null) {
                com.taobao.windmill.bundle.container.core.WindmillContext hostContext = getHostActivity();
                appInfoService.saveAppInfo(hostContext.getAppId(), hostContext.getAppInfo().appInfo.zCacheKey);
            }
            // appLaunchTime is 0 for later pages. For the first page it is this BridgeContext's
            // creation time minus the host's start time; for example, 1500 and 1200 give 300.
            if (!pageModel.isFirstPage) {
                pageMonitor.getTimingMap().put("appLaunchTime", 0L);
                if (perfTimer != null) {
                    perfTimer.addTimingPoint("pageFrameComplete");
                }
            } else {
                pageMonitor.getTimingMap().put("appLaunchTime", pageMonitor.getCreateTime() - getHostActivity().getStartTime());
                if (perfTimer != null) {
                    perfTimer.addTimingPoint("firstPageFrameComplete");
                }
            }

            pageMonitor.recordStage("createPageStart");
            JSONObject paramMap1 = new JSONObject();
            paramMap1.put("pageName", pageModel.getPageName());
            AnalyzerReporter.INSTANCE.log(getName(), "render", "CREATE_RENDER", LogStatus.NORMAL, paramMap1);
            // Only WEB pages use the pool. Even after contains() succeeds, take() may return null,
            // and then the code falls through to creating a new renderer.
            if (pageModel.getPageType() == WMLAppManifest.PageType.WEB
                    && RenderPool.getInstance().contains(pageObject.url)) {
                renderer = RenderPool.getInstance().take(pageObject.url);
                if (renderer != null) {
                    // 复用渲染池中预先创建的 renderer
                    Log.d("RenderPool", "get Render from RenderPool");
                    if (perfTimer != null) {
                        perfTimer.putProperty("preRender", "true");
                    }
                    // Pooled renderers are prebuilt with the application object (see preBuild
                    // below), so this fragment's context is attached before the page loads.
                    renderer.attachContext(getContext());
                    appInstance.loadPage(pageObject, renderer);
                    pageId = renderer.getClientId();
                    // Same routing as the listener for new renderers, except that onViewAttached
                    // and onCustomEvent do nothing. The pooled view is added below through
                    // onPageRendered instead.
                    renderer.setRenderListener(new PageRenderer.RenderListener() {
                        @Override
                        public void onViewAttached(View view) {
                        }

                        @Override
                        public void onCustomEvent(String type, View view, int width, int height,
                                                  Object... args) {
                        }

                        @Override
                        public void onSizeChanged(String style, int width, int height) {
                        }

                        @Override
                        public void onJsException(String type, String errorCode, String errorMessage) {
                            if (pageHelper != null) {
                                pageHelper.reportException(null, errorCode, errorMessage);
                            }
                            // Script exceptions go to handleRenderException, which downgrades only
                            // for level-1 codes. Navigation errors go to handleRenderError, which
                            // downgrades whenever a router, current fragment and downgrade url
                            // exist.
                            handleRenderException(errorCode, errorMessage);
                        }

                        @Override
                        public void onNavigate(String type, String errorCode, String errorMessage) {
                            if (pageHelper != null) {
                                pageHelper.reportException(null, errorCode, errorMessage);
                            }
                            WMLFragment.this.handleRenderError(errorCode, errorMessage);
                        }

                        @Override
                        public String resolveResource(String key, AppInstance.WMLocalResType resType) {
                            return WMLFragment.this.resolveLocalResource(key, resType);
                        }

                        @Override
                        public void onError(String method, String err) {
                            WMLFragment.this.dispatchNativeEvent(method, err);
                        }

                        @Override
                        public void onRedirect(String type, String url, String originUrl) {
                            // A redirect is handled as a render failure: url is passed as the
                            // error code and originUrl as the message.
                            WMLFragment.this.onRenderFailed(url, originUrl);
                        }
                    });
                    View v = renderer.getView();
                    // A pooled renderer without a view goes to handleRenderError with empty
                    // strings. That gives an error page coded "WX_" when no downgrade is possible.
                    if(v == null) {
                        //降级
                        this.handleRenderError("", "");
                        return;
                    }
                    this.rootView = v;
                    // A pooled renderer already holds its content, so success is reported at once
                    // with zero size, and onPageRendered adds v to contentLayout.
                    this.onPageRendered(v, 0, 0);
                    this.notifyRenderReady(pageId);
                    WmlReportUtils.notifyActivityNavigate(getActivity(), pageId);
                    pageMonitor.recordStage("createPageEnd");
                    pageMonitor.recordStage("pageShown");
                    // After a pooled renderer is used up, another prebuild for the same url is
                    // scheduled, with the delay RenderPool.getDelayTime computes from 1000 ms.
                    RenderPool.getInstance().preBuild(WindmillContext.getInstance().
                            getApplication(), pageObject.url, RenderPool.getDelayTime(1000L));
                    return;
                }
            }
            Log.d("RenderPool", "get Render from New");
            if (perfTimer != null) {
                perfTimer.putProperty("preRender", "false");
            }
            // New-renderer path: create the renderer, load the page into it, and take its client
            // id as pageId before wiring the listener.
            renderer = appInstance.createPage(getContext(), pageObject);
            appInstance.loadPage(pageObject, renderer);
            pageId = renderer.getClientId();
            final String url =  pageObject.url;
            renderer.setEventListener(new PageRenderer.RenderListener() {
                @Override
                public void onViewAttached(View view) {
                    // The view is added only while it has no parent, so a repeated attach does not
                    // add it twice. The dev helper may return a wrapper, which is added in its
                    // place, while rootView keeps the raw view.
                    if (view.getParent() == null) {
                        WMLFragment.this.rootView = view;
                        if (pageHelper != null) {
                            View newView = pageHelper.notifyViewCreated(view);
                            if (newView != null) {
                                view = newView;
                            }
                        }
                        pageView = view;
                        contentLayout.addView(view);
                    }
                }

                @Override
                public void onCustomEvent(String clientId, View renderedView, int width, int height,
                                          Object... params) {
                    // Acts as the render-success callback. The view was already added in
                    // onViewAttached, so onPageRendered gets null and adds nothing. The first
                    // extra argument, if present, goes to the dev helper.
                    LogUtils.logDebug("[onRenderSuccess]", "pageId:" + clientId + ",onRenderSuccess," + WMLFragment.this.hashCode());
                    onPageRendered(null, width, height);
                    if (pageHelper != null) {
                        if (params != null && params.length > 0) {
                            Object obj = params[0];
                            pageHelper.notifyRenderSuccess(obj);
                        }
                    }
                    // After a WEB page renders through a new renderer, one for the same url is
                    // prebuilt, so a later page with this url can take it from the pool.
                    if (pageModel.getPageType() == WMLAppManifest.PageType.WEB) {
                        RenderPool.getInstance().preBuild(WindmillContext.getInstance().
                                getApplication(), url, RenderPool.getDelayTime(1000L));
                    }
                }

                @Override
                public void onSizeChanged(String type, int width, int height) {
                }

                @Override
                public void onJsException(String type, String errorCode, String errorMessage) {
                    if (pageHelper != null) {
                        pageHelper.reportException(null, errorCode, errorMessage);
                    }
                    handleRenderException(errorCode, errorMessage);
                }

                @Override
                public void onNavigate(String type, String errorCode, String errorMessage) {
                    if (pageHelper != null) {
                        pageHelper.reportException(null, errorCode, errorMessage);
                    }
                    WMLFragment.this.handleRenderError(errorCode, errorMessage);
                }

                @Override
                public String resolveResource(String key, AppInstance.WMLocalResType resType) {
                    return WMLFragment.this.resolveLocalResource(key, resType);
                }

                @Override
                public void onError(String method, String err) {
                    WMLFragment.this.dispatchNativeEvent(method, err);
                }

                @Override
                public void onRedirect(String type, String url, String originUrl) {
                    WMLFragment.this.onRenderFailed(url, originUrl);
                }
            });

            // Navigation is reported and the created and shown stages are recorded right after
            // creation, before the asynchronous success callback arrives.
            WmlReportUtils.notifyActivityNavigate(getActivity(), pageId);
            pageMonitor.recordStage("createPageEnd");
            pageMonitor.recordStage("pageShown");
        }
    }

    /**
     * Builds a renderReady event with the client id, the page name and the enter url's query as a
     * JSON object, then hands it to appInstance.registerListener with an empty first argument. For
     * example, an enter url ending in ?a=1&b=2 gives pageQuery {"a":"1","b":"2"}. A repeated key
     * keeps its first value, and an error inside the loop is logged and keeps the keys gathered so
     * far.
     */
    public void notifyRenderReady(String cid) {
        EventBuilder builder = EventBuilder.create();
        builder.setType("renderReady");
        builder.putData("clientId", cid);
        builder.putData("pageName", pageModel.getPageName());
        Uri uri = Uri.parse(pageModel.getEnterPageUrl());
        Set<String> params = uri.getQueryParameterNames();
        JSONObject query = new JSONObject();
        try {
            for (String key : params) {
                query.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "renderReady getQuery error", e);
        }
        builder.putData("pageQuery", query);
        appInstance.registerListener("", builder);
    }

    //渲染成功
    private void onPageRendered(View contentView, int width, int height) {
        // Shared success path for both renderer kinds. It marks the host page ready, then fires
        // page-load and page-show events to the event sink with the page model as JSON.
        if (getHostActivity() != null) {
            getHostActivity().setPageReady(true);
        }
        appInstance.getEventSink().onPageLoad(pageId, pageModel.toJsonObj());
        appInstance.getEventSink().onPageShow(pageId, pageModel.toJsonObj());
        // contentView is the pooled renderer's view, or null when onViewAttached has already added
        // the view.
        if (contentView != null) {
            this.pageView = contentView;
            contentLayout.addView(contentView);
        }
        // Adds the renderComplete timing point and dumps the log. For the first WEB page it also
        // stores the url and records it with RenderPredictor.
        if (perfTimer != null) {
            perfTimer.putProperty("pageName", pageModel.getPageName());
            perfTimer.addTimingPoint("renderComplete");

            if (pageModel.getPageType() == WMLAppManifest.PageType.WEB && pageModel.isFirstPage) {
                perfTimer.putProperty("renderUrl", pageModel.getPageUrl());
                RenderPredictor.getInstance().recordRenderUrl(pageModel.getPageUrl());
            }

            perfTimer.dumpLog();
        }

        JSONObject paramMap1 = new JSONObject();
        paramMap1.put("pageName", pageModel.getPageName());
        paramMap1.put("firstPage", pageModel.isFirstPage);
        AnalyzerReporter.INSTANCE.logFinish(getName(), "render", "RENDER_FINISH", LogStatus.SUCCESS, paramMap1);
        pageMonitor.recordStage("pageLoaded");
        pageMonitor.recordStage("allFinished");

        // When backgroundView is showing an image or colour, the page root is made transparent so
        // the background behind the refresh layout shows through.
        if (backgroundView != null
                && backgroundView.getVisibility() == View.VISIBLE
                && rootView != null) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (disableScroll) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // 纵向移动超过阈值时消费事件，禁止页面滚动
                        float moveYDelta = Math.abs(event.getRawY() - downY);
                        // For example, a touch down at y=200 that moves to y=260 gives a delta of
                        // 60, which is more than 50, so the move is consumed. Smaller moves and
                        // all other actions return false and reach the view. downX is stored but
                        // never read.
                        if (moveYDelta > 50) {
                            return true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        // -1 resets the anchors between gestures, and the next ACTION_DOWN sets
                        // them again.
                        downX = -1;
                        downY = -1;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Redirect handling: marks the page not ready, logs a RENDER_FINISH error, and shows an error
     * view. The url becomes both the title and the error code, and originUrl becomes both the
     * message and the error message.
     */
    private void onRenderFailed(String errorCode, String errorMessage) {
        if (getHostActivity() != null) {
            getHostActivity().setPageReady(false);
        }
        JSONObject paramMap1 = new JSONObject();
        paramMap1.put("pageName", pageModel.getPageName());
        paramMap1.put("firstPage", pageModel.isFirstPage);
        AnalyzerReporter.INSTANCE.log(getName(), "render", "RENDER_FINISH", LogStatus.ERROR, errorCode, errorMessage, paramMap1);
        showErrorDialog(errorCode, errorMessage, errorMessage, errorCode);
    }

    private void dispatchNativeEvent(String method, String error) {
        // Reaches the listener only for a WVAppInstance that has one set. Other instance types, or
        // no listener, drop the event.
        if (this.appInstance instanceof WVAppInstance
                && ((WVAppInstance) this.appInstance).getListener() != null) {
            ((WVAppInstance) this.appInstance).getListener().onPageEvent(method, error);
        }
    }

    private String resolveLocalResource(String uri, AppInstance.WMLocalResType resType) {
        // Returns null when the app instance has no resource resolver, leaving the renderer to
        // handle the unresolved key.
        if (appInstance.getResourceResolver() != null) {
            return appInstance.getResourceResolver().resolveResource(uri, resType);
        }
        return null;
    }

    /**
     * Logs a RENDER_FINISH error, then either shows an error page or downgrades. The error page is
     * shown when any of host, router, current fragment or downgrade url is missing, with the code
     * prefixed, so "500" becomes "WX_500". Otherwise the downgrade is reported and tagged
     * FAIL_ERROR_ plus the code.
     */
    private void handleRenderError(String errorCode, String errorMessage) {
        if (getHostActivity() != null) {
            getHostActivity().setPageReady(false);
            getHostActivity().setPageReady(false);
        }
        JSONObject paramMap1 = new JSONObject();
        paramMap1.put("pageName", pageModel.getPageName());
        paramMap1.put("firstPage", pageModel.isFirstPage);
        AnalyzerReporter.INSTANCE.log(getName(), "render", "RENDER_FINISH", LogStatus.ERROR, errorCode, errorMessage, paramMap1);
        if (getHostActivity() == null || getHostActivity().getRouter() == null
                || TextUtils.isEmpty(pageModel.getDowngradeUrl())
                || getHostActivity().getRouter().getCurrentFragment() == null) {
            showErrorPage("WX_" + errorCode, errorMessage);
        } else {
            // Only when this fragment is the router's current one (compared by getValue) does the
            // router add a page for the enter url. A fragment in the background only reports the
            // downgrade.
            if (TextUtils.equals(getValue(),
                    ((WMLBaseFragment) getHostActivity().getRouter().getCurrentFragment()).getValue())) {
                getHostActivity().getRouter().addPage(pageModel.getEnterUrl(), pageModel.isHomePage);
            }
            paramMap1.put("message", "页面降级");
            AnalyzerReporter.INSTANCE.report(getName(), "render", "DOWNGRADE", LogStatus.ERROR, paramMap1);
            WmlReportUtils.LaunchReporter.reportDowngradeEvent(hostActivity, pageModel.getPageUrl(), "FAIL_ERROR_" + errorCode, errorMessage);
        }
    }

    /**
     * Logs a RENDER_EXCEPTION, then classifies errorCode. For "1|x" the level is "1", so it
     * downgrades when possible and returns without a toast, even when no downgrade is possible.
     * "2|x" and empty codes fall through to the debug toast. A code without "|" is first checked
     * against the white-screen codes.
     */
    private void handleRenderException(String errorCode, String errorMessage) {
        if (getHostActivity() != null) {
            getHostActivity().setPageReady(false);
        }
        JSONObject paramMap1 = new JSONObject();
        paramMap1.put("pageName", pageModel.getPageName());
        paramMap1.put("firstPage", pageModel.isFirstPage);
        AnalyzerReporter.INSTANCE.log(getName(), "render",
                "RENDER_EXCEPTION", LogStatus.ERROR, errorCode, errorMessage, paramMap1, false);
        if (!TextUtils.isEmpty(errorCode)) {
            if (errorCode.contains("|")) {
                // The level is the text before the first "|". For example, "12|abc" gives "12",
                // which is not level 1.
                int index = errorCode.indexOf("|");
                String level = errorCode.substring(0, index);
                // 渲染异常级别为 1 时降级到 H5
                if (TextUtils.equals("1", level)) {
                    if (getHostActivity() != null && getHostActivity().getRouter() != null
                            && !TextUtils.isEmpty(pageModel.getDowngradeUrl())
                            && getHostActivity().getRouter().getCurrentFragment() != null) {
                        if (CommonUtils.isDebuggable()) {
                            Toast.makeText(getContext(), "downgrade2H5", Toast.LENGTH_LONG).show();
                        }
                        if (TextUtils.equals(getValue(),
                                ((WMLBaseFragment) getHostActivity().getRouter().getCurrentFragment()).getValue())) {
                            getHostActivity().getRouter().addPage(pageModel.getEnterUrl(), pageModel.isHomePage);
                        }
                        paramMap1.put("message", "页面降级");
                        AnalyzerReporter.INSTANCE.report(getName(), "render", "DOWNGRADE", LogStatus.ERROR, paramMap1);
                        WmlReportUtils.LaunchReporter.reportDowngradeEvent(hostActivity, pageModel.getPageUrl(), "FAIL_EXCEPTION_" + errorCode, errorMessage);
                    }
                    return;
                }
            } else {
                if (WmlReportUtils.LaunchReporter.isWhiteScreenError(errorCode)) {
                    //白屏上报
                    WmlReportUtils.LaunchReporter.reportWhiteScreen(getHostActivity(), "weexPageEmpty", errorMessage, pageModel);
                }
            }
        }
        if (CommonUtils.isDebuggable()) {
            Toast.makeText(getContext(), "errorCode:" + errorCode + ",errorMsg:" + errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * WEEX pages return contentLayout alone. Other pages return an outer frame holding
     * backgroundView and then refreshLayout, which wraps contentLayout; contentLayout holds
     * backgroundImage and, later, the page views. Window settings come from the page model, or
     * from the parent tab's model when the page has no window.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout = layout;
        String bgColor;
        JSONObject paramMap1 = new JSONObject();
        paramMap1.put("pageName", pageModel.getPageName());
        AnalyzerReporter.INSTANCE.log(getName(), "render", "CREATE_PAGE", LogStatus.SUCCESS, paramMap1);
        // WEEX pages skip the refresh layout and backgrounds, which leaves refreshLayout,
        // backgroundView and backgroundImage null.
        if (pageModel == null || pageModel.getPageType() != WMLAppManifest.PageType.WEEX) {

            backgroundImage = new ImageView(getContext());
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImage.setVisibility(View.GONE);
            layout.addView(backgroundImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            if (pageModel != null && pageModel.getWindow() != null) {
                pullInterceptDistance = pageModel.getWindow().pullInterceptDistance;
                pullRefreshEnabled = pageModel.getWindow().pullRefresh;
                backgroundTextStyle = pageModel.getWindow().backgroundTextStyle;
                disableScroll = pageModel.getWindow().disableScroll;
            } else if (getParentFragment() instanceof WMLTabFragment) {
                // The tab fallback reads the intercept distance, the refresh flag and the text
                // style, but not disableScroll.
                pullInterceptDistance = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.pullInterceptDistance;
                pullRefreshEnabled = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.pullRefresh;
                backgroundTextStyle = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundTextStyle;
            }

            refreshLayout = new WMLSwipeRefreshLayout(getContext());
            refreshLayout.setBackgroundColor(Color.TRANSPARENT);
            refreshLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Pulling is enabled in either intercept or refresh mode. Load-more is always off.
            refreshLayout.enablePullRefresh(pullInterceptDistance > 0 || pullRefreshEnabled);
            refreshLayout.enableLoadMore(false);
            refreshLayout.enableAutoLoadMore(false);

            // 下拉拦截时隐藏刷新头，避免刷新动效显示出来
            if (pullInterceptDistance > 0) {

                refreshLayout.setHeaderViewHeight(0);
                refreshLayout.getRefreshHeader().removeAllViews();
                refreshLayout.getRefreshHeader().setVisibility(View.INVISIBLE);

                // The raw config distance is passed to the layout here, while the intercept page
                // event multiplies it by density.
                refreshLayout.setWmlPullRefreshDistance(pullInterceptDistance);

            } else if (pullRefreshEnabled) {

                // The header height is taken from the pull-refresh service only when the service
                // exists and reports a positive value. The trigger distance is 30 dp converted to
                // pixels.
                IWMLPullRefreshService pullRefreshService = ServiceLocator.getService(IWMLPullRefreshService.class);
                if (null != pullRefreshService) {
                    int height = pullRefreshService.getHeight();
                    if (height > 0) {
                        refreshLayout.setHeaderViewHeight(height);
                    }
                }

                refreshLayout.setWmlPullRefreshDistance(CommonUtils.dipToPx(30));

                if (!TextUtils.isEmpty(backgroundTextStyle)) {
                    // Only "light" or "dark" change the header style. setRefreshStyle's own checks
                    // pass here because pullRefreshEnabled is true in this branch.
                    setRefreshStyle(backgroundTextStyle);
                }
            }

            refreshLayout.setOnWmlPullRefreshListener(new WMLSwipeRefreshLayout.OnWmlPullRefreshListener() {
                @Override
                public boolean onPullIntercept() {
                    // Always returns false. The message goes out only on the first call of a pull,
                    // and only in intercept mode.
                    if (!pullIntercepted && pullInterceptDistance > 0) {
                        pullIntercepted = true;
                        // Message shape: {action: EVENT, result: {type, data: "", origin: pageId,
                        // target: pageId}}, posted through BridgeManager to this page in the app
                        // instance.
                        Map<String, Object> jsEventMessage = new ArrayMap<>();
                        jsEventMessage.put("type", "pullIntercept");
                        jsEventMessage.put("data", "");
                        jsEventMessage.put("origin", pageId);
                        jsEventMessage.put("target", pageId);
                        Map<String, Object> params = new ArrayMap<>();
                        params.put("action", "EVENT");
                        params.put("result", jsEventMessage);
                        BridgeManager.getInstance().postMessage(
                                appInstance.getInstanceId(),
                                pageId,
                                params);
                    }
                    return false;
                }

                @Override
                public void onPullEnd() {
                    pullIntercepted = false;
                }

                // Posts pullDownRefresh with the same message shape. Nothing here stops the
                // spinner; onVisibilityChanged and isFullScreen call setRefreshing(false).
                @Override
                public void onRefresh() {
                    Log.d(TAG, "onRefresh() called");
                    Map<String, Object> jsEventMessage = new ArrayMap<>();
                    jsEventMessage.put("type", "pullDownRefresh");
                    jsEventMessage.put("data", "");
                    jsEventMessage.put("origin", pageId);
                    jsEventMessage.put("target", pageId);


                    Map<String, Object> params = new ArrayMap<>();
                    params.put("action", "EVENT");
                    params.put("result", jsEventMessage);
                    BridgeManager.getInstance().postMessage(
                            appInstance.getInstanceId(),
                            pageId,
                            params);
                }
            });


            // 背景图位于刷新控件（含 contentLayout）之下
            layout = new FrameLayout(getContext());
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            backgroundView = new ImageView(getContext());
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setVisibility(View.GONE);
            layout.addView(backgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layout.addView(refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The colour prefers backgroundImageColor and falls back to backgroundColor. The
            // values go through onPageEventWithExtra, which also clears the rootView and pageView
            // backgrounds when they exist.
            if (pageModel != null && pageModel.getWindow() != null) {
                String bgImage = pageModel.getWindow().backgroundImageUrl;
                bgColor = pageModel.getWindow().backgroundImageColor;
                if (TextUtils.isEmpty(bgColor)) {
                    bgColor = pageModel.getWindow().backgroundColor;
                }
                onPageEventWithExtra(bgImage, bgColor, pageModel.getWindow().backgroundImageResize);
            } else if (getParentFragment() instanceof WMLTabFragment) {
                String bgImage = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundImageUrl;
                bgColor = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundImageColor;
                if (TextUtils.isEmpty(bgColor)) {
                    bgColor = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundColor;
                }
                onPageEventWithExtra(bgImage, bgColor, ((WMLTabFragment) getParentFragment())
                        .getTabPageModel().window.backgroundImageResize);

            }
        }
        // For non-WEEX pages this is the outer frame, not contentLayout, and contentLayout sits
        // two levels down inside refreshLayout.
        return layout;
    }

    /**
     * Not a View override. Whatever calls this feeds touch events in so the dev helper can observe
     * them.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (pageHelper != null) {
            pageHelper.onReceiveTouchEvent(ev);
        }
    }

    /**
     * Shows a ViewFactory error view in contentLayout with the default title and a fixed retry
     * hint. hostActivity must be an AppHost, or the cast throws.
     */
    private void showErrorPage(String errorCode, String errorMsg) {
        ViewFactory.ViewOptions viewOptions = new ViewFactory.ViewOptions(
                getResources().getString(R.string.wml_default_error_title),
                "一定是哪里出了问题，再试试", errorCode, errorMsg, null);
        serviceNotifier.showView(contentLayout, (AppHost) hostActivity, viewOptions);
    }

    private void showErrorDialog(String title, String msg, String errorMsg, String errorCode) {
        // Same ViewFactory path as showErrorPage, but the title and message come from the caller.
        ViewFactory.ViewOptions viewOptions = new ViewFactory.ViewOptions(title, msg, errorCode, errorMsg, null);
        serviceNotifier.showView(contentLayout, (AppHost) hostActivity, viewOptions);
    }

    /**
     * Runs only once and only when perfTimer exists. It first files the launch report (first page)
     * or the page report, then, if timing entries exist, logs a PERFORMANCE event. Later putAll
     * calls overwrite earlier keys, so cached url params override timer properties and cached
     * headers override timing measures.
     */
    private void reportPerformance() {
        if (!performanceReported && perfTimer != null) {
            if (pageModel.isFirstPage) {
                WmlReportUtils.PerformanceReporter.reportAppLaunchV2(getHostActivity(), perfTimer, getPageParams());
            } else {
                WmlReportUtils.PerformanceReporter.reportAppPage(getHostActivity(), perfTimer, getPageParams());
            }
            if (perfTimer.getLogEntries() != null) {
                JSONObject dimension = new JSONObject();
                JSONObject measure = new JSONObject();
                if (perfTimer.getProperties() != null) {
                    dimension.putAll(perfTimer.getProperties());
                }

                // 合并缓存中的参数
                CacheHolder holder = getPageParams();
                if (holder != null && !holder.urlParams.isEmpty()) {
                    dimension.putAll(holder.urlParams);
                }
                //添加多进程相关的信息
                dimension.put("InSubProcess", String.valueOf(WMLMultiProcessUtils.isSubProcess()));
                dimension.put("PhoneClass", WMLMultiProcessUtils.getPhoneClass());

                // Each timing entry becomes one measure. For example, entries [("renderComplete",
                // 320)] with a total of 900 give {"renderComplete":320, "launchTotal":900}.
                for (Pair<String, Long> item : perfTimer.getLogEntries()) {
                    measure.put(item.first, item.second);
                }
                measure.put("launchTotal", perfTimer.getTotalTime());
                if (holder != null && !holder.headers.isEmpty()) {
                    measure.putAll(holder.headers);
                }
                // appType is read back from the merged dimension, so it is null unless a timer
                // property or url param supplied it.
                String appType = dimension.getString("appType");
                JSONObject dataValues = new JSONObject();
                dataValues.put("appType", appType);
                dataValues.put("dimension", dimension);
                dataValues.put("measure", measure);
                dataValues.put("pageName", pageModel.getPageName());

                AnalyzerReporter.INSTANCE.log(
                        getName(),
                        "update",
                        "PERFORMANCE",
                        LogStatus.NORMAL,
                        dataValues);

                if (pageHelper != null && pageHelper.isAvailable()) {
                    String performanceInfo = dataValues.toJSONString();
                    pageHelper.reportPerformanceLog(performanceInfo);
                }

            }
            // The flag is set even when there were no log entries, so a later hide or destroy does
            // not report again.
            performanceReported = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pageHelper != null) {
            pageHelper.dispatchStart();
        }
        // Replays page-show on start only while the page is visible. onStop sends the matching
        // hide.
        if (isPageVisible()) {
            if (appInstance != null) {
                appInstance.getEventSink().onPageShow(pageId, pageModel.toJsonObj());
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageHelper != null) {
            pageHelper.dispatchStop();
        }
        if (isPageVisible()) {
            if (appInstance != null) {
                appInstance.getEventSink().onPageHide(pageId, pageModel.toJsonObj());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appInstance != null) {
            // Tells the app instance whether this page is currently shown. The flag is the inverse
            // of isHidden and is refreshed again in onResume and onHiddenChanged.
            appInstance.setFlag(pageId, !isHidden());
        }

        if (pageHelper != null) {
            pageHelper.dispatchPause();
            // The stage log gathered by pageMonitor is sent to the dev helper on each pause when
            // it is non-empty.
            String log = pageMonitor.getStageLog();
            if (!TextUtils.isEmpty(log)) {
                LogUtils.logDebug(TAG, log);
                pageHelper.reportPerformanceLog(log);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appInstance != null) {
            appInstance.setFlag(pageId, !isHidden());
        }

        if (isPageVisible()) {
            WmlReportUtils.notifyFragmentStart(this, hostActivity);
            WmlReportUtils.notifyActivityLaunch(getActivity(), hostActivity, pageUrl, isHomePage);
        }

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A pending push url replaces the intent's data and is then blanked, so a later resume
            // does not apply it again.
            String pushPage = intent.getStringExtra("_wml_push_url");
            if (!TextUtils.isEmpty(pushPage)) {
                intent.setData(Uri.parse(pushPage));
                intent.putExtra("_wml_push_url", "");
            }
        }
        if (pageHelper != null) {
            pageHelper.dispatchResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (appInstance != null) {
            appInstance.setFlag(pageId, !hidden);
            // Hide and show events follow the hidden flag. Hiding also runs reportPerformance, so
            // a page moved to the back reports without waiting for destroy.
            if (hidden) {
                appInstance.getEventSink().onPageHide(pageId, pageModel.toJsonObj());
            } else {
                appInstance.getEventSink().onPageShow(pageId, pageModel.toJsonObj());
            }
        }

        if (!hidden) {
            if (isPageVisible()) {
                WmlReportUtils.notifyFragmentStart(this, hostActivity);
                WmlReportUtils.notifyActivityLaunch(getActivity(), hostActivity, pageUrl,
                        isHomePage);
            }
        } else {
            reportPerformance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports performance if that has not happened yet, sends page-unload, then calls
        // appInstance.loadUrl with this page's id.
        reportPerformance();
        if (appInstance != null) {
            appInstance.getEventSink().onPageUnload(pageId, pageModel.toJsonObj());
            appInstance.loadUrl(pageId);
        }
        if (pageHelper != null) {
            pageHelper.dispatchDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a root that is a WVUCWebView receives the result, and it gets it before super.
        if (this.rootView != null && this.rootView instanceof WVUCWebView) {
            ((WVUCWebView) this.rootView).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void removeFromParent(View mWebView) {
        // Detaches the view from a ViewGroup parent. A null view, or one with no parent, is left
        // as is.
        if (mWebView != null && mWebView.getParent() != null && mWebView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
        }
    }

    public WMLNavBar getNavBar() {
        return null;
    }

    /**
     * style selects the move. "top" returns content to refreshLayout's top, "bottom" pushes it
     * down by its own height, and "intercept" leaves it density times pullInterceptDistance below.
     * "current" sets preventDefault, and an integer N leaves it N pixels below. distance is parsed
     * as a boolean and animates the move when it is "true".
     */
    @Override
    public void onPageEvent(String style, String distance) {
        if (null != refreshLayout) {
            if (TextUtils.equals("top", style)) {

                // For example, contentLayout 150 px below refreshLayout gives off 150, and
                // animateContentTop shifts both up by 150.
                int off = contentLayout.getTop() - refreshLayout.getTop();
                animateContentTop(distance, off);
            } else if (TextUtils.equals("bottom", style)) {
                // Moves the header and the content down by the content's own height, either at
                // once or over 500 ms.
                int height = contentLayout.getBottom() - contentLayout.getTop();
                if (!TextUtils.isEmpty(distance) && Boolean.parseBoolean(distance)) {
                    ValueAnimator animator = ValueAnimator.ofInt(0, height);
                    animator.setDuration(500);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // lastVal records the previous frame's value, so each frame applies only
                        // the new delta and the deltas add up to height.
                        int lastVal = 0;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            final int val = (Integer) animation.getAnimatedValue();
                            try {
                                refreshLayout.getRefreshHeader().offsetTopAndBottom(val - lastVal);
                                refreshLayout.setCurrentTargetOffsetTop(refreshLayout.getRefreshHeader().getTop());
                            } catch (Exception e) {
                                Log.e(TAG, "onAnimationUpdate: ", e);
                            }

                            contentLayout.offsetTopAndBottom(val - lastVal);
                            lastVal = val;
                        }
                    });
                    animator.start();
                } else {
                    try {
                        refreshLayout.getRefreshHeader().offsetTopAndBottom(height);
                        refreshLayout.setCurrentTargetOffsetTop(refreshLayout.getRefreshHeader().getTop());
                    } catch (Exception e) {
                        Log.e(TAG, "onAnimationUpdate: ", e);
                    }
                    contentLayout.offsetTopAndBottom(height);
                }
            } else if (TextUtils.equals("intercept", style)) {
                // For example, content 100 px below, density 3 and distance 20 give off 100 - 60 =
                // 40, which leaves the content 60 px below the refresh layout.
                int off = (int) (contentLayout.getTop() - refreshLayout.getTop() - density * pullInterceptDistance);
                animateContentTop(distance, off);
            } else if (TextUtils.equals("current", style)) {
                refreshLayout.setPreventDefault(true);
            } else {
                try {
                    // A style that is neither a keyword nor an integer is logged and changes
                    // nothing.
                    int off = Integer.parseInt(style);
                    animateContentTop(distance, contentLayout.getTop() - refreshLayout.getTop() - off);
                } catch (Exception e) {
                    Log.e(TAG, "setContentViewTop: ", e);
                }
            }
        }
    }

    /**
     * Shifts contentLayout and the refresh header up by off pixels (down when off is negative),
     * either at once or over 500 ms. After each move, the layout's target offset is set to the
     * header's new top. For example, animated frames at 0, 30, 75 and 90 apply -30, -45 and -15, a
     * total of -90.
     */
    private void animateContentTop(String distance, int off) {
        if (!TextUtils.isEmpty(distance) && Boolean.parseBoolean(distance)) {
            ValueAnimator animator = ValueAnimator.ofInt(0, off);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int lastVal = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int val = (Integer) animation.getAnimatedValue();
                    contentLayout.offsetTopAndBottom(-(val - lastVal));
                    try {
                        refreshLayout.getRefreshHeader().offsetTopAndBottom(-(val - lastVal));
                        refreshLayout.setCurrentTargetOffsetTop(refreshLayout.getRefreshHeader().getTop());
                    } catch (Exception e) {
                        Log.e(TAG, "onAnimationUpdate: ", e);
                    }

                    lastVal = val;
                }
            });
            animator.start();
        } else {
            try {
                refreshLayout.getRefreshHeader().offsetTopAndBottom(-off);
                refreshLayout.setCurrentTargetOffsetTop(refreshLayout.getRefreshHeader().getTop());
            } catch (Exception e) {
                Log.e(TAG, "onAnimationUpdate: ", e);
            }
            contentLayout.offsetTopAndBottom(-off);
        }
    }

    @Override
    public void onPageEventWithExtra(String backgroundImageUrl, String backgroundImageColor,
                                     String backgroundImageResize) {
        // Clears the rootView and pageView backgrounds so backgroundView behind them can show. The
        // arguments are then passed on in a different order: url, resize, colour.
        if (rootView != null) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (pageView != null) {
            pageView.setBackgroundColor(Color.TRANSPARENT);
        }

        setRootBackground(backgroundImageUrl, backgroundImageResize, backgroundImageColor);
    }

    /**
     * backgroundImageStyle receives the image url. An empty url and an empty colour hide and clear
     * backgroundView. Otherwise it is shown, the image is loaded when a loader exists, and cover,
     * contain and stretch map to CENTER_CROP, CENTER_INSIDE and FIT_XY; any other value keeps the
     * current scale type.
     */
    public void setRootBackground(String backgroundImageStyle, String backgroundImageResize,
                                  String backgroundImageColor) {
        if (backgroundView != null) {
            if (TextUtils.isEmpty(backgroundImageStyle) && TextUtils.isEmpty(backgroundImageColor)) {
                backgroundView.setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backgroundView.setBackground(null);
                }
                backgroundView.setVisibility(View.GONE);
            } else {
                backgroundView.setVisibility(View.VISIBLE);
                ImageLoader2 imageLoader = WindmillContext.getInstance().getService(ImageLoader2.class);
                if (!TextUtils.isEmpty(backgroundImageStyle) && imageLoader != null) {
                    imageLoader.loadInto(backgroundView, backgroundImageStyle, null);
                }
                if (TextUtils.equals(backgroundImageResize, "cover")) {
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (TextUtils.equals(backgroundImageResize, "contain")) {
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else if (TextUtils.equals(backgroundImageResize, "stretch")) {
                    backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // An unparsable colour string is logged and skipped, so any image that was loaded
                // still shows.
                if (!TextUtils.isEmpty(backgroundImageColor)) {
                    try {
                        backgroundView.setBackgroundColor(
                                Color.parseColor(backgroundImageColor));
                    } catch (Exception e) {
                        Log.e(TAG, "setRootViewBg: ", e);
                    }
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (null != refreshLayout) {
            // Stops any spinner, then enables pulling exactly while the page is visible, whatever
            // the window config said. The header height is refreshed from the service.
            refreshLayout.setRefreshing(false);
            refreshLayout.enablePullRefresh(visible);

            IWMLPullRefreshService pullRefreshService = ServiceLocator.getService(IWMLPullRefreshService.class);
            if (null != pullRefreshService) {
                int height = pullRefreshService.getHeight();
                if (height > 0) {
                    refreshLayout.setHeaderViewHeight(height);
                }
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        boolean result = false;
        // Returns true only when pull-refresh is configured, and in that case it also stops any
        // refresh in progress.
        if (null != refreshLayout && pullRefreshEnabled) {
            refreshLayout.setRefreshing(false);
            result = true;
        }
        return result;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        boolean result = true;
        // When pull-refresh is configured, this starts refreshing with notify and returns true.
        // Otherwise it returns false.
        if (null != refreshLayout && pullRefreshEnabled) {
            refreshLayout.setRefreshingWithNotify(true, true);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean setRefreshStyle(String backgroundTextStyle) {
        boolean handled = false;
        // "light" maps to NORMAL and "dark" to DARK. Any other non-null value changes nothing but
        // still returns true.
        if (null != refreshLayout && refreshLayout.getRefreshHeader() != null && pullRefreshEnabled && backgroundTextStyle != null) {
            if (TextUtils.equals(backgroundTextStyle, "light")) {
                refreshLayout.getRefreshHeader().changeStyle(RefreshHeader.RefreshHeaderStyle.NORMAL);
            } else if (TextUtils.equals(backgroundTextStyle, "dark")) {
                refreshLayout.getRefreshHeader().changeStyle(RefreshHeader.RefreshHeaderStyle.DARK);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Carries the background result to the main thread. canRender starts true, and loadType and
     * pageContent stay null when the host is gone.
     */
    class PageLoadResult {
        WMLPageObject.LoadType loadType;
        String pageContent;
        boolean canRender = true;
    }

    /**
     * Inner, non-static task, so it holds the fragment until it finishes. onPageContentLoaded
     * re-checks the host and context because the fragment may have been detached in the meantime.
     */
    @SuppressLint("StaticFieldLeak")
    private class PageLoadTask extends AsyncTask<Void, Void, PageLoadResult> {
        @Override
        protected PageLoadResult doInBackground(Void... params) {
            return loadPageContent(params);
        }

        @Override
        protected void onPostExecute(PageLoadResult result) {
            onPageContentLoaded(result);
        }

        /**
         * A WEB page with a non-http url is loaded from a file, using the bundled webview HTML
         * asset when the file is empty. A WEB page with an http url loads online with no content.
         * Other page types always load from a file: an http url is fetched and decoded as UTF-8,
         * and any other url is read through the host's analytics file reader.
         */
        protected PageLoadResult loadPageContent(Void... params) {
            PageLoadResult result = new PageLoadResult();
            if (WMLFragment.this.getHostActivity() == null) {
                result.canRender = false;
            } else {
                com.taobao.windmill.bundle.container.core.WindmillContext windmill = WMLFragment.this.getHostActivity();
                if (pageModel.getPageType() == WMLAppManifest.PageType.WEB) {
                    if (!isHttpUrl(WMLFragment.this.pageModel.getPageUrl())) {
                        result.loadType = WMLPageObject.LoadType.LOAD_FROM_FILE;
                        String code = windmill.getAnalytics().getFileContent(WMLFragment.this.pageModel.getPageUrl());
                        result.pageContent = TextUtils.isEmpty(code) ? FileUtils.readAsset("windmill.renderer.webview.html", getContext()) : code;
                    } else {
                        result.loadType = WMLPageObject.LoadType.LOAD_ONLINE;
                    }
                } else {
                    result.loadType = WMLPageObject.LoadType.LOAD_FROM_FILE;
                    String content = null;
                    if (isHttpUrl(WMLFragment.this.pageModel.getPageUrl())) {
                        HttpFetcher fetcher = new HttpFetcher();
                        byte[] data = fetcher.fetchBytes(WMLFragment.this.pageModel.getPageUrl());
                        // An empty or failed fetch, or a decode error, leaves content null, which
                        // renderPage turns into PAGE_NOT_FOUND.
                        if (data != null && data.length > 0) {
                            try {
                                content = new String(data, "utf-8");
                            } catch (Exception e) {
                                LogUtils.logError("[WMFragment]", "load page code error", e);
                            }
                        }
                    } else {
                        if (windmill.getAnalytics() != null) {
                            content = windmill.getAnalytics().getFileContent(WMLFragment.this.pageModel.getPageUrl());
                        }
                    }
                    result.pageContent = content;
                    if (!TextUtils.isEmpty(result.pageContent)) {
                        JSONObject paramMap = new JSONObject();
                        paramMap.put("pageName", pageModel.getPageName());
                        AnalyzerReporter.INSTANCE.log(getName(), "render", "PAGE_JS", LogStatus.SUCCESS, paramMap);
                    }
                }
                // Only the first page blocks this background thread until the launcher finishes.
                // The launcher's result decides canRender, and an exception while waiting still
                // lets the page render.
                if (pageModel.isFirstPage && WMLFragment.this.getHostActivity() != null && WMLFragment.this.getHostActivity().getLauncher() != null) {
                    try {
                        result.canRender = WMLFragment.this.getHostActivity().getLauncher().awaitResult();
                    } catch (Exception e) {
                        LogUtils.logError("[WMFragment]", "waitingLauncherEnd error", e);
                        result.canRender = true;
                    }
                }
            }
            return result;
        }

        protected void onPageContentLoaded(PageLoadResult result) {
            if (getHostActivity() != null && getContext() != null) {
                // The app instance is fetched here, before renderPage, because renderPage calls
                // createPage and loadPage on it.
                appInstance = getHostActivity().getAppInstance();
                if (result.canRender) {
                    renderPage(result.loadType, result.pageContent);
                } else {
                    JSONObject paramMap = new JSONObject();
                    paramMap.put("pageName", pageModel.getPageName());
                    paramMap.put("message", "canDrawView false，启动可能出现异常");
                    AnalyzerReporter.INSTANCE.report(getName(), "render", "CREATE_RENDER", LogStatus.ERROR, paramMap);
                }
            }
        }
    }
}
