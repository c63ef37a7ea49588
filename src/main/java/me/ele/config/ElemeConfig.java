package me.ele.config;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Static entry point over a single ConfigStore. Getters and listener calls return defaults or
 * false before init; the setters below do not check.
 */
public class ElemeConfig {

    private static final String TAG = "ElemeConfig";

    private static volatile ConfigStore instance;

    /**
     * 判断配置内心是否完成初始化
     *
     * @return 是否完成初始化
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /***
     * 初始化Config SDK
     *
     * @param builder 配置可选项
     */
    public static void init(ConfigBuilder builder) {
        // A repeated init keeps the existing store, its listeners and lifecycle registration, and
        // only swaps the provider, which reloads the cache and refetches.
        if (instance == null) {
            Log.i(TAG, "init config");
            instance = new ConfigStore(builder);
        } else {
            Log.i(TAG, "update config");
            instance.updateProvider(builder);
        }
    }

    /***
     * 当用户更换之后调用，里面会生成新的签名
     *
     * @param userId 用户id
     */
    public static void setUserId(String userId) {
        // Precondition: init must have run, or this throws NullPointerException. The new id is
        // used when the next request is signed; no fetch is started here.
        instance.setUserId(userId);
    }

    /**
     * 用户切换城市的时候调用
     *
     * @param cityId 城市Id
     */
    public static void setCityId(String cityId) {
        // Precondition: init must have run. It only changes grey rule matching on later reads;
        // configs are not refetched.
        instance.setCityId(cityId);
    }

    /**
     * 用户切换店铺的时候调用
     *
     * @param shopId 店铺Id
     */
    public static void setShopId(String shopId) {
        // Precondition: init must have run. It only changes grey rule matching on later reads;
        // configs are not refetched.
        instance.setShopId(shopId);
    }

    public static ConfigStore getInstance() {
        // Returns null before init.
        return instance;
    }

    /**
     * 添加配置监听器，当配置文件有更新，会第一时间通知监听器
     *
     * @param listener 配置更新监听
     * @return 是否添加成功
     */
    public static boolean addListener(ConfigListener listener) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return false;
        }
        return getInstance().addListener(listener);
    }

    /**
     * 移除配置监听器
     * @param listener 配置更新监听
     * @return 是否移除成功
     */
    public static boolean removeListener(ConfigListener listener) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return false;
        }
        return getInstance().removeListener(listener);
    }

    public interface ConfigListener {
        void onConfigChanged();
    }

    public static String getString(String appKey, @NonNull String key) {
        return getString(appKey, key, "");
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static String getString(String appKey, @NonNull String key, String defValue) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return defValue;
        }
        return getInstance().getString(appKey, key, defValue);
    }

    public static int getInt(String appKey, @NonNull String key) {
        return getInt(appKey, key, 0);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static int getInt(String appKey, @NonNull String key, int defValue) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return defValue;
        }
        return getInstance().getInt(appKey, key, defValue);
    }


    public static boolean getBoolean(String appKey, @NonNull String key) {
        return getBoolean(appKey, key, false);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static boolean getBoolean(String appKey, @NonNull String key, boolean defValue) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return defValue;
        }
        return getInstance().getBoolean(appKey, key, defValue);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static double getDouble(String appKey, @NonNull String key, double defValue) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return defValue;
        }
        return getInstance().getDouble(appKey, key, defValue);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @return 配置项值
     */
    public static double getDouble(String appKey, @NonNull String key) {
        return getDouble(appKey, key, 0D);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @return 配置项值
     */
    public static long getLong(String appKey, @NonNull String key) {
        return getLong(appKey, key, 0L);
    }

    /**
     * 根据Key获取配置中心配置
     *
     * @param appKey   app Key，为空时使用初始化时的appKey
     * @param key      配置Key
     * @param defValue 默认值
     * @return 配置项值
     */
    public static long getLong(String appKey, @NonNull String key, long defValue) {
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
            return defValue;
        }
        return getInstance().getLong(appKey, key, defValue);
    }

    /**
     * 立即刷新本地的数据
     */
    public static void refresh() {
        // Returns before new configs arrive. Listeners are told later, and only if the content
        // differs from the cached file.
        if (!isInitialized()) {
            Log.e(TAG, "defaultInstance is null, have you call ElemeConfig.init(initializer)");
        } else {
            getInstance().fetchConfig();
        }
    }
}
