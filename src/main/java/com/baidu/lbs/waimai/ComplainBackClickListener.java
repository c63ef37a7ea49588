/*
 * Click listener that takes the complaint activity back through Utils.backWithAnim, the shared
 * back-with-animation helper.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ComplainBackClickListener implements View.OnClickListener {

    private ShopComplainActivity activity;

    ComplainBackClickListener(ShopComplainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Utils.backWithAnim(activity);
    }
}
