/*
 * Shows a short white text in a PopupWindow placed over an anchor view, and closes it on its own
 * after a set time. The constructors chain down to the five-argument one, which stores the values
 * and calls initView(). initView() builds the text view and the CountDownTimer. show() starts the
 * timer and places the popup, and the timer's onFinish closes it.
 */
package me.ele.star.waimaihostutils.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.widget.CustomToast;

/**
 * 提示框
 */
public class TipToast extends PopupWindow {

    /**
     * Milliseconds, so a tip made with the short constructors closes about one second after
     * show().
     */
    public static final long DEFAULT_DURATION = 1000L;
    public static final int DEFAULT_GRAVITY = Gravity.CENTER;
    public Context context;
    public CountDownTimer timer;
    public String text;
    public long duration;
    public View anchorView;
    public int gravity;

    public TipToast(Context context, View anchorView, String text) {
        this(context, anchorView, text, DEFAULT_DURATION);
    }

    public TipToast(Context context, final View anchorView, String text, long duration) {
        this(context, anchorView, text, duration, DEFAULT_GRAVITY);
    }

    public TipToast(Context context, final View anchorView, String text, long duration, int gravity) {
        this.context = context;
        // A null anchor falls back to the activity's decor view. In that case context must be an
        // Activity, or the cast throws ClassCastException.
        this.anchorView = anchorView == null ? ((Activity) this.context).getWindow().getDecorView() : anchorView;
        this.text = text;
        this.duration = duration;
        this.gravity = gravity;
        initView();
    }

    public void initView() {
        TextView content = new TextView(context);
        content.setText(text);
        int color = context.getResources().getColor(R.color.white);
        content.setTextColor(color);
        int resId = R.drawable.tip_toast_bg;
        content.setBackgroundResource(resId);
        this.setContentView(content);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup itself has no background; the tip_toast_bg on the TextView gives the visible
        // shape.
        this.setBackgroundDrawable(null);
        this.setAnimationStyle(R.style.tip_toast_animation);
        createTimer();
    }

    public void createTimer() {
        // onTick is empty, so the 1000 ms interval has no effect; only onFinish matters, and it
        // fires once duration has passed.
        timer = new CountDownTimer(duration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Guards against dismissing a popup that has already been closed some other way.
                if (isShowing()) {
                    dismiss();
                }
            }
        };
    }

    public void show() {
        if (timer != null) {
            timer.start();
            // Offsets are 0,0, so the gravity alone positions the popup within the anchor's
            // window.
            showAtLocation(anchorView, gravity, 0, 0);
        } else {
            new CustomToast(context, text).show();
        }
    }
}
