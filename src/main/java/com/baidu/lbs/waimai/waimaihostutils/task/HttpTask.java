/*
 * Sends HTTP requests through OkHttp for subclasses, which turn a successful response into results
 * in processResponse. The constructor seeds default query, form and multipart parameters and
 * builds a client that shares one static dispatcher and connection pool. It also installs custom
 * SSL, a hostname verifier and a cookie jar. Callers add parameters and then call one execute
 * variant: each builds the query string from mUrlParams, sets an X-Shard header, calls onStart and
 * sends the request. Failures are mapped to exception types and may be uploaded as stats, and
 * every callback notification is posted to the main thread through mHandler.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.HttpDNSUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.OkHttpClientFactory;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMHostnameVerifier;
import com.baidu.lbs.waimai.waimaihostutils.Https.WMSSLSocketClient;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;
import com.baidu.lbs.waimai.waimaihostutils.cookie.PersistentCookieStore;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.HttpUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TaskHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUriSchemeMapper;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.log.WMLog;

import java.io.File;
import java.io.IOException;
import java.net.CookiePolicy;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Subclasses should add their parameters after super() returns and then call exactly one execute
 * variant, because the builders and parameter maps are per instance and accumulate across calls.
 */
public abstract class HttpTask {

    /**
     * Receives start, success and exception notifications, always on the main thread; when null
     * the notifications are silently dropped.
     */
    protected HttpCallBack mCallBack = null;
    private Context mContext;
    /**
     * Gates only the uploading of exception statistics; the callback is still notified when this
     * is false.
     */
    private boolean mExceptionReport = true;
    /**
     * Bound to the main looper so callbacks run on the UI thread even though OkHttp delivers
     * results on its worker threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null when the constructor got no context; every execute variant then returns without
     * sending anything.
     */
    private OkHttpClient client = null;
    /**
     * Holds only the last enqueued call, for cancel(); executeSync does not set it.
     */
    private Call mCall;


    /**
     * Wall-clock time taken at execute, sent with exception reports; duration measurement uses
     * startTime instead.
     */
    private long mRequestTime;


