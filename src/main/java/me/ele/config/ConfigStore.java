/*
 * Keeps the app's remote configuration in memory, fills it from an encrypted on-disk cache at
 * startup and refreshes it from the server. A response body goes through decrypt into parseConfigs
 * and parseGreyConfigs, which swap in new configs and greyConfigs objects; when both succeed, the
 * uuid is reported, the raw body is written to the cache file and listeners are notified.
 * Refreshes come from construction or updateProvider, from a return to the foreground after more
 * than a minute away, and from index changes pushed by IndexManager. The typed getters read
 * appKey:key from configs, and the first matching grey rule can override that value.
 */
package me.ele.config;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.config.freya.IndexManager;
import me.ele.config.freya.IndexObserverRegistry;
import me.ele.wp.apfanswers.ApfAnswers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigStore implements IndexObserverRegistry.IndexListener {

    private static final String LOG_TAG = "ElemeConfig";
    private static final String KEY_SEPARATOR = ":";

    /**
     * A background stay must last longer than 60,000 ms for the next return to the foreground to
     * call fetchConfig.
     */
    private static final long CHECK_INTERVAL_MS = 60 * 1000L;

    /**
     * Both values are passed unchanged to the security SDK's static-data decryption in decrypt.
     */
    private static final int DECRYPT_TYPE = 16;
    private static final String DECRYPT_KEY = "CRYSTAL_DECRYPT_KEY";

    /**
     * Index key this store registers with IndexManager; onIndexChanged ignores every other key.
     */
    private static final String CONFIG_KEY = "crystal_config";

    private static final String DEFAULT_ENV = "prod";

    /**
     * Static so decrypt, resolveGreyValue and uuid storage can reach it; each constructor call
     * overwrites it.
     */
    private static Context appContext;

    // User meta data
    private volatile String userId;
    /**
     * City, shop and user ids are passed to RuleMatcher when picking a grey value; userId also
     * feeds the signed User-Agent.
     */
    private volatile String cityId;
    private volatile String shopId;
    /**
     * Uuid from the most recently parsed payload, reported after each fully successful parse.
     */
    private volatile String remoteUuid;
    /**
     * Raw, still-encrypted cache file content read by updateProvider; notifyIfChanged compares
     * each new body against it.
     */
    private volatile String cachedContent;

    // Notify listener
    private final ArrayList<ElemeConfig.ConfigListener> listeners = new ArrayList<>();

    private volatile File cacheFile = null;
    private volatile String env = DEFAULT_ENV;
    private volatile ConfigBuilder provider;
    /**
     * Replaced as a whole on each successful parse, so a getter can copy the reference into a
     * local and read a stable snapshot.
     */
    private volatile JSONObject configs;
    private volatile JSONObject greyConfigs;
    private volatile String appCode;

    /**
     * A single thread runs queued cache-load tasks one after another, in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Example: the app goes to the background at time t; coming back at t+90,000 ms gives 90,000 >
     * 60,000 and fetches, while coming back at t+30,000 ms does not.
     */
    private final ForegroundTracker lifecycleCallbacks = new ForegroundTracker() {
        private long backgroundTime = 0;

        @Override
        protected void onBackground(Context context) {
            super.onBackground(context);
            backgroundTime = System.currentTimeMillis();
        }

        @Override
        protected void onForeground(Context context) {
            if (System.currentTimeMillis() - backgroundTime > CHECK_INTERVAL_MS) {
                fetchConfig();
            }
            // Resetting means each background stay is timed from its own onBackground call.
            backgroundTime = 0;
        }
    };

    private Runnable cacheLoadTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread; each parse method decrypts the cached body itself.
            ConfigStore.this.parseConfigs(cachedContent);
            ConfigStore.this.parseGreyConfigs(cachedContent);
        }
    };

    /**
     * provider.getAppContext() must return an Application or the cast throws. appContext is set
     * before updateProvider runs, because parsing and uuid storage read it.
     */
    public ConfigStore(ConfigBuilder provider) {
        this.provider = provider;
        this.configs = new JSONObject();
        this.greyConfigs = new JSONObject();
        ConfigLog.enabled = provider.isSslEnabled();
        final Application app = (Application) provider.getAppContext();
        // Removing the callback before adding it keeps it registered at most once with the
        // application.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ConfigStore.appContext = provider.getAppContext();
        updateProvider(provider);
        //添加ff index观察
        IndexManager.getInstance().registerIndexHandler(app.getApplicationContext(), CONFIG_KEY, this);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public synchronized void setShopId(String shopId) {
        this.shopId = shopId;
    }

    // called also by sdk configuration refresher.
    protected synchronized void updateProvider(ConfigBuilder provider) {
        this.provider = provider;
        // reset curr file object.
        updateCacheFile();
        // The cached body is kept in cachedContent so a later server response can be compared with
        // it; parsing is queued on the executor, and fetchConfig then runs whether or not a cache
        // existed.
        if (cacheFile.exists()) {
            cachedContent = ConfigIoUtils.readFile(cacheFile);
            executor.execute(cacheLoadTask);
        } else {
            ConfigLog.log(LOG_TAG, "config cache file is not exist");
        }

        fetchConfig();
    }

    /**
     * Example: if the package name equals the app key and the endpoint is PRODUCTION, the enum
     * name lowercases to "production" and the file is ".ele_config_production"; with a different
     * app key "k" it is ".ele_config_production_k".
     */
    private synchronized void updateCacheFile() {
        String packageName = provider.getPackageName();
        String envString = provider.getEndPoint().toString().toLowerCase();
        String fileName = ".ele_config_" + ( packageName.equals(provider.getAppKey()) ? envString : envString + "_" + provider.getAppKey());
        cacheFile = new File(provider.getCacheDir(), fileName);
    }

    // request server for new configs.
    public synchronized void fetchConfig() {
        // Recomputed so that a changed endpoint or app key writes to its own cache file.
        updateCacheFile();
        OkHttpClient httpClient = provider.getHttpClient();
        final Request request = buildRequest();
        // enqueue returns at once; the callbacks run later on an OkHttp thread and update state
        // through the synchronized parse and save methods.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ConfigLog.log(LOG_TAG, "onFailure: " + request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ConfigLog.log(LOG_TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        // Double quotes are stripped from the body before it is decrypted.
                        if (body.contains("\"")) {
                            body = body.replace("\"", "");
                        }
                        // Short-circuit order: parseGreyConfigs runs only after parseConfigs
                        // succeeds, and the report, cache write and notification happen only when
                        // both succeed; configs may already be replaced even when parseGreyConfigs
                        // then fails.
                        if (!TextUtils.isEmpty(body) && parseConfigs(body) && parseGreyConfigs(body)) {
                            reportUuid(remoteUuid);
                            saveToCache(body);
                            notifyIfChanged(cachedContent, body);
                        } else {
                            ConfigLog.log(LOG_TAG, "onResponse parseData error: " + body);
                        }
                    } catch (Exception e) {
                        ConfigLog.log(LOG_TAG, "onResponse: failed parsing response ", e);
                    }
                } else {
                    ConfigLog.log(LOG_TAG, "response is failed");
                    response.close();
                }
            }
        });
    }

    private synchronized Request buildRequest() {
        // The User-Agent header carries the provider's signed key for the current userId.
        final String userAgent = provider.buildSignedKey(userId);

        String xsopushAppKey = provider.getAppKey();
        String xsopushAppVersion = provider.getAppVersion();

        // avoid crash
        if (xsopushAppKey == null) {
            xsopushAppKey = "";
        }
        if (xsopushAppVersion == null) {
            xsopushAppVersion = "";
        }

        final String url = provider.getEndPoint().getUrl(xsopushAppKey, xsopushAppVersion);
        return new Request.Builder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Connection", "close")
                .addHeader("X-Sopush-Appkey", xsopushAppKey)
                .addHeader("X-Sopush-Appversion", xsopushAppVersion)
                .url(url)
                .get()
                .build();
    }

    /**
     * Returns true only when the decrypted text is non-empty and holds a "crystal" object;
     * getJSONObject throws when that object is missing, and the catch turns this into false.
     * configs is kept when "configs" is absent, while env and appCode become "" when their fields
     * are missing. A non-empty uuid is also saved to preferences.
     */
    private synchronized boolean parseConfigs(String data) {
        boolean result = false;
        try {
            data = decrypt(data);
            ConfigLog.log(LOG_TAG, "decryptData : " + data);
            if (!TextUtils.isEmpty(data)) {
                JSONObject root = new JSONObject(data);
                String uuid = root.optString("uuid");
                this.env = root.optString("env");
                this.remoteUuid = uuid;
                if (!TextUtils.isEmpty(uuid)) {
                    ConfigIoUtils.saveUuid(appContext, uuid);
                }
                JSONObject crystal = root.getJSONObject("crystal");
                JSONObject configs = crystal.optJSONObject("configs");
                if (configs != null) {
                    this.configs = configs;
                }
                this.appCode = crystal.optString("appCode");
                result = true;
            }
        } catch (Exception ex) {
            ConfigLog.log(LOG_TAG, "parseConfigs: " + data, ex);
        }
        return result;
    }

    private synchronized boolean parseGreyConfigs(String data) {
        // Starts as true, so empty decrypted data counts as success; only an exception, such as
        // malformed JSON or a missing "crystal" object, returns false.
        boolean result = true;
        try {
            data = decrypt(data);
            if (!TextUtils.isEmpty(data)) {
                JSONObject root = new JSONObject(data);
                JSONObject crystal = root.getJSONObject("crystal");
                JSONObject greyConfigs = crystal.optJSONObject("greyConfigs");
                if (greyConfigs != null) {
                    this.greyConfigs = greyConfigs;
                }
            }
        } catch (Exception ex) {
            ConfigLog.log(LOG_TAG, "parseGreyConfigs: " + data, ex);
            result = false;
        }
        return result;
    }

    /**
     * Example: an existing file is renamed to file.bak; if the new write succeeds the backup is
     * deleted, otherwise the backup is renamed back so the previous cache stays readable.
     */
    private synchronized void saveToCache(String data) {
        final File oldFile = new File(cacheFile + ".bak");
        if (cacheFile.exists()) {
            // deal with moving file error
            cacheFile.renameTo(oldFile);
        }
        if (ConfigIoUtils.writeFile(data, cacheFile)) {
            oldFile.delete();
        } else { // deal with writing error, rename old file back.
            oldFile.renameTo(cacheFile);
        }
    }

    public synchronized boolean addListener(ElemeConfig.ConfigListener listener) {
        // Null and duplicate listeners are rejected with false, so each listener is called at most
        // once per change.
        if (listener == null ||
                listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    public synchronized boolean removeListener(ElemeConfig.ConfigListener listener) {
        return listeners.remove(listener);
    }

    public synchronized void notifyIfChanged(String oldContent, String newContent) {
        // Example: an empty old body always notifies; bodies "A" and "A" only log; "A" and "B"
        // notify. Listeners run while this object's lock is held.
        if (TextUtils.isEmpty(oldContent) || TextUtils.isEmpty(newContent) || !oldContent.equals(newContent)) { //只在新老配置不一致的情况下去执行回调
            for (ElemeConfig.ConfigListener listener : listeners) {
                listener.onConfigChanged();
            }
        } else {
            Log.i(LOG_TAG, "cache data equals");
        }
    }

    @NonNull
    private String buildKey(String appKey, @NonNull String key) {
        // Example: appKey "demo" and key "timeout" give "demo:timeout"; an empty or null appKey
        // falls back to the provider's app key.
        return (TextUtils.isEmpty(appKey) ? provider.getAppKey() : appKey) + KEY_SEPARATOR + key;
    }

    public String getString(String appKey, @NonNull String key) {
        return getString(appKey, key, "");
    }


    public synchronized String getString(String appKey, @NonNull String key, String defValue) {
        key = buildKey(appKey, key);
        JSONObject configsTemp = configs;
        // A key missing from configs returns defValue even when greyConfigs holds it, so grey
        // rules only override keys that have a base value.
        if (configsTemp == null || !configsTemp.has(key)) {
            return defValue;
        }
        JSONObject greyConfigsTemp = greyConfigs;
        // optString turns non-string JSON values into text; a number 5 becomes "5".
        String value = configsTemp.optString(key, defValue);

        if (greyConfigsTemp != null && greyConfigsTemp.has(key)) {
            JSONObject temp = greyConfigsTemp.optJSONObject(key);
            value = resolveGreyValue(value, temp);
        }

        return value;
    }

    public int getInt(String appKey, @NonNull String key) {
        return getInt(appKey, key, 0);
    }

    public synchronized int getInt(String appKey, @NonNull String key, int defValue) {
        key = buildKey(appKey, key);
        JSONObject configsTemp = configs;
        if (configsTemp == null || !configsTemp.has(key)) {
            return defValue;
        }
        JSONObject greyConfigsTemp = greyConfigs;
        // Boxed so the same variable can later hold the grey override; optInt turns a numeric
        // string such as "7" into 7 and falls back to defValue when the value cannot be read as a
        // number.
        Object value = configsTemp.optInt(key, defValue);
        try {
            if (greyConfigsTemp == null || !greyConfigsTemp.has(key)) {
                return (int) value;
            }
            JSONObject temp = greyConfigsTemp.optJSONObject(key);
            String resultValue = resolveGreyValue(Object2String(value), temp);
            value = Integer.valueOf(resultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;
    }

    public boolean getBoolean(String appKey, @NonNull String key) {
        return getBoolean(appKey, key, false);
    }

    public synchronized boolean getBoolean(String appKey, @NonNull String key, boolean defValue) {
        key = buildKey(appKey, key);
        JSONObject configsTemp = configs;
        if (configsTemp == null || !configsTemp.has(key)) {
            return defValue;
        }
        JSONObject greyConfigsTemp = greyConfigs;
        // Reads the raw text so the "0"/"1" switches below can be recognised before Boolean
        // parsing.
        String value = configsTemp.optString(key, defValue + "");
        try {
            if (greyConfigsTemp == null || !greyConfigsTemp.has(key)) {
                // "1" gives true and "0" gives false; otherwise Boolean.valueOf is true only for
                // "true" in any letter case, so "yes" gives false.
                if ("0".equals(value)) {
                    return false;
                } else if ("1".equals(value)) {
                    return true;
                }
                return Boolean.valueOf(value);
            }
            JSONObject temp = greyConfigsTemp.optJSONObject(key);
            String resultValue = resolveGreyValue(Object2String(value), temp);
            //开关是0,1的,value一般会转为0,1然后判断
            if ("0".equals(resultValue)) {
                return false;
            } else if ("1".equals(resultValue)) {
                return true;
            }
            return Boolean.valueOf(resultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in the grey path, so the base text decides the result.
        return Boolean.valueOf(value);
    }

    public double getDouble(String appKey, @NonNull String key) {
        return getDouble(appKey, key, 0);
    }

    public synchronized double getDouble(String appKey, @NonNull String key, double defValue) {
        key = buildKey(appKey, key);
        JSONObject configsTemp = configs;
        if (configsTemp == null || !configsTemp.has(key)) {
            return defValue;
        }
        JSONObject greyConfigsTemp = greyConfigs;
        // Same pattern as getInt: for example, base 1.5 with a matching grey value "2.25" returns
        // 2.25, and an unparseable grey value keeps 1.5.
        Object value = configsTemp.optDouble(key, defValue);
        try {
            if (greyConfigsTemp == null || !greyConfigsTemp.has(key)) {
                return (double) value;
            }
            JSONObject temp = greyConfigsTemp.optJSONObject(key);
            String resultValue = resolveGreyValue(Object2String(value), temp);
            value = Double.valueOf(resultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (double) value;
    }

    public long getLong(String appKey, @NonNull String key) {
        return getLong(appKey, key, 0);
    }

    public synchronized long getLong(String appKey, @NonNull String key, long defValue) {
        key = buildKey(appKey, key);
        JSONObject configsTemp = configs;
        if (configsTemp == null || !configsTemp.has(key)) {
            return defValue;
        }
        JSONObject greyConfigsTemp = greyConfigs;
        // Same pattern as getInt, using optLong and Long.valueOf for the grey override.
        Object value = configsTemp.optLong(key, defValue);
        try {
            if (greyConfigsTemp == null || !greyConfigsTemp.has(key)) {
                return (long) value;
            }
            JSONObject temp = greyConfigsTemp.optJSONObject(key);
            String resultValue = resolveGreyValue(Object2String(value), temp);
            value = Long.valueOf(resultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) value;
    }

    // The first grey rule matching the current user decides the value; a read error stops the search.
    private String resolveGreyValue(String value, JSONObject temp) {
        // Each key of the grey object is a rule expression and its value is the override text;
        // keys are tried in the JSONObject's iteration order, with the current user, city, shop,
        // app version and appCode passed to RuleMatcher.
        Iterator<String> iterator = temp.keys();
        while (iterator.hasNext()) {
            String expression = iterator.next();
            try {
                String temValue = temp.getString(expression);
                if (RuleMatcher.matches(appContext, expression, cityId, userId, provider.getAppVersion(), shopId, appCode)) {
                    value = temValue;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        return value;
    }

    private String decrypt(String data) {
        // Every payload, from the cache or the network, passes through here before JSON parsing.
        return SecurityGuardManager.getInstance(appContext).getStaticDataEncryptComp()
                .staticSafeDecrypt(DECRYPT_TYPE, DECRYPT_KEY, data);
    }

    private String Object2String(Object object) {
        return String.valueOf(object);
    }

    // ================== Freya Protocol =======================
    @Override
    public void onIndexChanged(String key, Object value) {
        // The value is expected as "uuid;url". For example, with "u1;url", a stored uuid equal to
        // "u1" (ignoring case) only logs; any other stored uuid triggers a fetch from the part
        // after the semicolon. A value without ";" is ignored.
        if (CONFIG_KEY.equals(key)) {
            String newUuidAndUrl = (String) value;
            if (!TextUtils.isEmpty(newUuidAndUrl) && newUuidAndUrl.contains(";")) {
                String newUuid = newUuidAndUrl.split(";")[0];
                String uuid = ConfigIoUtils.getUuid(appContext);
                if (!TextUtils.isEmpty(newUuid) && newUuid.equalsIgnoreCase(uuid)) {
                    ConfigLog.log(LOG_TAG, "observerUpData uuid equals");
                } else {
                    fetchRemoteConfig(newUuidAndUrl.split(";")[1]);
                }
            }
        }
    }

    private void fetchRemoteConfig(String upDataUrl) {
        // Unlike fetchConfig, this request sends no signed User-Agent or app headers, and the body
        // is parsed without stripping quotes; the success path is otherwise the same.
        OkHttpClient httpClient = provider.getHttpClient();
        final Request request = new Request.Builder()
                .addHeader("Connection", "close")
                .get()
                .url(upDataUrl)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ConfigLog.log(LOG_TAG, "getCrystalConfig onFailure: " + request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ConfigLog.log(LOG_TAG, "getCrystalConfig onResponse: " + response);
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body) && parseConfigs(body) && parseGreyConfigs(body)) {
                            reportUuid(remoteUuid);
                            saveToCache(body);
                            notifyIfChanged(cachedContent, body);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConfigLog.log(LOG_TAG, "getCrystalConfig onResponse: failed parsing response body", e);
                    }
                } else {
                    ConfigLog.log(LOG_TAG, "getCrystalConfig response is failed");
                    response.close();
                }
            }
        });
    }

    private void reportUuid(String uuid) {
        // Records one count event through ApfAnswers, tagged with a fixed id and the payload's
        // uuid.
        HashMap<String, Object> metas = new HashMap<>();
        metas.put("id", "crystal_config_uuid_stats");
        metas.put("value", uuid);
        ApfAnswers.getInstance().recordCount("count", metas);
    }
}
