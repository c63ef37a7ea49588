/*
 * Pay countdown for OrderFragment that ticks once per second. Each tick stores the remaining
 * millis in the static OrderFragment.payCountdownMillis and shows it on the detail feed card. On
 * finish it clears the card's countdown, reloads the order if the fragment is in the foreground,
 * and calls cancelCountdown.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.CountDownTimer;

/**
 * 倒计时
 *
 */
final class OrderCountDownTimer extends CountDownTimer {

    private OrderFragment fragment;

    OrderCountDownTimer(OrderFragment fragment, long time) {
        super(time, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        if (fragment.detailFragment != null && fragment.detailFragment.getFeedCardWidget() != null) {
            fragment.detailFragment.getFeedCardWidget().clearCountdown();
            if (fragment.forground) {
                fragment.reloadOrder(new char[0]);
            }
        }

        // cancelCountdown runs even when the detail fragment or its card is missing.
        fragment.cancelCountdown();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // transmit millis
        if (fragment.detailFragment != null && fragment.detailFragment.getFeedCardWidget() != null) {
            // Stored only while the card exists; otherwise payCountdownMillis keeps its last
            // value.
            OrderFragment.payCountdownMillis = millisUntilFinished;
            fragment.detailFragment.getFeedCardWidget().setCountdown(millisUntilFinished);
        }
    }
}
