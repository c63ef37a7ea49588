/*
 * Click listener that closes the rider location help dialog if one exists; with a null dialog it
 * does nothing.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class RiderLocationDismissClickListener implements View.OnClickListener {
    private RiderLocationActivity owner;


    RiderLocationDismissClickListener(RiderLocationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.helpDialog != null) {
            owner.helpDialog.dismiss();
        }
    }
}
