/*
 * Supplies an OkHttpClient through its single method.
 */
package me.ele.android.enet.okhttp;

import okhttp3.OkHttpClient;

public interface OkHttpClientProvider {
    OkHttpClient getClient();
}
