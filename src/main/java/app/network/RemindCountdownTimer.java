/*
 * Counts down the remind button's label. Each tick shows the remaining time, formatted by
 * EndTimeCache, in gray; on finish the presenter restores the label and drops its timer reference.
 */
package app.network;

import android.os.CountDownTimer;
import android.widget.TextView;

import me.ele.star.order.OrderResources;

/**
 * 催单按钮倒计时
 */
class RemindCountdownTimer extends CountDownTimer {

    private final OrderRemindPresenter presenter;
    private final TextView view;

    /**
     * Both time values are in milliseconds, as CountDownTimer expects.
     */
    public RemindCountdownTimer(OrderRemindPresenter presenter, long time, long countDownInterval, TextView view) {
        super(time, countDownInterval);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view != null) {
            view.setText("催单 " + EndTimeCache.formatTime(millisUntilFinished));
            view.setTextColor(view.getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            presenter.resetRemindButton(view);
            presenter.setCountDownTimer(null);
        }
    }
}
