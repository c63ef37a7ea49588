/*
 * Sets a view's vertical translation directly on the View, with no animation involved.
 */
package app.network;

import android.view.View;

/**
 * Sets animated view properties directly.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
