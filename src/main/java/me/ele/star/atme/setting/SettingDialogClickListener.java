/*
 * Forwards a click, with its dialog and clicked view, to the static
 * SettingFragment.onClearCacheCancel and holds no other state.
 */
package me.ele.star.atme.setting;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class SettingDialogClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public SettingDialogClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SettingFragment.onClearCacheCancel(dialog, v);
    }
}
