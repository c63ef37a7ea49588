/*
 * Builds a Retrofit service for the interface type named by a subclass, and collects the query and
 * form parameters sent with its calls. The constructor fills both parameter maps from device,
 * session and location data. createService then resolves the URL, builds an OkHttp client whose
 * interceptor adds shard, security and device headers, creates the service, stamps request_time
 * and copies the request state into HTTPAnalUtil. The interceptor reads the shared maps each time
 * a request runs, so parameters added after createService still shape the X-Shard header.
 * initEncryptParams signs only what the maps hold at the moment it is called.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;
import me.ele.star.waimaihostutils.utils.RequestSigner;
import me.ele.star.waimaihostutils.utils.Utils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitService<S> extends BaseRequest implements RequestSource, ServiceFactory<S> {
    /**
     * Replaced by createUrl with the scheme and authority of BASEURL, and used as Retrofit's base
     * URL, so the path part of BASEURL is not part of the base.
     */
    public String HOST = "https://api.example/";
    public String BASEURL = "";
    /**
     * Keys are unique, so adding an existing key replaces the value set in the constructor.
     */
    public Map<String, String> mUrlParams = new ArrayMap<>();
    public Map<String, String> mFormParams = new ArrayMap<>();
    public Context applicationContext;
    public Retrofit retrofit;
    /**
     * Only stored and returned through the accessors; nothing in this class subscribes or
     * unsubscribes.
     */
    public rx.Subscription taskSubscription;

    public RetrofitService(Context context) {
        // With a null context, applicationContext stays null and both maps stay empty, and later
        // calls that pass applicationContext receive null.
        if (null != context) {
            this.applicationContext = context.getApplicationContext();
            initCommonParams(applicationContext);
        }
    }

    public RetrofitService createUrl(final String url) {
        if (!me.ele.star.waimaihostutils.utils.CommonUtils.isStringEmpty(url)) {
            if (AppConfig.isHttpPackageSwitchOn()) {
                BASEURL = me.ele.star.waimaihostutils.utils.UrlDefineManager.getInstance().resolveUrl(url);
            } else {
                BASEURL = url;
            }
            Uri uri = Uri.parse(BASEURL);
            HOST = uri.getScheme() + "://" + uri.getAuthority();
        }
        return this;
    }

    public Retrofit createRetrofit() {
        // The client builder is requested for the full BASEURL, so createUrl must run first.
        OkHttpClient.Builder builder = me.ele.star.waimaihostutils.net.NetClient.getInstance().init(applicationContext).newClientBuilder(BASEURL)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // This runs once per request, so every header value is computed at call
                        // time from the current maps, session and security components.
                        Request originalRequest = chain.request();
                        // The same utdid value is sent as both x-devid and x-utdid.
                        Request.Builder builder = originalRequest.newBuilder()
                                .addHeader("X-Shard", getShardKeyHeader())
                                .addHeader("x-bx-version", getXBxVersion())
                                .addHeader("x-devid", UTDevice.getUtdid(applicationContext))
                                .addHeader("x-mini-wua", getMiniWua())
                                .addHeader("x-utdid", UTDevice.getUtdid(applicationContext))
                                .addHeader("x-umt", AnalyticsTracker.getInstance().getUserToken(applicationContext));
                        Request authedRequest = builder.build();
                        return chain.proceed(authedRequest);
                    }
                }).addInterceptor(HostRedirectInterceptor.getInstance());
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HOST)
                .build();
        return retrofit;
    }

    /**
     * Falls back to an empty string when the component is absent or throws SecException, which
     * keeps the header value non-null as OkHttp requires.
     */
    private String getXBxVersion() {
        String xBxVersion = "";
        try {
            if (SecurityGuardManager.getInstance(applicationContext).getInterface(IFCComponent.class) != null) {
                xBxVersion = SecurityGuardManager.getInstance(applicationContext).getInterface(IFCComponent.class)
                        .getFCPluginVersion();
            }
        } catch (SecException e) {
            e.printStackTrace();
        }
        return xBxVersion;
    }

    private String getMiniWua() {
        String miniWua = "";
        try {
            HashMap<String, Object> options = new HashMap<String, Object>();
            options.put("env", 0);
            IMiddleTierGenericComponent genericComponent = SecurityGuardManager.getInstance(applicationContext)
                    .getInterface(IMiddleTierGenericComponent.class);
            // A missing component gives a null map, which leaves miniWua as an empty string.
            HashMap<String, String> genericData = genericComponent == null ? null : genericComponent.getMiniWua(options);

            if (genericData != null && genericData.get("x-miniwua") != null) {
                miniWua = genericData.get("x-miniwua");
            }
        } catch (SecException e) {
            e.printStackTrace();
        }
        return miniWua;
    }

    @SuppressWarnings("unchecked")
    @Override
    public S createService(String url) {
        // Requires the runtime class to extend RetrofitService directly with a concrete type
        // argument. Otherwise the generic superclass is not the expected ParameterizedType, and
        // the cast or the lookup fails.
        Class<S> classz = (Class<S>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // createUrl has to set BASEURL and HOST before createRetrofit reads them.
        S service = createUrl(url).createRetrofit().create(classz);
        // The timestamp is added before syncReqInfo so that it can be reported, and it records
        // when the service was created, not when the request is sent.
        initTimeStampParam();
        syncReqInfo();

        return service;
    }

    public void syncReqInfo() {
        HTTPAnalUtil.setBaseURL(BASEURL);
        // Reads the value stored by initTimeStampParam, and is null if that has not run yet.
        HTTPAnalUtil.setRequestTime(getUrlParams().get("request_time"));
        HTTPAnalUtil.setRequest(getUrlParams(), getFormParams());
    }

    private void initTimeStampParam() {
        addURLParams("request_time", System.currentTimeMillis() + "");
    }

    /**
     * Signs the current URL and form maps restricted to the given keys. Both "sign" and "wmtoken"
     * are added after the signature is computed, so neither is covered by it.
     */
    public void initEncryptParams(final String[] params) {
        RequestSigner signer = new RequestSigner();
        addFormParams("sign", signer.createSignature(new RequestSigner.SignParams() {
            @Override
            public Map<String, String> getParams() {
                return getUrlParams();
            }

            @Override
            public Map<String, String> getHeaders() {
                return getFormParams();
            }

            @Override
            public List<String> getKeys() {
                return Arrays.asList(params);
            }
        }));
        addFormParams("wmtoken", me.ele.star.waimaihostutils.utils.RequestSigner.getEncryptedKey());
    }

    /**
     * 公共参数
     */
    private void initCommonParams(Context applicationContext) {

        // Every value here is captured once, at construction; later changes to the session or the
        // network are not picked up.
        addURLParams("resid", "1001");
        addURLParams("from", "na-android");
        addURLParams("os", me.ele.star.waimaihostutils.utils.CommonUtils.getOsVersion());
        addURLParams("sv", me.ele.star.waimaihostutils.utils.CommonUtils.getVersionName(applicationContext));
        addURLParams("cuid", Utils.getCuid(applicationContext));
        addURLParams("model", me.ele.star.waimaihostutils.utils.CommonUtils.getDeviceModel(applicationContext));
        addURLParams("screen", me.ele.star.waimaihostutils.utils.CommonUtils.getScreenSize(applicationContext));
        addURLParams("channel", me.ele.star.waimaihostutils.utils.DeviceInfo.getChannelId(applicationContext));
        // These four are always sent as empty strings.
        addFormParams("loc_lat", "");
        addFormParams("loc_lng", "");
        addFormParams("lat", "");
        addFormParams("lng", "");
        addURLParams("city_id", "");
        // The numbers are turned into text by concatenation, for example 0.0 becomes "0.0".
        addFormParams("e_loc_lat", UserSession.getLocationLat() + "");
        addFormParams("e_loc_lng", UserSession.getLocationLng() + "");
        addFormParams("e_lat", UserSession.getAddressLat() + "");
        addFormParams("e_lng", UserSession.getAddressLng() + "");

        // addURLParams stores null as it is, unlike addFormParams, so these ternaries and branches
        // put "" in place of a missing value.
        addURLParams("ele_city_id", TextUtils.isEmpty(UserSession.getAddressCityId()) ? "" : UserSession.getAddressCityId());

        if (!TextUtils.isEmpty(UserSession.getAoiId())) {
            addURLParams("aoi_id", UserSession.getAoiId());
        } else {
            addURLParams("aoi_id", "");
        }
        if (!TextUtils.isEmpty(UserSession.getAddressName())) {
            addURLParams("address", UserSession.getAddressName());
        } else {
            addURLParams("address", "");
        }
        addURLParams("net_type", me.ele.star.waimaihostutils.utils.DeviceInfo.getNetworkType(applicationContext));
        addURLParams("isp", me.ele.star.waimaihostutils.utils.DeviceInfo.getSimOperator(applicationContext));
        addURLParams("network_stats", me.ele.star.waimaihostutils.utils.NetworkUtils.getTotalTrafficBytes());
        addURLParams("serial", me.ele.star.waimaihostutils.utils.DeviceInfo.getSerial());
        addURLParams("android_id", me.ele.star.waimaihostutils.utils.DeviceInfo.getAndroidId(applicationContext));
        addURLParams("personalize_flag", me.ele.star.waimaihostutils.utils.PersonalizeSetting.getInstance().getAllowPersonalizeValue());

        // addFormParams turns a null or empty value into "", so the key is still sent.
        addFormParams("eleuss", UserSession.getEleUss());
        addFormParams("eleuid", UserSession.getUserId());

        // The map itself is passed in, so the tracker can add entries to it directly.
        me.ele.star.waimaihostutils.utils.UtmTracker.putUtmParams(mUrlParams);
    }


    /**
     * No check on the key or the value; a null value is stored as it is.
     */
    public void addURLParams(String key, String value) {
        mUrlParams.put(key, value);
    }

    /**
     * An empty or null key is dropped, and an empty or null value is stored as "".
     */
    public void addFormParams(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        mFormParams.put(key, TextUtils.isEmpty(value) ? "" : value);
    }


    /**
     * Returns the live map, so changes made by a caller reach both the signature and the X-Shard
     * header.
     */
    public Map<String, String> getFormParams() {
        return mFormParams;
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    public rx.Subscription getTaskSubscription() {
        return taskSubscription;
    }

    public void setTaskSubscription(rx.Subscription taskSubscription) {
        this.taskSubscription = taskSubscription;
    }

    /**
     * <pre>
     * shopid=xxx;loc=xxx,xxx;cityid=xxx;weosid=xxx
     * shopid:表示商家id
     * loc：表示收货地址经纬度
     * cityid：表示收货地址城市id
     * weosid：表示订单id
     * </pre>
     */
    public String getShardKeyHeader() {
        // Builds the header from shop_id and order_id in the maps plus location and city data from
        // UserSession. Example: form shop_id=123, address longitude 121.5 and latitude 31.2, city
        // id "1", and no order_id give "shopid=123;loc=121.5,31.2;cityid=1".
        String shopId = "";
        String orderId = "";
        String loc = "";
        String cityId = "";
        String shardHeader = "";

        if (mUrlParams != null && mUrlParams.size() > 0) {
            for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
                if ("shop_id".equals(entry.getKey())) {
                    if (null != entry.getValue() && !"".equals(entry.getValue())) {
                        shopId = "shopid=" + entry.getValue();
                    }
                }
                if ("order_id".equals(entry.getKey())) {
                    // An order id is used only when it is exactly 19 characters long; any other
                    // length leaves weosid out.
                    if (null != entry.getValue() && !"".equals(entry.getValue()) && entry.getValue().length() == 19) {
                        orderId = "weosid=" + entry.getValue();
                    }
                }
            }
        }
        // The form map is scanned after the URL map, so a non-empty form shop_id or order_id
        // overrides the URL one.
        if (mFormParams != null && mFormParams.size() > 0) {
            for (Map.Entry<String, String> entry : mFormParams.entrySet()) {
                if ("shop_id".equals(entry.getKey())) {
                    if (null != entry.getValue() && !"".equals(entry.getValue())) {
                        shopId = "shopid=" + entry.getValue();
                    }
                }
                if ("order_id".equals(entry.getKey())) {
                    if (null != entry.getValue() && !"".equals(entry.getValue()) && entry.getValue().length() == 19) {
                        orderId = "weosid=" + entry.getValue();
                    }
                }
            }
        }

        //优先使用收货地址的经纬度，没有的话，使用定位的经纬度
        if (UserSession.getAddressLng() > 0 && UserSession.getAddressLat() > 0) {
            // Both coordinates must be positive, so a zero or negative value in either one falls
            // through to the device location.
            loc = "loc=" + UserSession.getAddressLng() + "," + UserSession.getAddressLat();
        } else if (UserSession.getLocationLng() > 0 && UserSession.getLocationLat() > 0) {
            loc = "loc=" + UserSession.getLocationLng() + "," + UserSession.getLocationLat();
        }
        // The city id has to be numeric and greater than zero, so "0" or a non-numeric id is left
        // out.
        if (UserSession.getAddressCityId() != null && Utils.isNumeric(UserSession.getAddressCityId())
                && Double.parseDouble(UserSession.getAddressCityId()) > 0) {
            cityId = "cityid=" + UserSession.getAddressCityId();
        }

        if (!"".equals(shopId)) {
            shardHeader = shopId + ";";
        }
        if (!"".equals(loc)) {
            shardHeader += loc + ";";
        }
        if (!"".equals(cityId)) {
            shardHeader += cityId + ";";
        }
        if (!"".equals(orderId)) {
            // orderId is added last and without a trailing separator.
            shardHeader += orderId;
        }
        // Removes the separator left by the last part when there is no order id. If no part is
        // present at all, the header is an empty string.
        if (shardHeader.endsWith(";")) {
            shardHeader = shardHeader.substring(0, shardHeader.length() - 1);
        }
        return shardHeader;
    }

}
