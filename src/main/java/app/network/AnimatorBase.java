/*
 * Forwards timing, interpolation, start and cancel to the wrapped platform Animator. addListener
 * adapts each platform callback to Listener and passes the wrapper, so a listener never sees the
 * platform object. AnimatorSetCompat builds on this by reading the wrapped animator.
 */
package app.network;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

/**
 * An animation over a platform Animator, telling its listeners with itself as the animation.
 */
public abstract class AnimatorBase {

    public interface Listener {
        void onAnimationStart(AnimatorBase animation);

        void onAnimationEnd(AnimatorBase animation);

        void onAnimationCancel(AnimatorBase animation);

        void onAnimationRepeat(AnimatorBase animation);
    }

    /**
     * It adds nothing to Listener, so any Listener implementation can be written against either
     * type.
     */
    public interface AnimatorListener extends Listener {
    }

    /**
     * AnimatorSetCompat reads this field to pass the platform animator to AnimatorSet.play and
     * Builder.with.
     */
    protected final Animator animator;

    protected AnimatorBase(Animator animator) {
        this.animator = animator;
    }

    /**
     * Each call adds a new adapter, and no method removes one. Adding the same listener twice
     * calls it twice per event.
     */
    public void addListener(final Listener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(AnimatorBase.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(AnimatorBase.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(AnimatorBase.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(AnimatorBase.this);
            }
        });
    }

    /**
     * Only this setter returns the wrapper, so it chains, as in anim.setDuration(300).start(). The
     * others return void.
     */
    public AnimatorBase setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
