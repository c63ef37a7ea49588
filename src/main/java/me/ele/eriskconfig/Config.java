/*
 * Holds one set of remote key-value settings as a JSONObject and keeps it up to date. The
 * constructor loads a file cached under the app's cache directory, then starts an asynchronous
 * OkHttp fetch, and fetches again whenever the lifecycle callback reports a return to the
 * foreground. A response body, or the initializer's default config when the request fails, is
 * decrypted with AES if configured, parsed, written back to the cache file and announced to
 * registered listeners. Typed getters read the current configs object under the instance lock and
 * fall back to caller defaults when a key is absent.
 */
package me.ele.eriskconfig;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.ele.eriskconfig.utils.AesUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class Config {

    private static final String TAG = "__BINGGHOST__";

    // 配置监听
    private final ArrayList<ERiskConfig.OnConfigChangedListener> listeners = new ArrayList<>();
    /**
     * Replaced as a whole by parseConfigs rather than changed in place; starts as an empty object
     * so getters do not see null.
     */
    private volatile JSONObject configs;
    /**
     * Set by ensureCacheFile before each cache read or fetch; null until the constructor's first
     * updateConfig.
     */
    private volatile File cacheFile = null;
    private volatile String defaultDeviceId;
    // 初始化配置
    private volatile Initializer initializer;

    // 配置更新回调
    private final AppLifeCycleCallback freshConfigCallback = new AppLifeCycleCallback() {

        @Override
        protected void onAppBroughtToForeground(Context context) {
            fetchAppConfigs();
        }
    };

    public Config(final Initializer initializer) {
        this.initializer = initializer;
        configs = new JSONObject();
        // initializer must already be assigned because updateConfig reads it; this call, not a
        // foreground event, triggers the first network fetch.
        updateConfig();
        // Log.debuggable is static, so the most recently constructed Config decides logging for
        // every instance.
        Log.debuggable = initializer.isDebug();
        // The cast fails with ClassCastException unless the stored context is an Application.
        Application application = (Application) initializer.getContext();
        // Removing before adding keeps this callback registered at most once.
        application.unregisterActivityLifecycleCallbacks(freshConfigCallback);
        application.registerActivityLifecycleCallbacks(freshConfigCallback);
    }

    public synchronized void setDeviceId(String deviceId) {
        // Used by buildRequest only when the Initializer's own deviceId is null; a value set after
        // construction applies from the next fetch.
        this.defaultDeviceId = deviceId;
    }

    /**
     * 更新配置
     */
    private synchronized void updateConfig() {
        ensureCacheFile();
        if (cacheFile.exists()) {
            // The cached copy is parsed synchronously so getters return the last saved values
            // before the network answers; listeners are not notified for it.
            parseConfigs(FileUtil.readContent(cacheFile));
        }
        fetchAppConfigs();

    }

    /**
     * 文件缓存
     */
    private synchronized void ensureCacheFile() {
        String packageName = initializer.getPackageName();
        String endPoint = initializer.getEndPoint().toString().toLowerCase();
        // Example: an endpoint whose text lower-cases to "test" and appId "abc" differing from the
        // package name give ".ele_config_test_abc", so each app id gets its own cache file.
        String families = !packageName.equals(initializer.getAppId()) ? endPoint + "_" + initializer.getAppId() : endPoint;
        String cacheName = ".ele_config_" + families;
        cacheFile = new File(initializer.getCacheDir(), cacheName);
    }

    // 更新接口
    public synchronized void fetchAppConfigs() {
        ensureCacheFile();

        OkHttpClient okHttpClient = initializer.getOkHttpClient();
        final Request request = buildRequest();
        // enqueue returns at once; the callbacks run later on an OkHttp worker thread, outside
        // this method's lock.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + request, e);
                // Falls back to the initializer's default config, which is then cached and
                // announced just like a server response.
                setDefaultConfig();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    try {
                        // The body is read once here; an exception while reading it lands in the
                        // catch below and applies the default config.
                        String content = response.body().string();
                        // Status 1 or 2 is only logged; unlike a transport failure it does not
                        // apply the default config, so the previous configs stay in force.
                        int resetStatus = resetConfig(content);
                        if (resetStatus == 1) {
                            Log.d(TAG, "onResponse: failed parsing response code 1");
                        }else if (resetStatus == 2){
                            Log.d(TAG, "onResponse: failed parsing response code 2");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: failed parsing response body", e);
                        setDefaultConfig();
                    }
                } else {

                    setDefaultConfig();
                }
            }
        });
    }


    private void setDefaultConfig() {

        // The default config goes through the same decrypt and parse path as a server body, so it
        // must be encrypted whenever getEncryptStatus is true.
        String defaultConfig = initializer.getDefaultConfig();

        resetConfig(defaultConfig);
    }

    // 返回 0：成功，1：解密失败，2：解析失败
    private int resetConfig(String content) {
        int status = 0;
        // With encryption on, content must be AES ciphertext under the initializer's key; a
        // decryption failure returns 1 before anything is parsed or cached.
        if (initializer.getEncryptStatus()) {
            String key = initializer.getKey();

            AesUtils aesUtils = new AesUtils();
            try {
                content = aesUtils.aesDecrypt(key, content);
            } catch (Exception e) {
                status = 1;
                return status;
            }
        }

        // Only content that parses is cached and announced; status 2 leaves configs, the cache
        // file and listeners untouched.
        if (parseConfigs(content)) {
            cacheConfigs(content);
            notifyConfigChanged();
        } else {
            status = 2;
        }
        return status;
    }

    //构造request
    private synchronized Request buildRequest() {
        // The Initializer's own deviceId wins over defaultDeviceId whenever it is non-null.
        String userAgent = initializer.getUserAgent(defaultDeviceId);
        EndPoint endPoint = initializer.getEndPoint();
        String url = endPoint.getUrl(initializer.getAppId(), initializer.getAppVersion());
        if (initializer.isDebug()) {
            url = url.replace("https", "http");
        }
        Request.Builder builder = new Request.Builder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Connection", "close")
                .url(url);
        // The TEST endpoint POSTs the bundled manifest asset as JSON; every other endpoint sends a
        // plain GET.
        return endPoint != EndPoint.TEST ? builder.get().build() : builder
                .method(
                        "POST",
                        RequestBody.create(
                                MediaType.parse("application/json"),
                                initFileContent("eleme_config_manifest.json")
                        )
                )
                .build();
    }


    private String initFileContent(String path) {
        // Stays empty when the asset cannot be opened, so the request still goes out, with an
        // empty body.
        String content = "";
        try {
            InputStream in = initializer.getContext().getAssets().open(path);
            content = FileUtil.readContent(in);
        } catch (IOException e) {
            Log.e(TAG, "buildRequest: failed to open asset file : " + path, e);
        }
        return content;
    }


    //解析json
    private synchronized boolean parseConfigs(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A valid JSON document without a "configs" object keeps the old configs but still
            // returns true, so the content is cached and listeners are notified anyway.
            JSONObject configs = jsonObject.optJSONObject("configs");
            if (configs != null) {
                this.configs = configs;
            }
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "parseConfigs: " + content, e);
        }
        return false;
    }

    /**
     * 缓存内容
     */
    private synchronized void cacheConfigs(String content) {
        // The previous cache is moved aside first so that a failed write can be rolled back by
        // renaming it into place again.
        File cacheTmp = new File(cacheFile + ".bak");
        if (cacheFile.exists()) {
            cacheFile.renameTo(cacheTmp);
        }
        boolean succeeded = FileUtil.writeTo(content, cacheFile);
        if (succeeded) {
            cacheTmp.delete();
        } else {
            cacheTmp.renameTo(cacheFile);
        }

    }


    //注册更新监听
    public synchronized boolean registerOnConfigChangedListener(ERiskConfig.OnConfigChangedListener listener) {
        // Short-circuits: null and a listener already present by equals return false without
        // changing the list.
        return listener != null && !listeners.contains(listener) && listeners.add(listener);

    }

    //解除注册监听
    public synchronized boolean unregisterOnConfigChangedListener(ERiskConfig.OnConfigChangedListener listener) {
        return listeners.remove(listener);
    }

    //通知数据更新
    public synchronized void notifyConfigChanged() {
        // When reached from resetConfig this runs on the OkHttp callback thread; a listener must
        // not register or unregister during the callback, since changing the list while iterating
        // it throws ConcurrentModificationException.
        for (ERiskConfig.OnConfigChangedListener listener : listeners) {
            listener.onConfigChanged();
        }
    }

    // getString
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public synchronized String getString(@NonNull String key, String defaultValue) {
        String result = defaultValue;
        // Copying the volatile field to a local keeps the has check and the read on the same
        // object.
        final JSONObject configs = this.configs;
        if (configs != null && configs.has(key)) {
            result = configs.optString(key, defaultValue);
        }
        return result;
    }

    // getInt
    public int getInt(@NonNull String key) {
        return getInt(key, 0);
    }

    public synchronized int getInt(@NonNull String key, int defaultValue) {
        int result = defaultValue;
        final JSONObject configs = this.configs;
        if (configs != null && configs.has(key)) {
            // optInt coerces numbers and numeric strings, e.g. 3.9 becomes 3 and "7" becomes 7; a
            // value that cannot be coerced yields defaultValue.
            result = configs.optInt(key, defaultValue);
        }
        return result;
    }


    // getBoolean
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public synchronized boolean getBoolean(@NonNull String key, boolean defaultValue) {
        boolean result = defaultValue;
        final JSONObject configs = this.configs;
        if (configs != null && configs.has(key)) {
            // optBoolean accepts booleans and the strings "true" or "false" in any case; anything
            // else yields defaultValue.
            result = configs.optBoolean(key, defaultValue);
        }
        return result;
    }

    // getDouble

    public synchronized double getDouble(@NonNull String key, double defaultValue) {
        double result = defaultValue;
        final JSONObject configs = this.configs;
        if (configs != null && configs.has(key)) {
            result = configs.optDouble(key, defaultValue);
        }
        return result;
    }

    public double getDouble(@NonNull String key) {
        return getDouble(key, 0);
    }

    // getLong
    public long getLong(@NonNull String key) {
        return getLong(key, 0);
    }

    public synchronized long getLong(@NonNull String key, long defaultValue) {
        long result = defaultValue;
        final JSONObject configs = this.configs;
        if (configs != null && configs.has(key)) {
            result = configs.optLong(key, defaultValue);
        }
        return result;
    }
}
