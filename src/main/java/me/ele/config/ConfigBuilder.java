/*
 * Holds the settings the config client reads: an application context, an app key and version, an
 * endpoint, a user id and a channel. A caller sets them through chained setters after create().
 * Getters expose them, and getHttpClient lazily builds one OkHttpClient from the SSL flag and the
 * cache directory. Static helpers report the OS release and a brand bucket for RuleMatcher, and
 * strip characters outside printable ASCII from strings built here.
 */
package me.ele.config;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.network.SslUtils;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Config Builder
 * Global config
 */
public class ConfigBuilder {
    // Global context
    private Context appContext;
    // Global App key
    private String appKey;
    // Global App version
    private String appVersion;
    // ECONFIG server env
    private EndPoint endPoint;
    // Whether the client gets its own TLS socket factory over the platform's trusted roots
    private boolean sslEnabled;
    // Lazily built http client
    private OkHttpClient httpClient;
    // User id
    private String userId;
    // Channel
    private String channel;

    /**
     * Only the application context is kept, so a builder created from an Activity or Service does
     * not hold that shorter-lived context.
     */
    private ConfigBuilder(Context context) {
        if (context == null) {
            throw new RuntimeException("Context must not be null");
        }
        this.appContext = context.getApplicationContext();
    }

    /**
     * The key must parse as a long or the call throws NumberFormatException, so "12345" is
     * accepted and "abc" or null is rejected; appVersion is stored without any check.
     */
    public ConfigBuilder setAppCredentials(@NonNull String appKey, @NonNull String appVersion) {

        try {
            Long.parseLong(appKey);
        } catch (Exception e1) {
            throw new NumberFormatException("appKey is invalid");
        }

        this.appKey = appKey;
        this.appVersion = appVersion;

        return this;
    }

    public static ConfigBuilder create(@NonNull Context context) {
        return new ConfigBuilder(context);
    }

    public ConfigBuilder setChannel(@Nullable String channel) {
        this.channel = channel;
        return this;
    }

    public ConfigBuilder setUserId(@Nullable String userId) {
        this.userId = userId;
        return this;
    }

    public ConfigBuilder setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
        return this;
    }

    public ConfigBuilder setEndPoint(@NonNull EndPoint endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    // Public interfaces

    @NonNull
    public Context getAppContext() {
        return this.appContext;
    }


    public boolean isSslEnabled() {
        return this.sslEnabled;
    }

    /**
     * When no endpoint was set, PRODUCTION is stored on first read, so every later read returns
     * the same value.
     */
    @NonNull
    public EndPoint getEndPoint() {
        if (this.endPoint == null) {
            this.endPoint = EndPoint.PRODUCTION;
        }
        return this.endPoint;
    }

    @NonNull
    public String getAppKey() {
        return this.appKey;
    }

    public String getPackageName() {
        return this.appContext.getPackageName();
    }

    public File getCacheDir() {
        return this.appContext.getApplicationContext().getCacheDir();
    }

    @NonNull
    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * The channel is used when one was set, otherwise the signedSecret argument; the string from
     * UserAgentBuilder is then passed through stripNonAscii.
     */
    @NonNull
    String buildSignedKey(String signedSecret) {
        return stripNonAscii(UserAgentBuilder.buildUserAgent(this.getAppVersion(), this.channel != null ? this.channel : signedSecret));
    }

    /**
     * The client is built once, on the first call, so calls to setSslEnabled after that point no
     * longer change it; its 1 MiB disk cache lives in "econfig_cache", a directory apart from the
     * one IndexManager uses.
     */
    @NonNull
    OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (isSslEnabled()) {
                builder.sslSocketFactory(SslUtils.getSocketFactory(), SslUtils.getTrustManager());
            }
            builder.cache(new Cache(new File(appContext.getCacheDir(), "econfig_cache"), 1024 * 1024 * 1));
            httpClient = builder.build();
        }
        return httpClient;
    }

    public String getUserId() {
        return this.userId;
    }

    public static String stripNonAscii(String value) {
        return !TextUtils.isEmpty(value) ? value.replaceAll("[^\\x20-\\x7e]", "") : value;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returns the lowercased Build.BRAND when it occurs as a substring of the pipe-joined list,
     * otherwise "other"; "Xiaomi" becomes "xiaomi", and RuleMatcher uses the "other" bucket for
     * unlisted brands.
     */
    public static String getKnownBrand() {
        String DEVICE_BRAND_FILTER = "huawei|oppo|vivo|xiaomi|samsung|meizu|jinli|leshi|360|yijia|chuizi";

        String result = ConfigBuilder.getDeviceBrand().toLowerCase();

        if (!DEVICE_BRAND_FILTER.contains(result)) {
            result = "other";
        }
        return result;
    }

}
