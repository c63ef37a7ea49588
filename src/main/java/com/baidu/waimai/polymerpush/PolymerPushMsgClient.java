/*
 * Coordinates device and user binding across Xiaomi push, Huawei push and the waimai link service,
 * and turns incoming messages into local broadcasts. The public bindDevice asks the server,
 * through PolymerPushNetInterface, which services to use, caches that strategy, and passes the
 * resulting flags to the flag-taking bindDevice. That method starts registration for each selected
 * service that has no id yet. The onDeviceBind methods record each reported id on the main thread;
 * once every required id is held, the private bindDevice reports them to the server and notifies
 * PolymerPushMsgCallback. All state is static and shared, and unbindDevice resets it through
 * clearFlags.
 */
package com.baidu.waimai.polymerpush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.waimai.link.LinkManager;
import com.baidu.waimai.link.model.ChannelModel;
import com.baidu.waimai.link.net.callback.ComJsonDataCallback;
import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.AppUtil;
import com.baidu.waimai.link.util.Util;
import com.baidu.waimai.polymerpush.http.PolymerPushNetInterface;
import com.baidu.waimai.polymerpush.http.PushConfig;
import com.google.gson.Gson;
import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 对接客户端类
 */
public class PolymerPushMsgClient
{
    /**
     * Gates every Log.d call in this class and in HwPushMsgReceiver; while it is false, tokens and
     * message bodies are not logged.
     */
    public static boolean IS_DEBUG = false;

    private static final String TAG = "PolymerPushMsgClient";
    /**
     * Set by the flag-taking bindDevice and read by isBindThirdDeviceSucceed and the three
     * onDeviceBind callbacks, which discard ids that arrive while it is false.
     */
    private static boolean mIsStrategyInited = false;
    /**
     * Which services the active strategy requires; each one must yield a non-empty id before the
     * device is reported to the server.
     */
    private static boolean mWillBindXiaoMi = false;
    private static boolean mWillBindHw = false;
    private static boolean mWillBindWaimai = false;
    /**
     * Ids returned by the push services. Empty means not yet received, and a non-empty id stops
     * that service from being registered again.
     */
    private static String mXiaomiRegId = "";
    private static String mHwToken = "";
    private static String mWmChannelId = "";
    private static String mWaimaiAppId = "";
    private static String mXiaomiAppId = "";
    private static String mXiaomiAppKey = "";
    /**
     * Strategy cached from the server so that later bindDevice calls skip the request; only
     * clearFlags clears it.
     */
    private static PushConfig mPushConfig;
    /**
     * Becomes true only after the server accepts the device binding, so the report is sent once
     * per strategy even when several ids arrive late.
     */
    private static boolean mIsDeviceBinded = false;

    private static PolymerPushMsgCallback mCallback;

