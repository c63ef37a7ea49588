/*
 * Drops every callback and message still queued on the popup's handler when a custom-layout popup
 * closes.
 */
package com.baidu.lbs.waimai.widget;

import android.widget.PopupWindow;

final class CustomPopupDismissListener implements PopupWindow.OnDismissListener {
    private AddressNotifyPopup popup;

    CustomPopupDismissListener(AddressNotifyPopup paramAddressNotifyPopup) {
        this.popup = paramAddressNotifyPopup;
    }

    @Override
    public final void onDismiss() {
        this.popup.handler.removeCallbacksAndMessages(null);
    }
}
