/*
 * Closes the owning AvailableTimeDialog by dismissing its dialog field when the attached view, the
 * confirm button, is clicked.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    private AvailableTimeDialog owner;

    DialogCloseClickListener(AvailableTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
    }

}
