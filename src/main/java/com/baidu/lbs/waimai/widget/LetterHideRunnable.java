/*
 * Hides the letter popup. If a pop view exists, it fades that view from opaque to transparent over
 * 350 ms with HideOnAnimationEndListener attached. Otherwise it dismisses the popup window
 * directly. If both are null, it does nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class LetterHideRunnable implements Runnable {
    final LetterSelectionView view;

    LetterHideRunnable(final LetterSelectionView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.popView != null) {
            Animation alpha = new AlphaAnimation(1.0f, 0f);
            alpha.setDuration(350);
            alpha.setAnimationListener(new HideOnAnimationEndListener(this));
            view.popView.startAnimation(alpha);
        } else if (view.popupWindow != null) {
            view.popupWindow.dismiss();
        }
    }
}
