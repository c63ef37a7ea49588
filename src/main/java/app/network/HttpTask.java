/*
 * Wraps one HTTP request: the constructor gathers shared device, location and session parameters
 * and builds an OkHttp client that uses a static dispatcher and connection pool shared by all
 * tasks. Callers and subclasses then add URL, form, multipart and cookie values and call one of
 * the execute variants. Each variant builds the query string, attaches the shard and device
 * headers, calls onStart and sends the request. Exactly 200 responses go to processResponse. Other
 * 2xx codes, non-2xx codes and transport failures are turned into exception types and routed to
 * onException, whose HttpCallBack notifications are posted to the main looper. The nested cookie
 * jar merges stored cookies with a WebView cookie and the session cookies on every request.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.ut.device.UTDevice;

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

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.cookie.PersistentCookieManager;
import me.ele.star.waimaihostutils.cookie.PersistentCookieStore;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;
import me.ele.star.waimaihostutils.utils.HttpUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.PersonalizeSetting;
import me.ele.star.waimaihostutils.utils.RequestSigner;
import me.ele.star.waimaihostutils.utils.UrlDefineManager;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.Utils;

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

public abstract class HttpTask {
    /**
     * Shared by every HttpTask client and created lazily by getConnectionPool under the class
     * lock.
     */
    public static ConnectionPool connectionPool;
    /**
     * Shared by every HttpTask client and created lazily by getDispatcher, so all tasks run on one
     * pool of worker threads.
     */
    public static Dispatcher dispatcher;
    /**
     * Set by the asynchronous execute variants, so cancel only reaches the most recent of them. It
     * stays null before the first one, and executeSync never sets it.
     */
    public Call mCall;
    /**
     * Query-complete URL from buildUrl, recorded at send time and returned by getFinalUrl.
     */
    public String mFinalUrl;
    /**
     * Wall-clock send time, used for exception reports. Durations are measured from startTime and
     * responseTime instead, which both come from elapsedRealtime.
     */
    public long mRequestTime;
    public long responseTime;
    public long startTime;
    public HttpCallBack mCallBack;
    public boolean mExceptionReport;
    /**
     * Bound to the main looper, so every HttpCallBack notification runs on the UI thread whichever
     * OkHttp thread produced the result.
     */
    public Handler mHandler;
    /**
     * Stays null when the constructor gets a null Context. The asynchronous execute variants then
     * do nothing, and executeSync returns null.
     */
    public OkHttpClient client;
    /**
     * One builder per task, shared by whichever execute variant runs, so headers a subclass adds
     * to it before sending are kept in the request.
     */
    public Request.Builder mBuilder;
    public final FormBody.Builder mFormBilder;
    public final MultipartBody.Builder mMultiPartBuilder;
    /**
     * Ordered list that becomes the query string. Duplicate keys are allowed, and every pair is
     * sent in insertion order.
     */
    public List<Pair<String, String>> mUrlParams;
    /**
     * Key-to-value mirror of the URL params, read by the shard header, the signature and exception
     * reports. A repeated key keeps only its last value.
     */
    public Map<String, String> mLocalUrlParams;
    public Map<String, String> mLocalFormParams;
    /**
     * Values from addCookie and the cookie jar, turned into cookies on each request. A repeated
     * key overwrites the earlier value.
     */
    public Map<String, String> mCookies;
    public String mBaseUrl;
    public Context mContext;
    public PersistentCookieManager cookieManager;
    public PersistentCookieStore persistentCookieStore;
    public HttpClientBuilder factory;

    /**
     * The builders and maps are created before initCommonParams runs, because that method fills
     * them. With a null Context nothing is added and no client is built.
     */
    public HttpTask(HttpCallBack callBack, Context context, String baseUrl) {
        InstantFixClassMap.get(3496, 22495);
        this.mCallBack = null;
        this.mExceptionReport = true;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.client = null;
        this.mBuilder = new Request.Builder();
        this.mFormBilder = new FormBody.Builder();
        this.mMultiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        this.mUrlParams = new ArrayList();
        this.mLocalUrlParams = new HashMap();
        this.mLocalFormParams = new HashMap();
        this.mCookies = new HashMap();
        this.mCallBack = callBack;
        this.mBaseUrl = baseUrl;
        this.mContext = context;
        if (this.mContext != null) {
            initCommonParams(this.mContext);
            this.cookieManager = HttpUtils.cookieStore;
            if (this.cookieManager == null) {
                this.cookieManager = new PersistentCookieManager();
            }
            this.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            if (this.persistentCookieStore == null) {
                this.persistentCookieStore = PersistentCookieStore.getInstance(this.mContext.getApplicationContext());
            }
            // After both checks, the manager is HttpUtils.cookieStore when that is set. Otherwise
            // it is a new manager backed by the persistent store with ACCEPT_ALL, and that one is
            // what the cookie jar below receives.
            this.cookieManager = HttpUtils.cookieStore;
            if (this.cookieManager == null) {
                this.cookieManager = new PersistentCookieManager(this.persistentCookieStore, CookiePolicy.ACCEPT_ALL);
            }
            this.factory = new HttpClientBuilder(this.mContext);
            // HttpClientBuilder receives the base URL and the HttpDNS flag. The client adds the
            // shared dispatcher and pool, the TlsTrustConfig socket factory, a hostname verifier
            // bound to the host parsed from mBaseUrl, HostRedirectInterceptor and a
            // CookieJarAdapter over the chosen manager.
            this.client = this.factory.createBuilder(this.mBaseUrl, AppConfig.isHttpDnsEnabled()).dispatcher(getDispatcher()).connectionPool(getConnectionPool()).sslSocketFactory(TlsTrustConfig.getInstance().getSocketFactory(), TlsTrustConfig.getInstance().getTrustManager()).hostnameVerifier(new CertHostnameVerifier(Uri.parse(this.mBaseUrl).getHost())).addInterceptor(HostRedirectInterceptor.getInstance()).cookieJar(new CookieJarAdapter(this.cookieManager)).build();
            // Returning here means the log line below is reached only when Context is null.
            return;
        }
        Logger.log("Request url(" + this.mBaseUrl + "),Context is null!");
    }

    /**
     * When set to false, onException still notifies the callback but skips syncReqInfo and
     * HTTPAnalUtil reporting.
     */
    public void setExceptionReport(boolean report) {
        // When InstantFixClassMap returns an IncrementalChange for this method id, the call is
        // dispatched to it and the local body is skipped. Every method here starts with the same
        // check.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22493);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22493, this, new Boolean(report));
        } else {
            this.mExceptionReport = report;
        }
    }

    public boolean isExceptionReport() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22494);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22494, this)).booleanValue();
        }
        return this.mExceptionReport;
    }

    /**
     * Runs once from the constructor, before any caller-supplied parameters, so these pairs come
     * first in the query string.
     */
    private void initCommonParams(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22496);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22496, this, context);
            return;
        }
        addURLParams("resid", "1001");
        addURLParams("from", "na-android");
        addURLParams("os", CommonUtils.getOsVersion());
        addURLParams("sv", CommonUtils.getVersionName(context));
        addURLParams("cuid", Utils.getCuid(context));
        addURLParams("model", CommonUtils.getDeviceModel(context));
        addURLParams("screen", CommonUtils.getScreenSize(context));
        addURLParams("channel", DeviceInfo.getChannelId(context));
        // These coordinate and city placeholders are always sent with empty values.
        addURLParams("loc_lat", "");
        addURLParams("loc_lng", "");
        addURLParams("lat", "");
        addURLParams("lng", "");
        addURLParams("city_id", "");
        // The device location is sent as a plain number string even when it is zero, giving "0.0".
        // The address coordinates below become "" when they are not positive.
        addURLParams("e_loc_lat", "" + UserSession.getLocationLat());
        addURLParams("e_loc_lng", "" + UserSession.getLocationLng());
        String lat = UserSession.getAddressLat() <= 0.0d ? "" : "" + UserSession.getAddressLat();
        String lng = UserSession.getAddressLng() <= 0.0d ? "" : "" + UserSession.getAddressLng();
        addURLParams("e_lat", lat);
        addURLParams("e_lng", lng);
        addURLParams("ele_city_id", UserSession.getAddressCityId());
        addURLParams("aoi_id", UserSession.getAoiId());
        addURLParams("address", UserSession.getAddressName());
        addURLParams("net_type", DeviceInfo.getNetworkType(context));
        addURLParams("isp", DeviceInfo.getSimOperator(context));
        addURLParams("network_stats", NetworkUtils.getTotalTrafficBytes());
        // UtmTracker appends straight to mUrlParams. Its pairs reach the query string but not
        // mLocalUrlParams, so they play no part in the shard header or the signature.
        UtmTracker.appendUtmPairs(this.mUrlParams);
        // Captured when the task is constructed, not when it is sent.
        addURLParams("request_time", "" + System.currentTimeMillis());
        addURLParams("serial", DeviceInfo.getSerial());
        addURLParams("android_id", DeviceInfo.getAndroidId(context));
        addURLParams("personalize_flag", PersonalizeSetting.getInstance().getAllowPersonalizeValue());
        String eleuss = UserSession.getEleUss();
        String eleuid = UserSession.getUserId();
        // The session values go into both the form body and the multipart body, so execute and
        // executeMultiPart each carry them.
        addFormParams("eleuss", eleuss);
        addFormParams("eleuid", eleuid);
        addFormDataPart("eleuss", eleuss);
        addFormDataPart("eleuid", eleuid);
    }

    private File initCache() {
        File file = null;
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22497);
        if (incrementalChange != null) {
            return (File) incrementalChange._access$dispatch(22497, this);
        }
        if (this.mContext != null) {
            File cacheDir = this.mContext.getCacheDir();
            if (cacheDir != null) {
                file = new File(cacheDir, "OkHttpResponseCache");
            }
        }
        return file;
    }

    /**
     * A null or empty key is ignored, and a null or empty value is sent as "". A repeated key is
     * added twice to the form body, while mLocalFormParams keeps only the last value.
     */
    public void addFormParams(String key, String value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22498);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22498, this, key, value);
        } else if (!TextUtils.isEmpty(key)) {
            String str;
            FormBody.Builder builder = this.mFormBilder;
            if (TextUtils.isEmpty(value)) {
                str = "";
            } else {
                str = value;
            }
            builder.add(key, str);
            Map map = this.mLocalFormParams;
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            map.put(key, value);
        }
    }

    /**
     * The value is stored as given, including null; loadForRequest turns a null or empty value
     * into "" when it builds the cookie.
     */
    public void addCookie(String key, String value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22499);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22499, this, key, value);
        } else {
            this.mCookies.put(key, value);
        }
    }

    /**
     * Unlike addFormParams, an empty key is still stored here; buildUrl skips it later but still
     * writes its separator. A null or empty value becomes "".
     */
    public void addURLParams(String sParam, String sValue) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22500);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22500, this, sParam, sValue);
            return;
        }
        List list = this.mUrlParams;
        Pair pair = new Pair(sParam, TextUtils.isEmpty(sValue) ? "" : sValue);
        list.add(pair);
        Map map = this.mLocalUrlParams;
        if (TextUtils.isEmpty(sValue)) {
            sValue = "";
        }
        map.put(sParam, sValue);
    }

    /**
     * Same empty-key and empty-value rules as addFormParams, but only the multipart body is
     * changed. These values are not mirrored in mLocalFormParams, so the shard header and the
     * signature ignore them.
     */
    public void addFormDataPart(String name, String value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22501);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22501, this, name, value);
        } else if (!TextUtils.isEmpty(name)) {
            String str;
            MultipartBody.Builder builder = this.mMultiPartBuilder;
            if (TextUtils.isEmpty(value)) {
                str = "";
            } else {
                str = value;
            }
            builder.addFormDataPart(name, str);
        }
    }

    /**
     * The part is added without any checks.
     */
    public void addPart(MultipartBody.Part part) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22502);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22502, this, part);
        } else {
            this.mMultiPartBuilder.addPart(part);
        }
    }

    /**
     * A named file part whose body is handed to OkHttp unchanged; the name and filename are not
     * checked here.
     */
    public void addFormDataPart(String name, String filename,
            RequestBody body) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22503);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22503, this, name, filename, body);
        } else {
            this.mMultiPartBuilder.addFormDataPart(name, filename, body);
        }
    }

    /**
     * Encodes each key and value with URLEncoder in UTF-8 and joins them after a "?" that is
     * always appended, so an empty list yields the base URL plus "?". For example, pairs ("a","1")
     * and ("b c",null) give the base URL followed by "?a=1&b+c=".
     */
    private String buildUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22504);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22504, this);
        }
        AppConfig.isHttpPackageSwitchOn();
        AppConfig.isCapturePackageOn();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(this.mBaseUrl);
        urlBuilder.append("?");
        int i;
        if (this.mUrlParams != null && this.mUrlParams.size() > 0) {
            i = 0;
            while (i < this.mUrlParams.size()) {
                try {
                    Pair pair = (Pair) this.mUrlParams.get(i);
                    if (pair != null) {
                        String key = (String) pair.first;
                        String value = (String) pair.second;
                        if (!TextUtils.isEmpty(key)) {
                            urlBuilder.append(URLEncoder.encode(key, "UTF-8"));
                            urlBuilder.append("=");
                            String str;
                            if (TextUtils.isEmpty(value)) {
                                str = "";
                            } else {
                                str = value;
                            }
                            urlBuilder.append(URLEncoder.encode(str, "UTF-8"));
                        }
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
                // The "&" depends only on the pair's position, so it is written even after a pair
                // skipped for a null entry, an empty key or a failed encode.
                if (i < this.mUrlParams.size() - 1) {
                    urlBuilder.append("&");
                }
                i++;
            }
        }
        // When the package switch is on, the finished URL is passed through
        // UrlDefineManager.resolveUrl and its result is returned instead.
        if (AppConfig.isHttpPackageSwitchOn()) {
            return UrlDefineManager.getInstance().resolveUrl(urlBuilder.toString());
        }
        return urlBuilder.toString();
    }

    /**
     * Sends a POST with the form body. The order is: timestamp and URL, then headers and request,
     * then onStart, then enqueue.
     */
    public void execute() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22506);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22506, this);
        } else if (this.client != null) {
            // mRequestTime and mFinalUrl are recorded before sending, so exception reports and
            // getFinalUrl describe this call.
            this.mRequestTime = System.currentTimeMillis();
            this.mFinalUrl = buildUrl();
            // Unlike the other variants, X-Shard is set with header(), which replaces any earlier
            // value, and x-utdid and x-umt are added. The form body is built now, so form params
            // added later are not sent.
            Request request = this.mBuilder.header("X-Shard", getShardKeyHeader()).addHeader("x-bx-version", getXBxVersion()).addHeader("x-devid", UTDevice.getUtdid(this.mContext)).addHeader("x-mini-wua", getMiniWua()).addHeader("x-utdid", UTDevice.getUtdid(this.mContext)).addHeader("x-umt", AnalyticsTracker.getInstance().getUserToken(this.mContext)).post(this.mFormBilder.build()).url(this.mFinalUrl).build();
            // onStart runs before newCall, so startTime is set before any response can arrive and
            // be timed against it.
            onStart();
            this.mCall = this.client.newCall(request);
            this.mCall.enqueue(new Callback() {
                {
                    InstantFixClassMap.get(3486, 22466);
                }

                public void onFailure(Call call, IOException e) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3486, 22467);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22467, this, call, e);
                    } else {
                        HttpTask.this.processOnFailure("Post", e);
                    }
                }

                public void onResponse(Call call, Response response) throws IOException {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3486, 22468);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22468, this, call, response);
                    } else if (response.isSuccessful()) {
                        // When the OkHttp callback thread is interrupted, the response is dropped
                        // without any HttpCallBack notification.
                        if (!Thread.currentThread().isInterrupted()) {
                            HttpTask.this.responseTime = SystemClock.elapsedRealtime();
                            // The elapsed time between startTime and responseTime is reported
                            // under the last path segment of the base URL.
                            HTTPAnalUtil.reportDurationBucket(HttpTask.this.mContext, HTTPAnalUtil.getLastPathSegment(HttpTask.this.mBaseUrl), HttpTask.this.startTime, HttpTask.this.responseTime);
                            // Only exactly 200 reaches processResponse. Any other 2xx, such as
                            // 204, is reported as an application-layer exception with the code in
                            // its message.
                            if (response.code() == 200) {
                                try {
                                    HttpTask.this.processResponse(response);
                                } catch (Exception e) {
                                    HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "POST", e, "");
                                }
                            } else {
                                HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "POST", new Exception("Application Exception with Code:" + response.code()), null);
                            }
                            response.body().close();
                        }
                    } else {
                        // For a non-2xx status the body is closed and the failure path is reused.
                        // processOnFailure matches the text "Unexpected code from onResponse", so
                        // a 404, for example, ends as EXCEPTION_IO_UNEXPECTED_CODE.
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    }
                }
            });
        }
    }

    // Builds the X-Shard routing header from shop, location, city and order ids.
    public String getShardKeyHeader() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22507);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22507, this);
        }
        // Each part stays "" when its source is missing, and empty parts are left out of the
        // header.
        String shopid = "";
        String weosid = "";
        String loc = "";
        String cityid = "";
        String secShardKey = "";
        // URL params are scanned first and form params second, so when both hold shop_id or
        // order_id, a non-empty form value wins.
        if (!(this.mLocalUrlParams == null || this.mLocalUrlParams.size() <= 0 || this.mLocalUrlParams == null)) {
            for (Map.Entry<String, String> entry : this.mLocalUrlParams.entrySet()) {
                shopid = "shop_id".equals(entry.getKey()) ? (entry.getValue() == null || "".equals(entry.getValue())) ? shopid : "shopid=" + entry.getValue() : shopid;
                // An order id is used only when it has exactly 19 characters. Any other length, or
                // an empty value, leaves weosid as it was.
                weosid = "order_id".equals(entry.getKey()) ? (entry.getValue() == null || "".equals(entry.getValue()) || entry.getValue().length() != 19) ? weosid : "weosid=" + entry.getValue() : weosid;
            }
        }
        if (this.mLocalFormParams != null && this.mLocalFormParams.size() > 0) {
            for (Map.Entry<String, String> entry : this.mLocalFormParams.entrySet()) {
                shopid = "shop_id".equals(entry.getKey()) ? (entry.getValue() == null || "".equals(entry.getValue())) ? shopid : "shopid=" + entry.getValue() : shopid;
                weosid = "order_id".equals(entry.getKey()) ? (entry.getValue() == null || "".equals(entry.getValue()) || entry.getValue().length() != 19) ? weosid : "weosid=" + entry.getValue() : weosid;
            }
        }
        // Address coordinates are used when both are positive. Otherwise the device location is
        // used if both of its values are positive, and with neither the loc part is omitted.
        if (UserSession.getAddressLng() <= 0.0d || UserSession.getAddressLat() <= 0.0d) {
            if (UserSession.getLocationLng() > 0.0d && UserSession.getLocationLat() > 0.0d) {
                loc = "loc=" + UserSession.getLocationLng() + "," + UserSession.getLocationLat();
            }
        } else {
            loc = "loc=" + UserSession.getAddressLng() + "," + UserSession.getAddressLat();
        }
        // The city id is accepted only when Utils.isNumeric passes it and it parses to a value
        // above zero.
        if (UserSession.getAddressCityId() == null || !Utils.isNumeric(UserSession.getAddressCityId()) || Double.parseDouble(UserSession.getAddressCityId()) <= 0.0d) {
            cityid = "";
        } else {
            cityid = "cityid=" + UserSession.getAddressCityId();
        }
        // Parts are joined in a fixed order (shop, loc, city, order), each followed by ";" except
        // the order part.
        if (!"".equals(shopid)) {
            secShardKey = secShardKey + shopid + ";";
        }
        if (!"".equals(loc)) {
            secShardKey = secShardKey + loc + ";";
        }
        if (!"".equals(cityid)) {
            secShardKey = secShardKey + cityid + ";";
        }
        if (!"".equals(weosid)) {
            secShardKey = secShardKey + weosid;
        }
        // Example: shop_id "12", address lng 121.5 and lat 31.2, city "3" and no valid order id
        // build "shopid=12;loc=121.5,31.2;cityid=3;". The trailing ";" is then cut, and with
        // nothing available the result is "".
        if (secShardKey.endsWith(";")) {
            return secShardKey.substring(0, secShardKey.length() - 1);
        }
        return secShardKey;
    }

    /**
     * Returns the plugin version reported by the FC component, or "" when that interface is null
     * or SecurityGuardManager throws SecException.
     */
    private String getXBxVersion() {
        String wuaVer = "";
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22508);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22508, this);
        }
        try {
            if (SecurityGuardManager.getInstance(this.mContext).getInterface(IFCComponent.class) != null) {
                wuaVer = SecurityGuardManager.getInstance(this.mContext).getInterface(IFCComponent.class).getFCPluginVersion();
            }
        } catch (SecException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return wuaVer;
    }

    /**
     * Asks the middle-tier component for a mini-wua value with env set to 0 and returns its
     * "x-miniwua" entry. A null or empty result map, or a SecException, yields "".
     */
    private String getMiniWua() {
        String miniwua = "";
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22509);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22509, this);
        }
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("env", Integer.valueOf(0));
            HashMap result = SecurityGuardManager.getInstance(this.mContext).getInterface(IMiddleTierGenericComponent.class).getMiniWua(map);
            if (!(result == null || result.isEmpty())) {
                miniwua = (String) result.get("x-miniwua");
            }
            return miniwua;
        } catch (SecException e) {
            ThrowableExtension.printStackTrace(e);
            return miniwua;
        }
    }

    /**
     * Same flow as execute, but it posts the multipart body, adds X-Shard with addHeader and omits
     * the x-utdid and x-umt headers.
     */
    public void executeMultiPart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22510);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22510, this);
        } else if (this.client != null) {
            this.mRequestTime = System.currentTimeMillis();
            this.mFinalUrl = buildUrl();
            // A non-null client means initCommonParams ran, so the multipart builder already holds
            // the eleuss and eleuid parts. That meets OkHttp's rule that a multipart body needs at
            // least one part.
            Request request = this.mBuilder.addHeader("X-Shard", getShardKeyHeader()).addHeader("x-bx-version", getXBxVersion()).addHeader("x-devid", UTDevice.getUtdid(this.mContext)).addHeader("x-mini-wua", getMiniWua()).post(this.mMultiPartBuilder.build()).url(this.mFinalUrl).build();
            onStart();
            this.mCall = this.client.newCall(request);
            this.mCall.enqueue(new Callback() {
                {
                    InstantFixClassMap.get(3487, 22469);
                }

                public void onFailure(Call call, IOException e) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3487, 22470);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22470, this, call, e);
                    } else {
                        // The tag "Post MultiPart" separates this variant from the form POST in
                        // logs and exception reports.
                        HttpTask.this.processOnFailure("Post MultiPart", e);
                    }
                }

                public void onResponse(Call call, Response response) throws IOException {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3487, 22471);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22471, this, call, response);
                    } else if (response.isSuccessful()) {
                        if (!Thread.currentThread().isInterrupted()) {
                            HttpTask.this.responseTime = SystemClock.elapsedRealtime();
                            HTTPAnalUtil.reportDurationBucket(HttpTask.this.mContext, HTTPAnalUtil.getLastPathSegment(HttpTask.this.mBaseUrl), HttpTask.this.startTime, HttpTask.this.responseTime);
                            if (response.code() == 200) {
                                try {
                                    HttpTask.this.processResponse(response);
                                } catch (Exception e) {
                                    HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "POST MultiPart", e, "");
                                }
                            } else {
                                HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "POST MultiPart", new Exception("Application Exception with Code:" + response.code()), null);
                            }
                            response.body().close();
                        }
                    } else {
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    }
                }
            });
        }
    }

    /**
     * Sends a GET whose parameters travel only in the query string. The form and multipart
     * builders are not used.
     */
    public void executeGet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22511);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22511, this);
        } else if (this.client != null) {
            this.mRequestTime = System.currentTimeMillis();
            this.mFinalUrl = buildUrl();
            // Both body builders are ignored here, so values added through addFormParams or
            // addFormDataPart, including the session values and any signature, are not sent.
            Request request = this.mBuilder.addHeader("X-Shard", getShardKeyHeader()).addHeader("x-bx-version", getXBxVersion()).addHeader("x-devid", UTDevice.getUtdid(this.mContext)).addHeader("x-mini-wua", getMiniWua()).get().url(this.mFinalUrl).build();
            onStart();
            this.mCall = this.client.newCall(request);
            this.mCall.enqueue(new Callback() {
                {
                    InstantFixClassMap.get(3488, 22472);
                }

                public void onFailure(Call call, IOException e) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3488, 22473);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22473, this, call, e);
                    } else {
                        HttpTask.this.processOnFailure("GET", e);
                    }
                }

                public void onResponse(Call call, Response response) throws IOException {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3488, 22474);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22474, this, call, response);
                    } else if (response.isSuccessful()) {
                        if (!Thread.currentThread().isInterrupted()) {
                            HttpTask.this.responseTime = SystemClock.elapsedRealtime();
                            HTTPAnalUtil.reportDurationBucket(HttpTask.this.mContext, HTTPAnalUtil.getLastPathSegment(HttpTask.this.mBaseUrl), HttpTask.this.startTime, HttpTask.this.responseTime);
                            if (response.code() == 200) {
                                try {
                                    HttpTask.this.processResponse(response);
                                } catch (Exception e) {
                                    HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "GET", e, "");
                                }
                            } else {
                                HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "GET", new Exception("Application Exception with Code:" + response.code()), null);
                            }
                            response.body().close();
                        }
                    } else {
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    }
                }
            });
        }
    }

    /**
     * No body is attached. Like the other callbacks, this one closes the response body.
     */
    public void executeHead() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22512);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22512, this);
        } else if (this.client != null) {
            this.mRequestTime = System.currentTimeMillis();
            this.mFinalUrl = buildUrl();
            Request request = this.mBuilder.addHeader("X-Shard", getShardKeyHeader()).addHeader("x-bx-version", getXBxVersion()).addHeader("x-devid", UTDevice.getUtdid(this.mContext)).addHeader("x-mini-wua", getMiniWua()).head().url(this.mFinalUrl).build();
            onStart();
            this.mCall = this.client.newCall(request);
            this.mCall.enqueue(new Callback() {
                {
                    InstantFixClassMap.get(3489, 22475);
                }

                public void onFailure(Call call, IOException e) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3489, 22476);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22476, this, call, e);
                    } else {
                        HttpTask.this.processOnFailure("HEAD", e);
                    }
                }

                public void onResponse(Call call, Response response) throws IOException {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3489, 22477);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22477, this, call, response);
                    } else if (response.isSuccessful()) {
                        if (!Thread.currentThread().isInterrupted()) {
                            HttpTask.this.responseTime = SystemClock.elapsedRealtime();
                            HTTPAnalUtil.reportDurationBucket(HttpTask.this.mContext, HTTPAnalUtil.getLastPathSegment(HttpTask.this.mBaseUrl), HttpTask.this.startTime, HttpTask.this.responseTime);
                            if (response.code() == 200) {
                                try {
                                    // processResponse is still called for a 200 HEAD response,
                                    // whose body is empty, so implementations must cope with no
                                    // content.
                                    HttpTask.this.processResponse(response);
                                } catch (Exception e) {
                                    HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_PROCESS_RESPONSE, "HEAD", e, "");
                                }
                            } else {
                                HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_CODE_APPLAYER, "HEAD", new Exception("Application Exception with Code:" + response.code()), null);
                            }
                            response.body().close();
                        }
                    } else {
                        response.body().close();
                        onFailure(call, new IOException("Unexpected code from onResponse" + response));
                    }
                }
            });
        }
    }

    /**
     * Sends the form POST on the calling thread and returns the raw Response with no status check
     * and no callbacks other than onStart. It returns null when the client is null or an
     * IOException occurs. Android rejects network I/O on the main thread, and the caller must
     * close the returned response.
     */
    public Response executeSync() {
        Response response = null;
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22513);
        if (incrementalChange != null) {
            return (Response) incrementalChange._access$dispatch(22513, this);
        }
        if (this.client != null) {
            this.mRequestTime = System.currentTimeMillis();
            this.mFinalUrl = buildUrl();
            Request request = this.mBuilder.addHeader("X-Shard", getShardKeyHeader()).addHeader("x-bx-version", getXBxVersion()).addHeader("x-devid", UTDevice.getUtdid(this.mContext)).addHeader("x-mini-wua", getMiniWua()).post(this.mFormBilder.build()).url(this.mFinalUrl).build();
            onStart();
            try {
                // This call is not stored in mCall, so cancel has no effect on it.
                response = this.client.newCall(request).execute();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return response;
    }

    /**
     * Records startTime from elapsedRealtime, then posts HttpCallBack.onStart to the main thread.
     * Exceptions thrown by the callback are swallowed without logging.
     */
    public void onStart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22514);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22514, this);
            return;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.mHandler.post(new Runnable() {
            {
                InstantFixClassMap.get(3490, 22478);
            }

            public void run() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3490, 22479);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(22479, this);
                } else {
                    try {
                        if (HttpTask.this.mCallBack != null) {
                            HttpTask.this.mCallBack.onStart(HttpTask.this);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Nothing in this class calls it, so HttpCallBack.onSuccess fires only if processResponse or
     * some other caller invokes this method.
     */
    public void onSuccess() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22515);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22515, this);
        } else {
            this.mHandler.post(new Runnable() {
                {
                    InstantFixClassMap.get(3491, 22480);
                }

                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3491, 22481);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(22481, this);
                        return;
                    }
                    try {
                        if (HttpTask.this.mCallBack != null) {
                            HttpTask.this.mCallBack.onSuccess(HttpTask.this);
                        }
                    } catch (Exception ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }
                }
            });
        }
    }

    /**
     * Copies the base URL, the wall-clock request time and both parameter maps into HTTPAnalUtil's
     * static state. onException(int, Exception) calls it when reporting is on.
     */
    public void syncReqInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22516);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22516, this);
            return;
        }
        HTTPAnalUtil.setBaseURL(this.mBaseUrl);
        HTTPAnalUtil.setRequestTime(String.valueOf(this.mRequestTime));
        HTTPAnalUtil.setRequest(getmLocalUrlParams(), getmLocalFormParams());
    }

    /**
     * Converts the HTTPAnalUtil type to its index and delegates to the int overload.
     */
    public void onException(HTTPAnalUtil.EXCEPTION_TYPE exp, Exception exception) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22517);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22517, this, exp, exception);
        } else {
            onException(exp.getIndex(), exception);
        }
    }

    /**
     * The callback receives null as the exception type, unlike the four-argument overload, and the
     * code is not passed to it.
     */
    public void onException(int code, Exception exception) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22518);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22518, this, new Integer(code), exception);
            return;
        }
        if (this.mExceptionReport) {
            syncReqInfo();
        }
        this.mHandler.post(new Runnable() {
            {
                InstantFixClassMap.get(3492, 22482);
            }

            public void run() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3492, 22483);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(22483, this);
                    return;
                }
                try {
                    if (HttpTask.this.mCallBack != null) {
                        HttpTask.this.mCallBack.onException(HttpTask.this, null, exception);
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        });
    }

    /**
     * The url argument is normalised before reporting: null becomes "", and anything longer than
     * 200 characters is cut to its first 200. The type name and where are always logged, but
     * HTTPAnalUtil reporting happens only when mExceptionReport is true.
     */
    public void onException(HttpCallBack.EXCEPTION_TYPE exp, String where, Exception exception, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22519);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22519, this, exp, where, exception, url);
            return;
        }
        if (url == null) {
            url = "";
        }
        if (url.length() > 200) {
            url = url.substring(0, 200);
        }
        Logger.log("Exception_Net", "Exception:" + exp.name() + ", where=" + where);
        if (this.mExceptionReport) {
            HTTPAnalUtil.reportException(this.mContext, this.mRequestTime, this.mBaseUrl, exp, where, exception, url);
        }
        this.mHandler.post(new Runnable() {
            {
                InstantFixClassMap.get(3493, 22484);
            }

            public void run() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3493, 22485);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(22485, this);
                    return;
                }
                try {
                    if (HttpTask.this.mCallBack != null) {
                        HttpTask.this.mCallBack.onException(HttpTask.this, exp, exception);
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        });
    }

    /**
     * Before any asynchronous execute variant has run, mCall is null and this does nothing.
     */
    public void cancel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22520);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22520, this);
        } else if (this.mCall != null) {
            this.mCall.cancel();
        }
    }

    /**
     * The signature is computed immediately over the current URL map, the form map (passed as the
     * headers) and the listed keys. Params added afterwards are not covered, so call this after
     * all others. sign and then wmtoken are added as form params, so they also land in
     * mLocalFormParams.
     */
    public void initEncryptParams(final String[] keys) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22521);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22521, this, keys);
            return;
        }
        addFormParams("sign", new RequestSigner().createSignature(new RequestSigner.SignParams() {
            {
                InstantFixClassMap.get(3494, 22486);
            }

            public Map<String, String> getParams() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3494, 22487);
                if (incrementalChange != null) {
                    return (Map) incrementalChange._access$dispatch(22487, this);
                }
                return HttpTask.this.getmLocalUrlParams();
            }

            public Map<String, String> getHeaders() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3494, 22488);
                if (incrementalChange != null) {
                    return (Map) incrementalChange._access$dispatch(22488, this);
                }
                return HttpTask.this.getmLocalFormParams();
            }

            public List<String> getKeys() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3494, 22489);
                if (incrementalChange != null) {
                    return (List) incrementalChange._access$dispatch(22489, this);
                }
                // Arrays.asList gives a fixed-size view backed by the keys array passed in.
                return Arrays.asList(keys);
            }
        }));
        addFormParams("wmtoken", RequestSigner.getEncryptedKey());
    }

    public PersistentCookieManager getCookieManager() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22522);
        if (incrementalChange != null) {
            return (PersistentCookieManager) incrementalChange._access$dispatch(22522, this);
        }
        return this.cookieManager;
    }

    /**
     * Synchronized on HttpTask.class, so concurrent constructors create only one Dispatcher.
     */
    private static synchronized Dispatcher getDispatcher() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22524);
        Dispatcher result;
        if (incrementalChange != null) {
            result = (Dispatcher) incrementalChange._access$dispatch(22524, new Object[0]);
        } else {
            if (HttpTask.dispatcher == null) {
                HttpTask.dispatcher = new Dispatcher();
            }
            result = HttpTask.dispatcher;
        }
        return result;
    }

    private static synchronized ConnectionPool getConnectionPool() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22525);
        ConnectionPool pool;
        if (incrementalChange != null) {
            pool = (ConnectionPool) incrementalChange._access$dispatch(22525, new Object[0]);
        } else {
            if (connectionPool == null) {
                // Keeps at most 10 idle connections, each evicted after 3 minutes without use.
                connectionPool = new ConnectionPool(10, 3L, TimeUnit.MINUTES);
            }
            pool = connectionPool;
        }
        return pool;
    }

    /**
     * Classifies in this order: a socket timeout, then an unknown host, then the unexpected-code
     * marker text, and anything else as a generic I/O exception. The url argument is null, so
     * onException reports "".
     */
    public void processOnFailure(String tag, IOException e) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22523);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22523, this, tag, e);
            return;
        }
        ThrowableExtension.printStackTrace(e);
        if (e instanceof SocketTimeoutException) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_SOCKET_TIMEOUT, tag, e, null);
        } else if (e instanceof UnknownHostException) {
            // A network type of 0 from NetworkUtils is treated as no connection, so an unresolved
            // host there counts as EXCEPTION_DISCONNECTED_NET rather than EXCEPTION_UNKNOWN_HOST.
            if (NetworkUtils.getNetworkType(this.mContext) == 0) {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_DISCONNECTED_NET, tag, e, null);
            } else {
                onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_UNKNOWN_HOST, tag, e, null);
            }
        } else if (e.getMessage() == null || !e.getMessage().contains("Unexpected code from onResponse")) {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO, tag, e, null);
        } else {
            onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO_UNEXPECTED_CODE, tag, e, null);
        }
    }

    public OkHttpClient getClient() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22526);
        if (incrementalChange != null) {
            return (OkHttpClient) incrementalChange._access$dispatch(22526, this);
        }
        return this.client;
    }

    /**
     * Returns the live list, so changes made through it alter the query string of the next send.
     */
    public List<Pair<String, String>> getUrlParams() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22527);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(22527, this);
        }
        return this.mUrlParams;
    }

    /**
     * Returns the live builder, so values added through it go into the next form POST but not into
     * mLocalFormParams.
     */
    public FormBody.Builder getFormBilder() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22528);
        if (incrementalChange != null) {
            return (FormBody.Builder) incrementalChange._access$dispatch(22528, this);
        }
        return this.mFormBilder;
    }

    public Map<String, String> getmLocalUrlParams() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22529);
        if (incrementalChange != null) {
            return (Map) incrementalChange._access$dispatch(22529, this);
        }
        return this.mLocalUrlParams;
    }

    public Map<String, String> getmLocalFormParams() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22530);
        if (incrementalChange != null) {
            return (Map) incrementalChange._access$dispatch(22530, this);
        }
        return this.mLocalFormParams;
    }

    public String getFinalUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3496, 22531);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22531, this);
        }
        return this.mFinalUrl;
    }

    /**
     * Called on the OkHttp callback thread only for status 200. The body is closed right after it
     * returns, so it must be read inside this method. Anything thrown here is reported as
     * EXCEPTION_PROCESS_RESPONSE.
     */
    public abstract void processResponse(Response response);

    /**
     * An inner class, so it can add cookies to its task and report failures through that task's
     * onException.
     */
    public class CookieJarAdapter implements CookieJar {
        public final PersistentCookieManager manager;

        public CookieJarAdapter(PersistentCookieManager manager) {
            InstantFixClassMap.get(3495, 22490);
            this.manager = manager;
        }

        /**
         * A failure to store cookies is reported as EXCEPTION_COOKIE instead of being thrown into
         * OkHttp.
         */
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3495, 22491);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(22491, this, url, list);
            } else {
                try {
                    this.manager.storeCookies(url.uri(), list);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_COOKIE, "HttpTask:saveFromResponse", e, "");
                }
            }
        }

        // Adds the WebView's x5sec cookie and the session cookies to the stored ones.
        public List<Cookie> loadForRequest(HttpUrl url) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3495, 22492);
            List<Cookie> list;
            if (incrementalChange != null) {
                list = (List) incrementalChange._access$dispatch(22492, this, url);
            } else {
                list = null;
                try {
                    list = this.manager.loadCookies(url.uri());
                    // A null result becomes an empty list so the cookies added below have
                    // somewhere to go.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Reads the WebView cookie string for the full request URL.
                    String cookie = CookieManager.getInstance().getCookie(url.url().toString());
                    if (!TextUtils.isEmpty(cookie)) {
                        // Parts are split on "; " and each part once on "=", so a value containing
                        // "=" stays whole. For example, "a=1; x5sec=ab=c" yields the x5sec value
                        // "ab=c". Only the first non-empty x5sec is taken.
                        String[] parts = cookie.split("; ");
                        for (int i = 0; i < parts.length; i++) {
                            if (!TextUtils.isEmpty(parts[i])) {
                                String[] pair = parts[i].split("=", 2);
                                if ("x5sec".equals(pair[0]) && pair.length > 1 && !TextUtils.isEmpty(pair[1])) {
                                    HttpTask.this.addCookie("x5sec", pair[1]);
                                    break;
                                }
                            }
                        }
                    }
                    // The session cookies are put on every request, overwriting earlier values
                    // under these keys, so they match the session at send time.
                    HttpTask.this.addCookie("ELEUSS", UserSession.getEleUss());
                    HttpTask.this.addCookie("ELEUID", UserSession.getUserId());
                    if (HttpTask.this.mCookies != null && HttpTask.this.mCookies.size() > 0) {
                        for (Map.Entry<String, String> entry : HttpTask.this.mCookies.entrySet()) {
                            if (entry != null) {
                                // Each entry becomes a cookie with a fixed domain and path "/",
                                // appended after the stored cookies. Null or empty names and
                                // values are set as "".
                                Cookie.Builder builder = new Cookie.Builder().domain("delivery.example").path("/");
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
                                list.add(builder.build());
                            }
                        }
                    }
                } catch (Exception e) {
                    // On failure the cookies gathered so far are still returned, or an empty list
                    // if loading the stored cookies itself failed.
                    ThrowableExtension.printStackTrace(e);
                    HttpTask.this.onException(HttpCallBack.EXCEPTION_TYPE.EXCEPTION_COOKIE, "HttpTask:loadForRequest", e, "");
                }
            }
            // A null list is replaced by an empty one, so OkHttp always receives a list.
            return list != null ? list : new ArrayList<Cookie>();
        }
    }
}
