/*
 * Static entry point for the push SDK. init picks the query environment and then, only once per
 * process, sets things up. A non-main process only calibrates network time and connects the socket
 * client. The main process applies the third-party channel option, starts keep-alive, foreground
 * and network tracking, and builds the real implementation through TacoFactory. Until that
 * happens, calls go to NoopTaco.INSTANCE. Most other methods forward to the current
 * implementation, to PushManager2, or to the static SocketDefaults fields. The nested checkers
 * keep flags in SharedPreferences.
 */
package me.ele.mt.taco;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.network.Analytics;
import app.network.AppProcessUtil;
import app.network.FeatureFlags;
import app.network.ForegroundTracker;
import app.network.KeepAliveManager;
import app.network.LogHelper;
import app.network.NoopTaco;
import app.network.PollPolicy;
import app.network.TacoFactory;
import app.network.TacoSocketClient;

import java.util.List;

import me.ele.NetworkTime.TimeCalibrator;
import me.ele.mt.taco.internal.NonPersistentInteractor;
import me.ele.mt.taco.internal.TacoEnv;
import me.ele.mt.taco.internal.TacoQueryEnv;
import me.ele.mt.taco.internal.interactor.OkHttpInteractor;
import me.ele.mt.taco.internal.receiver.NetworkChangeReceiver;
import me.ele.mt.taco.push.PushManager2;
import me.ele.sdk.taco.service.TacoService;
import me.ele.sdk.taco.socket.SocketDefaults;

import payload.Payload;

/**
 * Taco基本接口
 */
public final class Taco {

    /**
     * Replaced only by a main-process init. initWithEnv uses the instanceof NoopTaco test to tell
     * whether that has happened.
     */
    private static ITaco implementation = NoopTaco.INSTANCE;
    /**
     * Set at the end of init in both process kinds. A later init still updates the query env and
     * resets the notification check, then returns at the guard.
     */
    private static boolean initialized = false;

    /**
     * 初始化
     *
     * @param application Application对象
     * @param env         环境类型
     * @param venusAppkey venusAppkey
     * @param venusSecret venusAppsecret
     * @param auto        {@code true}Application启动自动初始化，{@code false}反之
     */
    public static synchronized void init(Application application, TacoEnv env,
                                         String venusAppkey, String venusSecret, boolean auto) {
        // The five-argument form uses the OneThirdChannel option.
        init(application, env, venusAppkey, venusSecret, auto, ThirdChannelOption.OneThirdChannel);
    }

    /**
     * 初始化
     *
     * @param application Application对象
     * @param env         环境类型
     * @param venusAppkey venusAppkey
     * @param venusSecret venusAppsecret
     * @param auto        {@code true}Application启动自动初始化，{@code false}反之
     * @param option      三方通道启用配置
     */
    public static synchronized void init(Application application, TacoEnv env,
                                         String venusAppkey, String venusSecret, boolean auto, ThirdChannelOption option) {
        // Only application is null-checked. A null env would throw at env.equals below.
        if (application == null) {
            throw new NullPointerException();
        }

        Analytics.sampleGate.init();

        // An env that matches none of the three branches leaves the OkHttpInteractor env as it
        // was.
        if (env.equals(TacoEnv.ALPHA)) {
            OkHttpInteractor.setEnv(TacoQueryEnv.ALPHA);
        } else if (env.equals(TacoEnv.BETA)) {
            OkHttpInteractor.setEnv(TacoQueryEnv.BETA);

        } else if (env.equals(TacoEnv.RELEASE)) {
            OkHttpInteractor.setEnv(TacoQueryEnv.RELEASE);
        }

        // This runs before the guard, so every init call makes the next
        // shouldShowNotificationPrompt return true.
        NotificationAuthChecker.resetCheck();

        if (initialized) {
            return;
        }

        if (!AppProcessUtil.isMainProcess(application)) {
            //初始化NTP
            TimeCalibrator.getInstance().init(null);
            TacoSocketClient.getInstance().init(false, application, null);
            TacoSocketClient.getInstance().autoConnect();
        } else {
            // The channel option is applied before keep-alive and the listeners start.
            applyChannelOption(option);

            KeepAliveManager.start(application, auto);

            //将task任务加入前后台监听
            ForegroundTracker.getInstance().register(application);

            //注册网络监听
            NetworkChangeReceiver.register(application);
            // getImplementation() is read when the callback fires, so the callback uses the
            // implementation created below and not the NoopTaco in place at registration.
            NetworkChangeReceiver.addListener(new NetworkChangeReceiver.NetworkChangeListener() {
                @Override
                public void onNetworkChanged(boolean connected) {
                    if (connected) {
                        getImplementation().withDefaults();
                    } else {
                        getImplementation().stop();
                    }
                }
            });

            TacoEnv.setEnv(env);

            implementation = new TacoFactory().createTaco(
                    application, venusAppkey, venusSecret);

            // On the first recorded install, withDefaults waits for onStart and start waits for
            // onSuccess. Otherwise withDefaults runs at once. isFirstInstall writes its flag, so
            // later launches take the else branch.
            if (ReinstallChecker.isFirstInstall(application)) {
                implementation.withListener(new ITaco.Listener() {
                    @Override
                    public void onStart() {
                        implementation.withDefaults();
                    }

                    @Override
                    public void onSuccess() {
                        implementation.start();
                    }
                });
            } else {
                implementation.withDefaults();
            }

        }
        initialized = true;
    }

