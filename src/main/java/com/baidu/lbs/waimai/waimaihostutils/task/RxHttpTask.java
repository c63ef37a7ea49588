/*
 * Builds Retrofit services for RxJava requests and holds the URL and form parameters they send.
 * The constructor fills both parameter maps with device, channel, location and account fields.
 * createService takes the base URL, builds an OkHttp client that stamps an X-Shard header on every
 * request, and reads the service interface from the subclass's generic argument. It then adds
 * request_time and hands the URL and parameters to HTTPAnalUtil. The two maps are shared by the
 * signing step, the shard header and any caller adding parameters, so whatever is in them when a
 * request runs is what the header sees.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.HttpDNSUtil;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.WMOkHttpClient;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.BaseTask;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.IRequestData;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.WMService;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TaskHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUriSchemeMapper;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;

/**
 * 基于RxJava,Retrofit2，okhttp3的网络请求基类
 * Base class of http net task
 *
 */

public abstract class RxHttpTask<S> extends BaseTask implements IRequestData, WMService<S> {

    /**
     * Stays null when the constructor gets a null context, and then no common parameters are
     * added.
     */
    private Context applicationContext;

    private Retrofit retrofit;
    /**
     * Scheme plus host only, set by createUrl and used as the Retrofit base URL; BASEURL keeps the
     * full URL, possibly rewritten by the scheme mapper, and picks the OkHttp client and the
     * analytics URL.
     */
    public String HOST = "http://client.app.example/";
    public String BASEURL = "";

    /**
     * Both maps are ArrayMaps, so a repeated key keeps only its last value.
     */
    protected Map<String, String> mUrlParams;
    protected Map<String, String> mFormParams;

    protected rx.Subscription taskSubscription;

    public RxHttpTask(Context context) {
        mUrlParams = new ArrayMap<>();
        mFormParams = new ArrayMap<>();
        if (context != null) {
            applicationContext = context.getApplicationContext();
            initCommonParams(applicationContext);
        }
    }

    public RxHttpTask createUrl(String url) {
        if (!WMUtils.isEmpty(url)) {
            if (HttpDNSUtil.getIsSettingHttps(applicationContext)) {
                BASEURL = WMUriSchemeMapper.getInstance().getUrl(url);
            } else {
                BASEURL = url;
            }
            Uri uri = Uri.parse(BASEURL);
            HOST = uri.getScheme()+"://"+uri.getHost();
        }
        return this;
    }

