package me.ele.star.order.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 对TextView drawableLeft和drawableRight的点击事件进行拦截
 */

public class DrawableTouchHelper {

    /**
     * getCompoundDrawables() returns left, top, right, bottom, so 0 is the left drawable and 2 is
     * the right.
     */
    private final int leftDrawableIndex = 0;
    private final int rightDrawableIndex = 2;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // With no listener the event is not consumed, and the TextView handles it as
                    // usual.
                    if (listener == null) {
                        break;
                    }

                    Drawable leftDrawable = textView.getCompoundDrawables()[leftDrawableIndex];
                    // A tap counts as a left click up to the drawable's width from the view's left
                    // edge. For example, a 48px drawable matches x ≤ 48.
                    if (leftDrawable != null
                            && event.getX() <= leftDrawable.getBounds().width()) {

                        listener.onLeftClick(view, leftDrawable);
                        // Returning true consumes the UP, so the TextView's own click handling
                        // never sees it.
                        return true;
                    }

                    Drawable rightDrawable = textView.getCompoundDrawables()[rightDrawableIndex];
                    // The right zone is widened by the drawable padding. For example, view width 500,
                    // drawable width 48 and padding 8 match x ≥ 444.
                    if (rightDrawable != null
                            && event.getX() >= textView.getWidth()
                            - rightDrawable.getBounds().width()
                            - textView.getCompoundDrawablePadding()) {

                        listener.onRightClick(view, rightDrawable);
                        return true;
                    }
                    break;
            }
            // DOWN, MOVE and unmatched UP events are left to the TextView.
            return false;
        }
    };

    private TextView textView;
    private DrawableClickListener listener;

    public DrawableTouchHelper(TextView textView, DrawableClickListener listener) {
        this.textView = textView;
        this.textView.setOnTouchListener(touchListener);
        this.listener = listener;
    }

    public interface DrawableClickListener {
        void onLeftClick(View view, Drawable drawable);

        void onRightClick(View view, Drawable drawable);
    }
}
