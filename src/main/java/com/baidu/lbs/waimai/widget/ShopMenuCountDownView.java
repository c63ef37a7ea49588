/*
 * Shows a mm:ss countdown with an "open soon" or "rest soon" text and a close button, and hides
 * itself when the time runs out. start cancels any running timer, shows the view and starts a
 * one-second CountDownTimer. Each tick stores the remaining milliseconds and rewrites the text;
 * when the timer finishes it notifies the OnCountDownListener and hides the view. The view starts
 * hidden, and subclasses can supply another layout through getLayoutResource.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ShopMenuCountDownView extends RelativeLayout {
    protected TextView mText;
    protected ImageView mClose;
    /**
     * Holds the latest timer so cancel can stop it; it is null until start is called with a
     * positive count.
     */
    protected CountDownTimer mTimer;
    /**
     * Milliseconds left at the last tick; 0 before the first tick, and neither cancel nor finish
     * resets it.
     */
    protected long mLeftTime;
    protected SimpleDateFormat mSdf = new SimpleDateFormat("mm:ss");
    protected OnCountDownListener mListener;

    /**
     * startCountDown tests only for OPEN_SOON; both other values choose the rest-soon text.
     */
    public enum ShopStatus {
        OPEN_SOON,
        REST_SOON,
        REST_SOON_IN_CONFIRM_ORDER,
    }

    public interface OnCountDownListener {
        /**
         * refresh calls this, and a finished countdown calls refresh.
         */
        void onRefresh();
    }

    public ShopMenuCountDownView(Context context) {
        super(context);

        initView(context);
    }

    public ShopMenuCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ShopMenuCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    private void initView(Context context) {
        // Runs inside the constructor, so a subclass's getLayoutResource override runs before that
        // subclass's fields are set; the layout must contain views with the ids text and close.
        inflate(context, getLayoutResource(), this);

        findViews();
        // The view stays hidden until start is called with a positive count.
        resetState();
        bindCloseClick();
    }

    private void findViews() {
        mText = (TextView) findViewById(R.id.text);
        mClose = (ImageView) findViewById(R.id.close);
    }

    private void resetState() {
        close();
    }

    private void bindCloseClick() {
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view; a running timer keeps ticking and still calls the listener
                // when it finishes.
                close();
            }
        });
    }

    protected int getLayoutResource() {
        return R.layout.shop_menu_count_down_view;
    }

    public void start(int leftSeconds, ShopStatus status) {
        // Zero or a negative count stops any timer and hides the view.
        if (leftSeconds <= 0) {
            cancel();
            close();
        } else {
            // Cancels first so two timers never write to the same text.
            cancel();

            show();
            startCountDown(leftSeconds, status);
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

    private void startCountDown(int leftSeconds, ShopStatus shopStatus) {
        // status must not be null, because equals is called on it.
        String template = shopStatus.equals(ShopStatus.OPEN_SOON) ?
                getContext().getString(R.string.waimai_shopmenu_shop_open_soon) :
                getContext().getString(R.string.waimai_shopmenu_shop_rest_soon);

        final String format = template;
        final Calendar calendar = Calendar.getInstance();
        mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        mTimer = new CountDownTimer(leftSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLeftTime = millisUntilFinished;

                // Whole seconds are truncated: 125500 ms gives 125 s, shown as "02:05".
                long totalSeconds = millisUntilFinished / 1000;
                String text = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
                // The string resource is used as a format string, with the mm:ss text as its only
                // argument.
                mText.setText(String.format(format, text));
            }

            @Override
            public void onFinish() {
                // The listener runs before the view is hidden.
                refresh();
                close();
            }
        };
        mTimer.start();
    }
}
