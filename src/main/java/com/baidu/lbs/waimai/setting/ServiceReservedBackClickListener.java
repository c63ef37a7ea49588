/*
 * Closes ServiceReservedActivity with the app's back animation when its action-bar back button is
 * tapped.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ServiceReservedBackClickListener implements View.OnClickListener {

    private ServiceReservedActivity activity;

    ServiceReservedBackClickListener(ServiceReservedActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {

        Utils.backWithAnim(activity);

    }
}
