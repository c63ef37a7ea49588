/*
 * Forwards a click and its dialog to the static SignOutListener.onSignOutCancel, so no listener
 * instance is needed.
 */
package me.ele.star.atme.setting;

import android.view.View;

import me.ele.star.comuilib.widget.CommonDialog;

public final class SettingStaticClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public SettingStaticClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SignOutListener.onSignOutCancel(dialog, v);
    }
}
