/*
 * Routes clicks on a view to SettingFragment.onMoreClick, passing along the clicked view.
 */
package me.ele.star.atme.setting;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final SettingFragment fragment;

    public BackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onMoreClick(v);
    }
}
