/*
 * Warms up one React instance per plugin in a startup model, at most once until reset. getInstance
 * lazily wraps the host of the first application passed, and later arguments are ignored.
 * preLoadBundles asks the host for each plugin's instance manager and starts background context
 * creation. reset destroys the host's managers and clears the flag, which lets forcePreLoadBundles
 * run the preload again.
 */
package com.rallavik.router.reactnative;

import android.os.Build;

import com.baidu.lbs.waimai.waimaihostutils.model.StartUpModel;
import com.facebook.react.ReactInstanceManager;

import java.util.List;

public class ReactBundlePreLoader {

    private static ReactBundlePreLoader mPreLoader;
    private WMReactNativeHost mReactNativeHost;
    private boolean mHasPreLoad = false;

    private ReactBundlePreLoader(){
        //do nothing
    }

    private ReactBundlePreLoader(WMReactNativeHost reactNativeHost){
        mReactNativeHost = reactNativeHost;
    }

    public static ReactBundlePreLoader getInstance(WMReactApplication application){
        if (mPreLoader == null){
            mPreLoader = new ReactBundlePreLoader(application.getReactNativeHost());
        }
        return mPreLoader;
    }

    public void preLoadBundles(StartUpModel.RNPlugin rnPluginModel) {
        // Skipped below Lollipop (API 21), after a preload has run, or with no model.
        if (mHasPreLoad || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || rnPluginModel == null){
            return;
        }
        List<StartUpModel.RNPluginUpdateBean> rnPluginUpdateList = rnPluginModel.getPlugin_list();
        if (rnPluginUpdateList == null || rnPluginUpdateList.size() == 0){
            return;
        }
        // An exception stops the remaining plugins, yet the flag below is still set, so no retry
        // happens until reset.
        try {
            for (StartUpModel.RNPluginUpdateBean updateBean : rnPluginUpdateList){
                ReactInstanceManager reactInstanceManager = mReactNativeHost.getReactInstanceManager(updateBean.getPlugin_id());
                if (!reactInstanceManager.hasStartedCreatingInitialContext()){
                    reactInstanceManager.createReactContextInBackground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHasPreLoad = true;
    }

    /**
     * 强制预加载 清空原有的reactNativeHost和plugin
     */
    public void forcePreLoadBundles(StartUpModel.RNPlugin rnPlugin){
        reset();
        preLoadBundles(rnPlugin);
    }

    public void reset(){
        mReactNativeHost.clear();
        mHasPreLoad = false;
    }
}
