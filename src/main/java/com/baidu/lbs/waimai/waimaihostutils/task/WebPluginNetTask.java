/*
 * Runs one HTTP request for a web plugin and keeps its status code, headers and body for the
 * callback. The constructor stores the URL, method, content type, raw body and extra headers.
 * execute() then builds an OkHttp client and a GET or POST request, and enqueues the request.
 * Every instance shares one static dispatcher and one static connection pool. Results arrive
 * asynchronously: the enqueued callback fills the response fields before it calls onSuccess, so
 * the getters only hold data after that point.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.HttpDNSUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.OkHttpClientFactory;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMHostnameVerifier;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMSSLSocketClient;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;
import com.baidu.lbs.waimai.waimaihostutils.cookie.PersistentCookieStore;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.HttpUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.io.File;
import java.io.IOException;
import java.net.CookiePolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;

/**
 * WebPlugin请求网络的task
 *
 */
public class WebPluginNetTask extends HttpTask {

    /**
     * Extra request headers from the caller; each one is added after the Content-Type header and
     * before X-Shard is set.
     */
    private List<Header> mHeaders;

    private Context mContext;
    private Call mCall;

    private String mUrl;

    private int mStatusCode;
    private String mResponseBody;        //接口的返回体，不一定是json
    private String mHost;
    private String mContentType;
    /**
     * POST body text; when it is null or empty, an empty body is posted instead.
     */
    private String mRawData;
    private Headers mResponseHeaders;
    /**
     * Compared without regard to case against GET and POST in execute(); any other value ends in
     * processOnFailure.
     */
    private String mMethod;
    /**
     * Used as the media type of every POST body; the caller's content type is sent separately as
     * an explicit Content-Type header.
     */
    private final MediaType MEDIA_MARKDOWN = MediaType.parse("charset=utf-8");

    private PersistentCookieStore persistentCookieStore;
    /**
     * Static, so all instances share it; it is created lazily under the class lock in
     * getConnectionPool().
     */
    private static ConnectionPool connectionPool;
    private CookieManager cookieManager;
    /**
     * Static and shared like the pool, so the dispatcher's limits apply across all tasks of this
     * class.
     */
    private static Dispatcher dispatcher;

    public WebPluginNetTask(HttpCallBack callBack, Context context, String url, String method, String contentType, String rawData, List<Header> headers) {
        super(callBack, context, url);
        // For a logged-in user, both identity values go through the inherited addCookie before any
        // request is built.
        if (HostBridge.isLogin()) {
            addCookie("ELEUSS", HostBridge.getEleUss());
            addCookie("ELEUID", HostBridge.getEleUid());
        }
        mContext = context;
        initParams(url, method, contentType, rawData, headers);
    }

    private void initParams(String url, String method, String contentType, String rawData, List<Header> headers) {
        mUrl = url;
        mMethod = method;
        mContentType = contentType;
        mRawData = rawData;
        mHeaders = headers;

        mHost = Uri.parse(mUrl).getHost();
    }

