/*
 * Handles the start-up request for a HomeFragment. requesting is true from onStart until either
 * outcome, and onSuccess reads its model from fragment.shopDataTask. A model with a result first
 * drives the web plugin update check and the sky activity flag. Only an errorNo of "0" then
 * applies, caches and shows the start-up content.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.web.WebPluginManager;

final class StartUpCallback implements HttpCallBack {
    private HomeFragment fragment;

    StartUpCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(HttpTask task) {
        fragment.requesting = true;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        fragment.requesting = false;
        // On failure, only the flag is cleared and the stack trace printed; no start-up state
        // changes.
        e.printStackTrace();
    }

    @Override
    public final void onSuccess(HttpTask task) {
        fragment.requesting = false;
        StartUpModel model = (StartUpModel) fragment.shopDataTask.getModel();
        // This block runs even when errorNo is nonzero, so the plugin check and skyActivityEnabled
        // follow any response that has a result.
        if (model != null && model.getResult() != null) {
            WebPluginManager.getInstance().checkUpdate(model);
            fragment.skyActivityEnabled = model.allowRequestSkyfalling();
            fragment.checkSkyActivity();
        }
        // A null model, a null result or a nonzero errorNo leaves the start-up state untouched.
        if (model == null || model.getResult() == null || !"0".equals(model.getErrorNo())) {
            return;
        }
        fragment.applyStartUpModel(model);
        HomeFragment.cacheStartUpModel(model);
        fragment.showStartUpImage(model);
        fragment.showStartUpText(model);
        fragment.loadStartUpAssets(model);
        fragment.checkStartUpUpdate(model);
    }
}
