package com.taobao.windmill.bundle.container.core;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.launcher.JobLauncher;
import com.taobao.windmill.bundle.container.launcher.LaunchParams;
import com.taobao.windmill.bundle.container.router.WMLRouter;
import com.taobao.windmill.rt.runtime.AppInstance;

import app.network.ResourceLoader;

import java.util.Map;

/**
 * 小程序App的上下文，提供容器中所有的信息
 */

public interface WindmillContext {

    /**
     * 获取AppInstance
     * @return
     */
    AppInstance getAppInstance();

    /**
     * 返回小程序的appId
     * @return
     */
    String getAppId();

    /**
     * 获得策略小程序下载器
     * @return
     */
    AppCodeModel getAppCode();

    /**
     * 返回小程序的信息
     * @return
     */
    AppInfoModel getAppInfo();
    /**
     * 返回小程序的路由模块
     * @return
     */
    WMLRouter getRouter();

    /**
     * 获取Bridge
     * @param bridgeName
     * @return
     */
    BridgeContext getBridge(String bridgeName);

    /**
     * 获取app的启动时间戳
     * @return
     */
    long getStartTime();

    /**
     * 获得触发启动资源的启动器
     * @return
     */
    JobLauncher getLauncher();

    /**
     * Params of the current launch run, null before the launcher has started.
     */
    LaunchParams getLaunchInfo();

    /**
     * 获得分析模块
     * @return
     */
    ResourceLoader getAnalytics();

    /**
     * 获得Header模块
     * @return
     */
    FrameTitleBar getFrame();

    /**
     ** 获得当前页面的名字
     * @return
     */
    String getPageName();

    /**
     * Page lookup for the current app goes through this manifest.
     */
    WMLAppManifest getManifest();

    /**
     * 设置页面的状态
     * @param isReady
     */
    void setPageReady(boolean isReady);

    /** Told when a page fragment has made its view; a host that needs it overrides this. */
    default void onPageViewCreated() {
    }

    /**
     * 设置内部属性，仅容器内可用
     * @param key
     * @param value
     */
    void putValue(String key, Object value);

    /**
     * 获取内部属性，仅内部可用
     * @param key
     * @return
     */
    Object getValue(String key);

    /**
     * 设置value
     * @param item
     */
    void setItem(String key, Object item);

    /**
     * Bulk counterpart of setItem.
     */
    void setItems(Map<String, Object> items);

    /**
     * Kept separate from getCustomData below, which returns its own map. Not named getParams:
     * Context has a getParams() of its own since API 31.
     */
    Map<String, Object> getPageParams();

    Map<String, Object> getCustomData();

    /**
     * 在appInfo接口请求结束之前执行pause操作，先保存起来
     */
    void onPause2();

    /**
     * 如有onPause2事件，本次主动触发onResume事件
     */
    void onResume2();

    /**
     * Typed read of a stored value, alongside getValue and getObject.
     */
    String getStringValue(String key);

    int getVersionCode();

    Object getObject(String key);

    /**
     * Read counterpart of putShareInfo below.
     */
    ShareInfoModel getShareInfo2(String key);

    void putShareInfo(String caches, ShareInfoModel shareInfo);

    /**
     * Bulk counterpart of putValue.
     */
    void putValues(Map<String, Object> customData);

}
