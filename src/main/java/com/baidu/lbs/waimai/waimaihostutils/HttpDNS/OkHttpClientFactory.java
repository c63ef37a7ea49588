/*
 * Builds OkHttpClient.Builder objects from one shared OkHttpClient, with timeouts picked from the
 * current network type. createOkHttpClient first refreshes the timeout fields, then takes one of
 * three setups. The plain setup is used when HttpDNS is off. A WMDNS resolver is added when no
 * system proxy property is set for the URL's scheme. An HttpDNSInterceptor that rewrites URLs is
 * added when such a property is set. The timeout fields are instance state written by initTimeOut
 * and read by the builder methods, so initTimeOut must run before any of them.
 */
package com.baidu.lbs.waimai.waimaihostutils.HttpDNS;

import android.content.Context;
import android.net.Uri;

import com.baidu.lbs.waimai.waimaihostutils.net.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.net.NetworkStatus;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    private Context context;
    /**
     * Created lazily and shared by every factory; builders from newBuilder share its connection
     * pool and dispatcher, but timeouts, Dns and interceptors set on them don't change it.
     */
    private static OkHttpClient instance;

    /**
     * Milliseconds; -1 only until initTimeOut runs, and createOkHttpClient calls it before any
     * builder reads these.
     */
    protected int mConnectTimeout = -1;
    protected int mReadTimeout = -1;
    protected int mWriteTimeout = -1;

    public OkHttpClientFactory(Context context) {
        this.context = context;
    }

    // 共用的okhttpclient实例，各client由它浅复制生成
    private static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient();
        }
        return instance;
    }

    /**
     * 生成okhttpclient
     */
    public OkHttpClient.Builder createOkHttpClient(String url, boolean isHttpDnsEnable) {
        // Must come first, because each getClient_ method copies the current timeout fields into
        // its builder.
        initTimeOut();
        OkHttpClient.Builder builder = null;
        if (!isHttpDnsEnable) { // 不走HttpDns
            builder = getClient_without_httpdns();
        } else {
            if (!hasProxy(url)) { // httpDns
                builder = getClient_httpdns_dns();
            } else { //httpDns + HttpDNSInterceptor
                builder = getClient_httpdns_Interceptor();
            }
        }
        return builder;
    }


    private boolean hasProxy(String origianUrl) {
        boolean hasProxy = false;
        String scheme = Uri.parse(origianUrl).getScheme();
        String proxyPropertyName = null;
        if ("http".equalsIgnoreCase(scheme)) {
            proxyPropertyName = "http.proxyHost";
        } else if ("https".equalsIgnoreCase(scheme)) {
            proxyPropertyName = "https.proxyHost";
        }
        if (null != proxyPropertyName) {
            hasProxy = (System.getProperty(proxyPropertyName) != null && !System.getProperty(proxyPropertyName).isEmpty());
        }
        return hasProxy;
    }

    //通过默认client获取不经过httpDns的client
    private OkHttpClient.Builder getClient_without_httpdns() {
        OkHttpClient.Builder builder = getInstance().newBuilder();
        builder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS).
                readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS);
        return builder;
    }

    //通过默认client获取经过httpDns的client
    private OkHttpClient.Builder getClient_httpdns_dns() {
        OkHttpClient.Builder builder = getInstance().newBuilder();
        builder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                .dns(new WMDNS(context));
        return builder;
    }

    //获取经过httpDns且带有拦截器替换host的client
    private OkHttpClient.Builder getClient_httpdns_Interceptor() {
        OkHttpClient.Builder builder = getInstance().newBuilder();
        builder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS).
                readTimeout(mReadTimeout, TimeUnit.MILLISECONDS).
                writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS).
                addInterceptor(new HttpDNSInterceptor(context));
        return builder;
    }

    /**
     * Maps network type to one value for all three timeouts: Wifi 10000 ms, 4G and 3G 15000 ms, 2G
     * 30000 ms.
     */
    private void initTimeOut() {
        NetworkStatus status = NetMonitor.getInstance(context).getStatus();
        if (status == NetworkStatus.Wifi) {
            mConnectTimeout = 10000;
            mReadTimeout = 10000;
            mWriteTimeout = 10000;
        } else if (status == NetworkStatus.FourG) {
            mConnectTimeout = 15000;
            mReadTimeout = 15000;
            mWriteTimeout = 15000;
        } else if (status == NetworkStatus.ThreeG) {
            mConnectTimeout = 15000;
            mReadTimeout = 15000;
            mWriteTimeout = 15000;
        } else if (status == NetworkStatus.TwoG) {
            mConnectTimeout = 30000;
            mReadTimeout = 30000;
            mWriteTimeout = 30000;
        } else {
            // Any other status, including null, gets the shortest value of 1000 ms.
            mConnectTimeout = 1000;
            mReadTimeout = 1000;
            mWriteTimeout = 1000;
        }
    }
}
