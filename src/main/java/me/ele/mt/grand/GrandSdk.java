/*
 * Process-wide entry point that connects module configs to a shared registry, an
 * activity-lifecycle tracker for background state, and a tracker object. The first init call
 * resolves the Application from the config's context, registers the lifecycle callbacks and
 * initializes the built-in query module before the caller's config. Every call then runs the
 * config's initialize with an SdkContext and registers the config. getClient lazily builds one
 * SdkDelegate that forwards to these shared parts and adds the gateway interceptor to OkHttp
 * builders.
 */
package me.ele.mt.grand;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import app.network.BackgroundTracker;
import app.network.GatewayHeaderInterceptor;
import app.network.GrandQueryModule;
import app.network.HandlerNotificationCenter;
import app.network.ShortConnectionProcessor;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.okhttp.OkHttpFactory;

import okhttp3.OkHttpClient;

public final class GrandSdk implements SdkDelegate.Host {

    /**
     * Created eagerly when the class loads; HandlerNotificationCenter serves as the Tracker2
     * instance.
     */
    private static final GrandSdk INSTANCE = new GrandSdk(
            new ShortConnectionProcessor(),
            new GrandQueryModule(),
            new BackgroundTracker(),
            new HandlerNotificationCenter()
    );

    public static GrandSdk getInstance() {
        return INSTANCE;
    }

    private final GrandQueryModule setupHelper;
    private final BackgroundTracker networkProvider;
    private final Tracker2 tracker;
    private final ShortConnectionProcessor registry;
    /**
     * Guards attachApplication, so the Application is resolved and the callbacks are registered
     * only on the first init.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private SdkDelegate cachedApi;
    private Application application;

    private GrandSdk(ShortConnectionProcessor registry,
                     GrandQueryModule wrapper,
                     BackgroundTracker provider,
                     Tracker2 tracker) {

        this.registry = registry;
        this.setupHelper = wrapper;
        this.networkProvider = provider;
        this.tracker = tracker;
    }

    public synchronized void init(final BaseConfig config) {
        if (config == null) {
            throw new NullPointerException();
        }
        // Example: init(a) sets the flag, and attachApplication then calls init(setupHelper). That
        // call re-enters this synchronized method, skips this branch, and initializes and
        // registers setupHelper. Control then returns, and a is initialized and registered, so
        // setupHelper is registered first.
        if (initialized.compareAndSet(false, true)) {
            attachApplication(config.getContext());
        }
        config.initialize(
                new SdkContext() {
                    @Override
                    public Context getContext() {
                        // Reads the field at call time, after attachApplication has set it.
                        return application;
                    }

                    @Override
                    public SdkDelegate getSdk() {
                        return GrandSdk.this.getClient();
                    }
                });
        registry.register(config);
    }

    public Tracker2 getTracker() {
        return tracker;
    }

    private void attachApplication(Context context) {
        // context must be non-null; a context that is not an Application is replaced by its
        // application context.
        application = (context instanceof Application) ? (Application) context : (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(networkProvider);
        init(setupHelper);
    }

    @Override
    public SdkDelegate getClient() {
        // Built once and then reused; the delegate keeps no state of its own and only forwards to
        // registry, networkProvider and tracker.
        SdkDelegate client = cachedApi;
        if (client != null) {
            return client;
        }
        client = new SdkDelegate() {
            @Override
            public OkHttpClient.Builder installGateway(@NonNull OkHttpClient.Builder builder) {
                return GatewayHeaderInterceptor.install(builder, registry);
            }

            @Override
            public OkHttpClient.Builder newClient(boolean addLogging, boolean supportHttp2) {
                return installGateway(OkHttpFactory.newSdkClientBuilder(addLogging, supportHttp2));
            }

            @Override
            public boolean isBackground() {
                return networkProvider.isBackground();
            }

            @Override
            public void addListener(@NonNull BackgroundListener listener) {
                networkProvider.addListener(listener);
            }

            @Override
            public List<BaseConfig> getConfigs() {
                return registry.getModules();
            }

            @Override
            public Tracker2 getTracker() {
                return tracker;
            }
        };
        cachedApi = client;
        return client;
    }
}
