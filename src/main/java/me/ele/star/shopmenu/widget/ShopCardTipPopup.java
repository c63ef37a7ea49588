/*
 * Shows a small tip popup below an anchor view, offset 32dp right and 2dp down. It closes after
 * four seconds, when its root view is tapped, or on an outside touch. The constructor inflates and
 * configures the window once. Each show call cancels any pending auto-dismiss before scheduling a
 * new one.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopCardTipPopup {
    public Context context;
    public View anchorView;
    public PopupWindow popupWindow;
    public View popupView;
    public View rootView;
    private Handler dismissHandler;
    /**
     * The same instance is posted and removed, so a later show can cancel the earlier timer.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    public ShopCardTipPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        initPopup();
    }

    public void show() {
        popupWindow.showAsDropDown(anchorView, Utils.dip2px(context, 32),
            Utils.dip2px(context, 2));
        // Hides itself after four seconds.
        if (dismissHandler != null) {
            // A repeated show restarts the countdown: a show at 0s and another at 3s closes at 7s,
            // not 4s.
            dismissHandler.removeCallbacks(dismissRunnable);
        }
        dismissHandler = new Handler();
        dismissHandler.postDelayed(dismissRunnable, 4 * 1000);

    }

    public void dismiss() {
        try {
            // Guarded so the timer firing after the user already closed the popup does nothing.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPopup() {
        popupView = View.inflate(context, ShopMenuResources.LayoutRes2.shopmenu_shopcard_pop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        rootView = popupView.findViewById(ShopMenuResources.IdRes2.root_view);
        rootView.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rootView) {
                dismiss();
            }
        }
    };

}
