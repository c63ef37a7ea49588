/*
 * Wraps a Retrofit instance. create hands service creation straight to Retrofit, while createBatch
 * returns a dynamic proxy that queues calls in a BatchHandler and sends them as one batch when a
 * method declared on Batch is called. Builder assembles that Retrofit with batch, Rx and callback
 * call adapter factories, and a Gson converter carrying a BatchResponse deserializer. It can also
 * apply an SSL socket factory built from a certificate stream, and supplies a default thread pool.
 * The batch target class for each service comes from a registry map fetched when the instance is
 * built.
 */
package retrofit2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.Schedulers;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.net.ssl.SSLSocketFactory;

import me.ele.rc.RegistryUtil;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.biz.Deserializer;

public class Prism {
    static final String PRISM_MODULE = "prism";
    public static final String HEADER_ELEME_PREF = "Eleme-Pref";
    public static final String HEADER_IGNORE_HTTP_POLICY = "Ignore-Http-Policy";
    public static final String KV_HEADER_IGNORE_HTTP_POLICY = "Ignore-Http-Policy: true";
    public static final String HEADER_IS_HTTPS = "Is-Https";
    public static final String KV_HEADER_IS_HTTPS = "Is-Https: true";
    private final Retrofit retrofit;
    private final Gson gson;
    /**
     * Maps a batch service interface, looked up by its Class, to the class whose method
     * BatchHandler invokes to send the batch.
     */
    private final Map<Object, Class> batchMapping;
    private final SegmentProcessListener processListener;

    private Prism(Retrofit retrofit, Gson gson, Map<Object, Class> batchMapping, SegmentProcessListener processListener) {
        this.retrofit = retrofit;
        this.gson = gson;
        this.batchMapping = batchMapping;
        this.processListener = processListener;
    }

    public <T> T create(final Class<T> service) {
        return this.retrofit.create(service);
    }

