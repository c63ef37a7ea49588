/*
 * Holds the process-wide network setup built from one NetConfig. That setup is either an
 * OkHttpClient derived from a lazily built shared client or, for the alternate type, a degrade
 * service. init must run once before getInstance, which throws otherwise, and later init calls are
 * ignored. It also provides the executor that delivers callbacks, which defaults to the main
 * thread, and a Gson configured for BatchResponse types.
 */
package me.ele.android.enet;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.CacheBypassInterceptor;
import app.network.DegradeService;
import app.network.HeaderInterceptor;
import app.network.HttpsInterceptor;
import app.network.LoggingInterceptor;
import app.network.PerfMonitor;
import app.network.RateLimitInterceptor;
import app.network.ResponseCallback;
import app.network.SignInterceptor;
import app.network.TimingInterceptor;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.BatchResponse;
import retrofit2.biz.Deserializer;

public final class NetCore {

    private static final long DEFAULT_TIMEOUT_SECONDS = 15;
    private static final int CACHE_SIZE_BYTES = 5 * 1024 * 1024;
    /**
     * Created by the first init and never replaced afterwards.
     */
    private static NetCore instance;
    /**
     * Built by the first buildSharedClient call and returned unchanged by every later call.
     */
    private static OkHttpClient sharedClient;
    private Application application;
    private Executor executor;
    private OkHttpClient okHttpClient;
    private Gson gson;
    private NetConfig config;
    private DegradeService degradeService;

    private NetCore(Application application, NetConfig config) {
        this.application = application;
        this.executor = config.callbackExecutor;
        this.config = config;

        // Exactly one of okHttpClient and degradeService gets set, depending on netType.
        if (config.netType == NetConfig.TYPE_DEFAULT) {
            okHttpClient = createClient(application, config);
            anet.channel.strategy.i.a().a(application);
        } else {
            degradeService = new anetwork.channel.degrade.a(application);
        }

        // A null callback executor from the config is replaced with one that posts to the main
        // looper.
        if (this.executor == null) {
            this.executor = new MainThreadExecutor();
        }

        gson = createGson();
    }

    /**
     * Only the first call takes effect; a second call logs an error and keeps the first
     * application and config.
     */
    public static void init(Application application, NetConfig config) {
        if (instance == null) {
            instance = new NetCore(application, config);
        } else {
            Log.e("NetCore", "has already init");
        }
    }

    public static NetCore getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first");
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns null if degradeService is not null
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Returns null if okHttpClient is not null
     */
    public DegradeService getDegradeService() {
        return degradeService;
    }

    public NetConfig getConfig() {
        return config;
    }

    public Gson getGson() {
        return gson;
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Registered as a type hierarchy adapter, so the Deserializer also handles subclasses of
        // BatchResponse.
        builder.registerTypeHierarchyAdapter(BatchResponse.class, new Deserializer());
        return builder.create();
    }

    private OkHttpClient createClient(Application application, NetConfig config) {
        final OkHttpClient client;

        // A provider's client is used as is: it does not derive from the shared client and does
        // not get the signing interceptor.
        if (config.interceptor != null) {
            client = config.interceptor.getClient();
        } else {
            // newBuilder copies the shared client's settings and interceptors, and OkHttp lets the
            // two clients share a connection pool and dispatcher.
            OkHttpClient.Builder builder = buildSharedClient(application)
                    .newBuilder();

            // add sign interceptor if appKey not empty
            if (!TextUtils.isEmpty(config.appKey)) {
                // Added after the shared interceptors, so it runs after them in the application
                // interceptor chain.
                builder.addInterceptor(SignInterceptor.getInstance());
            }

            client = builder.build();
        }
        return client;
    }

    /**
     * Public and static, so other code can get the same shared client without going through init.
     */
    public static OkHttpClient buildSharedClient(Application application) {
        if (sharedClient != null) {
            return sharedClient;
        }
        // These are JVM-wide properties, set once just before the shared client is first built; 60
        // × 1000 = 60,000 ms.
        System.setProperty("http.keepAlive", "true");
        System.setProperty("http.keepAliveDuration", String.valueOf(60 * 1000));

        // Uses a 5 MiB response cache in the app cache directory and 15 s connect, read and write
        // timeouts. The interceptors run in the order they are added here.
        sharedClient = new OkHttpClient.Builder()
                .cache(new Cache(application.getCacheDir(), CACHE_SIZE_BYTES))
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new RateLimitInterceptor())
                .addInterceptor(new CacheBypassInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TimingInterceptor(new ResponseStatsListener()))
                .addInterceptor(new HttpsInterceptor())
                .build();
        return sharedClient;
    }

    private static class ResponseStatsListener implements ResponseCallback {
        @Override
        public void onResponse(Response response) {
            // A null response is reported as code 0 and not successful.
            boolean successful = false;
            int code = 0;

            if (response != null) {
                successful = response.isSuccessful();
                code = response.code();
            }

            // Reports the id of whatever thread invokes this callback.
            PerfMonitor.reportRequest(Thread.currentThread().getId(), code, successful);
        }
    }

    static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper no matter which thread creates the executor.
         */
        Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Always posts, even when already on the main thread, so a command runs on a later
            // loop pass and never inline.
            mainHandler.post(command);
        }
    }
}