    /**
     * Forwards to whichever implementation is current, so a call made before a main-process init
     * reaches NoopTaco.
     */
    public static void setTokenReceiver(final TacoTokenReceiver receiver) {
        implementation.withFilter(receiver);
    }


    /**
     * 是否已经初始化
     *
     * @return {@code true} 已经初始化, {@code false} 反之
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static ITaco getImplementation() {
        return implementation;
    }

    /**
     * 初始化线上环境的appkey和secret
     *
     * @param application 上下文
     * @param venusAppkey 线上环境的appkey
     * @param venusSecret 线上环境的secret
     * @deprecated use {@link #init(Application, TacoEnv, String, String, boolean)} instead
     */
    @Deprecated
    public static void initRelease(@NonNull Application application,
                                   String venusAppkey, String venusSecret) {
        initWithEnv(application, TacoEnv.RELEASE, venusAppkey, venusSecret);
        OkHttpInteractor.setEnv(TacoQueryEnv.RELEASE);
    }

    /**
     * 初始化预发环境的appkey和secret
     *
     * @param application 上下文
     * @param venusAppkey 预发环境的appkey
     * @param venusSecret 预发环境的secret
     * @deprecated use {@link #init(Application, TacoEnv, String, String, boolean)} instead
     */
    @Deprecated
    public static void initAlpha(@NonNull Application application,
                                 String venusAppkey, String venusSecret) {
        initWithEnv(application, TacoEnv.ALPHA, venusAppkey, venusSecret);
        OkHttpInteractor.setEnv(TacoQueryEnv.ALPHA);
    }

    /**
     * 初始化日常环境的appkey和secret
     *
     * @param application 上下文
     * @param venusAppkey 日常环境的appkey
     * @param venusSecret 日常环境的secret
     * @deprecated use {@link #init(Application, TacoEnv, String, String, boolean)} instead
     */
    @Deprecated
    public static void initBeta(@NonNull Application application,
                                String venusAppkey, String venusSecret) {
        initWithEnv(application, TacoEnv.BETA, venusAppkey, venusSecret);
        OkHttpInteractor.setEnv(TacoQueryEnv.BETA);
    }

    /**
     * Runs a full init with auto false if no real implementation exists yet. Otherwise it resets
     * the notification check and switches the existing implementation's environment. The callers
     * then set the query env again after this returns.
     */
    private static synchronized void initWithEnv(Application application, TacoEnv env,
                                                 String venusAppkey, String venusSecret) {
        if (implementation instanceof NoopTaco) {
            init(application, env, venusAppkey, venusSecret, false);
        } else {
            NotificationAuthChecker.resetCheck();
            implementation.withEnvironment(env, venusAppkey, venusSecret);
        }
    }

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    public static void setPriority(int priority) {
        // The priority is passed on as the socket client's trim-memory level.
        TacoSocketClient.getInstance().onTrimMemory(priority);

    }

    /**
     * 设置用户别名
     *
     * @param alias 用户别名
     */
    public static void setAlias(String alias) {
        implementation.withKey(alias);
    }

    /**
     * 链接网络
     */
    public static void connect() {
        implementation.withListener(ITaco.Listener.DEFAULT);
    }

    /**
     * 设置用户标签
     *
     * @param tags 标签列表
     */
    public static void setTags(List<String> tags) {
        implementation.withTags(tags);
    }

    /**
     * 移除用户别名
     *
     * @param alias 用户别名
     */
    public static void removeAlias(String alias) {
        implementation.withEndpoint(alias);
    }

    /**
     * 注册消息监听器
     *
     * @param handler 消息监听器
     */
    public static void setMessageHandler(MessageHandler handler) {
        implementation.withOptions(handler);
    }

    /**
     * 设置调试开关
     *
     * @param enable 是否启用
     */
    public static void setDebug(boolean enable) {
        FeatureFlags.setEnabled(enable);
    }

    /**
     * 是否启用详细日志
     *
     * @param verbose 是否启用
     */
    public static void setVerbose(boolean verbose) {
        FeatureFlags.setDebug(verbose);
    }

    /**
     * @param messageId 消息ID
     */
    public static void sendMessage(String messageId) {
        TacoService.ackOpen(messageId);
    }

    /**
     * 暂停
     */
    public static void pause() {
        implementation.refresh();
    }

    /**
     * 恢复
     */
    public static void resume() {
        implementation.clear();
    }

