/*
 * Entry point of the extension. The static init methods start the core AliPrivacy module once,
 * with a new PrivacyCoreConfig and PrivacyCoreHandler, and then register the Weex module, the
 * WindVane plugin, or both. A lazily created singleton exposes instance methods that each delegate
 * directly to the matching AliPrivacy static call, and PluginCore reaches the core only through
 * these.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Activity;
import android.content.Context;

import com.alibaba.wireless.aliprivacy.AliPrivacy;
import com.alibaba.wireless.aliprivacy.AliPrivacyLog;
import com.alibaba.wireless.aliprivacy.AuthCallback;
import com.alibaba.wireless.aliprivacy.AuthResultListener;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.plugins.ApPluginManager;

import privacy.OpenSettingsListener;
import privacy.PrivacyCoreConfig;
import privacy.PrivacyCoreHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class AliPrivacyManager {

    /**
     * Set only after AliPrivacy.init returns, so if that call throws, the flag stays false and a
     * later call retries.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Full init: the core plus both bridge plugins. Each plugin has its own once-only guard, so
     * calling init after initWeex or initWindVane only adds what is missing.
     */
    public static void init(Context context) {
        initCore(context);
        ApPluginManager.registerPlugins();

        AliPrivacyLog.d3("AliPrivacy", "init finish");
    }

    public static void initWeex(Context context) {
        initCore(context);
        ApPluginManager.registerWeexPlugin();
    }

    public static void initWindVane(Context context) {
        initCore(context);
        ApPluginManager.registerWindVanePlugin();
    }

    /**
     * 初始化核心逻辑, 多次初始化并不会影响执行结果
     */
    public static synchronized void initCore(Context context) {
        // Because the method is synchronized, the check and the set act as one step, so two
        // threads cannot both run AliPrivacy.init; later calls only log.
        if (initialized.get()) {
            AliPrivacyLog.d3("initCore", "already inited");
        } else {
            AliPrivacy.init(
                    context,
                    new PrivacyCoreConfig(),
                    new PrivacyCoreHandler()
            );
            initialized.set(true);
        }
    }

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that thread-safe without locking.
     */
    public static AliPrivacyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final AliPrivacyManager INSTANCE = new AliPrivacyManager();
    }

    private AliPrivacyManager() {
    }

    /**
     * 根据AuthType获取AuthStatus
     *
     * @param authType 需要获取的权限
     * @return 当前权限状态
     */
    public AuthStatus getAuthStatus(Activity activity, AuthType authType) {
        return AliPrivacy.getAuthStatus(activity, authType);
    }

    /**
     * 根据permission name 获取AuthStatus
     *
     * @param permissionName 权限名称
     * @return 当前权限状态
     */
    public AuthStatus getAuthStatus(Activity activity, String permissionName) {
        return AliPrivacy.getAuthStatus(activity, permissionName);
    }

    /**
     * 直接请求权限，不予关心处理结果
     *
     * @param context  上下文
     * @param authType 需要申请的权限
     */
    public void requestAuth(Context context, AuthType authType) {
        // Unlike the AuthCallback overload, this overload and the OpenSettingsListener overload go
        // to AliPrivacy.openPermissionSettings, not to AliPrivacy.requestAuth.
        AliPrivacy.openPermissionSettings(context, authType);
    }

    /**
     * 直接请求权限
     *
     * @param context          上下文
     * @param authType         需要申请的权限
     * @param openListener 权限设置对话框设置结果监听器
     */
    public void requestAuth(Context context, AuthType authType, OpenSettingsListener openListener) {
        AliPrivacy.openPermissionSettings(context, authType, openListener);
    }

    /**
     * 申请对应权限
     *
     * @param activity 上下文
     * @param authType 需要申请的权限类型
     * @param callback 回调
     */
    public void requestAuth(Context activity, AuthType authType, AuthCallback callback) {
        // Used by PluginCore, which checks whether the code passed to AuthCallback.onResult is 3
        // to decide how to reply.
        AliPrivacy.requestAuth(activity, authType, callback);
    }

    /**
     * 申请权限接口
     *
     * @param context     context
     * @param permissions 需要申请的权限
     * @param listener    回调函数
     */
    public void requestPermissions(Context context, String[] permissions, AuthResultListener listener) {
        AliPrivacy.requestPermissions(context, permissions, listener);
    }
}
