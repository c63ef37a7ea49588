package com.baidu.lbs.waimai.waimaihostutils.net;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import okhttp3.OkHttpClient;

/**
 * Fresco's image fetcher over the app's OkHttp client (with its cookies, DNS and timeouts).
 */
public class WMOkHttpNetworkFetcher extends OkHttpNetworkFetcher {

    public WMOkHttpNetworkFetcher(OkHttpClient client, Context context) {
        super(client);
    }
}
