/*
 * Forwards a click, with the dialog given at construction, to onClearCacheConfirm on the captured
 * SettingFragment instance, which stays referenced for as long as this listener lives.
 */
package me.ele.star.atme.setting;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class SettingFragmentClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final CommonDialog dialog;

    public SettingFragmentClickListener(SettingFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.onClearCacheConfirm(dialog, v);
    }
}
