package me.ele.star.waimaihostutils.net;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import okhttp3.OkHttpClient;

/**
 * Fresco's image fetcher over the app's OkHttp client (with its cookies, DNS and timeouts).
 */
public class OkHttpContextNetworkFetcher extends OkHttpNetworkFetcher {

    public OkHttpContextNetworkFetcher(OkHttpClient client, Context context) {
        super(client);
    }
}
