/*
 * Shows a countdown as separate hour, minute and second boxes, each drawn with a rounded outline
 * and text in the border color. startCountDown cancels any existing timer and starts a new
 * CountDownTimer that ticks every second. Each tick formats the remaining seconds through
 * TimeFormatter, and updateTime splits that text on colons into the three boxes. When the time
 * runs out, the stored listener, if any, receives onCountDownEnd.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeCountDownView extends LinearLayout {
    public Context mContext;
    public TextView mTitleView;
    public TextView mHourView;
    public TextView mMinuteView;
    public TextView mSecondView;
    public TextView mSplitView1;
    public TextView mSplitView2;
    public HomeActivityCountDownListener mCountDownListener;
    public CountDownTimer mCountDownTimer;
    public int mBorderColor;

    public HomeCountDownView(Context context, int borderColor) {
        super(context);
        // This is assigned before init because init's styling reads the color; the other
        // constructors never set it.
        mBorderColor = borderColor;
        init(context);
    }

    public HomeCountDownView(Context context) {
        super(context);
        init(context);
    }

    public HomeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.home_count_down_layout, this);

        mTitleView = (TextView) findViewById(R.id.count_down_title);
        mHourView = (TextView) findViewById(R.id.count_down_hour);
        mMinuteView = (TextView) findViewById(R.id.count_down_minute);
        mSecondView = (TextView) findViewById(R.id.count_down_second);
        mSplitView1 = (TextView) findViewById(R.id.count_down_split1);
        mSplitView2 = (TextView) findViewById(R.id.count_down_split2);

        setTimeStyle(mHourView);
        setTimeStyle(mMinuteView);
        setTimeStyle(mSecondView);

        setTitleAndSplitStyle(mTitleView);
        setTitleAndSplitStyle(mSplitView1);
        setTitleAndSplitStyle(mSplitView2);
    }

    /**
     * The GradientDrawable values are in pixels, so the outline is 1px wide with a 2px corner
     * radius. Only the horizontal padding is converted from 3dp.
     */
    private void setTimeStyle(TextView textView) {
        textView.setTextColor(mBorderColor);
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(2);
        border.setStroke(1, mBorderColor);
        textView.setGravity(Gravity.CENTER);
        int padding = Utils.dip2px(mContext, 3);
        textView.setPadding(padding, 0, padding, 0);
        Utils.setBackgroundDrawable(textView, border);
    }

    private void setTitleAndSplitStyle(TextView textView) {
        textView.setTextColor(mBorderColor);
    }

    /**
     * This expects exactly three colon-separated parts, so "01:05:09" puts 01, 05 and 09 in the
     * hour, minute and second boxes. Text with any other number of parts leaves the boxes
     * unchanged.
     */
    final void updateTime(String formatTime) {
        if (!TextUtils.isEmpty(formatTime) && formatTime.length() > 0) {
            String[] timeStr = formatTime.split(":");
            if (timeStr.length == 3) {
                mHourView.setText(timeStr[0]);
                mMinuteView.setText(timeStr[1]);
                mSecondView.setText(timeStr[2]);
            }
        }
    }

    /**
     * Seconds become milliseconds, so 90 seconds gives a 90000 ms timer with 1000 ms ticks. Any
     * previous timer is cancelled first so that only one timer updates the views.
     */
    public void startCountDown(long leftTimeInSecond, HomeActivityCountDownListener countDownListener) {
        mCountDownListener = countDownListener;
        stopCountDown();
        try {
            mCountDownTimer = new CountDownTimer(leftTimeInSecond * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 89999 ms remaining shows as 89 seconds.
                    String formatTime = TimeFormatter.formatSeconds(millisUntilFinished / 1000);
                    updateTime(formatTime);
                }

                @Override
                public void onFinish() {
                    // Cancelling the finished timer before notifying keeps the listener's callback
                    // as the last step of the countdown.
                    stopCountDown();
                    if (mCountDownListener != null) {
                        mCountDownListener.onCountDownEnd();
                    }
                }
            };
            mCountDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopCountDown() {
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface HomeActivityCountDownListener {
        void onCountDownEnd();
    }
}
