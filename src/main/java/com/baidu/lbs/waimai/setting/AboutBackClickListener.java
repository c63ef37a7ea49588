/*
 * Closes the About screen with the app's back animation when its back button is tapped.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class AboutBackClickListener implements View.OnClickListener {

    private AboutActivity activity;
    
    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Utils.backWithAnim(activity);
    }

}
