/*
 * Builds and caches one ReactInstanceManager per plugin id, so each plugin runs in its own React
 * instance. getReactInstanceManager creates a manager on first request through
 * createReactInstanceManager. That method loads the plugin's downloaded bundle if present,
 * otherwise the asset bundle, and uses ReactBundleManager's module name as it stands then.
 * Subclasses supply the developer-support flag and packages. clear destroys every cached manager
 * and drops the map, and the next lookup recreates it.
 */
package com.rallavik.router.reactnative;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class WMReactNativeHost {

    private final Application mApplication;
    /**
     * Becomes null after clear; lookup recreates it, and hasInstance treats null as no instance.
     */
    private HashMap<String,ReactInstanceManager> mReactInstanceManagerMap = new HashMap<String,ReactInstanceManager>();

    protected WMReactNativeHost(Application application){
        mApplication = application;
    }

    /**
     * Returns null for an empty id or when creation throws; a failed creation is not cached, so
     * the next call tries again.
     */
    public ReactInstanceManager getReactInstanceManager(String pluginId) {
        try {
            if (TextUtils.isEmpty(pluginId)){
                return null;
            }else {
                if (mReactInstanceManagerMap == null){
                    mReactInstanceManagerMap = new HashMap<String, ReactInstanceManager>();
                }
                ReactInstanceManager reactInstanceManager;
                if (mReactInstanceManagerMap.get(pluginId) != null){
                    reactInstanceManager = mReactInstanceManagerMap.get(pluginId);
                }else {
                    reactInstanceManager = createReactInstanceManager(pluginId);
                    mReactInstanceManagerMap.put(pluginId, reactInstanceManager);
                }
                return reactInstanceManager;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reports only what is cached; unlike getReactInstanceManager it never creates a manager.
     */
    public boolean hasInstance(String pluginId){
        return mReactInstanceManagerMap != null && mReactInstanceManagerMap.get(pluginId) != null;
    }

    /**
     * If destroying one manager throws, the loop stops before the map is cleared, leaving later
     * managers cached.
     */
    public void clear(){
        try {
            if (mReactInstanceManagerMap !=null){
                Set<Map.Entry<String,ReactInstanceManager>> entrySet = mReactInstanceManagerMap.entrySet();
                for (Map.Entry<String,ReactInstanceManager> entry : entrySet){
                    ReactInstanceManager reactInstanceManager = entry.getValue();
                    reactInstanceManager.destroy();
                }
                mReactInstanceManagerMap.clear();
                mReactInstanceManagerMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ReactInstanceManager createReactInstanceManager(String pluginId) {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(mApplication)
                .setJSMainModuleName(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        // A downloaded bundle wins: once RNPlugins/foo/index.android.bundle exists, plugin "foo"
        // loads it. Because managers are cached, a bundle downloaded later is used only after
        // clear forces a new manager.
        String jsBundleFile = getJSBundleFile(pluginId);
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            // assertNotNull throws if a subclass returns null here, and getReactInstanceManager
            // turns that into a null result.
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        // Native module exceptions are only printed and not rethrown.
        builder.setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                //在此处接收native module异常并处理
                e.printStackTrace();
            }
        });
        return builder.build();
    }

    @Nullable
    protected RedBoxHandler getRedBoxHandler() {
        return null;
    }

    protected final Application getApplication() {
        return mApplication;
    }

    protected abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
       // The name is read at creation, so a later updateJSMainModuleName call affects only
       // managers built after it.
       return ReactBundleManager.getInstance().getJSMainModuleName();
    }

    protected UIImplementationProvider getUIImplementationProvider() {
        return new UIImplementationProvider();
    }

    /**
     * 已下载插件bundle文件的本地路径 文件不存在时返回null
     */
    @Nullable
    protected String getJSBundleFile(String pluginId) {
        return ReactBundleManager.getInstance().getJSBundleFile(pluginId);
    }

    /**
     * 没有已下载的插件bundle时 从assets加载的bundle名称
     */
    protected @Nullable String getBundleAssetName() {
        // The same file name that a downloaded plugin uses, loaded from assets instead.
        return "index.android.bundle";
    }

}
