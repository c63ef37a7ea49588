/*
 * Provides the shared base for one app runtime instance: it sends scripts to a worker, keeps the
 * instance's page renderers, routes bridge calls, and forwards activity and app lifecycle events.
 * Script loads go through workerLoader.fireEvent keyed by instanceId, and each outcome is logged
 * and, where a callback or host is present, passed on to it. Pages are stored by loadPage under
 * their client id and read back through the abstract getPages(), which invokeMethod, setFlag, the
 * activity lifecycle forwarding and the page show and hide events all consult. App and page events
 * are posted through BridgeManager with instanceId and a target that is a page id, "Global", or
 * "AppWorker". After onDestroyed the context and status listener are cleared, so later result
 * broadcasts and status reports are dropped.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bridge.BridgeHandler;
import com.taobao.windmill.bridge.BridgeHub;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.rt.util.EventCallback;
import com.taobao.windmill.rt.util.ModuleUtils;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.service.EventLogger;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses must supply getPages() and removePage(); the rest of the worker, page and lifecycle
 * plumbing is shared here.
 */
public abstract class AbstractAppInstance implements com.taobao.windmill.rt.module.base.BridgeHost, AppInstance {

    private static final String TAG = "AbstractAppInstance";

    /**
     * Process-wide counter starting at 0, so the first instance gets id "wml_0" and the next
     * "wml_1"; getAndIncrement keeps ids distinct even when instances are built on different
     * threads.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    /**
     * Built lazily by getLifecycle(); protected so a subclass may assign its own Lifecycle before
     * the first call.
     */
    protected AppInstance.Lifecycle activityLifecycle;

    /**
     * Returns the stored count for wmlId, or 0 when the key has no entry.
     */
    public static int getCount(String wmlId) {
        return counts.containsKey(wmlId) && counts.get(wmlId) != null ? counts.get(wmlId) : 0;
    }

    /**
     * Static, so one map is shared by every instance in the process; the concurrent map lets
     * several threads read and write it.
     */
    protected static Map<String, Integer> counts = new ConcurrentHashMap<>();

    /**
     * Set by setCallback, read by reportStatus, and set back to null in onDestroyed.
     */
    @Nullable
    protected EventCallback statusListener;

    /**
     * Becomes null after onDestroyed, so getContext() can return null from then on.
     */
    protected Context context;

    /**
     * Null until the first loadPage creates it; entries are keyed by renderer client id. Other
     * members read pages through getPages() rather than this field.
     */
    protected volatile Map<String, PageRenderer> pages = null;

    private BridgeHandler bridge;

    private AppInstance.ResourceResolver controller;

    /**
     * Built once, on the first getEventSink() call, and reused afterwards.
     */
    private AppInstance.EventSink appLifecycle;

    /**
     * Used as the instance key in every fireEvent and postMessage call, so messages from different
     * instances stay apart.
     */
    protected final String instanceId;

    /**
     * Held weakly so this instance does not keep the host alive; every use checks both the
     * reference and its referent for null before calling it.
     */
    @Nullable
    private WeakReference<com.taobao.windmill.bridge.BridgeContext> hostRef;

    /**
     * Created with the instance and never null; every script load below goes through its
     * fireEvent.
     */
    @NonNull
    protected WmlEventForwarder workerLoader = new WmlEventForwarder();

    /**
     * getAppName() reads the "appId" entry from this map to label log lines.
     */
    public Map<String, Object> appData = new HashMap<>();

    /**
     * Fields are assigned in order context, instanceId, hostRef, so init(context) runs with all
     * three already set.
     */
    public AbstractAppInstance(Context context, WeakReference<com.taobao.windmill.bridge.BridgeContext> host) {
        this.context = context;
        instanceId = "wml_" + instanceCounter.getAndIncrement();
        this.hostRef = host;
        init(context);
    }

    /**
     * Registers the renderer under its client id and links it back to this instance so the page
     * can reach the app.
     */
    @Override
    public void loadPage(WMLPageObject pageMeta, PageRenderer renderer) {
        // The map is created on first use; until then getPages() callers must cope with a null
        // map.
        if (pages == null) {
            pages = new ConcurrentHashMap<>();
        }
        // A renderer with a client id already present replaces the earlier one, as Map.put keeps
        // one value per key.
        pages.put(renderer.getClientId(), renderer);
        if (renderer != null) {
            renderer.setAppInstance(this);
        }
        WMLRuntimeLogUtils.RuntimeLog.info(this.getAppName(), "CREATEPAGE", "createPage complete");
    }

