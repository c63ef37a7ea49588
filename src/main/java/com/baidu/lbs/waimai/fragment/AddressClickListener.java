/*
 * Handles a tap on the home title bar's address area: it sends a click statistic and a title bar
 * event, then opens the address-change screen from the home fragment's activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class AddressClickListener implements View.OnClickListener {
    AddressClickListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("homepg.titlebar.address", "click");// bi统计
        com.baidu.lbs.waimai.util.Utils.sendEvent(homeFragment.context, "HomeTitleBar", "Address.click");
        ChangeFragment.startChangeForResult(homeFragment.getActivity());
    }
}
