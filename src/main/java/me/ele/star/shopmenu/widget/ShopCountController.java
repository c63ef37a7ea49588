/*
 * Shows a count popup above an anchor view and hides it by itself two seconds later. The layout is
 * inflated once in the constructor; the popup window is built on the first showPopup and then
 * reused.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import me.ele.star.shopmenu.R;

public class ShopCountController {
    public Context context;
    public View contentView;
    public ShopCountPopupWindow popup;
    public static final int TIMEOUT_MS = 2000;
    public CountDownTimer countDownTimer;

    public ShopCountController(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_shop_count_popup, null);
        // Total time and tick interval are both TIMEOUT_MS, so onTick does nothing and only
        // onFinish matters.
        countDownTimer = new CountDownTimer(TIMEOUT_MS, TIMEOUT_MS) {
            @Override
            public void onTick(long leftTime) {

            }

            @Override
            public void onFinish() {
                if ((popup != null) && (popup.isShowing())) {
                    popup.dismiss();
                }
            }
        };
    }

    /**
     * The anchor is used only on the first call, when the popup is built; later calls place the
     * popup against that first anchor. It returns the shared content view so the caller can update
     * it.
     */
    public View showPopup(View anchor) {
        if (popup == null) {
            popup = new ShopCountPopupWindow(context);
            popup.setContent(contentView, anchor);
        }

        popup.show();
        countDownTimer.start();
        return contentView;
    }

    public void hide() {
        if ((popup != null) && (popup.isShowing())) {
            popup.dismiss();
        }
        // Also cancels the timer, so no auto-dismiss stays pending.
        countDownTimer.cancel();
    }

}
