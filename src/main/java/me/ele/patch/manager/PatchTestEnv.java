/*
 * Endpoint prefixes for fetching a patch by id, one per environment and overridable at runtime.
 * match() needs exact string equality, so it holds only for the bare prefix with nothing appended
 * after the '='.
 */
package me.ele.patch.manager;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public enum PatchTestEnv {
    BETA("https://gateway.ar.intranet.example/mt.release.service-inte/getPatchById?patchId="),
    PRODUCTION("http://patchsvc-api.intranet.example/release-inter/getPatchById?patchId=");

    private String mUrl;

    PatchTestEnv(String url) {
        mUrl = url;
    }

    public static boolean match(HttpUrl httpUrl) {
        return httpUrl.toString().equals(BETA.mUrl) || httpUrl.toString().equals(PRODUCTION.mUrl);
    }

    public String getUpdatePatchUrl() {
        return mUrl;
    }

    /**
     * @param url URL 地址
     */
    public void setUpdatePatchUrl(String url) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("Url is empty.");
        mUrl = url;
    }
}
