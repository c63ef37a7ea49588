/*
 * Patch update endpoint per environment, changeable at runtime for the whole process; the setter
 * rejects null or empty input, and match() is true only when an HttpUrl's string equals either
 * current URL exactly.
 */
package me.ele.patch.manager;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public enum PatchEnv {
    BETA("http://beta.patchsvc.intranet.example/patch"),
    PRODUCTION("https://patchsvc.shop.example/patch");

    private String mUrl;

    PatchEnv(String url) {
        mUrl = url;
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

    public static boolean match(HttpUrl httpUrl) {
        return httpUrl.toString().equals(BETA.mUrl) || httpUrl.toString().equals(PRODUCTION.mUrl);
    }
}
