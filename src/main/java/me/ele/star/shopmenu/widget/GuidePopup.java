/*
 * Covers the whole screen with a transparent popup built from the guide layout and closes it when
 * its root view is tapped. The constructor inflates and configures the popup, so show and dismiss
 * can be called right away. show places it at the left edge using the anchor view's window, so the
 * anchor must already be attached.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import me.ele.star.shopmenu.ShopMenuResources;

public class GuidePopup {
    public Activity activity;
    public View anchorView;
    public PopupWindow popupWindow;
    public View popupView;
    public View rootView;

    public GuidePopup(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initPopup();
    }

    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.LEFT,0,0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void initPopup() {
        popupView = View.inflate(activity, ShopMenuResources.LayoutRes2.layout_shopmenu_guide, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, here fully transparent, lets the outside-touch and focus settings
        // below dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        rootView = popupView.findViewById(ShopMenuResources.IdRes2.root_view);
        rootView.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initPopup attaches it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rootView) {
                dismiss();
            }
        }
    };

}
