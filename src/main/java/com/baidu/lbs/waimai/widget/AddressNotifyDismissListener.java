/*
 * Clears every callback and message still queued on the popup's shared handler when the popup
 * closes, so nothing posted earlier runs afterwards.
 */
package com.baidu.lbs.waimai.widget;

import android.widget.PopupWindow;

final class AddressNotifyDismissListener implements PopupWindow.OnDismissListener {
    private AddressNotifyPopup popup;

    AddressNotifyDismissListener(AddressNotifyPopup paramAddressNotifyPopup) {
        this.popup = paramAddressNotifyPopup;
    }

    @Override
    public final void onDismiss() {
        this.popup.handler.removeCallbacksAndMessages(null);
    }
}
