/*
 * Builds and keeps a centered, full-screen loading popup from a fixed layout, which a touch
 * outside does not close. Call buildLoadingPopup first: getPopup returns null until then, and each
 * build replaces the kept popup with a new one.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import me.ele.star.comuilib.widget.PopupDialog;

public class SmartPayLoadingHelper {
    private Activity activity;
    private PopupDialog popup;

    public SmartPayLoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public PopupDialog buildLoadingPopup() {
        View view = LayoutInflater.from(activity).inflate(me.ele.star.order.R.layout.order_pay_smart_pay_loading, null);
        createPopup(view);
        return popup;
    }

    private void createPopup(View view) {
        popup = new PopupDialog(activity, view);
        popup.setCanceledOnTouchOutside(false);
        popup.setFullWidthAndHeight(true);
        popup.setGravity(Gravity.CENTER);
    }

    public PopupDialog getPopup() {
        return popup;
    }
}
