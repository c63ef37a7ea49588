/*
 * Builds and sends one HTTP request per instance through OkHttp, then hands the response to a
 * subclass and reports progress to an HttpCallBack on the main thread. The constructor collects
 * device, location and address query parameters and builds a client that shares one static
 * Dispatcher and ConnectionPool with every other instance and keeps cookies through a
 * CookieManager. Callers add URL, form, multipart or cookie values, optionally sign them with
 * initEncryptParams, then call execute, executeMultiPart, executeGet or executeSync, each of which
 * builds the final URL and fires onStart. Asynchronous results reach processResponse on HTTP 200
 * or an onException overload otherwise, which may upload an exception record before notifying the
 * callback.
 */
package com.baidu.lbs.waimai.waimaihostutils;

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
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.cookie.CookieManager;
import com.baidu.lbs.waimai.waimaihostutils.cookie.PersistentCookieStore;
import com.baidu.lbs.waimai.waimaihostutils.task.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TaskHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.HttpUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUriSchemeMapper;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.log.LogUtil;

import gpt.ExceptionLogger;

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
 * Subclasses supply processResponse; an instance keeps its parameters and its last Call, so it
 * describes a single request.
 */
public abstract class HttpTask {
    /**
     * Receives onStart, onSuccess and onException, all posted to the main looper; a null callback
     * silences them.
     */
    protected HttpCallBack mCallBack = null;

    private String mBaseUrl;

    private OkHttpClient client = null;

    /**
     * One builder is reused by every execute method, each setting method and URL on it before
     * building.
     */
    private Request.Builder mBuilder = new Request.Builder();
    /**
     * Form fields for the POST body of execute and executeSync; the multipart builder below is
     * sent only by executeMultiPart.
     */
    private final FormBody.Builder mFormBilder = new FormBody.Builder();
    private final MultipartBody.Builder mMultiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    /**
     * Ordered query parameters serialized by buildUrl; a repeated key is kept here and appears in
     * the URL once per add.
     */
    private List<Pair<String, String>> mUrlParams = new ArrayList<Pair<String, String>>();

    /**
     * Key-to-value mirrors of the URL and form parameters, read for signing and for exception
     * reports; a repeated key keeps only its latest value.
     */
    private Map<String, String> mLocalUrlParams = new HashMap<String, String>();
    private Map<String, String> mLocalFormParams = new HashMap<String, String>();
    /**
     * Extra name-value cookies that WMCookieJar attaches to each request on top of the stored
     * ones.
     */
    private Map<String, String> mCookies = new HashMap<String, String>();

    private boolean mExceptionReport = true; // 是否进行错误统计上传
    private long responseTime; // 从服务器拿数据的时间
    private long startTime; // 开始时间

    private String mFinalUrl; // 最终的url
    /**
     * Wall-clock millis taken when an execute method runs and sent with exception reports;
     * startTime and responseTime use the elapsed-realtime clock instead, for duration stats.
     */
    private long mRequestTime;
    private OkHttpClientFactory factory;
    private CookieManager cookieManager;

    /**
     * Shared by every client built here, so all tasks draw on one pool of idle connections and one
     * request queue; both are created lazily by the synchronized getters below.
     */
    private static ConnectionPool connectionPool;
    private static Dispatcher dispatcher;
    private Call mCall;
    private PersistentCookieStore persistentCookieStore;
    private Context mContext;
    /**
     * Bound to the main looper so callback notifications run on the UI thread whichever OkHttp
     * thread triggers them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * With a null context no parameters are added and client stays null, so the async execute
     * methods later return without sending anything and executeSync returns null.
     */
    public HttpTask(HttpCallBack callback, Context context, String url) {
        mCallBack = callback;
        mBaseUrl = url;
        mContext = context;
        if (mContext != null) {
            initCommonParams(mContext);
            cookieManager = HttpUtils.COOKIE_MANAGER;
            if (cookieManager == null) {
                cookieManager = new CookieManager();
            }
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            if (persistentCookieStore == null) {
                persistentCookieStore = PersistentCookieStore.getInstance(mContext
                        .getApplicationContext());
            }
            cookieManager = HttpUtils.COOKIE_MANAGER;
            if (cookieManager == null) {
                cookieManager = new CookieManager(persistentCookieStore,
                        CookiePolicy.ACCEPT_ALL);
            }
            // The factory takes the base URL and the HTTP DNS setting; the hostname verifier gets
            // the host parsed from the base URL, and the cookie jar routes OkHttp cookie traffic
            // through cookieManager.
            factory = new OkHttpClientFactory(mContext);
            client = factory
                    .createOkHttpClient(mBaseUrl, HttpDNSUtil.getIsSettingHttpDns(mContext))
                    .dispatcher(getDispatcher())
                    .connectionPool(getConnectionPool())
                    .hostnameVerifier(new WMHostnameVerifier(Uri.parse(mBaseUrl).getHost()))
                    .cookieJar(new WMCookieJar(cookieManager)).build();
        } else {
            LogUtil.logMessage("Request url(" + mBaseUrl + "),"
                    + "Context is null!");
        }
    }