    /**
     * Main-thread handler; the broadcasts and id callbacks run here, so id updates and the binding
     * check happen one after another.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 绑定设备，请求下推送策略以后进行绑定
     * @param appkey 外卖开发者ID
     * @param xiaomiAppId 小米推送的AppId
     * @param xiaomiAppKey 小米推送的AppKey
     */
    public static void bindDevice(Context context, String appkey, String xiaomiAppId,
                                  String xiaomiAppKey, PolymerPushMsgCallback pushMsgCallback)
    {
        // A null context returns at once, before any argument is stored.
        if (context == null) return;
        mWaimaiAppId = appkey;
        mXiaomiAppId = xiaomiAppId;
        mXiaomiAppKey = xiaomiAppKey;
        mCallback = pushMsgCallback;
        // The network callback captures the application context, so the caller's context is not
        // retained by it.
        final Context appContext = context.getApplicationContext();
        // Only the first call, or the first after unbindDevice, asks the server for a strategy. A
        // failed or cancelled request does nothing and leaves mPushConfig null, so the next call
        // asks again.
        if (mPushConfig == null) {
            // 向业务自己的后台请求下推送策略
            String deviceType = Build.BRAND;
            List<String> supportPushService = new ArrayList<String>();
            // 默认支持外卖自身的推送策略
            supportPushService.add("wm");
            // 设备ID不为空时支持小米推送，EMUI版本不低于2时支持华为推送
            try {
                // Any exception here, such as a refused device-id read or a reflection failure, is
                // caught and leaves the list at wm, or at wm plus mi.
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String device_id = tm.getDeviceId();
                if (!TextUtils.isEmpty(device_id)) {
                    supportPushService.add("mi");
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getDeclaredMethod("get", String.class);
                    String huaweiProductVersion = (String)get.invoke(c, "ro.build.version.emui");
                    if (!TextUtils.isEmpty(huaweiProductVersion)) {
                        // Only the character just before the first dot is read. For "x_3.1" the
                        // dot is at 3, substring(2,3) is "3", and 3 >= 2 adds hw; a non-digit
                        // there throws and is caught.
                        int index = huaweiProductVersion.indexOf(".");
                        if (index > 0) {
                            String verInfo = huaweiProductVersion.substring(index - 1, index);
                            int ver = Integer.parseInt(verInfo);
                            if (ver >= 2) {
                                supportPushService.add("hw");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PolymerPushNetInterface.getInstance(appContext, mWaimaiAppId).getPushConf(
                    deviceType, supportPushService, new ComJsonDataCallback<PushConfig>() {
                        @Override
                        public void onCallCancel(Call call) {

                        }

                        @Override
                        public void onCallFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onRequestComplete(int code, String message,
                                                      PushConfig responseData) {
                            // Stored whatever the code is; a null body makes the private
                            // bindDevice return without binding.
                            mPushConfig = responseData;
                            bindDevice(appContext, mWaimaiAppId, mXiaomiAppId, mXiaomiAppKey, mPushConfig, mCallback);
                        }
                    });
        } else {
            bindDevice(appContext, mWaimaiAppId, mXiaomiAppId, mXiaomiAppKey, mPushConfig, mCallback);
        }
    }

    /**
     * 按指定的推送策略绑定设备
     * @param appkey 外卖开发者ID
     * @param xiaomiAppId 小米推送的AppId
     * @param xiaomiAppKey 小米推送的AppKey
     */
    public static void bindDevice(Context context, String appkey, String xiaomiAppId,
                                  String xiaomiAppKey, boolean willBindXiaoMi, boolean willBindHw,
                                  boolean willBindWaimai, PolymerPushMsgCallback pushMsgCallback)
    {
        if (context == null) return;
        mWaimaiAppId = appkey;
        mXiaomiAppId = xiaomiAppId;
        mXiaomiAppKey = xiaomiAppKey;
        mCallback = pushMsgCallback;
        mWillBindXiaoMi = willBindXiaoMi;
        mWillBindHw = willBindHw;
        mWillBindWaimai = willBindWaimai;
        // Marking the strategy as set before the registrations below means the ids they report are
        // kept instead of discarded.
        mIsStrategyInited = true; // 推送策略更新完毕
        final Context appContext = context.getApplicationContext();
        // 与第三方功能模块进行数据交互
        if (mWillBindXiaoMi) {
            // Services whose id is already known are not registered again, so repeated calls start
            // only the missing registrations.
            if (TextUtils.isEmpty(mXiaomiRegId)) {
                // 调用小米绑定, 此时小米会回调绑定信息反馈，会将信息写入到内存
                MiPushClient.registerPush(appContext, mXiaomiAppId, mXiaomiAppKey);
            }
        }
        if (mWillBindHw) {
            if (TextUtils.isEmpty(mHwToken)) {
                // 调用华为绑定，此时华为会回调绑定信息反馈，并且通过Receiver写入到内存中
                PushManager.requestToken(appContext);
            }
        }
        if (mWillBindWaimai) {
            if (TextUtils.isEmpty(mWmChannelId)) {
                // 调用外卖绑定，启动外卖服务, 绑定信息通过服务写入到内存中
                LinkManager.start(appContext);
            }
        }

        // Handles the case where every required id is already known, or no service is required,
        // since then no id callback will arrive to trigger the report.
        if (isBindThirdDeviceSucceed() && !mIsDeviceBinded) {
            bindDevice(appContext);
        }
    }

    /**
     * 用户绑定，请确保已经登陆后再使用
     * @param appKey 外卖AppKey
     */
    public static void bindUser(Context context, String appKey, String uid)
    {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        final String userId = uid;
        // The callback fires only on code 0; failures and cancellation are silent. mCallback is
        // whatever the latest bindDevice set, and may be null.
        PolymerPushNetInterface.getInstance(appContext, appKey).bindUser(
                userId, new ComJsonDataCallback<Void>() {
                    @Override
                    public void onCallCancel(Call call) {

                    }

                    @Override
                    public void onCallFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onRequestComplete(int code, String message, Void responseData) {
                        if (code == 0) {
                            if (IS_DEBUG) Log.d(TAG, "onUserBind");
                            if (mCallback != null) mCallback.onUserBind(appContext, userId);
                        }
                    }
                });
    }

    /**
     * 设置标签
     * @param appKey 外卖AppKey
     * @param tagList 标签列表
     */
    public static void setTag(Context context, String appKey, final List<String> tagList)
    {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        PolymerPushNetInterface.getInstance(appContext, appKey).setTags(
                tagList, new ComJsonDataCallback<Void>() {
                    @Override
                    public void onCallCancel(Call call) {

                    }

                    @Override
                    public void onCallFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onRequestComplete(int code, String message, Void responseData) {
                        // tagList is handed back unchanged to onTagsSet, and only on code 0.
                        if (code == 0) {
                            if (IS_DEBUG) Log.d(TAG, "onTagSet");
                            if (mCallback != null) mCallback.onTagsSet(appContext, tagList);
                        }
                    }
                });
    }

    /**
     * 清除客户端设备信息
     * @param appkey 外卖AppKey
     */
    public static void unbindDevice(Context context, String appkey)
    {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        // 调用小米解绑接口
        MiPushClient.unregisterPush(appContext);
        if (!TextUtils.isEmpty(mHwToken)) {
            PushManager.deregisterToken(appContext, mHwToken);
        }
        PolymerPushNetInterface.getInstance(appContext, appkey).unbindDevice(
                new ComJsonDataCallback<Void>() {
                    @Override
                    public void onCallCancel(Call call) {

                    }

                    @Override
                    public void onCallFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onRequestComplete(int code, String message, Void responseData) {
                        if (IS_DEBUG) Log.d(TAG, "onDeviceUnbind");
                    }
                });

        // 清除标志位
        clearFlags();
    }

    /**
     * 消息反馈
     * @param appKey 外卖AppKey
     * @param response 服务器返回的透传数据
     * @param pushService 推送服务
     * @param extraInfo 扩展的JSON数据
     */
    public static void ack(Context context, String appKey, String response, String pushService,
                           String extraInfo)
    {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        String mid = "";
        String msgId = "";
        String extra = "";
        // Expects {"apns":{"mid":..,"msg_id":..,"ext":{..}}}. A missing key throws at that point,
        // keeping the values already read and leaving the later ones empty; the ack is still sent.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject aps = jsonObject.getJSONObject("apns");
            if (aps != null) {
                mid = aps.getString("mid");
                msgId = aps.getString("msg_id");
                JSONObject ext = aps.getJSONObject("ext");
                if (ext != null) {
                    extra = ext.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server result is ignored, and extraInfo is passed through as given.
        PolymerPushNetInterface.getInstance(appContext, appKey).ack(appContext, mid, msgId, pushService, extra, extraInfo, new ComJsonDataCallback<Void>() {
            @Override
            public void onCallCancel(Call call) {

            }

            @Override
            public void onCallFailure(Call call, IOException e) {

            }

            @Override
            public void onRequestComplete(int code, String message, Void responseData) {

            }
        });
    }

    /**
     * 透传消息
     * @param pushService 推送服务
     */
    protected static void onPassThroughMessage(final Context context, final String message,
                                               final String pushService)
    {
        // All three message methods share this shape and differ only in the intent action, which
        // receivers filter on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (IS_DEBUG) Log.d(TAG, "onPassThroughMessage " + message);
                Intent intent = new Intent("com.baidu.waimai.polymerpush.action.receive.PASS_THROUGH_MSG");
                intent.putExtra("key_receive_msg", message);
                intent.putExtra("key_receive_push_service", pushService);
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 广播也发给已停止的应用
                intent.addCategory(AppMetaData.getAid(context)); // Category包含app的id
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * 推送消息到达
     * @param pushService 推送服务
     */
    protected static void onNotificationMessageArrived(final Context context, final String message,
                                                       final String pushService)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (IS_DEBUG) Log.d(TAG, "onNotificationMessageArrived " + message);
                // Sent when a notification arrives; the extras keys match those of the
                // pass-through broadcast.
                Intent intent = new Intent("com.baidu.waimai.polymerpush.action.receive.NOTIFICATION_MSG_ARRIVED");
                intent.putExtra("key_receive_msg", message);
                intent.putExtra("key_receive_push_service", pushService);
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 广播也发给已停止的应用
                intent.addCategory(AppMetaData.getAid(context)); // Category包含app的id
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * 推送消息被点击
     * @param pushService 推送服务
     */
    protected static void onNotificationMessageClicked(final Context context, final String message,
                                                       final String pushService)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (IS_DEBUG) Log.d(TAG, "onNotificationMessageClicked " + message);
                // HwPushMsgReceiver uses this when a notification is opened or its button is
                // clicked.
                Intent intent = new Intent("com.baidu.waimai.polymerpush.action.receive.NOTIFICATION_MSG_CLICKED");
                intent.putExtra("key_receive_msg", message);
                intent.putExtra("key_receive_push_service", pushService);
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 广播也发给已停止的应用
                intent.addCategory(AppMetaData.getAid(context)); // Category包含app的id
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * 小米设备绑定
     */
    protected static void onDeviceBindXiaomi(final Context context, final String regId)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An id delivered before any strategy is set, or after unbindDevice, is dropped
                // and is not reported later.
                if (!mIsStrategyInited) return;
                if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "onDeviceBindXiaomi");
                mXiaomiRegId = regId;
                // Whichever required id arrives last triggers the single server report.
                if (isBindThirdDeviceSucceed() && !mIsDeviceBinded) {
                    bindDevice(context);
                }
            }
        });
    }

    /**
     * 华为设备绑定
     * @param token 设备token
     */
    protected static void onDeviceBindHw(final Context context, final String token)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsStrategyInited) return;
                if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "onDeviceBindHw");
                // Same rule as the Xiaomi callback; this token is also what unbindDevice
                // deregisters.
                mHwToken = token;
                if (isBindThirdDeviceSucceed() && !mIsDeviceBinded) {
                    bindDevice(context);
                }
            }
        });
    }

    /**
     * 外卖设备绑定
     * @param channelId 外卖渠道ID
     */
    protected static void onDeviceBindWaimai(final Context context, final String channelId)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsStrategyInited) return;
                if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "onDeviceBindWaimai");
                // Same rule as the other two callbacks, applied to the waimai channel id.
                mWmChannelId = channelId;
                if (isBindThirdDeviceSucceed() && !mIsDeviceBinded) {
                    bindDevice(context);
                }
            }
        });
    }

    private static void bindDevice(Context context, String appKey, String xiaomiAppId,
                                   String xiaomiAppKey, PushConfig pushConfig,
                                   PolymerPushMsgCallback callback)
    {
        // A null strategy binds nothing and leaves the strategy unset.
        if (pushConfig == null) return;
        boolean willBindXiaoMi = false;
        boolean willBindHw = false;
        boolean willBindWaimai = false;
        // When push_service holds "wm" and "mi", Xiaomi and waimai are bound but not Huawei. A
        // null push_service selects none, and the flag-taking bindDevice then reports the device
        // at once with no ids.
        if (pushConfig.push_service != null) {
            willBindXiaoMi = pushConfig.push_service.contains("mi");
            willBindHw = pushConfig.push_service.contains("hw");
            willBindWaimai = pushConfig.push_service.contains("wm");
        }
        bindDevice(context, mWaimaiAppId, mXiaomiAppId, mXiaomiAppKey, willBindXiaoMi, willBindHw,
                willBindWaimai, mCallback);
    }

    private static void bindDevice(final Context context)
    {
        // Reports the app version, the brand and the JSON id map. Only code 0 with a body marks
        // the device bound, so a failure leaves it to be retried on the next id callback or
        // bindDevice call.
        String appVer = AppUtil.getVersionName(context);
        String deviceType = Build.BRAND;
        PolymerPushNetInterface.getInstance(
                context, mWaimaiAppId).bindDevice(appVer, deviceType, getBindedPushService(),
                new ComJsonDataCallback<ChannelModel>() {
                    @Override
                    public void onCallCancel(Call call) {}

                    @Override
                    public void onCallFailure(Call call, IOException e) {}

                    @Override
                    public void onRequestComplete(int code, String message,
                                                  ChannelModel responseData) {
                        if (code == 0 && responseData != null) {
                            String wmChannelId = responseData.getChannelId();
                            if (PolymerPushMsgClient.IS_DEBUG) Log.d(TAG, "onDeviceBind " + wmChannelId);
                            mIsDeviceBinded = true;
                            if (mCallback != null) mCallback.onDeviceBind(context, wmChannelId);
                        }
                    }
                });
    }

    /**
     * 获取绑定的推送服务，用于绑定设备时向服务器上报
     */
    private static String getBindedPushService()
    {
        // 以JSON的方式传递，便于更灵活的扩展
        HashMap<String, String> supportedPushService = new HashMap<String, String>();
        // Only non-empty ids are included. With a regId r1 and a channel c1 the result is
        // {"mi":"r1","wm":"c1"}, with key order left to the HashMap.
        if (!TextUtils.isEmpty(mXiaomiRegId)) {
            supportedPushService.put("mi", mXiaomiRegId);
        }
        if (!TextUtils.isEmpty(mHwToken)) {
            supportedPushService.put("hw", mHwToken);
        }
        if (!TextUtils.isEmpty(mWmChannelId)) {
            supportedPushService.put("wm", mWmChannelId);
        }
        return new Gson().toJson(supportedPushService);
    }

    /**
     * 判断第三方SDK是否设备绑定成功
     */
    private static boolean isBindThirdDeviceSucceed()
    {
        // With a strategy needing mi and wm, a known regId and an empty channel id give false;
        // once the channel id arrives the result is true. Services the strategy does not require
        // are not checked.
        if (!mIsStrategyInited) return false;
        if (mWillBindXiaoMi && TextUtils.isEmpty(mXiaomiRegId)) return false;
        if (mWillBindHw && TextUtils.isEmpty(mHwToken)) return false;
        if (mWillBindWaimai && TextUtils.isEmpty(mWmChannelId)) return false;
        return true;
    }

    private static void clearFlags()
    {
        // Returns to the state before any bindDevice call, including the cached strategy and the
        // callback. The next bindDevice therefore requests a new strategy and registers every
        // selected service again.
        mIsStrategyInited = false;
        mWillBindXiaoMi = false;
        mWillBindHw = false;
        mWillBindWaimai = false;
        mXiaomiRegId = "";
        mHwToken = "";
        mWmChannelId = "";
        mWaimaiAppId = "";
        mXiaomiAppId = "";
        mXiaomiAppKey = "";
        mPushConfig = null;
        mIsDeviceBinded = false;
        mCallback = null;
    }


}