    /**
     * One builder per task; header() replaces any earlier X-Shard value, so a later execute
     * overwrites the header rather than adding a second one.
     */
    private Request.Builder mBuilder = new Request.Builder();
    /**
     * Body for execute and executeSync; every entry is mirrored into mLocalFormParams by
     * addFormParams.
     */
    private final FormBody.Builder mFormBilder = new FormBody.Builder();
    /**
     * Body for executeMultiPart only; form params are not copied here, which is why the common
     * eleuss/eleuid values are added to both builders.
     */
    private final MultipartBody.Builder mMultiPartBuilder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM);
    /**
     * Ordered list that keeps duplicates; the query string follows insertion order.
     */
    private List<Pair<String, String>> mUrlParams = new ArrayList<>();

    /**
     * Map mirrors of the URL and form params, where a repeated key keeps its last value; they feed
     * the signature, the shard header and exception reports.
     */
    private Map<String, String> mLocalUrlParams = new HashMap<>();
    private Map<String, String> mLocalFormParams = new HashMap<>();

    /**
     * Extra cookies that WMCookieJar appends to every request this task's client sends.
     */
    private Map<String, String> mCookies = new HashMap<>();
    private CookieManager cookieManager;
    private PersistentCookieStore persistentCookieStore;
    private OkHttpClientFactory factory;

    public HttpTask(HttpCallBack callBack, Context context, String baseUrl) {
        mCallBack = callBack;
        mBaseUrl = baseUrl;
        mContext = context;
        if (mContext != null) {
            // Runs first, so the common parameters precede any that a subclass adds after super().
            initCommonParams(mContext);
            cookieManager = HttpUtils.COOKIE_MANAGER;
            if (cookieManager == null) {
                cookieManager = new CookieManager();
            }
            // This policy applies to the manager found by the first lookup; the second lookup
            // below replaces the field.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            // The field is always null at this point in the constructor, so the store is always
            // fetched from the application context.
            if (persistentCookieStore == null) {
                persistentCookieStore = PersistentCookieStore.getInstance(mContext.getApplicationContext());
            }
            // The result of this second lookup is the manager handed to the cookie jar; without a
            // shared manager it is backed by the persistent store.
            cookieManager = HttpUtils.COOKIE_MANAGER;
            if (cookieManager == null) {
                cookieManager = new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
            }
            factory = new OkHttpClientFactory(mContext);
            client = factory.createOkHttpClient(mBaseUrl, HttpDNSUtil.getIsSettingHttpDns(mContext))
                    .dispatcher(getDispatcher())
                    .connectionPool(getConnectionPool())
                    .sslSocketFactory(WMSSLSocketClient.getInstance().getSSLSocketFactory(),
                            WMSSLSocketClient.getInstance().getTrustManager())
                    .hostnameVerifier(new WMHostnameVerifier(Uri.parse(baseUrl).getHost()))
                    .cookieJar(new WMCookieJar(cookieManager))
                    .build();
        } else {
            // No client is built here, so the asynchronous execute variants do nothing and
            // executeSync returns null.
            WMLog.e("Request url(" + mBaseUrl + "),Context is null!");
        }
    }

    public void setExceptionReport(boolean isExceptionReport) {
        mExceptionReport = isExceptionReport;
    }

    public boolean isExceptionReport() {
        return mExceptionReport;
    }

    /**
     * Called on an OkHttp worker thread and only for status 200. Anything it throws is reported as
     * EXCEPTION_PROCESS_RESPONSE, and in the POST, multipart and GET paths the body is closed
     * right after it returns, so the body must be read within this call.
     */
    public abstract void processResponse(Response resp);

    /**
     * 增加默认的公共请求参数
     */
    private void initCommonParams(Context context) {
        addURLParams("resid", "1001");
        addURLParams("from", "na-android");
        addURLParams("os", WMUtils.getSystemVersion());
        addURLParams("sv", WMUtils.getVersionName(context));
        addURLParams("cuid", CommonParam.getCUID(context));
        addURLParams("model", WMUtils.getModel(context));
        addURLParams("screen", WMUtils.getScreen(context));
        addURLParams("channel", SystemUtil.getChannelID(context));
        addURLParams("loc_lat", "");
        addURLParams("loc_lng", "");
        addURLParams("lat", "");
        addURLParams("lng", "");
        addURLParams("city_id", "");

        addURLParams("e_loc_lat", HostBridge.getLocationLat() + "");
        addURLParams("e_loc_lng", HostBridge.getLocationLng() + "");
        String lat = HostBridge.getLat() <= 0 ? "" : HostBridge.getLat() + "";
        String lng = HostBridge.getLng() <= 0 ? "" : HostBridge.getLng() + "";
        addURLParams("e_lat", lat);
        addURLParams("e_lng", lng);
        addURLParams("ele_city_id", HostBridge.getAddressCityId());
        addURLParams("aoi_id", HostBridge.getAoiId());
        addURLParams("address", HostBridge.getAddressName());

        addURLParams("net_type", SystemUtil.getNetType(context));
        addURLParams("isp", SystemUtil.getOperatorCode(context));
        addURLParams("network_stats", NetworkStatsUtil.getAppTotalBytes());
        // Receives only the ordered list, so whatever it adds reaches the query string but not
        // mLocalUrlParams, and therefore not the signature or the shard header.
        BannerStatUtil.addBannerStatParams(mUrlParams);

        addURLParams("request_time", System.currentTimeMillis() + "");

        addURLParams("serial", SystemUtil.getSerial());
        addURLParams("android_id", SystemUtil.getAndroidId(context));

        // Only one body is sent per request, so the same credentials go into both the form builder
        // and the multipart builder.
        addFormParams("eleuss", HostBridge.getEleUss());
        addFormParams("eleuid", HostBridge.getEleUid());
        addFormDataPart("eleuss", HostBridge.getEleUss());
        addFormDataPart("eleuid", HostBridge.getEleUid());

    }

    /**
     * Only computes the path of a response-cache directory under the app cache dir, without
     * creating it; returns null when there is no context or no cache dir.
     */
    private File initCache() {
        File cache = null;
        if (mContext != null) {
            File rootCacheDir = mContext.getCacheDir();
            if (rootCacheDir != null) {
                cache = new File(rootCacheDir, "OkHttpResponseCache");

            }

        }
        return cache;
    }

    /**
     * An empty key is ignored, and a null or empty value is sent as "".
     */
    public void addFormParams(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mFormBilder.add(key, TextUtils.isEmpty(value) ? "" : value);
            mLocalFormParams.put(key, TextUtils.isEmpty(value) ? "" : value);
        }
    }

    /**
     * Null or empty keys and values are turned into empty cookie names and values when the jar
     * builds the cookies.
     */
    public void addCookie(String key, String value) {
        mCookies.put(key, value);
    }

    /**
     * The key is not checked here; buildUrl later skips pairs whose key is empty, but they stay in
     * the map.
     */
    public void addURLParams(String key, String value) {
        mUrlParams.add(new Pair<>(key, TextUtils.isEmpty(value) ? "" : value));
        mLocalUrlParams.put(key, TextUtils.isEmpty(value) ? "" : value);
    }

    public void addFormDataPart(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mMultiPartBuilder.addFormDataPart(key, TextUtils.isEmpty(value) ? "" : value);
        }
    }

    public void addPart(MultipartBody.Part part) {
        mMultiPartBuilder.addPart(part);
    }

    /**
     * Passes its arguments straight through with no empty-value handling, unlike the two-argument
     * overload.
     */
    public void addFormDataPart(String key, String filename, RequestBody value) {
        mMultiPartBuilder.addFormDataPart(key, filename, value);
    }

    private String mBaseUrl;

    /**
     * Appends "?" and then the URL-encoded pairs joined by "&". For example
     * [("from","na-android"),("address","a b")] gives base?from=na-android&address=a+b. A pair
     * skipped for an empty key or an encoding error still leaves its separator.
     */
    private String buildUrl() {
        StringBuilder urlString = new StringBuilder();

        urlString.append(mBaseUrl);

        urlString.append("?");

        if (mUrlParams != null && mUrlParams.size() > 0) {
            for (int i = 0; i < mUrlParams.size(); i++) {
                try {
                    Pair pair = mUrlParams.get(i);
                    if (pair != null) {
                        String key = (String) pair.first;
                        String value = (String) pair.second;
                        if (!TextUtils.isEmpty(key)) {
                            urlString.append(URLEncoder.encode(key, "UTF-8"));
                            urlString.append("=");
                            String encodedValue = TextUtils.isEmpty(value) ? "" : value;
                            urlString.append(URLEncoder.encode(encodedValue, "UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (i < mUrlParams.size() - 1) {
                    urlString.append("&");
                }
            }
        }
        // When the HTTPS setting is on, the assembled URL is passed through the scheme mapper
        // before use.
        return HttpDNSUtil.getIsSettingHttps(mContext) ? WMUriSchemeMapper.getInstance().getUrl(urlString.toString()) : urlString.toString();
    }

    /**
     * Sends the form body as a POST. onStart runs before enqueue so that startTime is set before
     * any response can arrive.
     */
    public void execute() {
        if (client == null) {
            return;
        }
        mRequestTime = System.currentTimeMillis();
        String url = buildUrl();
        mFinalUrl = url;
        Request request = mBuilder
                .header("X-Shard", getShardKeyHeader())
                .post(mFormBilder.build())
                .url(url)
                .build();
        onStart();
        mCall = client.newCall(request);

        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                processOnFailure("Post", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Non-2xx responses are closed and routed into onFailure with a message carrying
                // the marker text that processOnFailure maps to EXCEPTION_IO_UNEXPECTED_CODE.
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    return;
                }
                // On an interrupted worker thread the method returns without notifying the
                // callback.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                responseTime = SystemClock.elapsedRealtime();

                // Network duration runs from startTime, set in onStart, to now; both values come
                // from elapsedRealtime.
                HTTPAnalUtil.computeNetDuration(mContext, HTTPAnalUtil.getPath_MTJKey(mBaseUrl), startTime, responseTime);

                final int code = response.code();
                // The 2xx codes other than 200, such as 204, are reported as application-layer
                // exceptions.
                if (code == 200) {
                    try {
                        processResponse(response);
                    } catch (Exception e) {
                        onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "POST", e, "");
                    }
                } else {
                    //业务层错误
                    String errMsg = "Application Exception with Code:" + code;
                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "POST",
                            new Exception(errMsg), null);
                }
                // Reached even when processResponse throws, because that exception is caught
                // above.
                response.body().close();
            }
        });
    }

    /**
     * Milliseconds from elapsedRealtime, shared by whichever call is in flight.
     */
    private long startTime, responseTime;
    private String mFinalUrl;

    /**
     * 获取Sharding key
     * <p/>
     * shop_id,order_id,当前经纬度和cityid，组成header
     */
    protected String getShardKeyHeader() {
        String urlShopHeaderString;
        String shopId = "";
        String orderId = "";
        if (mLocalUrlParams != null && mLocalUrlParams.size() > 0) {
            shopId = "";
            for (Map.Entry<String, String> entry : mLocalUrlParams.entrySet()) {
                // Each ternary keeps the previous value unless this entry matches; since a map key
                // occurs once, the iteration order does not change the result.
                shopId = "shop_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue()) ? "shopid=" + entry.getValue() : shopId;
                orderId = "order_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue())
                        && entry.getValue().length() == 19 ? "weosid=" + entry.getValue() : orderId;
            }
        }
        if (mLocalFormParams != null && mLocalFormParams.size() > 0) {
            for (Map.Entry<String, String> entry : mLocalFormParams.entrySet()) {
                shopId = "shop_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue()) ? "shopid=" + entry.getValue() : shopId;
                orderId = "order_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue())
                        && entry.getValue().length() == 19 ? "weosid=" + entry.getValue() : orderId;
            }
        }

        String addressShopHeaderString = "";
        // The address coordinates win over the device location; a pair is used only when both
        // values are positive.
        if (HostBridge.getLng() > 0 && HostBridge.getLat() > 0) {
            addressShopHeaderString = "loc=" + HostBridge.getLng() + "," + HostBridge.getLat();
        } else if (HostBridge.getLocationLng() > 0 && HostBridge.getLocationLat() > 0) {
            addressShopHeaderString = "loc=" + HostBridge.getLocationLng() + "," + HostBridge.getLocationLat();
        }

        String cityId = "";
        // isNumber is checked before parseDouble so that a non-numeric id is skipped instead of
        // throwing.
        if (HostBridge.getAddressCityId() != null && Utils.isNumber(HostBridge.getAddressCityId()) && Double.parseDouble(HostBridge.getAddressCityId()) > 0) {
            cityId = "cityid=" + HostBridge.getAddressCityId();
        }
        urlShopHeaderString = "";
        if (!"".equals(shopId)) {
            urlShopHeaderString += shopId + ";";
        }
        if (!"".equals(addressShopHeaderString)) {
            urlShopHeaderString += addressShopHeaderString + ";";
        }
        if (!"".equals(cityId)) {
            urlShopHeaderString += cityId + ";";
        }
        if (!"".equals(orderId)) {
            // No ';' is added after the order id, so when it is present it is the last element and
            // nothing is stripped.
            urlShopHeaderString += orderId;
        }
        return urlShopHeaderString.endsWith(";") ? urlShopHeaderString.substring(0, urlShopHeaderString.length() - 1) : urlShopHeaderString;
    }

    /**
     * Same flow as execute, but the body is built from mMultiPartBuilder, so values added only
     * through addFormParams are not sent.
     */
    public void executeMultiPart() {
        if (client == null) {
            return;
        }
        mRequestTime = System.currentTimeMillis();

        String url = buildUrl();

        mFinalUrl = url;

        Request request = mBuilder
                .header("X-Shard", getShardKeyHeader())
                .post(mMultiPartBuilder.build())
                .url(url)
                .build();
        onStart();

        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                processOnFailure("Post MultiPart", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                responseTime = SystemClock.elapsedRealtime();

                HTTPAnalUtil.computeNetDuration(mContext, HTTPAnalUtil.getPath_MTJKey(mBaseUrl), startTime, responseTime);

                final int code = response.code();

                if (code == 200) {
                    try {
                        processResponse(response);
                    } catch (Exception e) {
                        onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "POST MultiPart", e, "");
                    }
                } else {
                    //业务层错误
                    String errMsg = "Application Exception with Code:" + code;
                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "POST MultiPart",
                            new Exception(errMsg), null);
                }
                response.body().close();
            }
        });
    }

    /**
     * Sends only the query string; accumulated form and multipart params are not transmitted.
     */
    public void executeGet() {
        if (client == null) {
            return;
        }

        mRequestTime = System.currentTimeMillis();

        String url = buildUrl();

        mFinalUrl = url;

        Request request = mBuilder
                .header("X-Shard", getShardKeyHeader())
                .get()
                .url(url)
                .build();

        onStart();
        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                processOnFailure("GET", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                responseTime = SystemClock.elapsedRealtime();

                HTTPAnalUtil.computeNetDuration(mContext, HTTPAnalUtil.getPath_MTJKey(mBaseUrl), startTime, responseTime);

                final int code = response.code();
                if (code == 200) {
                    try {
                        processResponse(response);
                    } catch (Exception e) {
                        onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "GET", e, "");
                    }
                } else {
                    //业务层错误
                    String errMsg = "Application Exception with Code:" + code;
                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "GET",
                            new Exception(errMsg), null);
                }
                response.body().close();
            }
        });
    }

    /**
     * Same flow as executeGet using HEAD; these callbacks do not close the response body.
     */
    public void executeHead() {
        if (client == null) {
            return;
        }
        mRequestTime = System.currentTimeMillis();
        String url = buildUrl();

        mFinalUrl = url;

        Request request = mBuilder
                .header("X-Shard", getShardKeyHeader())
                .head()
                .url(url)
                .build();

        onStart();

        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                processOnFailure("HEAD", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                responseTime = SystemClock.elapsedRealtime();

                HTTPAnalUtil.computeNetDuration(mContext, HTTPAnalUtil.getPath_MTJKey(mBaseUrl), startTime, responseTime);

                final int code = response.code();
                if (code == 200) {
                    try {
                        processResponse(response);
                    } catch (Exception e) {
                        onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "HEAD", e, "");
                    }
                } else {
                    //业务层错误
                    String errMsg = "Application Exception with Code:" + code;
                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "HEAD",
                            new Exception(errMsg), null);
                }
            }
        });
    }

    /**
     * Blocks the calling thread, so it must not run on the main thread. It fires only onStart and
     * returns null when there is no client or the call throws an IOException; a returned response
     * must be closed by the caller.
     */
    public Response executeSync() {
        Response response = null;
        if (client == null) {
            return response;
        }
        mRequestTime = System.currentTimeMillis();

        String url = buildUrl();

        mFinalUrl = url;

        Request request = mBuilder
                .header("X-Shard", getShardKeyHeader())
                .post(mFormBilder.build())
                .url(url)
                .build();
        onStart();

        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Maps the failure to a type: a timeout gives SOCKET_TIMEOUT, and an unknown host gives
     * DISCONNECTED_NET when checkNetStatus returns 0, otherwise UNKNOWN_HOST. The marker text from
     * onResponse gives IO_UNEXPECTED_CODE, and anything else gives IO.
     */
    protected void processOnFailure(String method, IOException e) {
        e.printStackTrace();

        HttpCallBack.EXCEPTION_TYPE exceptionType = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO;

        if (e instanceof SocketTimeoutException) {
            exceptionType = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_SOCKET_TIMEOUT;
        } else if (e instanceof UnknownHostException) {
            if (NetworkStatsUtil.checkNetStatus(mContext) == 0) {
                exceptionType = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_DISCONNECTED_NET;
            } else {
                exceptionType = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_UNKNOWN_HOST;
            }
        } else if (e.getMessage() != null && e.getMessage().contains("Unexpected code from onResponse")) {
            exceptionType = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO_UNEXPECTED_CODE;
        }

        onException(exceptionType, method, e, null);
    }

    /**
     * startTime is set on the calling thread before the callback is posted, so timing does not
     * depend on when the main thread runs it.
     */
    public void onStart() {
        startTime = SystemClock.elapsedRealtime();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallBack != null) {
                        mCallBack.onStart(HttpTask.this);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Subclasses call this, typically from processResponse, to notify the callback on the main
     * thread.
     */
    public void onSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallBack != null) {
                        mCallBack.onSuccess(HttpTask.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the base URL, request time and parameter maps into HTTPAnalUtil before an APM
     * exception is posted.
     */
    public void syncReqInfo() {
        HTTPAnalUtil.setExcUrl(mBaseUrl);
        HTTPAnalUtil.setExcReqTime(String.valueOf(mRequestTime));
        HTTPAnalUtil.setExcRequest(getmLocalUrlParams(),
                getmLocalFormParams());
    }

    public void onException(HTTPAnalUtil.EXCEPTION_TYPE type, Exception e) {
        onException(type.getIndex(), e);
    }

    /**
     * This overload passes a null exception type to the callback; the numeric type goes only to
     * the APM upload.
     */
    public void onException(final int type, final Exception e) {
        if (mExceptionReport) {
            syncReqInfo();
            HTTPAnalUtil.postAPMException(mContext, type, e);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallBack != null) {
                        mCallBack.onException(HttpTask.this, null, e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null requestJSON becomes "", and the value is cut to 200 characters before upload. The log
     * line is always written and the callback is always posted; only the upload depends on
     * mExceptionReport.
     */
    public void onException(final HttpCallBack.EXCEPTION_TYPE type, String method, Exception e, String requestJSON) {

        if (requestJSON == null) {
            requestJSON = "";
        }

        if (requestJSON.length() > 200) {
            requestJSON = requestJSON.substring(0, 200);
        }
        WMLog.e("Exception_Net", "Exception:" + type.name() + ", where=" + method);

        if (mExceptionReport) {
            HTTPAnalUtil.uploadExceptionStat(mContext, mRequestTime, mBaseUrl, type,
                    method, e, requestJSON);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallBack != null) {
                        mCallBack.onException(HttpTask.this, type, e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only the last enqueued call can be cancelled. OkHttp then reports the cancellation through
     * onFailure, so it arrives as an IO-type exception.
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * The signature is computed from the current param maps, so call this after all other params
     * are added. sign and wmtoken are added to the form afterwards and are not part of the signed
     * input; they go into the form body only, not the multipart body.
     */
    public void initEncryptParams(final String[] rules) {
        addFormParams("sign", new TaskHelper().getSign(new TaskHelper.SignPreference() {
            @Override
            public Map<String, String> getUrlParamMap() {
                return getmLocalUrlParams();
            }

            @Override
            public Map<String, String> getFormParamMap() {
                return getmLocalFormParams();
            }

            @Override
            public List<String> getRules() {
                return Arrays.asList(rules);
            }
        }));
        addFormParams("wmtoken", TaskHelper.getEncryKey());
    }


    public CookieManager getCookieManager() {
        return cookieManager;
    }

    /**
     * Adapts OkHttp's cookie hooks to the CookieManager. Errors are reported as EXCEPTION_COOKIE
     * and never abort the request.
     */
    protected class WMCookieJar implements CookieJar {
        private final CookieManager cookieHandler;

        public WMCookieJar(CookieManager cookieManager) {
            this.cookieHandler = cookieManager;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            try {
                cookieHandler.put(url.uri(), cookies);
            } catch (Exception e) {
                e.printStackTrace();
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_COOKIE, "HttpTask:saveFromResponse", e, "");
            }

        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> requestCookies = null;
            try {
                // Stored cookies for the URL are combined with every entry of mCookies, rebuilt on
                // each request with a fixed domain and path "/".
                requestCookies = cookieHandler.get(url.uri());
                if (requestCookies == null) {
                    requestCookies = new ArrayList<>();
                }
                //将本地添加的cookie置入
                if (mCookies != null && mCookies.size() > 0) {
                    for (Map.Entry<String, String> entry : mCookies.entrySet()) {
                        if (entry != null) {
                            Cookie.Builder builder = new Cookie.Builder()
                                    .domain("delivery.example")
                                    .path("/");
                            String key = entry.getKey();
                            if (!TextUtils.isEmpty(key)) {
                                builder.name(key);
                            } else {
                                builder.name("");
                            }
                            String value = entry.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                builder.value(value);
                            } else {
                                builder.value("");
                            }
                            Cookie cookie = builder.build();
                            requestCookies.add(cookie);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_COOKIE, "HttpTask:loadForRequest", e, "");
            }
            // Never returns null to OkHttp, even after an exception.
            return requestCookies != null ? requestCookies : new ArrayList<Cookie>();
        }
    }

    /**
     * Shared by every HttpTask client; the pool keeps up to 10 idle connections for 3 minutes
     * each.
     */
    private static ConnectionPool connectionPool;
    private static Dispatcher dispatcher;

    /**
     * Lazily created under the class lock, so concurrent constructors get the same instance.
     */
    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * These getters return the live collections, so changes made through them affect the next
     * request that is built.
     */
    public List<Pair<String, String>> getUrlParams() {
        return mUrlParams;
    }

    public FormBody.Builder getFormBilder() {
        return mFormBilder;
    }

    public Map<String, String> getmLocalUrlParams() {
        return mLocalUrlParams;
    }

    public Map<String, String> getmLocalFormParams() {
        return mLocalFormParams;
    }

    /**
     * Null until one of the execute variants has built the URL.
     */
    public String getFinalUrl() {
        return mFinalUrl;
    }
}
