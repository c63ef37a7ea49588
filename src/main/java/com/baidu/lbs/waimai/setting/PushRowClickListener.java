/*
 * Turns a tap anywhere on the push settings row into a tap on the fragment's push switch by
 * calling performClick on it.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

final class PushRowClickListener implements View.OnClickListener {

    private SettingFragment fragment;
    
    PushRowClickListener(SettingFragment fragment) {
        this.fragment  = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.pushSwitch.performClick();
    }

}