    /**
     * The interface is validated first. Each returned proxy owns its own BatchHandler, so queued
     * calls are not shared between proxies.
     */
    public <T> T createBatch(final Class<T> service) {
        this.checkBatchApi(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            private final Platform platform = Platform.get();
            private final BatchHandler handler = new BatchHandler(Prism.this.retrofit, (Class) Prism.this.batchMapping.get(service));

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Class declaringClass = method.getDeclaringClass();
                // Methods inherited from Object, such as toString, run against the invocation
                // handler rather than the proxy.
                if (declaringClass == Object.class) {
                    proxy = method.invoke(this, args);
                } else {
                    // Calls declared on Batch send the collected segment requests
                    if (Prism.this.isBatchApi(declaringClass)) {
                        proxy = this.handler.mapping(method.getName(), args, Prism.this.processListener);
                        return proxy;
                    }

                    // Default methods run their own bodies. Any other service method is queued,
                    // and the call returns the proxy object itself.
                    if (this.platform.isDefaultMethod(method)) {
                        proxy = this.platform.invokeDefaultMethod(method, service, proxy, args);
                    } else {
                        this.handler.put(method, args);
                    }
                }

                return proxy;
            }
        });
    }

    public Gson gson() {
        return this.gson;
    }

    /**
     * Accepts only an interface whose sole direct superinterface is Batch. For example, an
     * interface extending Batch and one other interface has two superinterfaces and is rejected.
     */
    private void checkBatchApi(Class<?> service) {
        if(!service.isInterface()) {
            throw new IllegalArgumentException("Batch API declarations must be interfaces.");
        } else {
            Class[] interfaces = service.getInterfaces();
            if(interfaces.length != 1 || !this.isBatchApi(interfaces[0])) {
                throw new IllegalArgumentException("Batch API interfaces must and only extend Batch interface.");
            }
        }
    }

    private boolean isBatchApi(Class<?> service) {
        return service == Batch.class;
    }

    public static class Builder {
        private InputStream cer;
        private okhttp3.Call.Factory factory;
        private String baseUrl;
        private Executor callbackExecutor;
        private CallHandler callHandler;
        private ExecutorService executorService;
        private SegmentProcessListener processListener;
        /**
         * When true, build leaves an OkHttpClient factory unchanged, and any certificate set with
         * ssl is not applied.
         */
        private boolean securityFactory = false;

        /**
         * This executor is handed to PrismCallAdapterFactory and must not be null.
         */
        public Builder(@Nonnull Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
        }

        public Builder baseUrl(String baseUrl) {
            Utils.checkNotNull(baseUrl, "baseUrl == null");
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(okhttp3.Call.Factory factory) {
            Utils.checkNotNull(factory, "factory == null");
            this.factory = factory;
            return this;
        }

        public Builder callFactory(okhttp3.Call.Factory factory, boolean isSecurityFactory) {
            Utils.checkNotNull(factory, "factory == null");
            this.factory = factory;
            this.securityFactory = isSecurityFactory;
            return this;
        }

        public Builder callHandler(CallHandler callHandler) {
            Utils.checkNotNull(callHandler, "call handler == null");
            this.callHandler = callHandler;
            return this;
        }

        /**
         * The stream is only read during build, and only when the call factory is an OkHttpClient
         * not flagged as a security factory.
         */
        public Prism.Builder ssl(InputStream inputStream) {
            Utils.checkNotNull(inputStream, "cer == null");
            this.cer = inputStream;
            return this;
        }

        public Builder executorService(ExecutorService executorService) {
            Utils.checkNotNull(executorService, "executorService == null");
            this.executorService = executorService;
            return this;
        }

        public Builder segmentProcessListener(SegmentProcessListener segmentProcessListener) {
            this.processListener = segmentProcessListener;
            return this;
        }

        /**
         * Subclass settings from config are applied first, then the BatchResponse adapter is
         * registered for that type and all its subtypes.
         */
        private Gson gson() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            this.config(gsonBuilder);
            gsonBuilder.registerTypeHierarchyAdapter(BatchResponse.class, new Deserializer());
            return gsonBuilder.create();
        }

        /**
         * newBuilder derives a client from the given one. If no certificate was given, or
         * SSL.socketFactory returns null, the copy keeps its existing SSL settings.
         */
        private OkHttpClient httpClient(@Nonnull OkHttpClient okHttpClient) {
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            SSLSocketFactory sslSocketFactory = null;
            if(this.cer != null) {
                sslSocketFactory = SSL.socketFactory(this.cer);
            }

            if(sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory);
            }

            return builder.build();
        }

        /**
         * Empty hook that subclasses override to customise Gson before the batch deserializer is
         * added.
         */
        protected void config(GsonBuilder gsonBuilder) {
        }

        /**
         * No core threads, no thread cap, and a SynchronousQueue that hands each task straight to
         * a thread, starting a new one when none is idle. Idle threads end after 60 seconds, and
         * the threads are non-daemon and named "Prism Thread".
         */
        private ExecutorService defaultExecutorService() {
            return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("Prism Thread", false));
        }

        public Prism build() {
            if(this.baseUrl == null) {
                throw new IllegalArgumentException("Base Url must be provided");
            } else {
                // Only an OkHttpClient factory that is not flagged as a security factory gets the
                // certificate-based socket factory.
                if(this.factory instanceof OkHttpClient && !this.securityFactory) {
                    this.factory = this.httpClient((OkHttpClient)this.factory);
                }

                if(this.callHandler == null) {
                    this.callHandler = CallHandler.DEFAULT;
                }

                if(this.executorService == null) {
                    this.executorService = this.defaultExecutorService();
                }

                Gson gson = this.gson();
                // Retrofit uses the first factory that returns an adapter for a return type, so
                // BatchAdapterFactory is tried before the Rx and callback factories. Both of those
                // share the same Gson and CallHandler.
                Retrofit retrofit = (new Retrofit.Builder()).addCallAdapterFactory(BatchAdapterFactory.create()).addCallAdapterFactory(RxJavaAdapterFactory.create(Schedulers.from(this.executorService), gson, this.callHandler)).addCallAdapterFactory(PrismCallAdapterFactory.create(this.callbackExecutor, gson, this.callHandler)).addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(this.baseUrl).callFactory(this.factory).build();
                // The registry key is the same string as PRISM_MODULE.
                return new Prism(retrofit, gson, RegistryUtil.getRegistry("prism"), this.processListener);
            }
        }
    }
}
