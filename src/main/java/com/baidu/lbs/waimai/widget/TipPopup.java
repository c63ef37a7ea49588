/*
 * A PopupWindow whose content is a padded TextView with white text on a translucent black
 * background, sized to wrap its text. show() places it centered with no offset in the window that
 * holds the anchor. The transparent background drawable together with setOutsideTouchable(true) is
 * what lets a touch outside close it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 页面中央的提示文字，点击外部消失。
 */
public class TipPopup extends PopupWindow {
    private final View anchor;

    public TipPopup(Context context, View anchor, String msg) {
        super(context);
        this.anchor = anchor;
        TextView textView = new TextView(context);
        // The same 12 dp padding on all four sides, converted with Utils.dip2px.
        int padding = Utils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        // ARGB: alpha 0xCC (204 of 255, about 80% opaque) over black.
        textView.setBackgroundColor(0xCC000000);
        textView.setText(msg);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable to dismiss on outside touches; a transparent one
        // adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show() {
        // The anchor supplies only the window; the popup is centered there, not at the anchor's
        // position.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
