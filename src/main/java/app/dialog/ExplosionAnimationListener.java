/*
 * Animator listener for the like view in SkyFallingDialog. Only the end of the animation acts: the
 * view is set to GONE, so it no longer takes layout space.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

final class ExplosionAnimationListener implements Animator.AnimatorListener {
    private SkyFallingDialog dialog;

    ExplosionAnimationListener(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.dialog.likeView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
