/*
 * Leaves the settings screen with the back animation, using whatever activity hosts the settings
 * fragment at the moment of the tap.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SettingBackClickListener implements View.OnClickListener {

    private SettingFragment fragment;
    
    SettingBackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        Utils.backWithAnim(fragment.getActivity());
    }

}
