/*
 * Counts down on the order-reminder text. Each tick shows the label with the remaining time
 * formatted by EndTimeCache, in gray. When the countdown finishes, the plain label returns in
 * black and the button's countDownTimer field is set to null.
 */
package me.ele.star.order.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import me.ele.star.order.R;
import app.network.EndTimeCache;

/**
 * 订单催单定时器
 */

public class OrderCountDownTimer extends CountDownTimer {
    private final TextView textView;
    private final DynamicLayoutFilterButton button;

    public OrderCountDownTimer(DynamicLayoutFilterButton button, long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.textView = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // The remaining milliseconds from CountDownTimer are formatted by EndTimeCache.
            textView.setText("催单 " + EndTimeCache.formatTime(millisUntilFinished));
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.waimai_text_gray));
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText("催单");
            textView.setTextColor(button.getContext().getResources().getColor(R.color.waimai_text_black));
            // The field is cleared only when a text view was supplied.
            button.countDownTimer = null;
        }
    }
}
