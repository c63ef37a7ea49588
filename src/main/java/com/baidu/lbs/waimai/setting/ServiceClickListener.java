/*
 * Launches the plugin named below from the settings fragment's current host activity when its row
 * is tapped.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.plugmanager.PlugManager;

final class ServiceClickListener implements View.OnClickListener {

    private SettingFragment fragment;

    ServiceClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        PlugManager.launch(fragment.getActivity(), "com.baidu.lbs.waimai.plugs.service");
    }
}
