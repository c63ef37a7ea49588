/*
 * Builds and sends the push-channel API calls: device and user binding, tags, push messages, push
 * configuration, message acknowledgements, error reports and log uploads. Most requests start from
 * createPostBuilder or createGetBuilder, which this class extends to add the app ID and cuid. Each
 * method then appends its own parameters and hands the finished NetRequest to execute or
 * syncExecute from BaseNetInterface2. Push messages use their own builder aimed at the push host
 * and port from NetConfig, and log calls use createLogPostBuilder, which adds nothing here. Error
 * reports are throttled through static fields that every instance shares.
 */
package com.baidu.waimai.polymerpush.http;

import android.content.Context;
import android.os.Build;

import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.NetRequest;
import com.baidu.waimai.link.model.ResultModel;
import com.baidu.waimai.link.util.DeviceInfo;
import com.baidu.waimai.link.util.NetConfig;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class LinkNetInterface2 extends BaseNetInterface2 {
    public static final String TAG = "LinkNetInterface2";
    
    /**
     * 应用ID.
     */
    private final String mAppId;
    
    /**
     * 用户ID
     */
    private final String mCuid;
    
    /**
     * 设备绑定的Path.
     */
    private static final String PATH_DEVICE_BIND = "/channel/devicebind";
    
    /**
     * 解除绑定设备的Path.
     */
    private static final String PATH_DEVICE_UNBIND = "/channel/deviceunbind";
    
    /**
     * 用户绑定的Path.
     */
    private static final String PATH_USER_BIND = "/channel/userbind";
    
    /**
     * 设置标签的Path.
     */
    private static final String PATH_SET_TAGS = "/channel/settags";
    
    /**
     * 推送消息的Path.
     */
    private static final String PATH_PUSH_MSG = "/push/pushmsg";
    
    /**
     * 应用ID的参数.
     */
    private static final String PARAM_APPID = "appid";
    
    /**
     * 消息ID的参数.
     */
    private static final String PARAM_MSG_ID = "msg_id";
    
    /**
     * 消息内容的参数.
     */
    private static final String PARAM_MESSAGE = "message";
    
    /**
     * 消息保留时间的参数.
     */
    private static final String PARAM_MSG_EXPIRE = "msg_expire";
    
    /**
     * 设备类型的参数.
     */
    private static final String PARAM_DEVICE_TYPE = "device_type";
    
    /**
     * 用户ID的参数.
     */
    private static final String PARAM_UID = "uid";
    
    /**
     * 渠道ID的参数.
     */
    private static final String PARAM_CUID = "cuid";
    
    /**
     * 标签的参数.
     */
    private static final String PARAM_TAGS = "tags";
    
    /**
     * 单个标签的参数.
     */
    private static final String PARAM_TAG = "tag";
    
    /**
     * 推送类型参数.
     */
    private static final String PARAM_PUSH_TYPE = "push_type";
    
    /**
     * 版本参数.
     */
    private static final String PARAM_VERSION = "version";
    
    /**
     * 时间戳参数
     */
    private static final String TIMESTAMP = "T";
    
    /**
     * 获取推送配置的PATH
     */
    private static final String PATH_PUSH_CONFIG = "/config/pushconf";
    
    /**
     * 统计埋点PATH
     */
    private static final String PATH_MSG_ACK = "/msg/v2/ack";
    
    /**
     * 崩溃日志统计
     */
    private static final String PATH_LOG_REPORT = "/report";
    
    /**
     * 日志文件上传
     */
    private static final String PATH_LOG_UPLOAD = "/upload";
    
    /**
     * Key of the last error report that was sent, which is the class name passed to
     * reportErrorLog. It is static, so the throttle spans all instances.
     */
    private static String lastReportUrl = "";
    
    /**
     * Millisecond time of the last error report that was sent. It is 0 until the first report goes
     * out, so the first report is never held back by the time check.
     */
    private static long lastReportTime = 0;
    
    /**
     * 构造方法.
     * 
     * @param context
     *            上下文
     * @param appId
     *            应用ID
     */
    public LinkNetInterface2(Context context, String appId) {
        super(context);
        mAppId = appId;
        // The cuid is fetched once here and reused unchanged for every request this instance
        // builds.
        mCuid = DeviceInfo.getCuid(context);
    }
    
    @Override
    protected NetRequest.Builder createPostBuilder(String path) {
        // Identity goes in the body for POST and in the query for GET, so requests from both
        // shared base builders carry appid and cuid.
        NetRequest.Builder builder = super.createPostBuilder(path);
        builder.addBodyParameter(PARAM_APPID, mAppId);
        builder.addBodyParameter(PARAM_CUID, mCuid);
        return builder;
    }
    
    @Override
    protected NetRequest.Builder createGetBuilder(String path) {
        NetRequest.Builder builder = super.createGetBuilder(path);
        builder.addQueryParameter(PARAM_APPID, mAppId);
        builder.addQueryParameter(PARAM_CUID, mCuid);
        return builder;
    }
    
    @Override
    protected NetRequest.Builder createLogPostBuilder(String path) {
        // Unlike the other two builders, this one adds nothing. Log requests therefore carry only
        // the parameters each log method sets itself; getReportLogRequest, for example, adds cuid
        // but no appid.
        NetRequest.Builder builder = super.createLogPostBuilder(path);
        return builder;
    }
    
    /**
     * 获取设备绑定的请求.
     * 
     * @param apiVersion
     *            api 版本号
     * @param brand
     *            品牌
     * @param pushService
     *            推送服务商
     * @return 设备绑定的请求
     */
    public NetRequest getBindDeviceRequest(String apiVersion, String brand, String pushService) {
        NetRequest.Builder builder = createPostBuilder(PATH_DEVICE_BIND);
        // device_type is fixed to "android", while version, brand and push_service come straight
        // from the caller.
        builder.addBodyParameter(PARAM_DEVICE_TYPE, "android");
        builder.addBodyParameter(PARAM_VERSION, apiVersion);
        builder.addBodyParameter("brand", brand);
        builder.addBodyParameter("push_service", pushService);
        return builder.build();
    }
    
    /**
     * 获取设备日志统计的请求
     * 
     * @param version
     *            版本
     * @param page
     *            页面
     * @param query
     *            请求内容
     * @param response
     *            响应内容
     * @param errorNo
     *            错误码
     * @param reason
     *            错误原因
     * @return 日志统计的请求
     */
    public NetRequest getReportLogRequest(String version, String page, String query,
            String response, String errorNo, String reason) {
        // Built from the log builder, so appid is absent. The fields service, from and os are
        // fixed strings, and the rest map one-to-one from the arguments.
        NetRequest.Builder builder = createLogPostBuilder(PATH_LOG_REPORT);
        builder.addBodyParameter("service", "blcs");
        builder.addBodyParameter(PARAM_CUID, mCuid);
        builder.addBodyParameter("from", "na-android");
        builder.addBodyParameter("os", "android");
        builder.addBodyParameter("sv", version);
        builder.addBodyParameter("page", page);
        builder.addBodyParameter("query", query);
        builder.addBodyParameter("response", response);
        builder.addBodyParameter("errno", errorNo);
        builder.addBodyParameter("reason", reason);
        return builder.build();
    }
    
    /**
     * 获取解除绑定设备的请求.
     * 
     * @return 解除绑定设备的请求.
     */
    public NetRequest getUnbindDeviceRequest() {
        NetRequest.Builder builder = createPostBuilder(PATH_DEVICE_UNBIND);
        builder.addBodyParameter(PARAM_DEVICE_TYPE, "android");
        return builder.build();
    }
    
    /**
     * 获取用户绑定的请求.
     * 
     * @param uid
     *            用户ID
     * @return 用户绑定的请求
     */
    public NetRequest getBindUserRequest(String uid) {
        NetRequest.Builder builder = createPostBuilder(PATH_USER_BIND);
        builder.addBodyParameter(PARAM_UID, uid);
        return builder.build();
    }
    
    /**
     * 获取设置标签的请求.
     * 
     * @param tags
     *            标签列表
     * @return 设置标签的请求
     */
    public NetRequest getSetTagsRequest(List<String> tags) {
        NetRequest.Builder builder = createPostBuilder(PATH_SET_TAGS);
        // A null or empty list yields a request with only appid and cuid. Each tag is added under
        // the same "tags" key, so ["a","b"] gives two tags entries in that order.
        if (null != tags) {
            for (String tag : tags) {
                builder.addBodyParameter(PARAM_TAGS, tag);
            }
        }
        return builder.build();
    }
    
    /**
     * 发送绑定设备请求.
     * 
     * @param context
     *            上下文
     * @param apiVersion
     *            api 版本号
     * @param brand
     *            品牌
     * @param pushService
     *            推送服务商
     * @param callback
     *            API回调接口.
     */
    public void bindDevice(Context context, String apiVersion, String brand, String pushService,
            Callback callback) {
        execute(context, getBindDeviceRequest(apiVersion, brand, pushService), callback);
    }
    
    /**
     * 发送解除绑定请求.
     * 
     * @param context
     *            上下文
     * @param callback
     *            API回调接口
     */
    public void unbindDevice(Context context, Callback callback) {
        execute(context, getUnbindDeviceRequest(), callback);
    }
    
    /**
     * 发送用户绑定的请求.
     * 
     * @param context
     *            上下文
     * @param uid
     *            用户ID
     * @param callback
     *            回调接口
     */
    public void bindUser(Context context, String uid, Callback callback) {
        execute(context, getBindUserRequest(uid), callback);
    }
    
    /**
     * 发送设置标签的请求.
     * 
     * @param context
     *            上下文
     * @param tags
     *            标签列表
     * @param callback
     *            回调接口
     */
    public void setTags(Context context, List<String> tags, Callback callback) {
        execute(context, getSetTagsRequest(tags), callback);
    }
    
    /**
     * Sends the same request as bindUser, but through syncExecute, whose ResultModel is returned
     * to the caller instead of going to a Callback.
     */
    public ResultModel syncBindUser(Context context, String uid) {
        return syncExecute(context, getBindUserRequest(uid));
    }
    
    /**
     * Synchronous counterpart of setTags, returning the ResultModel from syncExecute.
     */
    public ResultModel syncSetTags(Context context, List<String> tags) {
        return syncExecute(context, getSetTagsRequest(tags));
    }
    
    /**
     * 根据消息内容生成一个推送消息的请求生成器.
     * 
     * @param msgId
     *            消息ID
     * @param message
     *            消息内容
     * @param version
     *            版本，为null时不添加
     * @return 请求生成器
     */
    private NetRequest.Builder createPushMessageBuilder(String msgId, String message, String version) {
        // Does not go through createPostBuilder, so cuid is not added automatically. The scheme is
        // always http on the port from NetConfig, msg_expire is always "0", and version is added
        // only when it is non-null.
        NetRequest.Builder builder = new NetRequest.Builder(NetConfig.getPushHost(mContext),
                PATH_PUSH_MSG).protocol("http",
                NetConfig.getPushPort(mContext)).method("POST");
        builder.addBodyParameter(PARAM_APPID, mAppId);
        builder.addBodyParameter(PARAM_MSG_ID, msgId);
        builder.addBodyParameter(PARAM_MESSAGE, message);
        builder.addBodyParameter(PARAM_MSG_EXPIRE, "0");
        builder.addBodyParameter(PARAM_DEVICE_TYPE, "android");
        if (null != version) {
            builder.addBodyParameter(PARAM_VERSION, version);
        }
        return builder;
    }
    
    /**
     * 推送通道消息.
     * 
     * @param context
     *            上下文
     * @param msgId
     *            消息ID
     * @param message
     *            消息内容
     * @param callback
     *            回调接口
     */
    public void pushChannelMessage(Context context, String msgId, String message, Callback callback) {
        // Channel pushes pass a null version and target this device by adding its own cuid.
        NetRequest.Builder builder = createPushMessageBuilder(msgId, message, null);
        builder.addBodyParameter(PARAM_PUSH_TYPE, "channel");
        builder.addBodyParameter(PARAM_CUID, mCuid);
        execute(context, builder.build(), callback);
    }
    
    /**
     * 推送用户消息.
     * 
     * @param context
     *            上下文
     * @param uid
     *            用户ID
     * @param msgId
     *            消息ID
     * @param message
     *            消息内容
     * @param callback
     *            回调接口
     */
    public void pushUserMessage(Context context, String uid, String msgId, String message,
            String version, Callback callback) {
        // User pushes target one uid and, unlike channel pushes, forward the caller's version.
        NetRequest.Builder builder = createPushMessageBuilder(msgId, message, version);
        builder.addBodyParameter(PARAM_PUSH_TYPE, "user");
        builder.addBodyParameter(PARAM_UID, uid);
        execute(context, builder.build(), callback);
    }
    
    /**
     * 推送标签消息.
     * 
     * @param context
     *            上下文
     * @param tag
     *            标签
     * @param msgId
     *            消息ID
     * @param message
     *            消息内容
     * @param callback
     *            回调接口.
     */
    public void pushTagMessage(Context context, String tag, String msgId, String message,
            String version, Callback callback) {
        NetRequest.Builder builder = createPushMessageBuilder(msgId, message, version);
        // Tag pushes send the single tag under the key "tag", not the "tags" key used by setTags.
        builder.addBodyParameter(PARAM_PUSH_TYPE, "tag");
        builder.addBodyParameter(PARAM_TAG, tag);
        execute(context, builder.build(), callback);
    }
    
    /**
     * 获取推送设置.
     * 
     * @param context
     *            上下文
     * @param brand
     *            品牌
     * @param pushServices
     *            推送服务列表
     * @param callback
     *            回调接口
     */
    public void getPushConf(Context context, String brand, List<String> pushServices,
            Callback callback) {
        NetRequest.Builder builder = createGetBuilder(PATH_PUSH_CONFIG);
        builder.addQueryParameter(PARAM_APPID, mAppId);
        builder.addQueryParameter("brand", brand);
        if (null != pushServices) {
            // The service list is sent as one JSON array string, for example ["a","b"], and the
            // parameter is left out entirely when the list is null.
            builder.addQueryParameter("push_service", new Gson()
                    .toJson(pushServices));
        }
        execute(context, builder.build(), callback);
    }
    
    public void ack(Context context, String mid, String msgId, String st, String ext,
            String pushFrom, Callback callback) {
        // Every value travels in the GET query string. The device details (app version,
        // Build.MODEL, Build.BRAND, OS version) are read at call time, and the message fields come
        // from the caller.
        NetRequest.Builder builder = createGetBuilder(PATH_MSG_ACK);
        String version = DeviceInfo.getAppVersion(context);
        String model = Build.MODEL;
        String osver = DeviceInfo.getOsVersion();
        String brand = Build.BRAND;
        
        builder.addQueryParameter("from", "na-android");
        builder.addQueryParameter("model", model);
        builder.addQueryParameter("brand", brand);
        builder.addQueryParameter("sv", version);
        builder.addQueryParameter("os", "android");
        builder.addQueryParameter("osver", osver);
        
        builder.addQueryParameter("mid", mid);
        builder.addQueryParameter(PARAM_MSG_ID, msgId);
        builder.addQueryParameter("st", st);
        builder.addQueryParameter("ext", ext);
        builder.addQueryParameter("push_from", pushFrom);
        
        execute(context, builder.build(), callback);
    }
    
    public void uploadLogFile(Context context, Callback callback, File file) {
        // If building the request or sending it throws, the exception is dropped here and nothing
        // else happens in this method.
        try {
            NetRequest.Builder builder = createLogPostBuilder(PATH_LOG_UPLOAD);
            // Service code, cuid and a millisecond timestamp under "T" go in the query, while the
            // file goes as a multipart part named "content" with type text/plain.
            builder.addQueryParameter("service", "1000");
            builder.addQueryParameter(PARAM_CUID, mCuid);
            builder.addQueryParameter(TIMESTAMP, String.valueOf(System
                    .currentTimeMillis()));
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody body = new FileBody(file, "text/plain");
            entity.addPart("content", body);
            // build(true, entity) stores upload flag 0 together with this entity, so buildRequest
            // attaches it whenever the method is not GET.
            execute(context, builder.build(true, entity), callback);
        } catch (Exception e) {
            
        }
    }
    
    public void reportErrorLog(Context context, String method, String fullClassName,
            String methodName, String errorNo, String version, String log, Callback callback) {
        // 同一地址一分钟内只上报一次
        boolean canReport = true;
        // Only the last sent key is remembered, so alternating classes are not throttled: reports
        // for A, then B, then A a few seconds apart are all sent.
        if (lastReportUrl.equals(fullClassName)) {
            // The 60,000 ms window is measured from the last report that was sent, because
            // lastReportTime changes only when one goes out. For example, A at 0 s is sent, A at
            // 30 s is dropped and A at 61 s is sent.
            if (System.currentTimeMillis() - lastReportTime < 60 * 1000) {
                canReport = false;
            }
        }
        if (canReport) {
            lastReportUrl = fullClassName;
            lastReportTime = System.currentTimeMillis();
            // The arguments change roles here: fullClassName goes out as page, methodName as
            // query, method as response and log as reason.
            execute(context, getReportLogRequest(version, fullClassName, methodName, method,
                    errorNo, log), callback);
        }
    }
}
