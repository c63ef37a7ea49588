package app.network;

import android.animation.ObjectAnimator;

/**
 * The {@link PropertyAnimator} under the name that some callers use.
 */
public class ObjectAnimatorCompat extends PropertyAnimator {

    protected ObjectAnimatorCompat(ObjectAnimator animator) {
        super(animator);
    }

    public static ObjectAnimatorCompat ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimatorCompat(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
