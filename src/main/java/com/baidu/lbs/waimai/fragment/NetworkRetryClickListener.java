/*
 * Retries loading the home page by showing the loading state and asking LocationHelper for a new
 * location, using the fragment's giftListener.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import app.dialog.LocationHelper;

final class NetworkRetryClickListener implements View.OnClickListener {

    NetworkRetryClickListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public void onClick(View v) {
        // The retry is skipped only when airplane mode is on and the network status is 0; airplane
        // mode being off or a nonzero status lets it run.
        if (!Utils.IsAirModeOn(homeFragment.getActivity()) || Utils.checkNetStatus(homeFragment.getActivity()) != 0) {
            homeFragment.showLoading(true);
            LocationHelper.getInstance().requestLocation(homeFragment.giftListener);
        }
    }
}