    public void setExceptionReport(boolean r) {
        mExceptionReport = r;
    }

    public boolean isExceptionReport() {
        return mExceptionReport;
    }

    /**
     * Runs from the constructor before any caller parameters, so these common fields lead the
     * query string in this order; a caller adding the same key later adds a second copy to the URL
     * while the map keeps the caller's value.
     */
    private void initCommonParams(Context context) {

        addURLParams("resid", "1001");
        addURLParams("from", "na-android");

        addURLParams("os", WMUtils.getSystemVersion());
        addURLParams("sv", WMUtils.getVersionName(context));
        addURLParams("cuid", CommonParam.getCUID(context));
        addURLParams("model", WMUtils.getModel(context));
        addURLParams("screen", Utils.getScreen(context));
        addURLParams("channel", SystemUtil.getChannelID(context));

        addURLParams("loc_lat", "" + HostBridge.getLocationLat());
        addURLParams("loc_lng", "" + HostBridge.getLocationLng());

        addURLParams("lat", "" + ShopAddressTask.CallbackAddressParams.getInstance().getLat());
        addURLParams("lng", "" + ShopAddressTask.CallbackAddressParams.getInstance().getLng());
        // Empty or null city, AOI and address values are still sent as empty strings, so these
        // three keys are always present.
        if (!TextUtils.isEmpty(HostBridge.getAddressCityId()))
            addURLParams("city_id", HostBridge.getAddressCityId());
        else
            addURLParams("city_id", "");

        if (!TextUtils.isEmpty(HostBridge.getAoiId()))
            addURLParams("aoi_id", HostBridge.getAoiId());
        else
            addURLParams("aoi_id", "");

        if (!TextUtils.isEmpty(HostBridge.getAddressName()))
            addURLParams("address", HostBridge.getAddressName());
        else
            addURLParams("address", "");

        // 添加来源统计字段
        String netType = SystemUtil.getNetType(context);
        addURLParams("net_type", netType);
        addURLParams("isp", SystemUtil.getOperatorCode(context));
        addURLParams("network_stats", NetworkStatsUtil.getAppTotalBytes());

        // 添加广告统计头部
        BannerStatUtil.addBannerStatParams(mUrlParams);
        // Taken when the task is constructed, not when it is executed, so a task built earlier and
        // sent later carries the earlier time.
        addURLParams("request_time", "" + System.currentTimeMillis());

        addURLParams("serial", com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil.getSerial());
        addURLParams("android_id", com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil.getAndroidId(context));
    }

    /**
     * Returns a File named OkHttpResponseCache inside the app cache directory, or null when there
     * is no context or no cache directory; nothing is created on disk here.
     */
    private File initCache() {
        File cachePath = null;

        if (mContext != null) {
            cachePath = mContext.getCacheDir();
            if (cachePath != null) {
                return new File(cachePath, "OkHttpResponseCache");
            }
        }
        return null;
    }

