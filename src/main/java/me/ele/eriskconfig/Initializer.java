/*
 * Chainable holder of what a Config needs: the application context, app id and version, endpoint,
 * debug and encryption flags, decryption key, device id, default config and a lazily built OkHttp
 * client. newInstance takes the package name and version name from PackageManager as defaults, and
 * each setter returns this so calls chain. Config reads most values through the getters on every
 * fetch, so later changes apply from the next request.
 */
package me.ele.eriskconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class Initializer {

    /**
     * Holds the application context taken in the constructor, so no Activity is kept alive through
     * it.
     */
    private Context context;
    private boolean debug;
    private EndPoint endPoint;
    private OkHttpClient okHttpClient;
    private String appId;
    private String appVersion;
    private String deviceId;
    private String defaultConfig;
    private boolean isEncrypt ;
    private String key;


    /**
     * 默认为不加密
     */
    private Initializer(Context context) {
        if (context == null) {
            throw new RuntimeException("Context must not be null");
        }
        // Storing the application context is also what lets Config cast getContext() to
        // Application.
        this.context = context.getApplicationContext();
        Pair<String, String> appInfo = getAppInfo(context);
        this.appId = appInfo.first;
        this.appVersion = appInfo.second;
        // deviceId starts as the string "null", not null, so getUserAgent prefers it over Config's
        // device id until deviceId(null) is called.
        this.deviceId = "null";
        this.key = "AES_KEY_16_BYTES";
        this.isEncrypt = false;

    }

    /**
     * 服务端返回的配置是否加密
     */
    public Initializer isEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
        return this;
    }


    public boolean getEncryptStatus() {
        return this.isEncrypt;
    }

    public String getKey() {
        return key;
    }


    /**
     * 解密密钥
     */
    public Initializer key(String key) {
        this.key = key;
        return this;
    }

    /**
     * 如果缺省值为依据包名
     */
    public Initializer appId(@NonNull String appId, @NonNull String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
        return this;
    }


    /**
     * 初始化
     */
    public static Initializer newInstance(@NonNull Context context) {
        return new Initializer(context);
    }


    /**
     * 设备ID，为null时使用setDeviceId设置的值
     */
    public Initializer deviceId(@Nullable String deviceid) {
        // Passing null lets the id from Config.setDeviceId reach the user agent instead.
        this.deviceId = deviceid;
        return this;
    }

    /**
     * 默认值
     */
    public Initializer DefaultConfig(String defaultConfig) {
        // Must have the same shape as a server response, with a "configs" object, and be encrypted
        // when isEncrypt(true) is set, since Config parses it the same way.
        this.defaultConfig = defaultConfig;
        return this;
    }

    public String getDefaultConfig(){
        return this.defaultConfig;
    }

    /**
     * 调试模式：打开日志，并使用http请求
     */
    public Initializer debug(boolean debug) {
        this.debug = debug;
        return this;
    }


    /**
     * EndPoint.PRODUCTION
     * EndPoint.TEST
     */
    public Initializer endPoint(@NonNull EndPoint endPoint) {
        this.endPoint = endPoint;
        return this;
    }


    @NonNull
    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    @NonNull
    public EndPoint getEndPoint() {
        // An unset endpoint is fixed to PRODUCTION on first read and stays that way.
        if (endPoint == null) {
            endPoint = EndPoint.PRODUCTION;
        }
        return endPoint;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public File getCacheDir() {

        return context.getApplicationContext().getCacheDir();
    }

    @NonNull
    public String getAppVersion() {
        return appVersion;
    }


    @NonNull
    String getUserAgent(String deviceId) {
        // Example: with this.deviceId "abc" the argument is ignored; with null the argument is
        // used.
        if (this.deviceId != null) {
            deviceId = this.deviceId;
        }
        // Characters outside printable ASCII are stripped because OkHttp rejects them in header
        // values.
        return removeIllegalChar(UserAgent.get(getAppVersion(), deviceId));
    }

    @NonNull
    OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Built once on first use, with a 1 MB (1024 * 1024 byte) response cache in the
            // econfig_cache folder of the cache directory.
            okHttpClient = new OkHttpClient.Builder()
                    .cache(new Cache(new File(context.getCacheDir(), "econfig_cache"), 1024 * 1024))
                    .build();
        }
        return okHttpClient;
    }

    public static String removeIllegalChar(String src) {
        // Keeps only characters 0x20 to 0x7E, e.g. "a\tb" becomes "ab"; null or empty input is
        // returned unchanged.
        return TextUtils.isEmpty(src) ? src : src.replaceAll("[^\\x20-\\x7e]", "");
    }

    private static Pair<String, String> getAppInfo(Context context) {
        String versionName = "";
        String packageName = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A null version name resets both values to these fallbacks; if the lookup throws instead,
        // both stay empty strings.
        if (packageName == null || versionName == null) {
            packageName = "dummy";
            versionName = "0.0.0";
        }

        return Pair.create(packageName, versionName);
    }



}
