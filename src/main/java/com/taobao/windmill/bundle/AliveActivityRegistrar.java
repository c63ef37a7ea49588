/*
 * Registers the remote proxy activity and its three numbered activities with AliveManager, then
 * sets the plain remote activity as the fallback and enables it, guarded so that this runs once.
 */
package com.taobao.windmill.bundle;

import com.taobao.windmill.bundle.alive.AliveManager;
import com.taobao.windmill.bundle.remote.RemoteAppProxyActivity;
import com.taobao.windmill.bundle.remote.RemoteWMLActivity;
import com.taobao.windmill.bundle.remote.RemoteWMLActivity1;
import com.taobao.windmill.bundle.remote.RemoteWMLActivity2;
import com.taobao.windmill.bundle.remote.RemoteWMLActivity3;

/**
 * 保活 Activity 注册器
 *
 * <p>负责注册代理 Activity 和配置保活策略
 */
public class AliveActivityRegistrar {

    /**
     * Set only after registration finishes, so repeated init calls return early.
     */
    private static boolean initialized = false;

    /**
     * 初始化保活能力（只执行一次）
     */
    public static void init() {
        if (initialized) {
            return;
        }
        registerActivities();
        initialized = true;
    }

    /**
     * 注册代理 Activity 到 AliveManager
     */
    private static void registerActivities() {
        // The proxy class and the array of activity classes are passed together in a single call.
        AliveManager.getInstance().registerProxyAndActivities(
            RemoteAppProxyActivity.class,
            new Class[]{
                RemoteWMLActivity1.class, 
                RemoteWMLActivity2.class, 
                RemoteWMLActivity3.class
            }
        );
        // The fallback is set and the manager enabled only after the activities are registered, so
        // it is switched on with them already known.
        AliveManager.getInstance().setFallbackActivity(RemoteWMLActivity.class);
        AliveManager.getInstance().setEnabled(true);
    }
}
