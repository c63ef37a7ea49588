package com.alibaba.sdk.android.httpdns;

import android.content.Context;

/**
 * Stand-in for the HTTP DNS SDK (com.alibaba.sdk.android.httpdns), which no registry serves: hands out the one service.
 */
public class HttpDns {
    private static HttpDnsService service;

    public static synchronized HttpDnsService getService(Context context, String accountId, String secret) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }
}
