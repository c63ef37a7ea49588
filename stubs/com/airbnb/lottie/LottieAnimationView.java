package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Lottie's animation view as this app's build names it (k() is "is animating",
 * g() plays, n() cancels). It shows its image and keeps the playing state; it renders no
 * animation.
 */
public class LottieAnimationView extends ImageView {

    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the animation is playing. */
    public boolean k() {
        return animating;
    }

    /** Plays the animation. */
    public void g() {
        animating = true;
    }

    /** Cancels the animation. */
    public void n() {
        animating = false;
    }
}
