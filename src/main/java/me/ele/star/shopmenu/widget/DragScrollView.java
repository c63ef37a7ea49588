/*
 * A ScrollView whose content can be pulled down when it rests at the top, shrinking it around its
 * centre, fading it and dimming a black backdrop drawn behind it. Touch moves flow from
 * dispatchTouchEvent into applyDragOffset, which sets the shared offsetY, scale and alpha fields
 * that onDraw then applies. On release, animateSettle either dismisses the view, when the pull
 * passed a pixel threshold, or animates those fields back. Scroll position and direction are
 * tracked in onScrollChanged, reported through DragScrollListener and kept across instance-state
 * saves.
 */
package me.ele.star.shopmenu.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import me.ele.star.comuilib.widget.ScrollState;

public class DragScrollView extends ScrollView {
    /**
     * Pull distance in pixels that offsetY must exceed on release for the view to be dismissed
     * rather than springing back.
     */
    private static final int closeThreshold = 500;

    private static final long settleDuration = 200;

    private static final long releaseDuration = 150;

    private Paint backgroundPaint;

    private int viewWidth;

    private int viewHeight;

    private float offsetY;

    private float scale = 1.0F;

    private float minScale = 0.8F;

    private DragScrollListener dragListener;

    /**
     * Upper cap for the backdrop's alpha, on the 0 to 255 scale that Paint uses.
     */
    private int maxAlpha = 133;

    private int backgroundAlpha = 0;

    private float viewAlpha = 1.0F;

    private int lastScrollY;

    private int scrollY;

    private float downX;

    private float downY;

    /**
     * Set on each ACTION_DOWN; a downward pull is only taken over as a drag when the gesture began
     * with the content at scroll position 0 and the last scroll direction DOWN.
     */
    private boolean atTop;

    private boolean scrollPending;

    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and cleared on ACTION_UP or ACTION_CANCEL, then
     * passed to onScroll.
     */
    private boolean touchStarted;

    private ScrollState scrollState = ScrollState.DOWN;

