/*
 * Warms up one React instance manager per plugin id from the startup model, at most once until
 * reset. Each manager comes from the shared WMReactNativeHost, which caches it, and its context
 * creation is started in the background. Preloading is skipped below Android 5.0.
 */
package com.baidu.lbs.waimai.reactnative;

import android.os.Build;

import com.baidu.lbs.waimai.model.StartUpModel;
import com.facebook.react.ReactInstanceManager;

import gpt.ExceptionLogger;

import java.util.List;

public class ReactBundlePreLoader {

    private static ReactBundlePreLoader mPreLoader;

    private WMReactNativeHost mReactNativeHost;
    private boolean mHasPreLoad = false;

    private ReactBundlePreLoader(){

    }

    private ReactBundlePreLoader(WMReactNativeHost wmReactNativeHost){
        mReactNativeHost = wmReactNativeHost;
    }

    /**
     * Created on the first call from that application's host; later arguments are ignored.
     */
    public static ReactBundlePreLoader getInstance(WMReactApplication application){
        if(mPreLoader==null){
            mPreLoader = new ReactBundlePreLoader(application.getReactNativeHost());
        }
        return mPreLoader;
    }

    public void preLoadBundles(StartUpModel.RNPlugin rnPluginModel){

        if(mHasPreLoad || Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP || rnPluginModel==null){
            return;
        }
        List<StartUpModel.RNPluginUpdateBean> RNPluginList = rnPluginModel.getPlugin_list();
        if(RNPluginList==null || RNPluginList.size()==0){
            return;
        }
        try {
            for (StartUpModel.RNPluginUpdateBean pluginUpdateBean : RNPluginList) {
                // The host returns its cached manager or builds and caches a new one.
                ReactInstanceManager reactInstanceManager = mReactNativeHost.getReactInstanceManager(pluginUpdateBean.getPlugin_id());
                if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                    reactInstanceManager.createReactContextInBackground();
                }
            }
        }catch (Exception e){
            ExceptionLogger.log(e);
        }
        mHasPreLoad = true;

    }

    /**
     * reset destroys the host's managers and clears the flag, so the preload runs again.
     */
    public void forcePreLoadBundles(StartUpModel.RNPlugin rnPluginModel){
        reset();
        preLoadBundles(rnPluginModel);
    }

    public void reset(){
        mReactNativeHost.clear();
        mHasPreLoad = false;
    }

}
