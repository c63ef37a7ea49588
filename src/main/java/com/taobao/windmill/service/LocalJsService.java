/*
 * Resolves a script file name to a remote URL and returns that script's text through a key-value
 * interface, reading from ResourceCache or fetching over HTTP. Every operation first builds the
 * URL with buildUrl, which treats its second argument as a URL carrying the prefix in debuggable
 * builds and uses a fixed prefix plus the runtime version otherwise. contains and get only consult
 * the cache, getAsync asks the cache through a callback, and put downloads with HttpFetcher.
 * Missing or failed content comes back as an empty string rather than null.
 */
package com.taobao.windmill.service;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.FileUtils;
import com.taobao.windmill.rt.util.RuntimeEnv;

import app.network.CacheResourceResponse;
import app.network.HttpFetcher;
import app.network.ResourceCache;

public class LocalJsService implements KeyValueStore {

    private static final String TAG = "WMLLoadLocalJsService";

    @Override
    public boolean contains(String key) {
        // With a null second argument, debuggable builds derive no prefix and so no URL, while
        // release builds still use the fixed prefix.
        return containsValue(key, null);
    }

    @Override
    public boolean containsValue(String key, String value) {
        String url = buildUrl(key, value);
        return ResourceCache.isLocalVisit(url);
    }

    @Override
    public String get(String key) {
        return getOrDefault(key, null);
    }

    @Override
    public String getOrDefault(String key, String value) {
       String url = buildUrl(key, value);
        if (ResourceCache.isLocalVisit(url)) {
            CacheResourceResponse cacheResourceResponse = ResourceCache.getZCacheResourceResponse(url);
            // The stream is read only when the response exists, reports success and carries a
            // stream; any other outcome gives "".
            if (cacheResourceResponse != null && cacheResourceResponse.isSuccess && cacheResourceResponse.inputStream != null) {
                return FileUtils.readStream(cacheResourceResponse.inputStream);
            } else {
                return "";
            }
        }
        // Content the cache does not hold locally is never fetched here.
        return "";
    }

    @Override
    public void getAsync(String key, String value, final ValueCallback2 callback) {
        String url = buildUrl(key, value);
        // Unlike getOrDefault, there is no isLocalVisit check first; the cache reports through the
        // callback, which maps failure to "".
        ResourceCache.getZCacheResourceResponse(url, new ResourceCache.ResponseCallback() {
            @Override
            public void callback(CacheResourceResponse zCacheResourceResponse) {
                if (zCacheResourceResponse != null && zCacheResourceResponse.isSuccess && zCacheResourceResponse.inputStream != null) {
                    callback.onValue(FileUtils.readStream(zCacheResourceResponse.inputStream));
                } else {
                    callback.onValue("");
                }
            }
        });
    }

    @Override
    public String remove(String key) {
        return put(key, null);
    }

    @Override
    public String put(String key, String value) {
        // The fetch is synchronous and uses the second argument only to pick the URL prefix; bytes
        // are decoded with the platform default charset.
        String url = buildUrl(key, value);
        HttpFetcher fetcher = new HttpFetcher();
        byte[] data = fetcher.fetchBytes(url);
        return data == null ? "" : new String(data);
    }

    @Override
    public void getAsync(String key, ValueCallback2 callback) {
        // An empty string has no query, so debuggable builds find no quick_update_path prefix.
        getAsync(key, "", callback);
    }

    private String buildUrl(String fileName) {
        return buildUrl(fileName, null);
    }

    /**
     * Returns null when no prefix is found. For file "a.js", a debuggable prefix "base/" gives
     * "base/a.js", and a release prefix P with version v gives P + v + "/a.js".
     */
    private String buildUrl(String fileName, String url) {
        String result = null;
        String prefixPath = getQuickUpdatePrefix(url);
        if (!TextUtils.isEmpty(prefixPath)) {
            if (CommonUtils.isDebuggable()) {
                result = prefixPath + fileName;
            } else {
                // Logs the full URL at error level on every release-mode call.
                Log.e(TAG, "Release mode: js url is " + prefixPath + RuntimeEnv.getEnvInfo().get("version") + "/" + fileName);
                result = prefixPath + RuntimeEnv.getEnvInfo().get("version") + "/" + fileName;
            }
        }
        return result;
    }

    private String getQuickUpdatePrefix(String url) {
        String result = null;
        try {
            if (CommonUtils.isDebuggable()) {
                Uri uri = Uri.parse(url);
                // The parameter must be both present and non-empty before it is decoded.
                if (uri.getQueryParameterNames().contains("quick_update_path") && !TextUtils.isEmpty(uri.getQueryParameter("quick_update_path"))) {
                    result = uri.getQueryParameter("quick_update_path");
                    // The parameter holds a Base64-encoded path, and a trailing "/" is added so
                    // the file name can be appended directly.
                    result = new String(Base64.decode(result.getBytes(), Base64.DEFAULT));
                    if (!result.endsWith("/")) {
                        result = result + "/";
                    }
                }
            } else {
                result =  "https://h5.m.app.example/app/windmill/";
            }
        } catch (Exception e) {
            // Parse and decode failures are logged rather than thrown.
            Log.e(TAG, "getQuickUpdatePrefix:", e);
        }
        return result;
    }
}
