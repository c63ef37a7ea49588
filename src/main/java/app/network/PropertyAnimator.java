/*
 * Wraps an ObjectAnimator in ValueAnimatorCompat; ofFloat builds one that animates a float
 * property through the given values.
 */
package app.network;

import android.animation.ObjectAnimator;

/**
 * Animates a named property of a target object.
 */
public class PropertyAnimator extends ValueAnimatorCompat {

    public PropertyAnimator() {
        super(new ObjectAnimator());
    }

    protected PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimator ofFloat(Object target, String propertyName, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /**
     * Overridden only to narrow the return type, so ofFloat(...).setDuration(300) still yields a
     * PropertyAnimator for further chaining.
     */
    @Override
    public PropertyAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
