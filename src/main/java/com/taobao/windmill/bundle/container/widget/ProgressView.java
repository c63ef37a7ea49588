/*
 * Shows a loading indicator as an image that turns about its centre once a second. It starts on
 * window attach unless auto play was turned off before that, and always stops on detach.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A spinning loading indicator: its background image turns once a second while it animates. With
 * auto play (the default) it starts when attached to a window.
 */
public class ProgressView extends ImageView {

    private boolean autoPlay = true;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default spinner image; setProgressBackground replaces it.
        setImageResource(com.taobao.windmill.container.R.drawable.wml_progress_view_bg);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setProgressBackground(int resId) {
        setImageResource(resId);
    }

    public void startAnimation() {
        // Pivot at half width and half height, so the image spins in place; a linear interpolator
        // keeps the speed steady across each repeat.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void stopAnimation() {
        clearAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the endless animation before the view leaves its window.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
