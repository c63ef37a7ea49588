/*
 * Opens the About screen with an animated transition, using the settings fragment's host activity
 * at the moment of the tap.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class AboutClickListener implements View.OnClickListener {

    private SettingFragment fragment;

    AboutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        Utils.startActivityWithAnim(fragment.getActivity(), AboutActivity.class);

    }

}
