package com.baidu.waimai.polymerpush.http;

import android.content.Context;
import android.os.Build;

import com.baidu.waimai.link.net.NetworkUtil;
import com.baidu.waimai.link.net.RequestParams;
import com.baidu.waimai.link.net.WMOkHttpClient;
import com.baidu.waimai.link.util.AppUtil;
import com.baidu.waimai.link.util.Util;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Callback;

/**
 * push接口
 *
 */
public class PolymerPushNetInterface {

    public static final String TAG = "LinkNetInterface";
    private static final String PATH_DEVICE_BIND = "/channel/devicebind?";
    private static final String PATH_DEVICE_UNBIND = "/channel/deviceunbind?";
    private static final String PATH_USER_BIND = "/channel/userbind?";
    private static final String PATH_SET_TAGS = "/channel/settags?";

    private static final String PATH_PUSH_CONFIG = "/config/pushconf?";

    private static final String PATH_MSG_ACK = "/msg/v2/ack?";

    private final Context mContext;
    private static final String PARAM_CUID = "cuid";
    private static final String PARAM_APPID = "appid";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_VERSION = "version";
    private static final String PARAM_TAGS = "tags";
    private static final String PARAM_DEVICE_TYPE = "device_type";

    private final String mCuid;
    private final String mAppId;

    private WMOkHttpClient mOkHttpClient = null;

    private static PolymerPushNetInterface mInstance;

    // 静态工厂方法
    public static PolymerPushNetInterface getInstance(Context mContext,
                                                      String appId) {
        if (mInstance == null) {
            mInstance = new PolymerPushNetInterface(mContext, appId);
        }
        return mInstance;
    }

    private PolymerPushNetInterface(Context context, String appid) {
        this.mContext = context;
        this.mAppId = appid;
        mCuid = Util.getCuid(mContext);
        mOkHttpClient = new WMOkHttpClient(mContext, null, true);
    }

    public void getPushConf(String brand, List<String> supportPush,
                            Callback callback) {
        RequestParams getParams = new RequestParams();
        getParams.put(PARAM_APPID, mAppId);
        getParams.put("brand", brand);

        if (supportPush != null) {
            getParams.put("push_service", new Gson().toJson(supportPush));
        }
        String url = NetworkUtil.buildRequestUrl(mContext, PATH_PUSH_CONFIG);
        mOkHttpClient.sendRequest(url, getParams, null, callback,
                "getPushConf", true);
    }


    /**
     * @param version     ==os版本号，如:5.1
     * @param brand       ==品牌，如：samsung
     * @param pushService 推送平台，如：getui\xiaomi、baidu等
     */
    public void bindDevice(String version, String brand, String pushService,
                           Callback callback) {

        RequestParams getParams = buildGetParams();
        RequestParams postParams = buildPostParams();
        postParams.put(PARAM_DEVICE_TYPE, "android");
        postParams.put(PARAM_VERSION, version);
        postParams.put("brand", brand);
        postParams.put("push_service", pushService);

        String url = NetworkUtil.buildRequestUrl(mContext, PATH_DEVICE_BIND);
        mOkHttpClient.sendRequest(url, getParams, postParams, callback,
                "bindDevice", true);
    }

    /**
     * 反解绑定服务，调用后，将无法收到推送消息
     */
    public void unbindDevice(Callback callback) {
        RequestParams getParams = buildGetParams();
        RequestParams postParams = buildPostParams();
        String url = NetworkUtil
                .buildRequestUrl(mContext, PATH_DEVICE_UNBIND);
        mOkHttpClient.sendRequest(url, getParams, postParams, callback,
                "unbindDevice", true);
    }

    /**
     * @param uid 将推送标识push_id与业务uid关联
     */
    public void bindUser(String uid, Callback callback) {
        RequestParams getParams = buildGetParams();
        RequestParams postParams = buildPostParams();
        postParams.put(PARAM_UID, uid);
        String url = NetworkUtil.buildRequestUrl(mContext, PATH_USER_BIND);

        mOkHttpClient
                .sendRequest(url, getParams, postParams, callback, "bindUser", true);
    }

    /**
     * @param content 设置标签
     */
    public void setTags(List<String> content, Callback callback) {
        RequestParams getParams = buildGetParams();
        RequestParams postParams = buildPostParams();

        postParams.put(PARAM_TAGS, content);

        String url = NetworkUtil.buildRequestUrl(mContext, PATH_SET_TAGS);

        mOkHttpClient
                .sendRequest(url, getParams, postParams, callback, "setTags", true);
    }


    /**
     * 控制台消息流水
     */
    public void ack(Context context, String mid, String msgId, String st,
                    String ext, String pushFrom, Callback callback) {
        RequestParams getParams = buildGetParams();
        RequestParams postParams = buildPostParams();
        String version = AppUtil.getVersionName(context);
        String androidVersion = Util.getOsVersion();
        String brand = Build.BRAND;
        String model = Util.getDeviceModel();

        postParams.put("from", "na-android");
        postParams.put("model", model);
        postParams.put("brand", brand);
        postParams.put("sv", version);
        postParams.put("os", "android");
        postParams.put("osver", androidVersion);
        postParams.put("mid", mid);
        postParams.put("msg_id", msgId);
        postParams.put("st", st);
        postParams.put("ext", ext);
        postParams.put("push_from", pushFrom);
        String url = NetworkUtil.buildRequestUrl(mContext, PATH_MSG_ACK);

        mOkHttpClient
                .sendRequest(url, getParams, postParams, callback, "ack", true);
    }

    /**
     * 创建用于 post method的参数集合
     */
    private RequestParams buildPostParams() {
        RequestParams postParams = new RequestParams();
        postParams.put(PARAM_APPID, mAppId);
        postParams.put(PARAM_CUID, mCuid);
        postParams.put(PARAM_DEVICE_TYPE, "android");
        return postParams;
    }


    /**
     * 创建用于 get method的参数集合
     */
    private RequestParams buildGetParams() {
        RequestParams getParams = new RequestParams();
        getParams.put(PARAM_APPID, mAppId);
        getParams.put(PARAM_CUID, mCuid);
        return getParams;
    }
}
