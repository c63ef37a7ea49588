/*
 * Click listener that asks the complaint activity to load its options; all the work is in
 * loadOptions.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class ComplainHelpClickListener implements View.OnClickListener {

    private ShopComplainActivity activity;

    ComplainHelpClickListener(ShopComplainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.loadOptions();
    }
}
