/*
 * Runs a sticky Android service that keeps this device bound to a push backend and holds a
 * websocket open to receive its messages. Intents sent to onStartCommand record the app id,
 * channel and icon, then dispatch on their action. A bind-device request runs mRunBindDevice,
 * which on success sets mDeviceBind and posts mRunConnect to open a LinkWsInterface wired to
 * mWsCallback. That callback stores settings in ConfigCache and RecordStore, starts the heartbeat
 * timer, flushes queued acks, and turns other messages into sticky broadcasts and notifications.
 * Retries are runnables posted on one main-looper Handler, and mDeviceBind gates connecting, user
 * binding and tag setting.
 */
package com.baidu.waimai.link;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.waimai.link.cache.ConfigCache;
import com.baidu.waimai.link.cache.LogConfigCache;
import app.dialog.RecordStore;
import com.baidu.waimai.link.model.ChannelModel;
import com.baidu.waimai.link.model.MessageModel;
import com.baidu.waimai.link.model.RecordModel;
import com.baidu.waimai.link.model.SettingsModel;
import com.baidu.waimai.link.model.WsBaseModel;
import com.baidu.waimai.link.net.LinkNetInterface;
import com.baidu.waimai.link.net.callback.ComJsonDataCallback;
import com.baidu.waimai.link.timer.TimerScheduleClient;
import com.baidu.waimai.link.util.LogUtil;
import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.Util;
import com.baidu.waimai.link.websocket.LinkWsInterface;
import com.baidu.waimai.link.websocket.WsCallback;
import com.bratadex.marsdaemon.ForegroundService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import org.json.JSONObject;

public class HostService extends Service {
    private static final String TAG = "HostService";
    /**
     * Set only after a successful device bind and null until then; the appcall branch
     * re-broadcasts the bind only once this is non-null.
     */
    private String mChannelId = null;
    /**
     * Keeps its default unless a start intent carries a non-empty "achannel" extra.
     */
    private String mAppChannel = "bd";
    /**
     * Copied unchecked from the "aver" extra, so it can become null; mRunBindDevice refuses to run
     * while it is null.
     */
    private String mAppVersion = "";// 业务方的版本号
    /**
     * Acks waiting to go out, keyed by mid, so a second ack for the same mid replaces an unsent
     * first one. Entries stay here until sendAcks finds an open socket.
     */
    private Map<String, String> mAcks = new ConcurrentHashMap<String, String>();
    /**
     * Zero means no custom icon was given, and showNotification then falls back to the application
     * icon.
     */
    private int mHighVersionNotifyIcon = 0;//android api >= 21上，状态栏Notification上小图标的id
    /**
     * Makes ForegroundService.start run at most once per service instance, however many
     * BIND_DEVICE intents arrive.
     */
    private boolean mHasDaemonSet = false;

    /**
     * Static, so the bind state is shared by every instance in the process. It is reset when the
     * app id changes, on a socket error, on an unbind close code, and on an unbind result from the
     * user or tag calls.
     */
    private static AtomicBoolean mDeviceBind = new AtomicBoolean(false);
    public static String mAppId = "";//业务方的appid
    public static String mCuid = "";//业务方的cuid
    private static AtomicInteger mReBindErrorCount = new AtomicInteger(0);//绑定设备的失败计数。连续绑定设备失败达到20次，则30分钟后再试
    private ConfigCache mConfigCache;
    private RecordStore mRecordCache;
    private LinkWsInterface mWsInterface;
    private PowerManager.WakeLock mWakeLock;
    private Notification mNotification;
    /**
     * Checked both as a websocket close code and as a result code of the bind-user and set-tags
     * requests; in each case it starts a fresh device bind.
     */
    private static final int CODE_DEVICE_UNBIND = 101;
    public static long UPLOADINTERVAL = 0;

