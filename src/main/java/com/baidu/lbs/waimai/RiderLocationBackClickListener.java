/*
 * Click listener that leaves the rider location screen through Utils.backWithAnim.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class RiderLocationBackClickListener implements View.OnClickListener {
    private RiderLocationActivity owner;


    RiderLocationBackClickListener(RiderLocationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Utils.backWithAnim(owner);
    }
}