    /**
     * Loads the common worker script. An empty script is logged as an error but still sent, so the
     * worker's own result decides success; both result overloads log the same outcome and onStart
     * does nothing.
     */
    @Override
    public void sendMessage(String initCommonWorker, String initMsg) {
        String logTag = this.getAppName();
        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "INIT_COMMON_WORKER", "Prepare initCommonWorker");
        if (TextUtils.isEmpty(initCommonWorker)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "INIT_COMMON_WORKER", "Common worker is empty");
        }
        // The runtime environment info travels with the script; invokeCallback and
        // invokeWithCallback use the shorter overload without it.
        workerLoader.fireEvent(instanceId, initCommonWorker, initMsg, RuntimeEnv.getEnvInfo(), new BridgeHub.Callback() {
            @Override
            public void onStart() {
                return;
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    WMLRuntimeLogUtils.RuntimeLog.info(logTag, "INIT_COMMON_WORKER", "initCommonWorker success");
                } else {
                    WMLRuntimeLogUtils.RuntimeLog.error(logTag, "INIT_COMMON_WORKER", "initCommonWorker failed");
                }
            }

            @Override
            public void onResult(boolean success, String data) {
                if (success) {
                    WMLRuntimeLogUtils.RuntimeLog.info(logTag, "INIT_COMMON_WORKER", "initCommonWorker success");
                } else {
                    WMLRuntimeLogUtils.RuntimeLog.error(logTag, "INIT_COMMON_WORKER", "initCommonWorker failed");
                }
            }
        });
    }

    /**
     * Loads the DSL worker script. The host is given "workerLoaded" before the script is sent, and
     * "workerComplete" only after a successful result through the single-argument onResult.
     */
    @Override
    public void setOption(String initDslWorker, String initDsl) {
        // The host may already be collected; both checks are needed because the WeakReference
        // itself may be null and its referent may be cleared.
        if (hostRef != null && hostRef.get() != null) {
            hostRef.get().g("workerLoaded");
        }
        String logTag = this.getAppName();
        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "INIT_DSL_WORKER", "Prepare initDSLWorker");
        if (TextUtils.isEmpty(initDslWorker)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "INIT_DSL_WORKER", "DSL worker is empty");
        }
        workerLoader.fireEvent(instanceId, initDslWorker, initDsl, RuntimeEnv.getEnvInfo(), new BridgeHub.Callback() {
            @Override
            public void onStart() {
                return;
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Only this overload passes completion to the host; a result arriving through
                    // the two-argument overload is only logged.
                    if (hostRef != null && hostRef.get() != null) {
                        hostRef.get().g("workerComplete");
                    }
                }
                if (success) {
                    WMLRuntimeLogUtils.RuntimeLog.info(logTag, "INIT_DSL_WORKER", "initDSLWorker success");
                } else {
                    WMLRuntimeLogUtils.RuntimeLog.error(logTag, "INIT_DSL_WORKER", "initDSLWorker failed");
                }
            }

            @Override
            public void onResult(boolean success, String data) {
                if (success) {
                    WMLRuntimeLogUtils.RuntimeLog.info(logTag, "INIT_DSL_WORKER", "initDSLWorker success");
                } else {
                    WMLRuntimeLogUtils.RuntimeLog.error(logTag, "INIT_DSL_WORKER", "initDSLWorker failed");
                }
            }
        });
    }

    /**
     * Loads the module API script under the MODULE_API log tag; like sendMessage it only logs the
     * outcome and notifies nobody else.
     */
    @Override
    public void setAttribute(String initModuleAPI, String moduleMsg) {
        String logTag = this.getAppName();
        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "MODULE_API", "Prepare initModuleApi");
        if (TextUtils.isEmpty(initModuleAPI)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "MODULE_API", "Module api is empty");
        }
        workerLoader.fireEvent(instanceId, initModuleAPI, moduleMsg, RuntimeEnv.getEnvInfo(), new BridgeHub.Callback() {
            @Override
            public void onStart() {
                return;
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    WMLRuntimeLogUtils.RuntimeLog.info(logTag, "MODULE_API", "initModuleApi success");
                } else {
                    WMLRuntimeLogUtils.RuntimeLog.error(logTag, "MODULE_API", "initModuleApi failed");
                }
            }

            @Override
            public void onResult(boolean success, String data) {
                if (success) {
                    WMLRuntimeLogUtils.RuntimeLog.info(logTag, "MODULE_API", "initModuleApi success");
                } else {
                    WMLRuntimeLogUtils.RuntimeLog.error(logTag, "MODULE_API", "initModuleApi failed");
                }
            }
        });
    }

    /**
     * Runs the app.js script. The host gets "appActivating" on start and the returned data on a
     * two-argument result; instanceCallback gets onReady on success or onEvent("-1",
     * "FAILED_TO_EXEC_APP_JS") on failure.
     */
    @Override
    public void invokeCallback(String createAppContext, String appJSFilePath, AppInstance.AppCallback instanceCallback) {
        String logTag = this.getAppName();
        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_APP_CONTEXT", "Prepare createAppContext");
        if (TextUtils.isEmpty(createAppContext)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_APP_CONTEXT", "app.js is empty");
        }
        if (TextUtils.isEmpty(appJSFilePath)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_APP_CONTEXT", "app.js absolutePath is empty");
        }
        // getRenderer() is dereferenced without a check, so a renderer must exist before this
        // call; the title is set from the script path before the script runs.
        getRenderer().setTitle(appJSFilePath);

        workerLoader.fireEvent(instanceId, createAppContext, null, new BridgeHub.Callback() {

            @Override
            public void onStart() {
                if (hostRef != null && hostRef.get() != null) {
                    hostRef.get().g("appActivating");
                }
            }

            @Override
            public void onResult(boolean success, String data) {
                if (hostRef != null && hostRef.get() != null) {
                    // The data string from the worker goes to the host as it is, before the
                    // callback is settled.
                    hostRef.get().g(data);
                }
                // With a null instanceCallback the result is neither reported nor logged here.
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_APP_CONTEXT", "CreateAppContext success");
                        instanceCallback.onReady();
                    } else {
                        WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_APP_CONTEXT", "CreateAppContext failed");
                        instanceCallback.onEvent("-1", "FAILED_TO_EXEC_APP_JS");
                    }
                }
            }

            @Override
            public void onResult(boolean success) {
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_APP_CONTEXT", "CreateAppContext success");
                        instanceCallback.onReady();
                    } else {
                        WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_APP_CONTEXT", "CreateAppContext failed");
                        instanceCallback.onEvent("-1", "FAILED_TO_EXEC_APP_JS");
                    }
                }
            }
        });
    }

    /**
     * Runs a plugin script under its own worker id. Log lines use instanceId rather than the app
     * name, and failure is reported as onEvent("-1", "FAILED_TO_EXEC_PLUGIN_JS").
     */
    @Override
    public void invokeWithCallback(String pluginID, String createPluginContext, String pluginJSFilePath, AppInstance.AppCallback instanceCallback) {
        EventLogger logger = ServiceLocator.getService(EventLogger.class);
        String logTag = this.instanceId;
        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_PLUGIN_CONTEXT", "Prepare createPluginContext");
        if (TextUtils.isEmpty(createPluginContext)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_PLUGIN_CONTEXT", "plugin.js is empty");
        }
        if (TextUtils.isEmpty(pluginJSFilePath)) {
            WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_PLUGIN_CONTEXT", "plugin.js absolutePath is empty");
        }
        // The plugin id is derived from instanceId, so for instance "wml_0" the plugin runs as
        // "plugin_wml_0", separate from the app's own "wml_0".
        workerLoader.fireEvent("plugin_" + logTag, createPluginContext, null, new BridgeHub.Callback() {

            @Override
            public void onStart() {
                return;
            }

            @Override
            public void onResult(boolean success) {
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext success");
                        instanceCallback.onReady();
                    } else {
                        WMLRuntimeLogUtils.RuntimeLog.error(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext failed");
                        instanceCallback.onEvent("-1", "FAILED_TO_EXEC_PLUGIN_JS");
                    }
                }
            }

            @Override
            public void onResult(boolean success, String data) {
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext success");
                        instanceCallback.onReady();
                    } else {
                        WMLRuntimeLogUtils.RuntimeLog.info(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext failed");
                        instanceCallback.onEvent("-1", "FAILED_TO_EXEC_PLUGIN_JS");
                    }
                }
            }
        });
    }

    /**
     * Handles notifications from the worker by method name: "ready" passes "workerReady" to the
     * host and is logged; "runtimeReady" and "contextReady" are only logged. A null request is
     * ignored.
     */
    @Override
    public void setRenderListener(BridgeRequest request) {
        if (null != request) {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            switch (request.method) {
                case "runtimeReady":
                    WMLRuntimeLogUtils.RuntimeLog.info(this.getAppName(), "APPWORKER_RUNTIME_READY", "AppWorker.runtimeReady invoked. Params: " + request.params);
                    break;
                case "ready":
                    if (hostRef != null && hostRef.get() != null) {
                        hostRef.get().g("workerReady");
                    }
                    WMLRuntimeLogUtils.RuntimeLog.info(this.getAppName(), "APPWORKER_READY", "AppWorker.ready invoked. Params: " + request.params);
                    break;
                case "contextReady":
                    WMLRuntimeLogUtils.RuntimeLog.info(this.getAppName(), "APPWORKER_CONTEXT_READY", "AppWorker.ready contextReady. Params: " + request.params);
                    break;
                default:
                    // Unknown notifications are recorded only when an EventLogger service is
                    // registered; otherwise they are dropped silently.
                    if (logger != null) {
                        logger.logInfo(getClass().getSimpleName(), "Unhandled worker notification: " + request.method + ". Params: " + request.params);
                    }
                    break;
            }
        }
    }

    @Override
    public void setBridge(BridgeHandler bridge) {
        this.bridge = bridge;
    }

    @Override
    public BridgeHandler getBridge() {
        return bridge;
    }

    @Override
    public void setResourceResolver(AppInstance.ResourceResolver controller) {
        this.controller = controller;
    }

    @Override
    public AppInstance.ResourceResolver getResourceResolver() {
        return controller;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Parses params as JSON, rewrites wmlWindvane.call requests, and routes the call either to
     * this instance or to the page named by frameId. Any exception, from parsing or dispatch, is
     * logged and the method returns null, as it also does when frameId names no known page.
     */
    @Override
    public Object invokeMethod(String frameId, String params, String method) {
        try {
            JSONObject requestJson = JSONObject.parseObject(params);
            try {
                // wmlWindvane.call: the plugin's "name" is passed on as "method"
                if ("wmlWindvane.call".equals(requestJson.getString("method"))) {
                    // The nested params is itself a JSON string; when it is empty the outer params
                    // is passed on unchanged.
                    String paramJson = requestJson.getString("params");
                    if (!TextUtils.isEmpty(paramJson)) {
                        // The cast requires the nested value to be a JSON object; anything else
                        // throws and the catch below returns null.
                        JSONObject paramJsonObject = (JSONObject) JSONObject.parse(paramJson);
                        // Example: nested params with name "Foo.bar" and a:1 become an object with
                        // a:1 and method "Foo.bar", and that string replaces params entirely,
                        // dropping the outer wrapper.
                        paramJsonObject.put("method", paramJsonObject.remove("name"));
                        params = paramJsonObject.toJSONString();
                    }
                }
                // An empty id, the literal "undefined" or "AppWorker" all mean the app-level
                // worker; any other id is looked up as a page client id as registered by loadPage.
                if (TextUtils.isEmpty(frameId) || "undefined".equals(frameId) || "AppWorker".equals(frameId)) {
                    return callBridge(params, method);
                } else {
                    PageRenderer pageRenderer = getPage(frameId);
                    if (pageRenderer != null) {
                        return pageRenderer.callBridge(params, method);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "dispatchInvokeBridge exception:", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "dispatchInvokeBridge.parseObject exception:", e);
            Log.e(TAG, "dispatchInvokeBridge exception:", e);
        }
        return null;
    }

    /**
     * invokeMethod passes its method argument here as callBackId; the dispatch itself is done by
     * getInvoker().
     */
    @Override
    public Object callBridge(String params, String callBackId) {
        return getInvoker().dispatchCall(params, callBackId);
    }

    /**
     * Returns null when getPages() is null or no page has that id.
     */
    @Override
    public PageRenderer getPage(String id) {
        return getPages() != null ? getPages().get(id) : null;
    }


    /**
     * Wraps the built event as action "EVENT" and posts it to the "Global" target of this
     * instance.
     */
    @Override
    public void setPageListener(EventBuilder eventBuilder) {
        Map<String, Object> tmpData = new HashMap<>();
        tmpData.put("action", "EVENT");
        tmpData.put("result", eventBuilder.build());
        BridgeManager.getInstance().postMessage(getInstanceId(), "Global", tmpData);
    }

    /**
     * Same message shape as setPageListener but aimed at one target; an empty or null id falls
     * back to "AppWorker", so registerListener("", b) reaches the app worker.
     */
    @Override
    public void registerListener(String id, EventBuilder eventBuilder) {
        Map<String, Object> tmpData = new HashMap<>();
        tmpData.put("action", "EVENT");
        tmpData.put("result", eventBuilder.build());
        id = TextUtils.isEmpty(id) ? "AppWorker" : id;
        BridgeManager.getInstance().postMessage(getInstanceId(), id, tmpData);
    }

    /**
     * Silently does nothing when there is no page map, no id, or no page with that id.
     */
    @Override
    public void setFlag(String id, boolean visible) {
        if (getPages() == null || id == null) {
            return;
        }
        PageRenderer page = getPages().get(id);
        if (page == null) {
            return;
        }
        page.setVisible(visible);
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }


    /**
     * Lazily creates the default LifecycleListener; overrides must call super, as the CallSuper
     * annotation requires.
     */
    @Override
    @CallSuper
    public AppInstance.Lifecycle getLifecycle() {
        if (null == activityLifecycle) {
            activityLifecycle = new LifecycleListener();
        }
        return activityLifecycle;
    }

    /**
     * May return null; every caller in this class checks for that before use.
     */
    protected abstract Map<String, PageRenderer> getPages();


    /**
     * Passes the callback to the renderer's request only when a renderer exists; otherwise it is
     * dropped.
     */
    @Override
    public void setLifecycleListener(PageEventSink.EventCallback callback) {
        ViewBridge viewBridge = getRenderer();
        if (viewBridge != null) {
            viewBridge.request(callback);
        }
    }

    /**
     * Called from onPageHide with the hidden page's id, which may be null.
     */
    protected abstract void removePage(String renderId);

    /**
     * Passing null clears the listener, after which reportStatus does nothing.
     */
    @Override
    public void setCallback(@Nullable EventCallback listener) {
        this.statusListener = listener;

    }

    /**
     * Does nothing without a listener; a null status is reported with a null code rather than
     * skipped.
     */
    @Override
    public void reportStatus(@NonNull String id, @NonNull String eventType, @Nullable Status status, @Nullable String detailMessage) {
        if (statusListener != null) {
            statusListener.onAppEvent(id, eventType, status == null ? null : status.getCode(), detailMessage);
        }
    }

    /**
     * Each activity callback goes first to getInvoker(), then to every attached page's getInvoker(). Detached pages
     * are skipped.
     */
    protected class LifecycleListener implements AppInstance.Lifecycle {
        /**
         * Logs first when an EventLogger is registered, then forwards; pages that are attached
         * must return a non-null getInvoker(), since it is called without a check.
         */
        @Override
        public void onCreate() {

            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityCreate");
            }

            if (getInvoker() != null) {
                getInvoker().onCreate();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onCreate();
                    }
                }
            }
        }


        /**
         * Same order as onCreate: log, app invoker, then each attached page.
         */
        @Override
        public void onStart() {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityStart");
            }
            if (getInvoker() != null) {
                getInvoker().onStart();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onStart();
                    }
                }
            }
        }

        /**
         * Pages not attached when the pause arrives receive nothing and are not paused later by
         * this method.
         */
        @Override
        public void onPause() {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityPause");
            }
            if (getInvoker() != null) {
                getInvoker().onPause();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onPause();
                    }
                }
            }
        }

        @Override
        public void onResume() {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityResume");
            }
            if (getInvoker() != null) {
                getInvoker().onResume();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onResume();
                    }
                }
            }
        }

        /**
         * Same forwarding pattern as onPause; getPages() is read at the time of the call, so pages
         * added later are not stopped.
         */
        @Override
        public void onStop() {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityStop");
            }
            if (getInvoker() != null) {
                getInvoker().onStop();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onStop();
                    }
                }
            }
        }


        /**
         * Forwarding runs before the fields are cleared, so invokers can still use getContext()
         * during their own onDestroyed; the page map itself is left as it is.
         */
        @Override
        public void onDestroyed() {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityDestroy");
            }
            if (getInvoker() != null) {
                getInvoker().onDestroyed();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onDestroyed();
                    }
                }
            }
            // Clearing these after destroy stops further status reports. It also turns off the
            // result broadcasts in onActivityResult and onRequestPermissionsResult.
            statusListener = null;
            context = null;
        }


        /**
         * Forwards the result to the app and each attached page before broadcasting it.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityResult");
            }
            if (getInvoker() != null) {
                getInvoker().onActivityResult(requestCode, resultCode, data);
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
            // forward the result as a local broadcast
            if (context != null && data != null) {
                // The caller's Intent is changed in place and broadcast as the same object.
                // Example: requestCode 7 and resultCode -1 are added as the two code extras, with
                // the data URI copied as a string.
                data.setAction("windmill.ACTION_ON_ACTIVITY_RESULT_FILTER");
                data.putExtra("windmill.ACTION_request_code", requestCode);
                data.putExtra("windmill.ACTION_result_code", resultCode);
                data.putExtra("windmill.ACTION_result_uri", data.getDataString());
                // An action-only IntentFilter does not match an Intent that carries a data URI, so
                // the URI goes as an extra and the data is cleared before the broadcast.
                data.setData(null);
                LocalBroadcastManager.getInstance(context).sendBroadcast(data);
            }
        }

        /**
         * After forwarding, a new Intent carries the request code and both arrays as extras; it is
         * broadcast only while the context is still set.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            EventLogger logger = ServiceLocator.getService(EventLogger.class);
            if (logger != null) {
                logger.logInfo(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onRequestPermissionsResult");
            }
            if (getInvoker() != null) {
                getInvoker().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.getInvoker().onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }

            Intent intent = new Intent("actionRequestPermissionsResult");
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("permissions", permissions);
            intent.putExtra("grantResults", grantResults);
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

    }

    /**
     * Builds an event with action "LIFECYCLE" and a result holding the lifecycle name and options.
     * Example: onAppShow(d) posts lifecycle "app:show" with options d to "AppWorker", since app
     * events pass a null pageId.
     */
    private void dispatchLifecycle(String pageId, String lifecycleType, Object data) {
        Map<String, Object> event = new HashMap<>();
        Map<String, Object> result = new HashMap<>();
        result.put("lifecycle", lifecycleType);
        result.put("options", data);
        event.put("action", "LIFECYCLE");
        event.put("result", result);
        pageId = TextUtils.isEmpty(pageId) ? "AppWorker" : pageId;
        BridgeManager.getInstance().postMessage(getInstanceId(), pageId, event);
    }

    /**
     * The sink is built once and captures the log tag from the first call, so an appId stored in
     * appData later does not change this sink's log tag.
     */
    @Override
    public AppInstance.EventSink getEventSink() {
        if (appLifecycle == null) {
            String logTag = this.getAppName();
            appLifecycle = new AppInstance.EventSink() {
                @Override
                public void onAppLaunch(Object data) {
                    // Each app-level event passes a null page id, so it is delivered to
                    // "AppWorker".
                    dispatchLifecycle(null, "app:launch", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onAppLaunch", "[AppLifecycle]onAppLaunch");
                }

                @Override
                public void onAppShow(Object data) {
                    dispatchLifecycle(null, "app:show", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onAppShow", "[AppLifecycle]onAppShow");
                }

                @Override
                public void onAppHide(Object data) {
                    dispatchLifecycle(null, "app:hide", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onAppHide", "[AppLifecycle]onAppHide");
                }

                @Override
                public void onAppError(Object data) {
                    dispatchLifecycle(null, "app:error", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onAppError", "[AppLifecycle]onAppError");
                }

                @Override
                public void onAppPageNotFound(Object data) {
                    dispatchLifecycle(null, "app:pagenotfound", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onAppPageNotFound", "[AppLifecycle]onAppPageNotFound");
                }

                @Override
                public void onPageLoad(String pageId, Object data) {
                    // Page events go to the page's own target id; an empty id falls back to
                    // "AppWorker".
                    dispatchLifecycle(pageId, "page:load", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onPageLoad", "[AppLifecycle]onPageLoad");
                }

                @Override
                public void onPageReady(String pageId, Object data) {
                    dispatchLifecycle(pageId, "page:ready", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onPageReady", "[AppLifecycle]onPageReady");
                }

                @Override
                public void onPageShow(String pageId, Object data) {
                    // Page show also resumes the page's own getInvoker(). Page hide, below, pauses it.
                    dispatchLifecycle(pageId, "page:show", data);
                    if (pageId != null && getPages() != null
                            && getPages().get(pageId) != null
                            && getPages().get(pageId).getInvoker() != null) {
                        getPages().get(pageId).getInvoker().onResume();
                    }
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onPageShow", "[AppLifecycle]onPageShow");
                }

                @Override
                public void onPageHide(String pageId, Object data) {
                    // The hide message is posted before the pause; with a null pageId the message
                    // goes to "AppWorker", the pause is skipped, and null still reaches
                    // removePage.
                    dispatchLifecycle(pageId, "page:hide", data);
                    if (pageId != null && getPages() != null
                            && getPages().get(pageId) != null
                            && getPages().get(pageId).getInvoker() != null) {
                        getPages().get(pageId).getInvoker().onPause();
                    }
                    // removePage tells the worker's bridges that the page is hidden; the page stays
                    // in getPages(), so a later show resumes it.
                    removePage(pageId);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onPageHide", "[AppLifecycle]onPageHide");
                }

                @Override
                public void onPageUnload(String pageId, Object data) {
                    // Unload only posts the event; it neither pauses the page's invoker nor calls
                    // removePage.
                    dispatchLifecycle(pageId, "page:unload", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onPageUnload", "[AppLifecycle]onPageUnload");
                }

                @Override
                public void onPagePullDownRefresh(String pageId, Object data) {
                    // Only posts the event; no invoker is called.
                    dispatchLifecycle(pageId, "page:pullDownRefresh", data);
                    WMLRuntimeLogUtils.LifecycleLog.log(logTag, "onPagePullDownRefresh", "[AppLifecycle]pullDownRefresh");
                }

            };
        }
        return appLifecycle;
    }

    /**
     * Runs a synchronous dispatch through BridgeHub for this instance with no extra argument and
     * returns its string result.
     */
    public String dispatchSync(String action) {
        return BridgeHub.getInstance().dispatchSync(instanceId, action, null);
    }

    /**
     * Falls back to "Unknown AppId" when appId is missing or empty; a non-String appId would fail
     * the cast and throw.
     */
    @Override
    public String getAppName() {
        String appName = "Unknown AppId";
        if (!TextUtils.isEmpty((String) appData.get("appId"))) {
            appName = (String) appData.get("appId");
        }
        return appName;
    }

    /**
     * Sends every module from ModuleUtils to the app worker in one "registerModules" event;
     * nothing is sent when the module map is null.
     */
    @Override
    public void onBackground() {
        Map<String, Object> modules = ModuleUtils.loadAvailableModules(getContext());
        if (modules != null) {
            Map<String, Object> payload = new ArrayMap<>();
            payload.put("type", "registerModules");
            payload.put("data", modules);
            Map<String, Object> tmp = new ArrayMap<>();
            tmp.put("action", "EVENT");
            tmp.put("result", payload);
            BridgeManager.getInstance().postMessage(getInstanceId(), "AppWorker", tmp);
        }
    }

    /**
     * Posts one "registerModuleAPI" event per module mapping, so three entries lead to three
     * postMessage calls, each with one JSON object as data.
     */
    @Override
    public void onForeground() {
        JSONArray data = RuntimeEnv.getModuleMappings();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                JSONObject json = data.getJSONObject(i);
                // The fastjson JSONObject implements Map, so it serves as the payload map here
                // just as ArrayMap does in onBackground.
                Map<String, Object> payload = new JSONObject();
                payload.put("type", "registerModuleAPI");
                payload.put("data", json);
                Map<String, Object> tmp = new JSONObject();
                tmp.put("action", "EVENT");
                tmp.put("result", payload);
                BridgeManager.getInstance().postMessage(getInstanceId(), "AppWorker", tmp);
            }
        }
    }



}
