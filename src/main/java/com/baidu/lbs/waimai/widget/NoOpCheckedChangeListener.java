/*
 * Checked-change listener whose only callback does nothing, so toggling the button causes no extra
 * work.
 */
package com.baidu.lbs.waimai.widget;

import android.widget.CompoundButton;

/**
 * 空的选中状态回调
 */
final class NoOpCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
