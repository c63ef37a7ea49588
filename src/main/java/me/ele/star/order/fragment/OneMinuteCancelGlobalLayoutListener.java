/*
 * Calls the fragment's updateKeyboardState on every global layout pass, so it runs each time the
 * observed view tree is laid out again.
 */
package me.ele.star.order.fragment;

public final class OneMinuteCancelGlobalLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final OneMinuteCancelFragment fragment;

    public OneMinuteCancelGlobalLayoutListener(final OneMinuteCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.updateKeyboardState();
    }
}