    @Override
    public void execute() {

        // With a null or empty URL the method does nothing: no onStart and no callback.
        if (!TextUtils.isEmpty(mUrl)) {
            if (persistentCookieStore == null) {
                persistentCookieStore = PersistentCookieStore.getInstance(mContext.getApplicationContext());
            }
            // The shared cookie manager from HttpUtils is preferred; a new one is built over the
            // persistent store, accepting all cookies, only when that shared one is null.
            cookieManager = HttpUtils.COOKIE_MANAGER;
            if (cookieManager == null) {
                cookieManager = new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
            }

            // 调用HttpCallBack回调方法
            onStart();
            Uri.parse(mUrl).getPath();

            // A new client is built on every call, but the dispatcher and pool passed in are
            // shared, so idle connections and thread limits span all tasks; the hostname verifier
            // is bound to this URL's host.
            OkHttpClient client = new OkHttpClientFactory(mContext).createOkHttpClient(mUrl, HttpDNSUtil.getIsSettingHttpDns(mContext))
                    .dispatcher(getDispatcher())
                    .sslSocketFactory(WMSSLSocketClient.getInstance().getSSLSocketFactory(), WMSSLSocketClient.getInstance().getTrustManager())
                    .hostnameVerifier(new WMHostnameVerifier(Uri.parse(mUrl).getHost()))
                    .connectionPool(getConnectionPool())
                    .cookieJar(new WMCookieJar(cookieManager))
                    .build();

            Request.Builder builder = null;
            try {
                if ("GET".equalsIgnoreCase(mMethod)) {
                    builder = new Request.Builder()
                            .get()
                            .url(mUrl);
                } else if ("POST".equalsIgnoreCase(mMethod)) {
                    builder = new Request.Builder();
                    if (!TextUtils.isEmpty(mContentType)) {
                        builder.addHeader("Content-Type", mContentType);
                    }
                    if (!TextUtils.isEmpty(mRawData)) {
                        builder.post(RequestBody.create(MEDIA_MARKDOWN, mRawData));
                    } else {
                        builder.post(RequestBody.create(MEDIA_MARKDOWN, ""));
                    }
                    builder.url(mUrl);
                }
                // 添加header
                if (!WMUtils.isListEmpty(mHeaders)) {
                    for (Header header : mHeaders) {
                        builder.addHeader(header.getName(), header.getValue());
                    }
                }
                // header() replaces any X-Shard value that came in through mHeaders, so the
                // derived shard value always wins.
                builder.header("X-Shard", getShardKeyHeader());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The builder is null when the method is neither GET nor POST, or when building it
            // threw; that case reports an IOException naming the method.
            if (builder == null) {
                processOnFailure("WebPlugin_" + mMethod, new IOException("Unsupported method: " + mMethod));
                return;
            }
            mCall = client.newCall(builder.build());
            // The callbacks below run on OkHttp's dispatcher threads, not on the caller's thread.
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    processOnFailure("WebPlugin_" + mMethod, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        mStatusCode = response.code();
                        mResponseHeaders = response.headers();
                        // string() reads the whole body into memory; a throw here or inside
                        // onSuccess goes to onException with the process-response type, not to
                        // onFailure.
                        mResponseBody = response.body().string();
                        onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "WebPlugin_" + mMethod, e, null);
                    }
                    // Closed after either branch, which releases the connection back to the shared
                    // pool.
                    response.body().close();
                }
            });
        }
    }

    @Override
    protected String getShardKeyHeader() {
        String shopParam = "";
        String shardKeyHeader = super.getShardKeyHeader();
        if (mUrl != null && mUrl.contains("shop_id")) {
            // Splitting on & only, so if shop_id occurs in more than one segment, the last one is
            // kept.
            String[] lines = mUrl.split("&");
            if (lines != null) {
                for (String str : lines) {
                    if (str != null && str.contains("shop_id")) {
                        shopParam = str;
                    }
                }
            }
        }
        if (!"".equals(shopParam)) {
            String[] lines = shopParam.split("=");
            if (lines != null && lines.length > 1) {
                shopParam = lines[1];
            } else {
                shopParam = "";
            }
            // A missing value or the literal text null drops the shop id entirely.
            if (!"".equals(shopParam) && !"null".equals(shopParam)) {
                shopParam = "shopid=" + shopParam;
            } else {
                shopParam = "";
            }
        }
        // When the inherited header already holds shopid, the URL's value is ignored and the
        // header is returned unchanged.
        if (!shardKeyHeader.contains("shopid")) {
            String shardStr = "";
            if (!"".equals(shopParam)) {
                shardStr += shopParam + ";";
            }
            if (!"".equals(shardKeyHeader)) {
                shardStr += shardKeyHeader;
            }
            // Strips the trailing semicolon left when only the shop id was present.
            if (shardStr.endsWith(";")) {
                shardStr = shardStr.substring(0, shardStr.length() - 1);
            }
            return shardStr;
        } else {
            return shardKeyHeader;
        }
    }


    @Override
    public void processResponse(Response response) {

    }

    public String getResponseBody() {
        // A null or empty body is reported as an empty string.
        return TextUtils.isEmpty(mResponseBody) ? "" : mResponseBody;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Headers getResponseHeaders() {
        return mResponseHeaders;
    }

    /**
     * Points at a fixed subdirectory of the app cache directory; it returns null when the context
     * or the cache directory is missing.
     */
    private File initCache() {
        if (mContext != null) {
            File cacheDir = mContext.getCacheDir();
            if (cacheDir != null) {
                return new File(cacheDir, "OkHttpResponseCacheWeb");
            }
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls create only one dispatcher.
     */
    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        // 最多10个空闲连接，保活3分钟
        if (connectionPool == null) {
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }
}
