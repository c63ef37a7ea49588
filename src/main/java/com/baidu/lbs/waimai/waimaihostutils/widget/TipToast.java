/*
 * Shows a short text tip in a PopupWindow, placed by gravity on the anchor's window, and dismisses
 * it when a CountDownTimer of the given duration ends. The constructors chain to the full one,
 * which builds the TextView content and the timer, so show() only has to start the timer and
 * display the popup.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.waimai.comuilib.widget.CustomToast;

/**
 * Toast式提示,通过PopupWindow显示
 */
public class TipToast extends PopupWindow {
    private View mAnchors;
    private int mLocation;
    private Context mContext;
    private long mDurationTime;
    private String mTipContext;
    private CountDownTimer countDownTimer;
    /**
     * Defaults: the tip shows for 1000 ms, centered.
     */
    private static final long mDefaultTime = 1000L;
    private static final int mDefaultLocation = Gravity.CENTER;

    public TipToast(Context mContext, View anchors, String mTipContext) {
        this(mContext, anchors, mTipContext, mDefaultTime);

    }

    public TipToast(Context context, View anchors, String tipContext, long duration) {
        this(context, anchors, tipContext, duration, mDefaultLocation);
    }

    public TipToast(Context context, View anchors, String tipContext, long duration, int location) {
        this.mContext = context;
        // A null anchor falls back to the decor view, which requires the context to be an
        // Activity; otherwise the cast throws ClassCastException.
        this.mAnchors = anchors == null ? ((Activity) mContext).getWindow().getDecorView() : anchors;
        this.mTipContext = tipContext;
        this.mDurationTime = duration;
        this.mLocation = location;
        initView();
    }

    public void initView() {
        TextView mTipView = new TextView(mContext);
        mTipView.setText(mTipContext);
        mTipView.setTextColor(mContext.getResources().getColor(R.color.white));
        mTipView.setBackgroundResource(R.drawable.tip_toast_bg);
        setContentView(mTipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.tip_toast_animation);
        initTimer();
    }

    public void initTimer() {
        // Ticks every 1000 ms, but only onFinish acts: it dismisses the popup if it is still
        // showing.
        countDownTimer = new CountDownTimer(mDurationTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
            }
        };
    }

    public void show() {
        // The timer starts before the popup appears, so the duration counts from show(). Without a
        // timer, show() falls back to a CustomToast with the same text.
        if (null != countDownTimer) {
            countDownTimer.start();
            showAtLocation(mAnchors, mLocation, 0, 0);
        } else {
            CustomToast customToast = new CustomToast(mContext, mTipContext);
            customToast.show();
        }
    }
}
