/*
 * Toggles the slip button on each click by setting its switch state to the opposite of its current
 * one.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class SlipButtonClickListener implements View.OnClickListener {

    private SlipButton button;

    SlipButtonClickListener(final SlipButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        button.setSwitchState(!button.getSwitchState());
    }
}
