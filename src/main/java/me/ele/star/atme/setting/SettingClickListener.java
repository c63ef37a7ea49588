/*
 * Routes clicks on a view to SettingFragment.onTitleClick, passing along the clicked view.
 */
package me.ele.star.atme.setting;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {

    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTitleClick(v);
    }
}
