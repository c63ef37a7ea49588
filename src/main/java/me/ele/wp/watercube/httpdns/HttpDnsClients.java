/*
 * Builds an OkHttpClient whose host-name lookups all go through the shared HttpDnsLookup instance.
 */
package me.ele.wp.watercube.httpdns;

import android.content.Context;

import okhttp3.OkHttpClient;

public class HttpDnsClients {

    public static OkHttpClient create(Context context) {
        return new OkHttpClient.Builder()
                .dns(HttpDnsLookup.getInstance(context))
                .build();
    }

}
