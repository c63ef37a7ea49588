/*
 * Forwards a radio group selection change to SettingFragment.onAutoUpdateChecked, adding the
 * position and CustomDialog fixed at construction, so each instance serves one row and its dialog.
 */
package me.ele.star.atme.setting;

import android.widget.RadioGroup;

import me.ele.star.atme.view.CustomDialog;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingFragment fragment;
    public final int position;
    public final CustomDialog handler;

    public RadioCheckedListener(SettingFragment fragment, int position, CustomDialog handler) {
        this.fragment = fragment;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.onAutoUpdateChecked(position, handler, group, checkedId);
    }
}
