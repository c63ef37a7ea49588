/*
 * A RelativeLayout banner that counts down in minutes and seconds to a shop opening or closing,
 * then hides itself. The constructors inflate the layout, bind the text and close views, start the
 * banner hidden, and make the close button hide it. start() stops any earlier countdown, shows the
 * banner and builds a CountDownTimer. Each tick rewrites the text and stores the remaining
 * milliseconds, and the finish calls the listener through refresh() before hiding.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ShopMenuCountDownView extends RelativeLayout {

    protected TextView mText;
    protected ImageView mClose;
    protected CountDownTimer mTimer;
    protected SimpleDateFormat mSdf = new SimpleDateFormat("mm:ss");
    protected OnCountDownListener mListener;
    /**
     * Remaining milliseconds as of the last tick; cancel() and start() leave it as it is.
     */
    protected long mLeftTime;

    private static final int SECOND_IN_MILLS = 1000;

    public enum ShopStatus {
        OPEN_SOON,
        REST_SOON,
        REST_SOON_IN_CONFIRM_ORDER
    }

    public interface OnCountDownListener {
        void onRefresh();
    }

    public void setOnCountDownListener(final OnCountDownListener listener) {
        mListener = listener;
    }

    public ShopMenuCountDownView(final Context context) {
        super(context);
        init(context);
    }

    public ShopMenuCountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopMenuCountDownView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Subclasses may supply another layout, but it must hold views with ids text and close,
        // because initView casts them and initListener calls a method on mClose.
        inflate(context, getLayoutResource(), this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mText = (TextView) findViewById(R.id.text);
        mClose = (ImageView) findViewById(R.id.close);
    }

    private void initData() {
        // The banner stays hidden until start() gets a positive time.
        close();
    }

    private void initListener() {
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                close();
            }
        });
    }

    protected int getLayoutResource() {
        return R.layout.shop_menu_count_down_view;
    }

    public void start(final int time, final ShopStatus status) {
        // A zero or negative time stops any running countdown and hides the banner.
        if (time <= 0) {
            cancel();
            close();
        } else {
            // Cancelling first keeps an earlier timer from still writing into the text next to the
            // new one.
            cancel();
            show();
            statTimer(time, status);
        }
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void refresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void close() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public long getLeftTime() {
        return mLeftTime;
    }

    private void statTimer(final int time, final ShopStatus status) {
        // Only OPEN_SOON picks the open text, while both rest statuses share the rest text, which
        // is then used as a format pattern for the mm:ss string.
        final String ss = status.equals(ShopStatus.OPEN_SOON) ? getContext().getString(R.string.waimai_shopmenu_shop_open_soon) :
                getContext().getString(R.string.waimai_shopmenu_shop_rest_soon);
        final String format = ss;
        final Calendar cal = Calendar.getInstance();
        mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The time is given in seconds and ticks fire once a second, so a time of 90 runs for
        // 90000 ms.
        mTimer = new CountDownTimer(time * SECOND_IN_MILLS, SECOND_IN_MILLS) {
            @Override
            public void onTick(final long millisUntilFinished) {
                mLeftTime = millisUntilFinished;
                // For example, 75400 ms becomes 75 s and shows as "01:15"; integer division drops
                // the partial second.
                final long totalSeconds = millisUntilFinished / 1000;
                final String time = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
                mText.setText(String.format(format, time));
            }

            @Override
            public void onFinish() {
                // The listener is told before the banner hides.
                refresh();
                close();
            }
        };
        mTimer.start();
    }
}
