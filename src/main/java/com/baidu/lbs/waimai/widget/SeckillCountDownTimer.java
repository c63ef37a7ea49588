/*
 * Drives the flash-sale countdown text: it rewrites the text once per second and shows a fixed end
 * message when time runs out.
 */
package com.baidu.lbs.waimai.widget;

import android.os.CountDownTimer;

import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;

final class SeckillCountDownTimer extends CountDownTimer {
    private MiaoshaView miaoshaView;

    SeckillCountDownTimer(MiaoshaView miaoshaView, long paramLong) {
        // Counts down paramLong milliseconds, with a tick every 1000 ms.
        super(paramLong, 1000L);
        this.miaoshaView = miaoshaView;
    }


    @Override
    public final void onFinish() {
        this.miaoshaView.countdownView.setText("秒杀结束");
    }

    @Override
    public final void onTick(long   paramLong){
        String text = TimeUtil.stringForTime(paramLong);
        this.miaoshaView.countdownView.setText(text);
    }
}
