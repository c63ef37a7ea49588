/*
 * Shows a flash-sale title and drives a countdown with a SeckillCountDownTimer built around this
 * view. Starting a new countdown cancels the previous timer first, and detaching from the window
 * cancels the running timer too. Failures while cancelling are caught and printed.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

/**
 * 秒杀模块的view
 */
public class MiaoshaView extends LinearLayout {
    TextView countdownView;

    private TextView titleView;

    private CountDownTimer countdownTimer;


    public MiaoshaView(Context context) {
        super(context);
        initViews();
    }

    public MiaoshaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MiaoshaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.miaoshao_view, this);

        titleView = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.img);
        countdownView = (TextView) findViewById(R.id.countdown_tv);

    }

    public void setData(){
        titleView.setText("秒杀的title");
        // Thirty seconds, given in milliseconds, started at once.
        setCountdownTime(30*1000, true);
    }

    public void setCountdownTime(long count, boolean autostart) {
        cancelCountdown();
        // A duration of one second or less creates no timer, and the field keeps the old, already
        // cancelled timer.
        if (count > 1 * 1000) {
            countdownTimer = new SeckillCountDownTimer(this,count);
            if (autostart) {
                countdownTimer.start();
            }
        }

    }

    private void cancelCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

}
