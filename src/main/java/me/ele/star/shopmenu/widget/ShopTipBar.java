/*
 * Shows a message as a full-width text bar, added as the container's first child and removed after
 * SHOW_MILLIS.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A one-line tip shown on top of a container (e.g. after the shop was added to the favourites),
 * removed again after a moment.
 */
public class ShopTipBar {
    /**
     * The delay from show() to the automatic dismiss is 2.5 seconds.
     */
    private static final long SHOW_MILLIS = 2500;

    private final ViewGroup container;
    private final TextView tipView;

    public ShopTipBar(Context context, ViewGroup container, String message) {
        this.container = container;
        tipView = new TextView(context);
        tipView.setText(message);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xCC333333);
        // This is 8dp in pixels: at density 2.0 the padding is 16px on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
    }

    public void show() {
        // A second show() while the tip is attached does nothing, so no second removal is
        // scheduled.
        if (tipView.getParent() != null) {
            return;
        }
        container.addView(tipView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    public void dismiss() {
        // The tip is removed only while it sits in this container, so the delayed call after a
        // manual dismiss does nothing.
        if (tipView.getParent() == container) {
            container.removeView(tipView);
        }
    }
}