    public Retrofit createRetrofit() {

        // The interceptor runs per request, so the X-Shard value reflects the parameter maps at
        // send time, not at service creation.
        OkHttpClient.Builder builder = WMOkHttpClient.getInstance().create(applicationContext).getOkHttpClient(BASEURL).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any X-Shard already on the request rather than adding a second
                // one.
                Request original = request.newBuilder()
                        .header("X-Shard", getShardKeyHeader())
                        .build();
                Response response = chain.proceed(original);

                return response;
            }

        });
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HOST)
                .build();
        return retrofit;
    }

    @Override
    public S createService(String url) {
        // The cast needs the runtime class to extend RxHttpTask directly with a concrete type
        // argument, such as RxHttpTask<ShopApi>; otherwise the generic superclass is not a
        // ParameterizedType of S.
        Type superclass = getClass().
                getGenericSuperclass();
        Class<S> tClass = (Class<S>)
                ((ParameterizedType) superclass).getActualTypeArguments()[0];
        S service = createUrl(url).createRetrofit().create(tClass);
        // request_time is added before syncReqInfo so the analytics call can read it; each
        // createService call overwrites it with the current millisecond time.
        initTimeStampParam();
        syncReqInfo();
        return service;
    }

    public void syncReqInfo() {
        HTTPAnalUtil.setExcUrl(BASEURL);
        // Yields null if createService has not yet set request_time.
        HTTPAnalUtil.setExcReqTime(getUrlParams().get("request_time"));
        HTTPAnalUtil.setExcRequest(getUrlParams(), getFormParams());
    }

    private void initTimeStampParam() {
        addURLParams("request_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The sign is computed once, from the maps as they stand now and the given rules, so
     * parameters added later are not part of it; wmtoken is added after the sign and so is left
     * out of this computation unless it was already present.
     */
    public void initEncryptParams(final String[] rules) {
        addFormParams("sign", new TaskHelper().getSign(new TaskHelper.SignPreference() {
            @Override
            public Map<String, String> getUrlParamMap() {
                return getUrlParams();
            }

            @Override
            public Map<String, String> getFormParamMap() {
                return getFormParams();
            }

            @Override
            public List<String> getRules() {
                return Arrays.asList(rules);
            }
        }));
        addFormParams("wmtoken", TaskHelper.getEncryKey());
    }


    /**
     * Plain lat, lng and loc fields go in as empty strings, while the e_ fields carry HostBridge
     * coordinates turned into text by concatenation, so an unset number still sends a value such
     * as "0.0".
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
        addFormParams("loc_lat", "");
        addFormParams("loc_lng", "");
        addFormParams("lat", "");
        addFormParams("lng", "");
        addURLParams("city_id","");

        // 饿百经纬度+地址
        addFormParams("e_loc_lat", HostBridge.getLocationLat() + "");
        addFormParams("e_loc_lng", HostBridge.getLocationLng() + "");
        addFormParams("e_lat", HostBridge.getLat() + "");
        addFormParams("e_lng", HostBridge.getLng() + "");
        // URL parameters are stored as given, so these fields are turned into "" explicitly
        // instead of being left null.
        addURLParams("ele_city_id", TextUtils.isEmpty(HostBridge.getAddressCityId()) ? "" : HostBridge.getAddressCityId());
        if (!TextUtils.isEmpty(HostBridge.getAoiId())) {
            addURLParams("aoi_id", HostBridge.getAoiId());
        } else {
            addURLParams("aoi_id", "");
        }
        if (!TextUtils.isEmpty(HostBridge.getAddressName())) {
            addURLParams("address", HostBridge.getAddressName());
        } else {
            addURLParams("address", "");
        }

        // 网络类型 2g/3g，4g
        addURLParams("net_type", SystemUtil.getNetType(context));

        // 运营商信息
        addURLParams("isp", SystemUtil.getOperatorCode(context));
        // 流量统计
        addURLParams("network_stats", NetworkStatsUtil.getAppTotalBytes());
        addURLParams("serial", SystemUtil.getSerial());
        addURLParams("android_id", SystemUtil.getAndroidId(context));

        addFormParams("eleuss", HostBridge.getEleUss());
        addFormParams("eleuid", HostBridge.getEleUid());

        // The banner helper writes straight into mUrlParams rather than going through
        // addURLParams.
        BannerStatUtil.addBannerStatParams(mUrlParams);
    }

    public void addURLParams(String key, String value) {
        mUrlParams.put(key, value);
    }

    /**
     * An empty key is dropped, and a null or empty value is stored as "".
     */
    public void addFormParams(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mFormParams.put(key, TextUtils.isEmpty(value) ? "" : value);
        }
    }

    public Map<String, String> getFormParams() {
        return mFormParams;
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    public Subscription getTaskSubscription() {
        return taskSubscription;
    }

    public void setTaskSubscription(Subscription taskSubscription) {
        this.taskSubscription = taskSubscription;
    }

    /**
     * 生成X-Shard请求头：shopid、loc、cityid、weosid，以分号分隔
     * @return
     */
    protected String getShardKeyHeader() {
        // shop_id and order_id are looked up in the URL map first and then in the form map, so a
        // form value wins. loc prefers the address coordinates over the device location, and each
        // pair is used only if both numbers are above zero. Parts are joined as
        // shopid;loc;cityid;weosid. For example, shop_id 123, address lng 116.3, lat 39.9 and city
        // 131 give "shopid=123;loc=116.3,39.9;cityid=131". With no usable values the result is "".
        String shopParam = "";
        String loc = "";
        String cityId = "";
        String orderParam = "";
        if (mUrlParams != null && mUrlParams.size() > 0) {
            for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
                if ("shop_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue())) {
                    shopParam = "shopid=" + entry.getValue();
                }
                if ("order_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue())) {
                    // Only an order_id exactly 19 characters long becomes weosid; other lengths
                    // are ignored.
                    if (entry.getValue().length() == 19) {
                        orderParam = "weosid=" + entry.getValue();
                    }
                }
            }
        }
        if (mFormParams != null && mFormParams.size() > 0) {
            for (Map.Entry<String, String> entry : mFormParams.entrySet()) {
                if ("shop_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue())) {
                    shopParam = "shopid=" + entry.getValue();
                }
                if ("order_id".equals(entry.getKey()) && entry.getValue() != null && !"".equals(entry.getValue())) {
                    if (entry.getValue().length() == 19) {
                        orderParam = "weosid=" + entry.getValue();
                    }
                }
            }
        }

        if (HostBridge.getLng() > 0 && HostBridge.getLat() > 0) {
            loc = "loc=" + HostBridge.getLng() + "," + HostBridge.getLat();
        } else if (HostBridge.getLocationLng() > 0 && HostBridge.getLocationLat() > 0) {
            loc = "loc=" + HostBridge.getLocationLng() + "," + HostBridge.getLocationLat();
        }

        // isNumber guards parseDouble, and only a value above zero is sent, so "0" or text ids are
        // left out.
        if (HostBridge.getAddressCityId() != null && Utils.isNumber(HostBridge.getAddressCityId())) {
            if (Double.parseDouble(HostBridge.getAddressCityId()) > 0) {
                cityId = "cityid=" + HostBridge.getAddressCityId();
            }
        }
        String shardStr = "";
        if (!"".equals(shopParam)) {
            shardStr += shopParam + ";";
        }
        if (!"".equals(loc)) {
            shardStr += loc + ";";
        }
        if (!"".equals(cityId)) {
            shardStr += cityId + ";";
        }
        if (!"".equals(orderParam)) {
            shardStr += orderParam;
        }
        // weosid is appended without a separator, so this strip only matters when it is absent and
        // the string ends with another part's semicolon.
        if (shardStr.endsWith(";")) {
            shardStr = shardStr.substring(0, shardStr.length() - 1);
        }
        return shardStr;
    }
}
