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
import com.taobao.windmill.bridge.f;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAppInstance implements com.taobao.windmill.rt.module.base.c, AppInstance {

    private static final String TAG = "AbstractAppInstance";

    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    protected AppInstance.a activityLifecycle;

    public static int getCount(String wmlId) {
        // Unknown ids give 0. The map is static and shared by all instances, and ConcurrentHashMap
        // rejects a null key.
        return counts.containsKey(wmlId) && counts.get(wmlId) != null ? counts.get(wmlId) : 0;
    }

    protected static Map<String, Integer> counts = new ConcurrentHashMap<>();

    @Nullable
    protected com.taobao.windmill.rt.util.c statusListener;

    protected Context context;

    protected volatile Map<String, PageRenderer> pages = null;

    private com.taobao.windmill.bridge.e bridge;

    private AppInstance.d controller;

    private AppInstance.b appLifecycle;

    protected final String instanceId;

    /**
     * Held weakly so this instance does not keep the host alive. Host notifications are dropped
     * once it has been collected.
     */
    @Nullable
    private WeakReference<com.taobao.windmill.bridge.g> hostRef;

    @NonNull
    protected WmlEventForwarder workerLoader = new WmlEventForwarder();

    public Map<String, Object> appData = new HashMap<>();

    public AbstractAppInstance(Context context, WeakReference<com.taobao.windmill.bridge.g> host) {
        this.context = context;
        // Instance ids are unique within the process, for example "wml_0", then "wml_1". The id
        // keys every fireEvent and bridge message of this instance.
        instanceId = "wml_" + instanceCounter.getAndIncrement();
        this.hostRef = host;
        // This is a virtual call from the constructor. A subclass override runs before that
        // subclass's own field initializers.
        a(context);
    }

    @Override
    public void a(WMLPageObject pageMeta, PageRenderer renderer) {
        // The map is created when the first page is added.
        if (pages == null) {
            pages = new ConcurrentHashMap<>();
        }
        pages.put(renderer.getClientId(), renderer);
        if (renderer != null) {
            renderer.setAppInstance(this);
        }
        WMLRuntimeLogUtils.d.b(this.g(), "CREATEPAGE", "createPage complete");
    }

    @Override
    public void a(String initCommonWorker, String initMsg) {
        String logTag = this.g();
        WMLRuntimeLogUtils.d.b(logTag, "INIT_COMMON_WORKER", "Prepare initCommonWorker");
        if (TextUtils.isEmpty(initCommonWorker)) {
            WMLRuntimeLogUtils.d.a(logTag, "INIT_COMMON_WORKER", "Common worker is empty");
        }
        // The callbacks only log. A failed or empty common worker does not stop later init steps.
        workerLoader.fireEvent(instanceId, initCommonWorker, initMsg, com.taobao.windmill.rt.util.e.g(), new com.taobao.windmill.bridge.a() {
            @Override
            public void a() {
                return;
            }

            @Override
            public void a(boolean success) {
                if (success) {
                    WMLRuntimeLogUtils.d.b(logTag, "INIT_COMMON_WORKER", "initCommonWorker success");
                } else {
                    WMLRuntimeLogUtils.d.a(logTag, "INIT_COMMON_WORKER", "initCommonWorker failed");
                }
            }

            @Override
            public void a(boolean success, String data) {
                if (success) {
                    WMLRuntimeLogUtils.d.b(logTag, "INIT_COMMON_WORKER", "initCommonWorker success");
                } else {
                    WMLRuntimeLogUtils.d.a(logTag, "INIT_COMMON_WORKER", "initCommonWorker failed");
                }
            }
        });
    }

    @Override
    public void b(String initDslWorker, String initDsl) {
        if (hostRef != null && hostRef.get() != null) {
            // "workerLoaded" is reported before the DSL worker is fired, whatever its outcome.
            hostRef.get().g("workerLoaded");
        }
        String logTag = this.g();
        WMLRuntimeLogUtils.d.b(logTag, "INIT_DSL_WORKER", "Prepare initDSLWorker");
        if (TextUtils.isEmpty(initDslWorker)) {
            WMLRuntimeLogUtils.d.a(logTag, "INIT_DSL_WORKER", "DSL worker is empty");
        }
        workerLoader.fireEvent(instanceId, initDslWorker, initDsl, com.taobao.windmill.rt.util.e.g(), new com.taobao.windmill.bridge.a() {
            @Override
            public void a() {
                return;
            }

            @Override
            public void a(boolean success) {
                if (success) {
                    // "workerComplete" is sent only from the single-arg callback and only on
                    // success. The two-arg callback just logs.
                    if (hostRef != null && hostRef.get() != null) {
                        hostRef.get().g("workerComplete");
                    }
                }
                if (success) {
                    WMLRuntimeLogUtils.d.b(logTag, "INIT_DSL_WORKER", "initDSLWorker success");
                } else {
                    WMLRuntimeLogUtils.d.a(logTag, "INIT_DSL_WORKER", "initDSLWorker failed");
                }
            }

            @Override
            public void a(boolean success, String data) {
                if (success) {
                    WMLRuntimeLogUtils.d.b(logTag, "INIT_DSL_WORKER", "initDSLWorker success");
                } else {
                    WMLRuntimeLogUtils.d.a(logTag, "INIT_DSL_WORKER", "initDSLWorker failed");
                }
            }
        });
    }

    @Override
    public void c(String initModuleAPI, String moduleMsg) {
        String logTag = this.g();
        WMLRuntimeLogUtils.d.b(logTag, "MODULE_API", "Prepare initModuleApi");
        if (TextUtils.isEmpty(initModuleAPI)) {
            WMLRuntimeLogUtils.d.a(logTag, "MODULE_API", "Module api is empty");
        }
        // The result is only logged, the same way as for the common worker.
        workerLoader.fireEvent(instanceId, initModuleAPI, moduleMsg, com.taobao.windmill.rt.util.e.g(), new com.taobao.windmill.bridge.a() {
            @Override
            public void a() {
                return;
            }

            @Override
            public void a(boolean success) {
                if (success) {
                    WMLRuntimeLogUtils.d.b(logTag, "MODULE_API", "initModuleApi success");
                } else {
                    WMLRuntimeLogUtils.d.a(logTag, "MODULE_API", "initModuleApi failed");
                }
            }

            @Override
            public void a(boolean success, String data) {
                if (success) {
                    WMLRuntimeLogUtils.d.b(logTag, "MODULE_API", "initModuleApi success");
                } else {
                    WMLRuntimeLogUtils.d.a(logTag, "MODULE_API", "initModuleApi failed");
                }
            }
        });
    }

    @Override
    public void a(String createAppContext, String appJSFilePath, AppInstance.c instanceCallback) {
        String logTag = this.g();
        WMLRuntimeLogUtils.d.b(logTag, "CREATE_APP_CONTEXT", "Prepare createAppContext");
        if (TextUtils.isEmpty(createAppContext)) {
            WMLRuntimeLogUtils.d.a(logTag, "CREATE_APP_CONTEXT", "app.js is empty");
        }
        if (TextUtils.isEmpty(appJSFilePath)) {
            WMLRuntimeLogUtils.d.a(logTag, "CREATE_APP_CONTEXT", "app.js absolutePath is empty");
        }
        m().setTitle(appJSFilePath);

        workerLoader.fireEvent(instanceId, createAppContext, null, new com.taobao.windmill.bridge.a() {

            @Override
            public void a() {
                // Only this call's no-arg callback does anything: it reports "appActivating" to
                // the host. In the other loaders it is a no-op.
                if (hostRef != null && hostRef.get() != null) {
                    hostRef.get().g("appActivating");
                }
            }

            @Override
            public void a(boolean success, String data) {
                if (hostRef != null && hostRef.get() != null) {
                    // The worker's raw data string is passed to the host as the status name. The
                    // success and failure handling that follows matches the single-arg callback.
                    hostRef.get().g(data);
                }
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.d.b(logTag, "CREATE_APP_CONTEXT", "CreateAppContext success");
                        instanceCallback.a();
                    } else {
                        WMLRuntimeLogUtils.d.a(logTag, "CREATE_APP_CONTEXT", "CreateAppContext failed");
                        // Failure is reported to the caller with the fixed code "-1" and this
                        // reason string. An empty app.js is only logged and is still fired.
                        instanceCallback.a("-1", "FAILED_TO_EXEC_APP_JS");
                    }
                }
            }

            @Override
            public void a(boolean success) {
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.d.b(logTag, "CREATE_APP_CONTEXT", "CreateAppContext success");
                        instanceCallback.a();
                    } else {
                        WMLRuntimeLogUtils.d.a(logTag, "CREATE_APP_CONTEXT", "CreateAppContext failed");
                        instanceCallback.a("-1", "FAILED_TO_EXEC_APP_JS");
                    }
                }
            }
        });
    }

    @Override
    public void a(String pluginID, String createPluginContext, String pluginJSFilePath, AppInstance.c instanceCallback) {
        com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
        String logTag = this.instanceId;
        WMLRuntimeLogUtils.d.b(logTag, "CREATE_PLUGIN_CONTEXT", "Prepare createPluginContext");
        if (TextUtils.isEmpty(createPluginContext)) {
            WMLRuntimeLogUtils.d.a(logTag, "CREATE_PLUGIN_CONTEXT", "plugin.js is empty");
        }
        if (TextUtils.isEmpty(pluginJSFilePath)) {
            WMLRuntimeLogUtils.d.a(logTag, "CREATE_PLUGIN_CONTEXT", "plugin.js absolutePath is empty");
        }
        // Plugin scripts run under a separate id, "plugin_" plus the instance id, for example
        // "plugin_wml_3". Log lines here are tagged with the instance id rather than g().
        workerLoader.fireEvent("plugin_" + logTag, createPluginContext, null, new com.taobao.windmill.bridge.a() {

            @Override
            public void a() {
                return;
            }

            @Override
            public void a(boolean success) {
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.d.b(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext success");
                        instanceCallback.a();
                    } else {
                        WMLRuntimeLogUtils.d.a(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext failed");
                        instanceCallback.a("-1", "FAILED_TO_EXEC_PLUGIN_JS");
                    }
                }
            }

            @Override
            public void a(boolean success, String data) {
                if (instanceCallback != null) {
                    if (success) {
                        WMLRuntimeLogUtils.d.b(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext success");
                        instanceCallback.a();
                    } else {
                        WMLRuntimeLogUtils.d.b(logTag, "CREATE_PLUGIN_CONTEXT", "createPluginContext failed");
                        instanceCallback.a("-1", "FAILED_TO_EXEC_PLUGIN_JS");
                    }
                }
            }
        });
    }

    @Override
    public void a(BridgeRequest request) {
        if (null != request) {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            switch (request.method) {
                case "runtimeReady":
                    WMLRuntimeLogUtils.d.b(this.g(), "APPWORKER_RUNTIME_READY", "AppWorker.runtimeReady invoked. Params: " + request.params);
                    break;
                case "ready":
                    if (hostRef != null && hostRef.get() != null) {
                        // Of the worker notifications, only "ready" reaches the host, as
                        // "workerReady". The others are only logged.
                        hostRef.get().g("workerReady");
                    }
                    WMLRuntimeLogUtils.d.b(this.g(), "APPWORKER_READY", "AppWorker.ready invoked. Params: " + request.params);
                    break;
                case "contextReady":
                    WMLRuntimeLogUtils.d.b(this.g(), "APPWORKER_CONTEXT_READY", "AppWorker.ready contextReady. Params: " + request.params);
                    break;
                default:
                    if (logger != null) {
                        logger.b(getClass().getSimpleName(), "Unhandled worker notification: " + request.method + ". Params: " + request.params);
                    }
                    break;
            }
        }
    }

    @Override
    public void a(com.taobao.windmill.bridge.e bridge) {
        this.bridge = bridge;
    }

    @Override
    public com.taobao.windmill.bridge.e a() {
        return bridge;
    }

    @Override
    public void a(AppInstance.d controller) {
        this.controller = controller;
    }

    @Override
    public AppInstance.d b() {
        return controller;
    }

    @Override
    public Context c() {
        return context;
    }

    @Override
    public Object a(String frameId, String params, String method) {
        try {
            JSONObject requestJson = JSONObject.parseObject(params);
            try {
                // wmlWindvane.call: the plugin's "name" is passed on as "method"
                if ("wmlWindvane.call".equals(requestJson.getString("method"))) {
                    String paramJson = requestJson.getString("params");
                    if (!TextUtils.isEmpty(paramJson)) {
                        // A "params" value that is not a JSON object fails this cast, lands in the
                        // inner catch, and the call returns null.
                        JSONObject paramJsonObject = (JSONObject) JSONObject.parse(paramJson);
                        // The value under "name" moves to "method" and "name" is removed. For
                        // example {"name":"x","a":1} becomes {"a":1,"method":"x"}. The rewritten
                        // JSON replaces params for both dispatch targets below.
                        paramJsonObject.put("method", paramJsonObject.remove("name"));
                        params = paramJsonObject.toJSONString();
                    }
                }
                // A missing, "undefined" or "AppWorker" frame id all route to the app worker. Any
                // other id must match a page, or the call returns null.
                if (TextUtils.isEmpty(frameId) || "undefined".equals(frameId) || "AppWorker".equals(frameId)) {
                    return d(params, method);
                } else {
                    PageRenderer pageRenderer = b(frameId);
                    if (pageRenderer != null) {
                        return pageRenderer.d(params, method);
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

    @Override
    public Object d(String params, String callBackId) {
        return k().a(params, callBackId);
    }

    @Override
    public PageRenderer b(String id) {
        return getPages() != null ? getPages().get(id) : null;
    }


    @Override
    public void a(EventBuilder eventBuilder) {
        Map<String, Object> tmpData = new HashMap<>();
        tmpData.put("action", "EVENT");
        tmpData.put("result", eventBuilder.build());
        // Events without an id are sent to the "Global" target of this instance.
        f.a().b(this.d(), "Global", tmpData);
    }

    @Override
    public void a(String id, EventBuilder eventBuilder) {
        Map<String, Object> tmpData = new HashMap<>();
        tmpData.put("action", "EVENT");
        tmpData.put("result", eventBuilder.build());
        // An empty or null id falls back to "AppWorker".
        id = TextUtils.isEmpty(id) ? "AppWorker" : id;
        f.a().b(this.d(), id, tmpData);
    }

    @Override
    public void a(String id, boolean visible) {
        // A null id or an unknown page is ignored silently.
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
    public String d() {
        return instanceId;
    }


    @Override
    @CallSuper
    public AppInstance.a e() {
        // Created once and cached. A subclass may assign activityLifecycle before the first call
        // to supply its own listener.
        if (null == activityLifecycle) {
            activityLifecycle = new LifecycleListener();
        }
        return activityLifecycle;
    }

    protected abstract Map<String, PageRenderer> getPages();


    @Override
    public void a(ViewRequest.Callback callback) {
        ViewBridge viewBridge = m();
        if (viewBridge != null) {
            viewBridge.request(callback);
        }
    }

    protected abstract void removePage(String renderId);

    @Override
    public void a(@Nullable com.taobao.windmill.rt.util.c listener) {
        this.statusListener = listener;

    }

    @Override
    public void a(@NonNull String id, @NonNull String eventType, @Nullable Status status, @Nullable String detailMessage) {
        if (statusListener != null) {
            // A null status reaches the listener as null text.
            statusListener.a(id, eventType, status == null ? null : status.statusText(), detailMessage);
        }
    }

    /**
     * Each activity callback goes first to k(), then to every attached page's k(). Detached pages
     * are skipped.
     */
    protected class LifecycleListener implements AppInstance.a {
        @Override
        public void a() {

            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityCreate");
            }

            if (k() != null) {
                k().a();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().a();
                    }
                }
            }
        }


        @Override
        public void b() {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityStart");
            }
            if (k() != null) {
                k().b();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().b();
                    }
                }
            }
        }

        @Override
        public void c() {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityPause");
            }
            if (k() != null) {
                k().c();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().c();
                    }
                }
            }
        }

        @Override
        public void d() {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityResume");
            }
            if (k() != null) {
                k().d();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().d();
                    }
                }
            }
        }

        @Override
        public void e() {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityStop");
            }
            if (k() != null) {
                k().e();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().e();
                    }
                }
            }
        }


        @Override
        public void f() {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityDestroy");
            }
            if (k() != null) {
                k().f();
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().f();
                    }
                }
            }
            // Clearing these after destroy stops further status reports. It also turns off the
            // result broadcast in onActivityResult.
            statusListener = null;
            context = null;
        }


        @Override
        public void a(int requestCode, int resultCode, Intent data) {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityResult");
            }
            if (k() != null) {
                k().a(requestCode, resultCode, data);
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().a(requestCode, resultCode, data);
                    }
                }
            }
            // forward the result as a local broadcast
            if (context != null && data != null) {
                data.setAction("windmill.ACTION_ON_ACTIVITY_RESULT_FILTER");
                data.putExtra("windmill.ACTION_request_code", requestCode);
                data.putExtra("windmill.ACTION_result_code", resultCode);
                data.putExtra("windmill.ACTION_result_uri", data.getDataString());
                // Clearing the data URI lets a receiver registered for the action alone match,
                // since an IntentFilter with no data spec only matches intents without data. The
                // URI still travels as the "windmill.ACTION_result_uri" extra. The caller's Intent
                // is mutated in place.
                data.setData(null);
                LocalBroadcastManager.getInstance(context).sendBroadcast(data);
            }
        }

        @Override
        public void a(int requestCode, String[] permissions, int[] grantResults) {
            com.taobao.windmill.service.l logger = com.taobao.windmill.d.a(com.taobao.windmill.service.l.class);
            if (logger != null) {
                logger.b(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onRequestPermissionsResult");
            }
            if (k() != null) {
                k().a(requestCode, permissions, grantResults);
            }
            if (getPages() != null) {
                for (PageRenderer pageRenderer : getPages().values()) {
                    if (pageRenderer.isAttached()) {
                        pageRenderer.k().a(requestCode, permissions, grantResults);
                    }
                }
            }

            Intent intent = new Intent("actionRequestPermissionsResult");
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("permissions", permissions);
            intent.putExtra("grantResults", grantResults);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

    }

    private void dispatchLifecycle(String pageId, String lifecycleType, Object data) {
        Map<String, Object> event = new HashMap<>();
        Map<String, Object> result = new HashMap<>();
        result.put("lifecycle", lifecycleType);
        result.put("options", data);
        event.put("action", "LIFECYCLE");
        event.put("result", result);
        // App-level lifecycle events pass a null page id and so go to "AppWorker".
        pageId = TextUtils.isEmpty(pageId) ? "AppWorker" : pageId;
        f.a().b(this.d(), pageId, event);
    }

    @Override
    public AppInstance.b f() {
        if (appLifecycle == null) {
            String logTag = this.g();
            appLifecycle = new AppInstance.b() {
                @Override
                public void a(Object data) {
                    dispatchLifecycle(null, "app:launch", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onAppLaunch", "[AppLifecycle]onAppLaunch");
                }

                @Override
                public void b(Object data) {
                    dispatchLifecycle(null, "app:show", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onAppShow", "[AppLifecycle]onAppShow");
                }

                @Override
                public void c(Object data) {
                    dispatchLifecycle(null, "app:hide", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onAppHide", "[AppLifecycle]onAppHide");
                }

                @Override
                public void d(Object data) {
                    dispatchLifecycle(null, "app:error", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onAppError", "[AppLifecycle]onAppError");
                }

                @Override
                public void e(Object data) {
                    dispatchLifecycle(null, "app:pagenotfound", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onAppPageNotFound", "[AppLifecycle]onAppPageNotFound");
                }

                @Override
                public void a(String pageId, Object data) {
                    dispatchLifecycle(pageId, "page:load", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onPageLoad", "[AppLifecycle]onPageLoad");
                }

                @Override
                public void b(String pageId, Object data) {
                    dispatchLifecycle(pageId, "page:ready", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onPageReady", "[AppLifecycle]onPageReady");
                }

                @Override
                public void c(String pageId, Object data) {
                    // Page show also resumes the page's own k(). Page hide, below, pauses it.
                    dispatchLifecycle(pageId, "page:show", data);
                    if (pageId != null && getPages() != null
                            && getPages().get(pageId) != null
                            && getPages().get(pageId).k() != null) {
                        getPages().get(pageId).k().d();
                    }
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onPageShow", "[AppLifecycle]onPageShow");
                }

                @Override
                public void d(String pageId, Object data) {
                    dispatchLifecycle(pageId, "page:hide", data);
                    if (pageId != null && getPages() != null
                            && getPages().get(pageId) != null
                            && getPages().get(pageId).k() != null) {
                        getPages().get(pageId).k().c();
                    }
                    // The page is dropped on hide, not on unload, and only after "page:hide" has
                    // been dispatched and its k() paused. Later lookups by this id miss.
                    removePage(pageId);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onPageHide", "[AppLifecycle]onPageHide");
                }

                @Override
                public void e(String pageId, Object data) {
                    dispatchLifecycle(pageId, "page:unload", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onPageUnload", "[AppLifecycle]onPageUnload");
                }

                @Override
                public void f(String pageId, Object data) {
                    dispatchLifecycle(pageId, "page:pullDownRefresh", data);
                    ((WMLRuntimeLogUtils.b) null).a(logTag, "onPagePullDownRefresh", "[AppLifecycle]pullDownRefresh");
                }

            };
        }
        return appLifecycle;
    }

    public String dispatchSync(String action) {
        // Sent without a parameter map. The bridge's string result is returned unchanged.
        String result = f.a().a(instanceId, action, (Map) null);
        return result;
    }

    @Override
    public String g() {
        String appName = "Unknown AppId";
        // Falls back to "Unknown AppId" while appData has no non-empty "appId". A non-String value
        // there throws ClassCastException.
        if (!TextUtils.isEmpty((String) appData.get("appId"))) {
            appName = (String) appData.get("appId");
        }
        return appName;
    }

    @Override
    public void h() {
        // All modules go out in a single "registerModules" event. A null map sends nothing.
        Map<String, Object> modules = com.taobao.windmill.rt.util.a.a(c());
        if (modules != null) {
            Map<String, Object> payload = new ArrayMap<>();
            payload.put("type", "registerModules");
            payload.put("data", modules);
            Map<String, Object> tmp = new ArrayMap<>();
            tmp.put("action", "EVENT");
            tmp.put("result", payload);
            f.a().b(d(), "AppWorker", tmp);
        }
    }

    @Override
    public void i() {
        // Each module API entry is sent to "AppWorker" as its own EVENT, not as one batch. A null
        // list sends nothing.
        JSONArray data = com.taobao.windmill.rt.util.e.f();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                JSONObject json = data.getJSONObject(i);
                Map<String, Object> payload = new JSONObject();
                payload.put("type", "registerModuleAPI");
                payload.put("data", json);
                Map<String, Object> tmp = new JSONObject();
                tmp.put("action", "EVENT");
                tmp.put("result", payload);
                f.a().b(d(), "AppWorker", tmp);
            }
        }
    }



}
