/*
 * Click listener that empties the complaint input; setting null text clears the field and fires
 * any text watchers on it.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class ComplainClearInputClickListener implements View.OnClickListener {

    private ShopComplainActivity activity;

    ComplainClearInputClickListener(ShopComplainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        activity.infoInput.setText(null);
    }
}
