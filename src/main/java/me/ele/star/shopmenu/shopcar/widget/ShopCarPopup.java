/*
 * Wraps a PopupWindow that shows a given content view over the whole window of an anchor view, on
 * a translucent black backdrop. The constructor builds the popup at once, so show and dismiss can
 * be called right after construction.
 */
package me.ele.star.shopmenu.shopcar.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 购物车弹出的PopupWindow wrapper
 *
 */

public class ShopCarPopup {
    public PopupWindow popupWindow;
    public Activity activity;
    public View anchorView;
    public View contentView;

    public ShopCarPopup(Activity activity, View anchorView, View contentView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.contentView = contentView;
        initPopup();
    }

    public void show() {
        // The anchor only supplies the window; with full-size layout and zero offsets, the content
        // covers that window from its left edge.
        popupWindow.showAtLocation(anchorView, Gravity.LEFT, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void initPopup() {

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x9f000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

    }
}
