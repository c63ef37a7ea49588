/*
 * Builds an AnimatorSet from wrapped animations: play names one animation, and the Builder's with
 * adds others that start together with it.
 */
package app.network;

import android.animation.AnimatorSet;

/**
 * Plays several animations together.
 */
public class AnimatorSetCompat extends AnimatorBase {

    public AnimatorSetCompat() {
        super(new AnimatorSet());
    }

    public Builder play(AnimatorBase anim) {
        // The cast holds because the constructor always passes an AnimatorSet and the field is
        // final.
        return new Builder(((AnimatorSet) animator).play(anim.animator));
    }

    public static final class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder with(AnimatorBase anim) {
            builder.with(anim.animator);
            return this;
        }
    }
}
