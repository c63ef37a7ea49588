/*
 * Dialog that ignores outside touches and shows a spinning icon with an optional message. The spin
 * starts when the dialog's window is attached and stops when it is detached. An endless ticker
 * animator feeds its elapsed time into a rotation animator, which maps that time to an angle on
 * the icon.
 */
package me.ele.signin.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.signin.R;
import me.ele.signin.util.StringUtil;

public class LoadingDialog extends Dialog  {
    private ImageView iconView;
    private TextView messageView;
    private ValueAnimator tickerAnimator;
    private ValueAnimator rotationAnimator;

    public LoadingDialog(@NonNull Context context, String message) {
        // LoadingDialogStyle is passed to Dialog, so the window uses that theme rather than the
        // default dialog theme.
        super(context, R.style.LoadingDialogStyle);

        setContentView(R.layout.dialog_login_loading);
        iconView = (ImageView)findViewById(R.id.icon);
        messageView = (TextView)findViewById(R.id.text);
        // A null or empty message hides the text view entirely.
        if (StringUtil.isNotEmpty((CharSequence) message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // One full turn from 0 to 360 degrees every 600 ms. With a linear interpolator and
        // infinite repeats, a play time of 900 ms maps to 180 degrees of the second turn.
        rotationAnimator = ValueAnimator.ofFloat(0, 360).setDuration(600);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iconView.setRotation((Float)animation.getAnimatedValue());
            }
        });
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The rotation animator is never started; this endless ticker drives its play time.
        tickerAnimator = ValueAnimator.ofInt(0).setDuration(Long.MAX_VALUE);
        tickerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationAnimator.setCurrentPlayTime(animation.getCurrentPlayTime());
            }
        });

        tickerAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling stops the ticker's updates; the rotation animator then receives no further
        // play time and is simply dropped.
        if (tickerAnimator != null) {
            tickerAnimator.cancel();
            tickerAnimator = null;
        }

        rotationAnimator = null;
    }
}