    private Handler mHandler;
    /**
     * Together with lastMidTimestamp, records the last delivered mid and when it was delivered,
     * for the duplicate check in onMessageArrived; both are static, so the check spans service
     * instances in the process.
     */
    private static String lastMid = "";
    private static long lastMidTimestamp = 0;
    /**
     * Created lazily by startRunPing and reused for every later start and stop.
     */
    private TimerScheduleClient mRunPingTimerClient;

    /**
     * Resolves Config.LOG_PAHT once per process. It uses the path cached by LogConfigCache if
     * there is one. Otherwise it builds a package-named folder on external storage when that is
     * mounted, or under the cache dir, and saves it back so later starts reuse it. Example: for
     * package com.example with storage mounted, the path is the external root plus
     * "/com.example/".
     */
    private void initLogManager() {
        if (TextUtils.isEmpty(Config.LOG_PAHT)) {
            if (!TextUtils.isEmpty(LogConfigCache.getLinkPushPath(getApplicationContext()))) {
                Config.LOG_PAHT = LogConfigCache.getLinkPushPath(getApplicationContext());
            } else {
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    Config.LOG_PAHT = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator;
                } else {
                    Config.LOG_PAHT = getCacheDir() + File.separator
                            + getPackageName() + File.separator;
                }
                // mkdir creates only the last folder, so it relies on the external root or cache
                // dir already existing.
                File f = new File(Config.LOG_PAHT);
                if (!f.exists()) {
                    f.mkdir();
                }

                LogConfigCache.setLinkPushPath(getApplicationContext(), Config.LOG_PAHT);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All setup runs in one try, so an exception at any step skips every step after it.
        try {
            mCuid = Util.getCuid(getApplicationContext());
            initLogManager();
            LogUtil.info(TAG, "onCreate", 0, "service: " + this + ", application: " + getApplication() + ", appContext: " + getApplicationContext(), "channel");
            // A new instance starts with no pending acks; acks queued by an earlier instance are
            // not carried over.
            mAcks.clear();
            // A partial wake lock keeps the CPU running with the screen off. It is held for the
            // service's whole life and released in onDestroy.
            if (AppMetaData.isWakeLockEnabled(getApplicationContext())) {
                LogUtil.info(TAG, "===wakelock enabled!");
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HostServiceLock");
                mWakeLock.acquire();
            }
            // The Handler is bound to the main looper, so every bind, connect and runner posted
            // below runs on the main thread, one at a time.
            mHandler = new Handler(this.getMainLooper());
            mConfigCache = new ConfigCache(getApplicationContext());
            mRecordCache = new RecordStore(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            LogUtil.info(TAG, "onStartCommand", 0, "action:" + intent.getAction(), "channel");
            // Passes the server timeout to LinkManager.startDelayed on every start command,
            // whatever the action.
            LinkManager.startDelayed(this, mConfigCache.getServerTimeout());
            if (!TextUtils.isEmpty(intent.getStringExtra("achannel"))) {
                //应用方渠道
                mAppChannel = intent.getStringExtra("achannel");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("aid"))) {
                //应用ID
                String oldAppId = mAppId;
                mAppId = intent.getStringExtra("aid");
                // A different app id drops the bind state, so the next BIND_DEVICE binds again
                // under the new id; the same id keeps the existing bind.
                if (!oldAppId.equals(mAppId)) {
                    mDeviceBind.set(false);
                }
            }
            if (intent.hasExtra("notifyicon")) {
                //应用自定义状态栏图标
                mHighVersionNotifyIcon = intent.getIntExtra("notifyicon", 0);
            }

            if (!TextUtils.isEmpty(intent.getAction()) && "com.baidu.waimai.link.action.BIND_DEVICE".equals(intent.getAction())) {
                //绑定设备
                if (!mHasDaemonSet) {
                    // When the "foregroundService" extra is absent, the value is taken as true.
                    if(intent.hasExtra("foregroundService")?intent.getBooleanExtra("foregroundService", true):true){
                        ForegroundService.start(this);
                    }
                    mHasDaemonSet = true;
                }
                this.mAppVersion = intent.getStringExtra("aver");
                // Removing before posting leaves only one bind attempt pending, even if several
                // BIND_DEVICE intents arrive quickly.
                if (!mDeviceBind.get()) {
                    mHandler.removeCallbacks(mRunBindDevice);
                    synchronized (mReBindErrorCount) {
                        mHandler.post(mRunBindDevice);
                    }
                } else {
                    //如果设备已经绑定，且由app调用，则发广播通知上层设备已绑定
                    if (intent.getBooleanExtra("appcall", false)) {
                        // An app-initiated call on a device that is already bound gets the success
                        // broadcast again, with the stored channel id.
                        if (mAppId != null && mChannelId != null) {
                            broadcastBindDeviceSuccess(mAppId, mChannelId);
                        }
                    }
                    // Reconnects when there is no socket, or when LinkWsInterface reports it
                    // closed given the server timeout.
                    if (mWsInterface == null || mWsInterface.isClosed(mConfigCache.getServerTimeout())) {
                        mHandler.removeCallbacks(mRunConnect);
                        mHandler.post(mRunConnect);
                    }
                    // A ping timeout restarts the heartbeat timer without reconnecting the socket.
                    if (mWsInterface != null && mWsInterface.isPingTimedOut(mConfigCache.getPingTimeout())) {
                        //ping超时，重新开始ping
                        startRunPing();
                    }
                }
            } else if (!TextUtils.isEmpty(intent.getAction()) && "com.baidu.waimai.link.action.BIND_USER".equals(intent.getAction())) {
                //绑定用户
                String uid = intent.getStringExtra("uid");
                // The runner captures mAppId as it is now; a later change of app id does not
                // affect this request.
                mHandler.post(new BindUserRunner(mAppId, uid));
            } else if (!TextUtils.isEmpty(intent.getAction()) && "com.baidu.waimai.link.action.SET_TAGS".equals(intent.getAction())) {
                //设置标签
                ArrayList<String> tags = intent.getStringArrayListExtra("tags");
                mHandler.post(new SetTagsRunner(mAppId, tags));
            } else if (!TextUtils.isEmpty(intent.getAction()) && "com.baidu.waimai.link.action.APP_ACK".equals(intent.getAction())) {
                String mid = intent.getStringExtra("mid");
                String ack = intent.getStringExtra("ack");
                // The ack is stored before sending, so if the socket is closed it waits in mAcks
                // until the next onOpen flushes it.
                mAcks.put(mid, ack);
                Log.e("debugHostService", "onStartCommand:sendAcks");
                sendAcks();
            } else if (!TextUtils.isEmpty(intent.getAction()) && "com.baiud.waimai.link.action.GETDEVICEBINDSTATE".equals(intent.getAction())) {
                //当前设备的绑定状态
                broadcastBindDeviceState(mAppId);//发出一个粘滞广播，通知当前设备的绑定状态
            }
            LogUtil.info(TAG, "onStartCommand-run", 0, "intentAction:" + intent.getAction(), "channel");
        } catch (Exception e) {
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info(TAG, "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        stopForeground(true);
        try {
            stopRunPing();
            if (mWsInterface != null) {
                mWsInterface.close();
                mWsInterface = null;
            }
            if (AppMetaData.isWakeLockEnabled(getApplicationContext())) {
                mWakeLock.release();
            }
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Connects only when the network is up and the device is bound. With no network it retries
     * itself after the reconnect interval; with no bind it hands off to mRunBindDevice, which
     * posts this runnable again on success. Any old socket is closed first, so only one
     * LinkWsInterface is live.
     */
    private Runnable mRunConnect = new Runnable() {

        @Override
        public void run() {
            if (!isNetworkConnected()) {
                LogUtil.info(TAG, "runConnect", 1, "network:" + String.valueOf(isNetworkConnected()) + " deviceBind: " + String.valueOf(mDeviceBind.get()), "lcs");
                mHandler.removeCallbacks(mRunConnect);
                mHandler.postDelayed(mRunConnect, mConfigCache.getReconnectInterval(0));
                return;
            }
            if (!mDeviceBind.get()) {
                mHandler.removeCallbacks(mRunBindDevice);
                synchronized (mReBindErrorCount) {
                    mHandler.postDelayed(mRunBindDevice, mConfigCache.getReconnectInterval(0));
                }
                return;
            }
            if (mWsInterface != null) {
                mWsInterface.close();
                mWsInterface = null;
            }
            mWsInterface = new LinkWsInterface(HostService.this, mAppId, mAppVersion, mAppChannel, mConfigCache.getConnnectTimeout(), mWsCallback);
            mWsInterface.connect();
            LogUtil.info(TAG, "runConnect", 0, "appId:" + mAppId + " appVersion: " + mAppVersion + " appChannel: " + mAppChannel, "lcs");
        }
    };

    private Runnable mRunBindDevice = new Runnable() {

        @Override
        public void run() {
            // Returns without rescheduling, so a later BIND_DEVICE intent must supply the app id
            // and version before binding resumes.
            if (mAppVersion == null || TextUtils.isEmpty(mAppId)) {
                Log.e("debugHostService", "mRunBindDevice:mAppVersion:" + mAppVersion + ",mAppid" + mAppId);
                LogUtil.info(TAG, "mRunBindDevice", 1, "mAppVersion: " + mAppVersion + ", mAppId: " + mAppId, "channel");
                return;
            }
            // Stale copies still posted after a bind has succeeded end here without doing
            // anything.
            if (mDeviceBind.get()) {
                return;
            }
            if (!isNetworkConnected()) {
                Log.e("debugHostService", "mRunBindDevice:connected: " + String.valueOf(isNetworkConnected()));
                LogUtil.info(TAG, "mRunBindDevice", 0, "connected: " + String.valueOf(isNetworkConnected()), "channel");
                mHandler.removeCallbacks(mRunBindDevice);
                synchronized (mReBindErrorCount) {
                    mHandler.postDelayed(mRunBindDevice, mConfigCache.getReconnectInterval(0));
                }

                return;
            }
            // Local copies make the success broadcast report the app id that was actually sent,
            // even if mAppId changes while the request is in flight.
            final String appId = new String(mAppId);
            final String appVersion = new String(mAppVersion);
            LinkNetInterface linkNetInterface = LinkNetInterface.getInstance(HostService.this, appId);
            linkNetInterface.bindDevice(appVersion, new ComJsonDataCallback<ChannelModel>() {

                @Override
                public void onCallFailure(Call call, IOException e) {
                    // Each transport failure schedules a retry and adds one to the count. At 20
                    // failures it clears every pending handler task, including connects and user
                    // or tag retries, resets the count, and waits 30*60*1000 = 1,800,000 ms before
                    // the next attempt.
                    mHandler.removeCallbacks(mRunBindDevice);
                    mHandler.postDelayed(mRunBindDevice, mConfigCache.getReconnectInterval(0));
                    mReBindErrorCount.addAndGet(1);
                    if (mReBindErrorCount.get() >= 20) {
                        // 连续20次启动绑定设备失败，30分钟后再试。
                        mHandler.removeCallbacksAndMessages(null);
                        mReBindErrorCount.set(0);
                        mHandler.postDelayed(mRunBindDevice, 30 * 60 * 1000);
                    }
                }

                @Override
                public void onRequestComplete(int code, String message, ChannelModel data) {
                    // A reply with no channel id is retried at the normal interval but does not
                    // add to the failure count.
                    if (data == null || TextUtils.isEmpty(data.getChannelId())) {
                        mHandler.removeCallbacks(mRunBindDevice);
                        synchronized (mReBindErrorCount) {
                            mHandler.postDelayed(mRunBindDevice, mConfigCache.getReconnectInterval(0));
                        }
                    } else {
                        // The bind flag is set before mRunConnect is posted, so its bind check
                        // passes instead of looping back here.
                        mDeviceBind.set(true);
                        mChannelId = data.getChannelId();
                        broadcastBindDeviceSuccess(appId, data.getChannelId());
                        mHandler.removeCallbacks(mRunConnect);
                        mHandler.post(mRunConnect);
                    }
                }

                @Override
                public void onCallCancel(Call call) {

                }
            });
            LogUtil.info(TAG, "mRunBindDevice");
        }
    };

    /**
     * Each timer tick pings only if a socket exists; it does not check whether that socket is
     * open.
     */
    private TimerScheduleClient.TimerScheduleCallback mRunPingCallback
            = new TimerScheduleClient.TimerScheduleCallback() {

        @Override
        public void doSchedule() {
            if (mWsInterface != null) {
                mWsInterface.ping();
            }
        }
    };

    private void startRunPing() {
        if (mRunPingTimerClient == null) {
            mRunPingTimerClient = TimerScheduleClient.getInstance(
                    this, mRunPingCallback);
        }

        // Called both on socket open and on ping timeout. It passes 0, the heartbeat, three times
        // the heartbeat and 10,000 ms; a heartbeat of 30000 gives 90000 as the third argument.
        mRunPingTimerClient.start(0,
                mConfigCache.getHeartBeat(),
                mConfigCache.getHeartBeat() * 3, 1000 * 10);
    }

    private void stopRunPing() {
        if (mRunPingTimerClient != null) {
            mRunPingTimerClient.stop();
        }
    }

    private WsCallback mWsCallback = new WsCallback() {

        @Override
        public void onOpen(String msg) {
            onSettingsArrived(msg);
            startRunPing();
            Log.e("debugHostService", "onOpen:" + msg);
            sendAcks();

        }

        @Override
        public void onMessage(WsBaseModel wsModel, String msg) {
            // Message type "1" is handled as settings unless its req id is "3", which is dropped;
            // every other type is treated as a push message.
            if ("1".equals(wsModel.getMessageType())) {
                if (!"3".equals(wsModel.getReqId())) {
                    onSettingsArrived(msg);
                }
            } else {
                onMessageArrived(wsModel, msg);
            }
        }

        @Override
        public void onPong() {
        }

        @Override
        public void onPing() {
        }

        @Override
        public void onError(Exception e) {
            stopRunPing();
            mHandler.removeCallbacks(mRunConnect);
            mDeviceBind.set(false);
            mHandler.removeCallbacks(mRunBindDevice);
            synchronized (mReBindErrorCount) {
                mHandler.postDelayed(mRunBindDevice, mConfigCache.getReconnectInterval(0));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean byServer) {
            stopRunPing();
            // An unbind close code forces a new device bind; any other close reconnects with the
            // existing bind after the reconnect interval.
            if (CODE_DEVICE_UNBIND == code) {
                //设备被解绑，走重新绑定设备流程
                mDeviceBind.set(false);
                mHandler.removeCallbacks(mRunBindDevice);
                synchronized (mReBindErrorCount) {
                    mHandler.postDelayed(mRunBindDevice, mConfigCache.getReconnectInterval(0));
                }
            } else {
                mHandler.removeCallbacks(mRunConnect);
                mHandler.postDelayed(mRunConnect, mConfigCache.getReconnectInterval(0));
            }

        }
    };

    /**
     * Type 0 with the channel id marks a device bind on the shared RECEIVE action, where types 1
     * and 2 are used for user and tags. The app id category lets receivers filter on it.
     */
    private void broadcastBindDeviceSuccess(String appId, String channelId) {
        Intent intent = new Intent("com.baidu.waimai.link.action.RECEIVE");
        if (appId != null) {
            intent.addCategory(appId);
        }
        intent.putExtra("type", 0);
        intent.putExtra("cid", channelId);
        sendBroadcast(intent);
        LogUtil.info(TAG, "broadcastBindDeviceSuccess");
    }

    /**
     * Sent as a sticky broadcast, so a receiver registered later still gets the last bind state.
     */
    private void broadcastBindDeviceState(String appId) {
        Intent intent = new Intent("com.baiud.waimai.link.action.GETDEVICEBINDSTATE");
        if (!TextUtils.isEmpty(appId)) {
            intent.addCategory(appId);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("devicebindstate", mDeviceBind.get());
        intent.putExtras(bundle);
        sendStickyBroadcast(intent);
    }

    /**
     * Sends only while the socket is open. Each entry is removed right after it is sent, so an ack
     * goes out once; while the socket is closed, entries stay for the next onOpen.
     */
    private void sendAcks() {
        Log.e("sendAcks", "sendAcks");
        if (mWsInterface != null && !mWsInterface.isClosed(mConfigCache.getServerTimeout())) {
            for (Iterator<Map.Entry<String, String>> it = mAcks.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> item = it.next();
                if (item != null) {
                    Log.e("sendAck:", item.getValue());
                    mWsInterface.send(item.getValue());
                    it.remove();
                }
            }

        }
    }

    /**
     * Each model is stored only when it carries an md5 that differs from the cached one, so
     * repeated identical settings cause no writes. After a new record model, LinkManager.stop is
     * called for each listed package that is not installed. The do/while(false) body runs exactly
     * once.
     */
    private void onSettingsArrived(String str) {

        Log.e("HostService", "onSettingArrived:" + str);
        SettingsModel settings = SettingsModel.fromJson(str);
        if (null != settings) {
            do {
                if (settings.getConfigModel() != null && settings.getConfigModel().getMd5() != null &&
                        !settings.getConfigModel().getMd5().equals(mConfigCache.getMd5())) {
                    mConfigCache.setConfigModel(settings.getConfigModel());
                }
                if (settings.getRecordModel() != null && settings.getRecordModel().getMd5() != null &&
                        !settings.getRecordModel().getMd5().equals(mRecordCache.getMd5())) {
                    RecordModel model = settings.getRecordModel();
                    mRecordCache.setRecord(model);

                    int count = model.getAppCount();
                    for (int i = 0; i < count; i++) {
                        String pkg = model.getPackageName(i);
                        if (!Util.isEmpty(pkg)) {
                            if (!isAppInstalled(pkg)) {
                                LinkManager.stop(this, pkg);
                            }
                        }
                    }
                }
            } while (false);
        } else {
            LogUtil.info(TAG, "onSettingsArrived-model", 1, "model is null", "lcs");
        }
    }

    /**
     * Only the single last mid is compared. Example: "a" delivered at t=1000 with dupTime 5000
     * means "a" at t=4000 is dropped and "a" at t=7000 is delivered. Ids arriving as A, B, A are
     * all delivered.
     */
    private void onMessageArrived(WsBaseModel wsModel, String str) {
        LogUtil.info(TAG, "onMessageArrived", 0, str, "lcs");
        MessageModel message = MessageModel.fromJson(str);
        if (wsModel != null && message != null) {
            /**mid去重**/
            if(TextUtils.equals(lastMid, wsModel.getMid()) && System.currentTimeMillis() - lastMidTimestamp <= mConfigCache.getDupTime()){
                Log.e(TAG,"mid is old:previously is :"+lastMid+"___now is :"+wsModel.getMid());
            }else{
                Log.e(TAG,"mid is new:"+wsModel.getMid());
                sendMsgArriveBroadcast(wsModel, str);
                lastMid = wsModel.getMid();
                lastMidTimestamp = System.currentTimeMillis();
                Context context = getApplicationContext();
                // A notification is shown only when isNotice is "1" and either notifyForeground is
                // not "0" or this app is not on top. With notifyForeground "0" and the app in
                // front, only the broadcast goes out.
                if ("1".equals(wsModel.getIsNotice()) && (!"0".equals(wsModel.getNotifyForeground()) || !isTopApp(context))) {
                    showNotification(wsModel, str);
                }
            }
        } else {
            LogUtil.info(TAG, "onMessageArrived-message", 1, "message is null", "lcs");
        }
    }

    /**
     * isNotice "1" selects NOTIFICATION_ARRIVE, anything else PASSTHROUGH_MESSAGE.
     * FLAG_INCLUDE_STOPPED_PACKAGES on API 12+ lets receivers in stopped apps get it, and the
     * broadcast is sticky.
     */
    private void sendMsgArriveBroadcast(WsBaseModel model, String str) {
        if (model != null) {
            Intent intent = null;
            if ("1".equals(model.getIsNotice())) {
                LogUtil.info(TAG, "onNotificationArrived-sendBoradcast");
                intent = new Intent("com.baidu.waimai.link.action.NOTIFICATION_ARRIVE");
            } else {
                LogUtil.info(TAG, "onMessageArrived-sendBoradcast");
                intent = new Intent("com.baidu.waimai.link.action.PASSTHROUGH_MESSAGE");
            }
            if (model.getAppId() != null) {
                intent.addCategory(model.getAppId());
            }
            Bundle bundle = new Bundle();
            bundle.putString("mid", model.getMid());
            bundle.putString("mdes", model.toString());
            bundle.putString("msg", str);
            intent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            sendStickyBroadcast(intent);

        }
    }

    /**
     * notifyEffect "2" opens an intent parsed from the message URI; otherwise it opens the app's
     * launch intent. If the parse fails, or there is no launch intent, no notification is posted.
     */
    private void showNotification(WsBaseModel model, String str) {
        if (model != null) {
            Context context = getApplicationContext();
            Intent intent = null;
            if ("2".equals(model.getNotifyEffect())) {
                try {
                    intent = Intent.parseUri(model.getIntentUri(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
            if (null != intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_wm_msg", str);
                if (intent.getData() == null) {
                    intent.setData(Uri.parse(""));
                }
                // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent
                // has its extras replaced by this message's.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                int notificationIcon = context.getApplicationInfo().icon;
                String contentText = "";
                String contentTitle = "";
                // Title and text come from apns.aps. If a key is missing, the fields not yet read
                // stay empty strings, and the notification is still posted.
                try {
                    JSONObject jsonObj = new JSONObject(str);
                    JSONObject aps = jsonObj.getJSONObject("apns").getJSONObject("aps");
                    contentTitle = aps.getString("title");
                    contentText = aps.getString("alert");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Notification.Builder builder = new Notification.Builder(this);

                // The custom small icon is used only on API 21+ and only when it is nonzero;
                // otherwise the application icon is used.
                boolean useHighVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                useHighVersion &= (mHighVersionNotifyIcon != 0);
                if (useHighVersion) {
                    builder.setSmallIcon(mHighVersionNotifyIcon);
                } else {
                    builder.setSmallIcon(notificationIcon);
                }

                builder.setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true).setWhen(System.currentTimeMillis())
                        .setContentTitle(contentTitle).setContentText(contentText)
                        .setContentIntent(contentIntent);

                Notification notification = builder.getNotification();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The fixed id 0 makes each new notification replace the previous one.
                mNotificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Compares this package with the top activity's package of the most recent running task; it
     * returns false when no task is returned.
     */
    public boolean isTopApp(Context context) {
        String mPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return tasks.size() > 0 && mPackageName.equals(tasks.get(0).topActivity.getPackageName());
    }

    private boolean isAppInstalled(String pkg) {
        return Util.isAppInstalled(this, pkg) && Util.isAppInstalled(this, pkg);
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network, so callers back off
     * and retry.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivity) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info == null ? false : info.isConnected();
    }

    /**
     * Posts itself again at the reconnect interval until the network is up and the device is
     * bound. Result code 0 broadcasts type 1 with the uid. The unbind code starts a new device
     * bind but does not resubmit the user. A transport failure is not retried.
     */
    private class BindUserRunner implements Runnable {

        private final String mAid;
        private final String mUid;

        public BindUserRunner(String aid, String uid) {
            mAid = aid;
            mUid = uid;
        }

        @Override
        public void run() {
            if (mUid == null || Util.isEmpty(mAid)) {
                LogUtil.info(TAG, "BindUserRunner", 1, "mUid is empty or mAid is empty", "channel");
                return;
            }
            if (isNetworkConnected() && mDeviceBind.get()) {
                LinkNetInterface linkNetInterface = LinkNetInterface.getInstance(HostService.this, mAid);
                linkNetInterface.bindUser(mUid, new ComJsonDataCallback<Void>() {

                    @Override
                    public void onCallFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onRequestComplete(int code, String message, Void data) {
                        if (code == 0) {
                            Intent intent = new Intent("com.baidu.waimai.link.action.RECEIVE");
                            intent.addCategory(mAid);
                            intent.putExtra("type", 1);
                            intent.putExtra("uid", mUid);
                            sendBroadcast(intent);
                            LogUtil.info(TAG, "BindUserRunner-sync", 0, "bind user cuccess", "channel");
                        } else if (code == CODE_DEVICE_UNBIND) {
                            mDeviceBind.set(false);
                            mHandler.removeCallbacks(mRunBindDevice);
                            mHandler.post(mRunBindDevice);
                        }
                    }

                    @Override
                    public void onCallCancel(Call call) {

                    }
                });
            } else {
                LogUtil.info(TAG, "BindUserRunner", 1, "connected: " + isNetworkConnected() + ", deviceBind: " + String.valueOf(mDeviceBind.get()), "channel");
                // Removing itself first leaves only one copy of this runner pending.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, mConfigCache.getReconnectInterval(0));
            }
        }

    }

    /**
     * Works like BindUserRunner for tags: it waits for network and bind, broadcasts type 2 with
     * the tag list on code 0, and starts a new device bind on the unbind code.
     */
    private class SetTagsRunner implements Runnable {

        private final String mAid;
        private final ArrayList<String> mTags;

        public SetTagsRunner(String aid, ArrayList<String> tags) {
            mAid = aid;
            mTags = tags;
        }

        @Override
        public void run() {
            if (mTags == null || Util.isEmpty(mAid)) {
                LogUtil.info(TAG, "SetTagsRunner", 1, "mTags is empty or mAid is empty", "channel");
                return;
            }
            if (isNetworkConnected() && mDeviceBind.get()) {
                LinkNetInterface linkNetInterface = LinkNetInterface.getInstance(HostService.this, mAid);
                linkNetInterface.setTags(mTags, new ComJsonDataCallback<Void>() {

                    @Override
                    public void onCallFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onRequestComplete(int code, String message, Void data) {
                        if (code == 0) {
                            Intent intent = new Intent("com.baidu.waimai.link.action.RECEIVE");
                            intent.addCategory(mAid);
                            intent.putExtra("type", 2);
                            intent.putStringArrayListExtra("tags", mTags);
                            sendBroadcast(intent);
                            LogUtil.info(TAG, "SetTagsRunner-sync", 0, "set tags success", "channel");
                        } else if (code == CODE_DEVICE_UNBIND) {
                            mDeviceBind.set(false);
                            mHandler.removeCallbacks(mRunBindDevice);
                            mHandler.post(mRunBindDevice);
                        }
                    }

                    @Override
                    public void onCallCancel(Call call) {

                    }
                });
            } else {
                LogUtil.info(TAG, "SetTagsRunner", 1, "connected: " + isNetworkConnected() + ", deviceBind: " + String.valueOf(mDeviceBind.get()), "channel");
                // Posts this same runner again after the reconnect interval, so the check repeats
                // until the network is up and the device is bound.
                mHandler.postDelayed(this, mConfigCache.getReconnectInterval(0));
            }
        }

    }


}