    /**
     * 开关推送功能
     *
     * @param enabled 开关状态
     */
    public static void setPushEnabled(boolean enabled) {
        // Enabled is stored inverted as PushManager2's paused flag.
        PushManager2.setPaused(!enabled);
    }

    /**
     * Each constant carries the number of the matching Payload.ChannelOptType. getCode returns it,
     * and applyChannelOption only logs it.
     */
    public enum ThirdChannelOption {
        OnlyGateWay(Payload.ChannelOptType.OnlyGateWayChannel.getNumber()) {},
        OneThirdChannel(Payload.ChannelOptType.OnlyOneTPChannel.getNumber()) {},
        MultiChannel(Payload.ChannelOptType.MultiChannel.getNumber()) {},
        ;

        public int getCode() {
            return code;
        }

        private int code;

        ThirdChannelOption(int code) {
            this.code = code;
        }
    }

    private static void applyChannelOption(ThirdChannelOption option) {
        LogHelper.info("ThirdChannelOption", "set:" + option.getCode());
        // OnlyGateWay pauses PushManager2, while OneThirdChannel and MultiChannel only set its
        // enabled flag to false and true, leaving the paused state alone.
        switch (option) {
            case OnlyGateWay:
                PushManager2.setPaused(true);
                break;
            case OneThirdChannel:
                PushManager2.setEnabled(false);
                break;
            case MultiChannel:
                PushManager2.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when a poll interactor exists and the implementation has a non-empty key,
     * the case where the query is sent. Otherwise it returns false and this method does not touch
     * the callback.
     */
    public static boolean requestData(NonPersistentInteractor.ResultCallback callback) {
        NonPersistentInteractor interactor = PollPolicy.getInteractor();
        if (interactor != null) {
            String alias = implementation.getKey();
            if (!TextUtils.isEmpty(alias)) {
                interactor.query(alias, callback);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置socket 失败重试时间，失败重试次数，
     *
     * @param retry   重试次数
     * @param timeout 重试间隔，单位为秒
     */
    public static void setSocketRetry(int retry, int timeout) {
        // Clamps both values: retry to at least 1 and timeout to at least 5 seconds, which is
        // stored in milliseconds. For example, (0, 3) gives RETRY_COUNT 1 and CONNECT_TIMEOUT
        // 5000.
        if (retry < 1) {
            retry = 1;
        }
        if (timeout < 5) {
            timeout = 5;
        }
        SocketDefaults.CONNECT_TIMEOUT = timeout * 1000;
        SocketDefaults.RETRY_COUNT = retry;
    }

    /**
     * 设置socket心跳间隔
     * @param seconds 心跳间隔
     */
    public static void setHeartbeatInterval(int seconds) {
        // The interval has a floor of 10 seconds, so 4 is stored as 10 and 30 is stored as 30.
        if (seconds < 10) {
            SocketDefaults.UNSET_VALUE = 10;
        } else {
            SocketDefaults.UNSET_VALUE = seconds;
        }
    }

    public static class NotificationAuthChecker {

        private static final String PREFS_NAME = "notification_auth_info_checker";
        private static final String FLAG_KEY = "notification_auth_info_flag";
        /**
         * Static, so it is shared by every caller in the process and reset to true by resetCheck,
         * which init calls.
         */
        private static boolean firstCheck = true;

        /**
         * The first call after a reset returns true without reading or writing the stored flag.
         * Later calls return true only when the current notification state differs from the stored
         * one, and they then store the new state. For example, with the default stored false and
         * notifications on, a call writes true and returns true, and the next call with
         * notifications still on returns false.
         */
        public static boolean shouldShowNotificationPrompt(@NonNull Context context) {

            if (firstCheck) {
                firstCheck = false;
                return true;
            }

            boolean shouldShow = true;

            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            boolean isEnabled = NotificationUtils.isNotificationEnabled(context);
            boolean isStoreEnabled = sp.getBoolean(FLAG_KEY, false);
            if (isStoreEnabled != isEnabled) {
                sp.edit().putBoolean(FLAG_KEY, isEnabled).apply();
            }
            if (isStoreEnabled == isEnabled) {
                shouldShow = false;
            }
            return shouldShow;
        }

        public static void resetCheck() {
            firstCheck = true;
        }
    }

    public static class ReinstallChecker {

        private static final String PREFS_NAME = "_reinstall_checker";
        private static final String APP_FLAG_KEY = "_app_flag";
        private static final int INSTALLED_FLAG = 1;

        /**
         * A missing key reads as -1, so the first call writes 1 and returns true, and every later
         * call on the same app data returns false.
         */
        public static boolean isFirstInstall(@NonNull Context context) {
            boolean result = true;

            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int flag = sp.getInt(APP_FLAG_KEY, -1);
            if (INSTALLED_FLAG != flag) {
                sp.edit().putInt(APP_FLAG_KEY, INSTALLED_FLAG).apply();
            }
            if (flag == INSTALLED_FLAG) {
                result = false;
            }

            return result;
        }
    }
}
