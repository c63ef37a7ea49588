/*
 * Wraps the platform ValueAnimator kept in the base class's animator field. Update listeners are
 * handed this wrapper, not the platform object, and read the frame's value through
 * getAnimatedValue.
 */
package app.network;

import android.animation.ValueAnimator;

/**
 * Animates between values; each frame's value reaches the update listeners.
 */
public class ValueAnimatorCompat extends AnimatorBase {

    public interface UpdateListener {
        void onUpdate(ValueAnimatorCompat animation);
    }

    protected ValueAnimatorCompat(ValueAnimator animator) {
        super(animator);
    }

    public static ValueAnimatorCompat ofFloat(float... values) {
        return new ValueAnimatorCompat(ValueAnimator.ofFloat(values));
    }

    public void addUpdateListener(final UpdateListener listener) {
        ((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(ValueAnimatorCompat.this);
            }
        });
    }

    public Object getAnimatedValue() {
        // For an animator built by ofFloat this is a Float.
        return ((ValueAnimator) animator).getAnimatedValue();
    }

    @Override
    public ValueAnimatorCompat setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
