/*
 * Tracks the sky falling gift request on the home fragment, with skyRequesting true while the
 * request is running. On success with error number "0" and a gift to show, it stores the model and
 * sets skyPending. The gift is shown at once only if the fragment is visible to the user.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class SkyFallingGiftCallback implements HttpCallBack {

    SkyFallingGiftCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public void onStart(HttpTask task) {
        homeFragment.skyRequesting = true;
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception err) {
        homeFragment.skyRequesting = false;
        // A failed request also clears skyPending, dropping any gift still waiting to be shown.
        homeFragment.skyPending = false;
    }

    @Override
    public void onSuccess(HttpTask task) {
        homeFragment.skyRequesting = false;
        SkyFallingGiftModel giftModel = (SkyFallingGiftModel) homeFragment.shopTask
                .getModel();
        if (giftModel != null) {
            if (!"0".equals(giftModel.getErrorNo())) {
                return;
            }
        } else {
            return;
        }
        if (giftModel.showGift()) {
            homeFragment.skyPending = true;
            homeFragment.skyGiftModel = giftModel;
            // When the fragment is not visible, the gift stays stored in skyGiftModel with
            // skyPending true.
            if (homeFragment.visibleToUser) {
                homeFragment.showSkyFallingGift(homeFragment.skyGiftModel);
            }
        }
    }
}