    /**
     * An empty key drops the field entirely and a null or empty value is sent as "". The builder
     * keeps every call, so a repeated key is posted twice while the local map keeps the last
     * value.
     */
    public void addFormParams(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mFormBilder.add(key, (TextUtils.isEmpty(value) ? "" : value));
            mLocalFormParams.put(key, (TextUtils.isEmpty(value) ? "" : value));
        }
    }

    /**
     * A later put with the same name replaces the earlier value.
     */
    public void addCookie(String name, String value) {
        mCookies.put(name, value);
    }

    /**
     * Values are stored as given, null included; buildUrl turns null or empty values into "" when
     * writing the URL.
     */
    public void addURLParams(String key, String value) {
        mUrlParams.add(new Pair<String, String>(key, value));
        mLocalUrlParams.put(key, value);
    }

    /**
     * Multipart parts reach the server only through executeMultiPart; execute and executeSync
     * ignore them.
     */
    public void addFormDataPart(String name, String value) {
        mMultiPartBuilder.addFormDataPart(name, value);
    }

    public void addPart(MultipartBody.Part part) {
        mMultiPartBuilder.addPart(part);
    }

    public void addFormDataPart(String name, String filename, RequestBody body) {
        mMultiPartBuilder.addFormDataPart(name, filename, body);
    }

    /**
     * Produces base?k1=v1&k2=v2 with keys and values URL-encoded as UTF-8; for base B with pairs
     * ("a","1") and ("b","x y") the result is B?a=1&b=x+y. The "?" is written even when there are
     * no parameters.
     */
    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(mBaseUrl);

        // 添加?
        builder.append("?");

        if ((mUrlParams != null) && (mUrlParams.size() > 0)) {
            for (int i = 0; i < mUrlParams.size(); i++) {
                try {
                    Pair<String, String> pair = mUrlParams.get(i);
                    if (pair != null) {
                        String key = pair.first;
                        // Null is turned into "" here because URLEncoder.encode would throw on
                        // null.
                        String value = TextUtils.isEmpty(pair.second) ? "" : pair.second;

                        // Pairs with an empty key write no key or value, and an encoding failure
                        // is logged and affects only that pair.
                        if (!TextUtils.isEmpty(key)) {
                            builder.append(URLEncoder.encode(key, "UTF-8"));
                            builder.append("=");
                            builder.append(URLEncoder.encode(value, "UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                // The separator is placed by position, between entries and not after the last one.
                if (i < mUrlParams.size() - 1) {
                    builder.append("&");
                }
            }
        }

        String url = builder.toString();
        // When the HTTPS setting is on, the assembled URL goes through the scheme mapper, and its
        // result becomes both the request URL and mFinalUrl.
        if (HttpDNSUtil.getIsSettingHttps(mContext))
            url = WMUriSchemeMapper.getInstance().getUrl(url);
        return url;
    }

    /**
     * Runs on an OkHttp worker thread only for HTTP 200; the body is closed right after it
     * returns, so it must read the body first, and anything it throws is reported as
     * EXCEPTION_PROCESS_RESPONSE. onSuccess is not called by this class, so an implementation
     * posts it itself.
     */
    public abstract void processResponse(Response response);

    /**
     * Sends the form body as an asynchronous POST; does nothing when the constructor had no
     * context.
     */
    public void execute() {
        if (client != null) {
            mRequestTime = System.currentTimeMillis();
            mFinalUrl = buildUrl();
            final Request request = mBuilder.post(mFormBilder.build())
                    .url(mFinalUrl)
                    .build();

            // startTime is stamped before enqueuing, so the measured duration includes time spent
            // waiting in the shared dispatcher.
            onStart();
            mCall = client.newCall(request);
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    processOnFailure("Post", e);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Non-2xx responses are closed and rerouted to onFailure with a message that
                    // processOnFailure recognizes, so they are reported as
                    // EXCEPTION_IO_UNEXPECTED_CODE and never reach processResponse.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    } else {
                        // An interrupted worker thread skips the duration stat, processResponse
                        // and every callback for this response.
                        if (!Thread.currentThread().isInterrupted()) {
                            responseTime = SystemClock.elapsedRealtime();
                            HTTPAnalUtil.computeNetDuration(mContext,
                                    HTTPAnalUtil.getPath_MTJKey(mBaseUrl),
                                    startTime, responseTime);
                            // isSuccessful accepts 200 to 299, so a code such as 204 reaches this
                            // branch and is reported as EXCEPTION_CODE_APPLAYER with the code in
                            // the message.
                            if (response.code() == 200) {
                                try {
                                    processResponse(response);
                                } catch (Exception e) {
                                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "POST", e, "");
                                }
                            } else {
                                String errorMessage = "Application Exception with Code:"
                                        + response.code();
                                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER,
                                        "POST", new Exception(errorMessage), null);
                            }
                            response.body().close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as execute but posts the multipart body; reports are tagged "Post MultiPart" or
     * "POST MultiPart".
     */
    public void executeMultiPart() {
        if (client != null) {
            mRequestTime = System.currentTimeMillis();
            mFinalUrl = buildUrl();
            final Request request = mBuilder.post(mMultiPartBuilder.build())
                    .url(mFinalUrl)
                    .build();

            onStart();
            mCall = client.newCall(request);
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    processOnFailure("Post MultiPart", e);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    } else {
                        if (!Thread.currentThread().isInterrupted()) {
                            responseTime = SystemClock.elapsedRealtime();
                            HTTPAnalUtil.computeNetDuration(mContext,
                                    HTTPAnalUtil.getPath_MTJKey(mBaseUrl),
                                    startTime, responseTime);
                            if (response.code() == 200) {
                                try {
                                    processResponse(response);
                                } catch (Exception e) {
                                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "POST MultiPart", e, "");
                                }
                            } else {
                                String errorMessage = "Application Exception with Code:"
                                        + response.code();
                                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER,
                                        "POST MultiPart", new Exception(errorMessage), null);
                            }
                            response.body().close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as execute with a GET, so only URL parameters are sent; form fields and multipart
     * parts are left out.
     */
    public void executeGet() {
        if (client != null) {
            mRequestTime = System.currentTimeMillis();
            mFinalUrl = buildUrl();
            final Request request = mBuilder.get()
                    .url(mFinalUrl)
                    .build();

            onStart();
            mCall = client.newCall(request);
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    processOnFailure("GET", e);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    } else {
                        if (!Thread.currentThread().isInterrupted()) {
                            responseTime = SystemClock.elapsedRealtime();
                            HTTPAnalUtil.computeNetDuration(mContext,
                                    HTTPAnalUtil.getPath_MTJKey(mBaseUrl),
                                    startTime, responseTime);
                            if (response.code() == 200) {
                                try {
                                    processResponse(response);
                                } catch (Exception e) {
                                    onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "GET", e, "");
                                }
                            } else {
                                String errorMessage = "Application Exception with Code:"
                                        + response.code();
                                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER,
                                        "GET", new Exception(errorMessage), null);
                            }
                            response.body().close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a transport failure to a callback type: SocketTimeoutException to socket timeout;
     * UnknownHostException to disconnected net when checkNetStatus returns 0, otherwise to unknown
     * host; an IOException carrying the onResponse marker message to unexpected code; anything
     * else to plain IO.
     */
    protected void processOnFailure(String tag, IOException e) {
        ExceptionLogger.log(e);
        HttpCallBack.EXCEPTION_TYPE type;
        if (e instanceof SocketTimeoutException) {
            type = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_SOCKET_TIMEOUT;
        } else if (e instanceof UnknownHostException) {
            if (NetworkStatsUtil.checkNetStatus(mContext) == 0) {
                type = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_DISCONNECTED_NET;
            } else {
                type = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_UNKNOWN_HOST;
            }
        } else if (e.getMessage() != null && e.getMessage().contains("Unexpected code from onResponse")) {
            type = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO_UNEXPECTED_CODE;
        } else {
            type = HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO;
        }
        onException(type, tag, e, null);
    }

    /**
     * Blocks the calling thread, so it cannot run on the Android main thread. Returns the raw
     * Response for any status, or null when the client is missing or the call throws; a failure is
     * only logged, with no onException. The caller owns the response and has to close it.
     */
    public Response executeSync() {
        Response response = null;
        if (client != null) {
            mRequestTime = System.currentTimeMillis();
            mFinalUrl = buildUrl();
            final Request request = mBuilder.post(mFormBilder.build())
                    .url(mFinalUrl)
                    .build();

            onStart();
            try {
                response = client.newCall(request).execute();
            } catch (IOException e) {
                ExceptionLogger.log(e);
            }
        }
        return response;
    }

    /**
     * Stamps startTime for duration stats, then posts the callback's onStart; exceptions thrown by
     * the callback are swallowed.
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
     * Not called anywhere in this class; subclasses call it, typically from processResponse, to
     * notify the callback on the main thread.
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
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * 同步请求的信息
     */
    public void syncReqInfo() {
        // Hands this task's base URL, request time and parameter maps to HTTPAnalUtil so the
        // following exception report describes this request.
        HTTPAnalUtil.setExcUrl(mBaseUrl);
        HTTPAnalUtil.setExcReqTime("" + mRequestTime);
        HTTPAnalUtil.setExcRequest(getmLocalUrlParams(), getmLocalFormParams());
    }

    public void onException(HTTPAnalUtil.EXCEPTION_TYPE type, Exception e) {
        onException(type.getIndex(), e);
    }

    /**
     * Uploads through the APM path when mExceptionReport is set, then notifies the callback with a
     * null exception type.
     */
    public void onException(final int e_code, final Exception e) {
        if (mExceptionReport) {
            syncReqInfo();
            HTTPAnalUtil.postAPMException(mContext, e_code, e);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallBack != null) {
                        mCallBack.onException(HttpTask.this, null, e);
                    }
                } catch (Exception e1) {
                    ExceptionLogger.log(e1);
                }
            }
        });
    }

    /**
     * Every failure path in this class ends here. The body is clipped to its first 200 characters
     * before upload, so a 500-character body sends 200. The type is converted by constant name to
     * the other HttpCallBack enum, so both enums need matching names or valueOf throws
     * IllegalArgumentException.
     */
    public void onException(final HttpCallBack.EXCEPTION_TYPE type, String where, final Exception e, String responseBody) {
        String body = "";
        if (responseBody != null) {
            body = responseBody;
        }
        if (body.length() > 200) {
            body = body.substring(0, 200);
        }

        LogUtil.logWithTag("Exception_Net",
                "Exception:" + type.name() + ", where=" + where);
        if (mExceptionReport) {
            HTTPAnalUtil.uploadExceptionStat(mContext, mRequestTime,
                    mBaseUrl, com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack.EXCEPTION_TYPE.valueOf(type.name()),
                    where, e, body);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallBack != null) {
                        mCallBack.onException(HttpTask.this, type, e);
                    }
                } catch (Exception e1) {
                    ExceptionLogger.log(e1);
                }
            }
        });
    }

    /**
     * Cancels only the last enqueued Call; executeSync keeps no Call, so it cannot be cancelled
     * here. A cancelled enqueued call ends in onFailure and is reported as an IO exception.
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 初始化加密参数
     */
    public void initEncryptParams(final String[] rules) {

        // The sign is computed from the URL and form maps as they stand at this moment, so all
        // other parameters must be added first; sign and wmtoken are added afterwards and are not
        // part of the signed data.
        addFormParams("sign", new TaskHelper().getSign(new TaskHelper.SignPreference() {
            @Override
            public Map<String, String> getUrlParamMap() {
                return HttpTask.this.getmLocalUrlParams();
            }

            @Override
            public Map<String, String> getFormParamMap() {
                return HttpTask.this.getmLocalFormParams();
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
     * Lazily creates the single Dispatcher; synchronized so tasks constructed concurrently still
     * share one instance.
     */
    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            // Keeps up to 10 idle connections, each dropped after 3 minutes idle.
            connectionPool = new ConnectionPool(10, 3, TimeUnit.MINUTES);
        }
        return connectionPool;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Returns the live list, so changes made through it alter the next URL this task builds.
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
     * Inner class, so it reads this task's mCookies and reports cookie failures through this
     * task's onException.
     */
    public class WMCookieJar implements CookieJar {
        private final CookieManager cookieHandler;

        public WMCookieJar(CookieManager cookieHandler) {
            this.cookieHandler = cookieHandler;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A failing store is logged and reported as EXCEPTION_COOKIE, and the response still
            // goes on to processing.
            try {
                cookieHandler.put(url.uri(), cookies);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_COOKIE,
                        "HttpTask:saveFromResponse",
                        e, "");
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = null;
            try {
                // A null result from the store becomes an empty list so this task's own cookies
                // can still be added.
                cookies = cookieHandler.get(url.uri());
                if (cookies == null) {
                    cookies = new ArrayList<Cookie>();
                }
                if (mCookies != null && mCookies.size() > 0) {
                    for (Map.Entry<String, String> entry : mCookies.entrySet()) {
                        // Each added cookie gets a fixed domain and path "/" whatever the request
                        // URL is.
                        Cookie cookie = new Cookie.Builder().domain("shop.example")
                                .path("/")
                                .name(entry.getKey())
                                .value(entry.getValue()).build();
                        cookies.add(cookie);
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_COOKIE,
                        "HttpTask:loadForRequest",
                        e, "");
            }
            // After a failure, cookies gathered before the exception are returned, or an empty
            // list, so OkHttp never receives null.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    }

    /**
     * Null until an execute method runs; afterwards holds the URL actually sent, after any scheme
     * mapping.
     */
    public String getFinalUrl() {
        return mFinalUrl;
    }
}
