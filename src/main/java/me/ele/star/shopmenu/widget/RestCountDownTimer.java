/*
 * Counts down a rest period and, on each tick, writes it into the recommend widget's open-time
 * view with the seconds part colored by a span; when the count ends it hides the widget.
 */
package me.ele.star.shopmenu.widget;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class RestCountDownTimer extends CountDownTimer {
    private final String timeFormat;
    private final ShopRecommendWidget widget;

    public RestCountDownTimer(ShopRecommendWidget widget, long millisInFuture, long countDownInterval,
                              String timeFormat) {
        super(millisInFuture, countDownInterval);
        this.widget = widget;
        this.timeFormat = timeFormat;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 4500 ms left shows as 4 seconds.
        String time = (millisUntilFinished / 1000) + "秒";
        String timeText = String.format(timeFormat, widget.getBusinessTime(), time);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(timeText);
        // The span covers the first occurrence of the seconds text in the formatted string.
        int timeStart = timeText.indexOf(time);
        int timeEnd = timeStart + time.length();
        textBuilder.setSpan(new ForegroundColorSpan(0xFFFF0000), timeStart, timeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        widget.getOpenTimeView().setText(textBuilder);
    }

    @Override
    public void onFinish() {
        widget.hide();
    }
}
