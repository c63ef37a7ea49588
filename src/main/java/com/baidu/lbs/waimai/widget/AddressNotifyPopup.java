/*
 * Builds a focusable popup, dismissed by outside touches, whose content is inflated from a layout.
 * The one-argument constructor uses the address-notify layout and fills its reason text. The
 * two-argument constructor inflates any given layout and leaves it untouched. Both register a
 * dismiss listener that clears the package-visible handler, so work posted to it stops when the
 * popup closes.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public final class AddressNotifyPopup extends PopupWindow {
    /**
     * Package-visible so the dismiss listeners can clear it; the no-argument Handler binds to the
     * looper of the thread that builds the popup.
     */
    Handler handler = new Handler();

    public AddressNotifyPopup(Context paramContext) {
        super(paramContext);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated content shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View localView = View.inflate(paramContext, R.layout.home_address_notify, null);
        setContentView(localView);
        ((TextView) localView.findViewById(R.id.address_notify_reason)).setText(paramContext.getString(R.string.home_fragment_address_notify));
        setOnDismissListener(new AddressNotifyDismissListener(this));
    }

    /**
     * Sets the same window flags as above but writes no text into the layout, and uses the
     * custom-popup dismiss listener, which clears the handler the same way.
     */
    public AddressNotifyPopup(Context paramContext, int resource) {
        super(paramContext);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View localView = View.inflate(paramContext, resource, null);
        setContentView(localView);
        setOnDismissListener(new CustomPopupDismissListener(this));
    }

    @Override
    public final void showAsDropDown(View parent, int x, int y) {
        super.showAsDropDown(parent, x, y);
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

}
