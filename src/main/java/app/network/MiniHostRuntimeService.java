/*
 * Supplies runtime context to the hosted mini app: the current activity as seen by lifecycle
 * callbacks registered on the application, a two-thread worker pool, a main-looper handler and a
 * network client. With a non-null application the constructor registers the tracker and then sets
 * up the network core and client. The client is only built during that setup, so getNetClient
 * returns a client only after it has run. The pool and handler are created when the fields are
 * initialized, and each getter returns those same instances on every call.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.star.waimaihostutils.common.logging.Log;

import okhttp3.OkHttpClient;

public class MiniHostRuntimeService implements ContextProvider {
    public static final String TAG = "MiniHostAppRuntimeService";
    private ActivityLifecycleTracker activityLifecycle;///Activity 的生命周期管理类
    /**
     * Shared by every caller of getExecutor; MiniImageService hands it to the image pipeline as
     * the executor on which decoded results reach the subscriber.
     */
    private ExecutorService appWorker = Executors.newFixedThreadPool(2);
    private me.ele.android.enet.NetClient netClient;
    /**
     * Bound to the main looper, so runnables posted here, such as the image delivery runnables,
     * run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public MiniHostRuntimeService(Application application) {
        activityLifecycle = new ActivityLifecycleTracker();
        // With a null application no lifecycle callbacks are registered and no network setup runs,
        // so getNetClient then returns null.
        if (application != null) {
            Log.d(TAG, "[MiniHostAppRuntimeService] MiniHostAppRuntimeService");
            application.registerActivityLifecycleCallbacks(activityLifecycle);
            initNetClient(application);
        }
    }

    @Override
    public Activity getActivity() {
        Log.d(TAG, "[MiniHostAppRuntimeService] getTopActivity");
        if (activityLifecycle != null) {
            Activity activity = activityLifecycle.getCurrentActivity();
            Log.d(TAG, "[MiniHostAppRuntimeService] mActivityLifecycle.getTopActivity = " + activity);
            return activity;
        }
        return null;
    }

    @Override
    public ExecutorService getExecutor() {
        Log.d(TAG, "[MiniHostAppRuntimeService] getAppWorker");
        return appWorker;
    }

    @Override
    public Handler getHandler() {
        Log.d(TAG, "[MiniHostAppRuntimeService] getMainHandler");
        return mainHandler;
    }

    // 获取 Pizza NetClient
    @Override
    public me.ele.android.enet.NetClient getNetClient() {
        Log.d(TAG, "[MiniHostAppRuntimeService] getPizzaNetClient");
        return netClient;
    }

    /**
     * Called only from the constructor after its own null check, so in practice only the else
     * branch runs.
     */
    private void initNetClient(Application application) {
        Log.d(TAG, "[initNetClient] enter");
        if (application == null) {
            Log.e(TAG, "[initNetClient] application == null");
        } else {
            me.ele.android.enet.NetConfig config = new me.ele.android.enet.NetConfig();
            // Each call of getClient() builds a new default OkHttpClient instead of reusing one.
            config.interceptor = new me.ele.android.enet.okhttp.OkHttpClientProvider() {
                @Override
                public OkHttpClient getClient() {
                    return new OkHttpClient.Builder().build();
                }
            };

            // The interceptor and metrics provider are both set on the config before NetCore.init
            // receives it, and the client is built only after init returns.
            config.metricsProvider = new HostNetConfig(this);
            Log.d(TAG, "[initNetClient] NetCore.init");
            me.ele.android.enet.NetCore.init(application, config);

            // Built with a fixed base address and otherwise default builder settings, then kept in
            // netClient for getNetClient to return.
            netClient = new me.ele.android.enet.NetClient.NetClientBuilder(
                    "http://restapi.example")
                    .build();
        }
    }
}
