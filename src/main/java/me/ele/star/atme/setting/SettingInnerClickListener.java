/*
 * Forwards a click and its dialog to onSignOutConfirm on the SignOutListener stored in the field
 * named fragment, which holds that listener rather than a SettingFragment.
 */
package me.ele.star.atme.setting;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class SettingInnerClickListener implements View.OnClickListener {
    public final SignOutListener fragment;
    public final CommonDialog dialog;

    public SettingInnerClickListener(SignOutListener fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.onSignOutConfirm(dialog, v);
    }
}
