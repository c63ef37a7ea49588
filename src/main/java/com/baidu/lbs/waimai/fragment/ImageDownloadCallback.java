/*
 * Records in shared preferences that the image download has finished. On success it sets the
 * boolean "is_downloaded_image" to true, getting the preferences through the home fragment's
 * activity. Start and failure do nothing, so after a failure the flag stays as it was.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.SharedPrefsUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class ImageDownloadCallback implements HttpCallBack {

    ImageDownloadCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE exception, Exception err) {
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        SharedPrefsUtil.putBooleanPref(SharedPrefsUtil.getSharedPrefs(homeFragment.getActivity()), "is_downloaded_image", true);
    }

}