    public DragScrollView(Context context) {
        super(context);
        initPaint();
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DragScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0XFF000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The backdrop is drawn before the translate and scale, so it stays full-size and fixed
        // while only the content moves and shrinks.
        backgroundPaint.setAlpha(backgroundAlpha);
        canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);
        canvas.translate(0, offsetY);
        canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2); //以视图中心为中心点缩放
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                atTop = getCurrentScrollY() == 0 && scrollState == ScrollState.DOWN;
                break;

            case MotionEvent.ACTION_UP:
                touchStarted = false;
                onTouchRelease();
                break;

            case MotionEvent.ACTION_CANCEL:
                touchStarted = false;
                animateSettle(false);
                break;

            // Deltas are measured from the ACTION_DOWN point, not the previous move, so the offset
            // follows the whole gesture.
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                float deltaX = ev.getX() - downX;
                float deltaY = moveY - downY;
                // Upward moves while the content is unscaled, and mostly horizontal moves, take
                // the normal ScrollView path.
                if ((deltaY <= 0 && scale == 1.0F) || Math.abs(deltaX) > Math.abs(deltaY)) {
                    return super.dispatchTouchEvent(ev);
                }
                // The event still goes to super so the ScrollView sees it, but it is consumed
                // here. If the content is already shrunk and the finger goes back above the down
                // point, applyDragOffset clamps the offset to 0 and scale returns to 1.
                if (scale < 1.0F || (deltaY > 0 && atTop)) {
                    super.dispatchTouchEvent(ev);
                    applyDragOffset(deltaY);
                    return true;
                }
                break;
        }

        result = super.dispatchTouchEvent(ev);

        return result;
    }

    private void onTouchRelease() {
        if (offsetY > closeThreshold) {
            animateSettle(true);
        } else {
            animateSettle(false);
        }
    }

    /**
     * With viewHeight 2000 and deltaY 200: radio 0.1, scale 0.9, backdrop alpha 51, view alpha
     * 1.14 clamped to 1. With deltaY 600: radio 0.3, backdrop alpha 153 capped to 133, view alpha
     * 0.92, and scale 0.7 clamped to minScale 0.8.
     */
    private void applyDragOffset(float deltaY) {
        this.offsetY = deltaY;
        if (this.offsetY < 0) {
            this.offsetY = 0;
        }

        float radio = offsetY / viewHeight;

        // Checked against the scale left by the previous move; a scale clamped to minScale still
        // passes, so later moves keep updating.
        if (scale >= minScale && scale <= 1) {
            scale = 1F - radio;
            backgroundAlpha = (int) (255 * radio * 2);
            if (backgroundAlpha > maxAlpha) {
                backgroundAlpha = maxAlpha;
            } else if (backgroundAlpha < 0) {
                backgroundAlpha = 0;
            }

            // Above 1 for small pulls, so the view stays fully opaque until radio passes about
            // 0.23 and only then fades.
            viewAlpha = 1.25F - 1.1F * radio;
            if (viewAlpha > 1F) {
                viewAlpha = 1F;
            } else if (viewAlpha < 0F) {
                viewAlpha = 0F;
            }
            this.setAlpha(viewAlpha);
        }

        // The offset keeps following the finger past this point, but the content never shrinks
        // below minScale.
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > 1) {
            scale = 1;
        }

        if (dragListener != null) {
            dragListener.onDrag(scale, this.offsetY, radio);
        }

        invalidate();
    }

    /**
     * Close fades the view and slides it down over 150 ms, then fires onDismiss. Otherwise scale,
     * dimming and offset return over 200 ms, and the view's alpha is restored at once.
     */
    private void animateSettle(boolean isClose) {
        if (isClose) {
            createViewAlphaAnimator().start();
            createOffsetAnimator().start();
        } else {
            viewAlpha = 1F;
            this.setAlpha(viewAlpha);
            createScaleAnimator().start();
            createBackgroundAlphaAnimator().start();
            createOffsetResetAnimator().start();
        }
    }

    private ValueAnimator createViewAlphaAnimator() {
        // Fades from the current alpha to fully transparent. onDismiss fires in onAnimationEnd,
        // which the framework also calls after a cancel.
        ValueAnimator animator = ValueAnimator.ofFloat(viewAlpha, 0F);
        animator.setDuration(releaseDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewAlpha = (Float) animation.getAnimatedValue();
                DragScrollView.this.setAlpha(viewAlpha);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dragListener != null) {
                    dragListener.onDismiss();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animator;
    }


    private ValueAnimator createOffsetAnimator() {
        // Slides the content from where the finger left it to a full view height down, moving it
        // out of the visible area.
        ValueAnimator animator = ValueAnimator.ofFloat(offsetY, viewHeight);
        animator.setDuration(releaseDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetY = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return animator;
    }

    private ValueAnimator createBackgroundAlphaAnimator() {
        // Neither this animator nor the offset reset calls invalidate; the scale animator started
        // with them in animateSettle posts the redraw on each of its frames over the same 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(backgroundAlpha, 0);
        animator.setDuration(settleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundAlpha = (Integer) animation.getAnimatedValue();
            }
        });
        return animator;
    }

    private ValueAnimator createOffsetResetAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(offsetY, 0F);
        animator.setDuration(settleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetY = (Float) animation.getAnimatedValue();
            }
        });
        return animator;
    }

    private ValueAnimator createScaleAnimator() {
        // Each frame reports to onDrag with radio rebuilt from offsetY, which the offset reset
        // animator is moving back towards 0 at the same time.
        ValueAnimator animator = ValueAnimator.ofFloat(scale, 1F);
        animator.setDuration(settleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                if (dragListener != null) {
                    dragListener.onDrag(scale, offsetY, offsetY / viewHeight);
                }
                postInvalidate();
            }
        });
        return animator;
    }

    public void setDragScrollListener(DragScrollListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Shifts the content up by half the height lost to scaling, so the scaled content's top edge
     * sits at the view's top. With viewHeight 2000 and scale 0.8: -1000 + 800 = -200. The first
     * term uses integer division.
     */
    public void resetOffset() {
        offsetY = -viewHeight / 2 + viewHeight * scale / 2;
        invalidate();
    }

    public float getMinScale() {
        return this.minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Returns the position last recorded by onScrollChanged, not one read from the view.
     */
    public int getCurrentScrollY() {
        return scrollY;
    }

    public ScrollState getScrollState() {
        return this.scrollState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state passed in is the SavedState built by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        lastScrollY = savedState.lastScrollY;
        scrollY = savedState.scrollY;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.lastScrollY = lastScrollY;
        savedState.scrollY = scrollY;
        return savedState;
    }

    /**
     * Carries the tracked scroll fields through a Parcel alongside the ScrollView's own state.
     */
    private static class SavedState extends BaseSavedState {
        int lastScrollY;
        int scrollY;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the ints in the same order writeToParcel writes them; changing one order without
         * the other mixes up the two values.
         */
        private SavedState(Parcel in) {
            super(in);
            lastScrollY = in.readInt();
            scrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastScrollY);
            out.writeInt(scrollY);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = t;
        // Growing t means the content scrolled further in, recorded as UP; an equal t leaves the
        // last direction unchanged.
        if (lastScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < lastScrollY) {
            scrollState = ScrollState.DOWN;
        }
        lastScrollY = t;
        if (dragListener != null) {
            // scrollPending is true only for the first scroll change after a touch down and is
            // cleared just after, so the listener can tell that one apart from later ones.
            dragListener.onScroll(t, scrollPending, touchStarted);
        }
        if (scrollPending) {
            scrollPending = false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ViewGroup's dispatch calls this on each ACTION_DOWN, so both flags are armed at
                // the start of every gesture.
                touchStarted = true;
                scrollPending = true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    /**
     * onDrag receives the current scale, pixel offset and offset-to-height ratio; onDismiss
     * follows the close fade; onScroll follows each scroll change.
     */
    public interface DragScrollListener {
        void onDrag(float scale, float offsetY, float radio);

        void onDismiss();

        void onScroll(int scrollY, boolean deliverScrollChange, boolean touchStarted);
    }
}
