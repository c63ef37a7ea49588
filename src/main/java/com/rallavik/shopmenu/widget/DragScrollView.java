/*
 * A ScrollView that turns a downward vertical drag into a pull-to-dismiss gesture when a touch
 * starts with the content scrolled to the top: the content shrinks toward minScale, slides down
 * with the finger and fades, and a black shade grows behind it. For each move, dispatchTouchEvent
 * decides whether the gesture is a normal scroll or goes to onDrag, which derives scale, shade
 * alpha and view alpha from the drag distance as a fraction of the view height. onDraw then paints
 * the shade and applies the offset and scale before the ScrollView content. On release,
 * handleRelease either animates the content off the bottom, after which the listener gets
 * onDragFinished, or animates everything back to rest. onScrollChanged tracks scroll position and
 * direction for the next touch-down and reports each scroll to the listener, and those scroll
 * fields survive state save and restore.
 */
package com.rallavik.shopmenu.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.baidu.waimai.comuilib.widget.ScrollState;

public class DragScrollView extends ScrollView {

    private static final long SNAP_DURATION = 150;
    private static final long RESET_DURATION = 200;
    /**
     * Drag distance in pixels compared with dragOffset on release: an offset of 520 dismisses,
     * while 500 or less resets.
     */
    private static final int DRAG_THRESHOLD = 500;

    private Paint shadePaint;


    private float scale = 1.0f; // 1 is original size
    private float minScale = 0.8f;
    /**
     * Cap for the shade on the 0–255 Paint alpha scale; onDrag reaches it once 510 times the drag
     * fraction exceeds it.
     */
    private int maxShadeAlpha = 133;
    private int shadeAlpha = 0;
    private float contentAlpha = 1f;
    private float touchDownX;
    private float touchDownY;

    private int viewWidth, viewHeight;
    /**
     * Vertical translation in pixels applied to the content in onDraw; onDrag keeps it
     * non-negative, and the animators move it to viewHeight or back to 0.
     */
    private float dragOffset;

    private DragScrollListener dragListener;

    /**
     * Set at each ACTION_DOWN and kept for the whole gesture.
     */
    private boolean canDrag;

    /**
     * 用于判断滚动方向，向上滚动时不触发onDrag事件
     */
    private int lastScrollY;
    /**
     * Starts as DOWN, so a first touch at the top can drag before any scroll has happened.
     */
    private ScrollState scrollDirection = ScrollState.DOWN;

    private boolean scrollStarted;
    private boolean touchDown;

    /**
     * Last vertical scroll offset seen by onScrollChanged, returned by getScrollPosition.
     */
    private int scrollY;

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
        shadePaint = new Paint();
        shadePaint.setColor(Color.BLACK);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 整体背景
        shadePaint.setAlpha(shadeAlpha);
        // The shade is drawn before translate and scale, so it covers the full view bounds while
        // only the content painted below is moved and shrunk.
        canvas.drawRect(0, 0, viewWidth, viewHeight, shadePaint);

        canvas.translate(0, dragOffset);
        // The pivot is the view centre, so the content shrinks toward the middle.
        canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2);

        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for onDraw, the drag fraction in onDrag and the animator end values; both are
        // zero until the first size change.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returned as true when onDrag takes the move, whatever the ScrollView reported.
        boolean handled = true;

        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;

                // Dragging is allowed only for a gesture that begins at scroll position 0 with the
                // last recorded direction DOWN; any other gesture scrolls normally.
                if (getScrollPosition() == 0 && scrollDirection == ScrollState.DOWN) {
                    canDrag = true;
                } else {
                    canDrag = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not the previous move, so onDrag gets
                // the total distance.
                final float offsetX = x - touchDownX;
                final float offsetY = y - touchDownY;

                // Grouped as (no downward movement while at full size) or (mostly horizontal);
                // either is a plain scroll, e.g. offsetX 30 with offsetY 10.
                if (offsetY <= 0 && scale == 1 || Math.abs(offsetX) > Math.abs(offsetY)) {
                    return super.dispatchTouchEvent(ev);
                }

                // 已缩小或在顶部向下拖动时进入拖拽
                if (scale < 1 || offsetY > 0 && canDrag) {
                    // The ScrollView still sees the move before onDrag runs. Once scale is below
                    // 1, this branch also takes upward moves, so the finger can push the content
                    // back up.
                    super.dispatchTouchEvent(ev);

                    onDrag(offsetY);
                    return handled;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Cleared before release handling, so scroll changes after the finger lifts report
                // touchDown as false.
                touchDown = false;
                handleRelease();
                break;

            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                // A cancelled gesture always resets and never dismisses.
                animateTo(false);
                break;


            default:
                break;
        }

        // Every case that breaks ends here, so DOWN, UP and CANCEL also reach the ScrollView.
        handled = super.dispatchTouchEvent(ev);
        return handled;
    }

    private void handleRelease() {
        if (dragOffset > DRAG_THRESHOLD) {
            animateTo(true);
        } else {
            animateTo(false);
        }
    }


    private void onDrag(float offsetY) {
        // Upward drags are clamped to 0, which gives a fraction of 0 and pulls the scale back
        // toward 1.
        dragOffset = offsetY;

        if (this.dragOffset < 0) dragOffset = 0;
        float dragPercentage = dragOffset / viewHeight;
        // The test uses the scale from the previous move. With viewHeight 1000, offset 100 gives
        // fraction 0.1, scale 0.9, shade 51 and alpha 1.14 clamped to 1. Offset 300 gives fraction
        // 0.3, scale 0.7 clamped to 0.8, shade 153 capped at 133, and alpha 0.92.
        if (scale >= minScale && scale <= 1) {
            scale = 1 - dragPercentage;

            shadeAlpha = (int) (255 * dragPercentage * 2);
            if (shadeAlpha > maxShadeAlpha) shadeAlpha = maxShadeAlpha;
            else if (shadeAlpha < 0) shadeAlpha = 0;

            // Alpha stays at 1 until the fraction passes about 0.227 (0.25 / 1.1), then falls
            // linearly.
            contentAlpha = 1.25f - 1.1f * dragPercentage;
            if (contentAlpha > 1) contentAlpha = 1;
            else if (contentAlpha < 0) contentAlpha = 0;

            setAlpha(contentAlpha);
        }

        if (scale < minScale) scale = minScale;
        else if (scale > 1) scale = 1;

        if (dragListener != null) {
            // The listener gets the clamped scale but the unclamped fraction.
            dragListener.onDragChanged(scale, dragOffset, dragPercentage);
        }

        invalidate();
    }

    private void animateTo(final boolean left) {
        // Dismiss fades and slides out over 150ms. Reset restores scale, shade and offset over
        // 200ms; content alpha is restored at once, not animated.
        if (left) {
            createAlphaAnimator().start();
            createOffsetAnimator().start();
        } else {
            contentAlpha = 1f;
            setAlpha(contentAlpha);
            createScaleAnimator().start();
            createShadeAnimator().start();
            createOffsetToZeroAnimator().start();
        }
    }

    private ValueAnimator createAlphaAnimator() {
        // Fades from the current content alpha rather than from 1.
        ValueAnimator animator = ValueAnimator.ofFloat(contentAlpha, 0f);
        animator.setDuration(SNAP_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentAlpha = (float) animation.getAnimatedValue();

                setAlpha(contentAlpha);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade and the slide start together with the same duration, so this marks the
                // end of the dismiss animation.
                if (dragListener != null) dragListener.onDragFinished();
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
        // Ends one full view height down, which moves the content below the visible area;
        // postInvalidate redraws each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(dragOffset, viewHeight);
        animator.setDuration(SNAP_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffset = (float) animation.getAnimatedValue();

                postInvalidate();
            }
        });
        return animator;
    }


    private ValueAnimator createShadeAnimator() {
        // This update listener does not redraw; in a reset it runs alongside the scale animator,
        // whose postInvalidate repaints the new shade.
        ValueAnimator animator = ValueAnimator.ofInt(shadeAlpha, 0);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shadeAlpha = (int) animation.getAnimatedValue();
            }
        });
        return animator;
    }

    private ValueAnimator createOffsetToZeroAnimator() {
        // Like the shade animator, it relies on the concurrent scale animator to redraw.
        ValueAnimator animator = ValueAnimator.ofFloat(dragOffset, 0);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffset = (float) animation.getAnimatedValue();
            }
        });
        return animator;
    }

    private ValueAnimator createScaleAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(scale, 1f);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();

                // The fraction is taken from dragOffset while the offset animator moves it at the
                // same time.
                if (dragListener != null)
                    dragListener.onDragChanged(scale, dragOffset, dragOffset / viewHeight);

                postInvalidate();
            }
        });
        return animator;
    }

    /**
     * Public APIs
     **/
    public void setDragScrollListener(DragScrollListener listener) {
        dragListener = listener;
    }

    public interface DragScrollListener {
        void onDragFinished();

        void onDragChanged(float scale, float dragOffset, float dragPercentage);

        void onScrolled(int y, boolean scrollStarted, boolean touchDown);
    }

    public void recomputeOffset(){
        // Aligns the scaled content's top with the view's top. With viewHeight 1000 and scale 0.8,
        // the centre-pivot scale moves the top down by 100, and the offset of -100 cancels it.
        dragOffset = -viewHeight/2 + viewHeight * scale / 2f;
        invalidate();
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * No range check here; onDrag clamps scale to whatever value is set.
     */
    public void setMinScale(float newMinScale) {
        minScale = newMinScale;
    }

    /**
     * Comes from onScrollChanged or restored state, not from a fresh scroll read.
     */
    public int getScrollPosition() {
        return scrollY;
    }

    public ScrollState getScrollState() {
        return scrollDirection;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        lastScrollY = ss.savedLastScrollY;
        scrollY = ss.savedScrollY;

        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.savedLastScrollY = lastScrollY;
        ss.savedScrollY = scrollY;

        return ss;
    }

    static class SavedState extends BaseSavedState {
        int savedLastScrollY;
        int savedScrollY;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields must be read in the same order writeToParcel writes them.
            savedLastScrollY = in.readInt();
            savedScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(savedLastScrollY);
            out.writeInt(savedScrollY);
        }

        /**
         * The Parcelable contract needs this static creator to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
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
        // True only for the first scroll change after an intercepted ACTION_DOWN, because it is
        // cleared right after being read.
        final boolean firstScroll = scrollStarted;
        if (scrollStarted) {
            scrollStarted = false;
        }
        // A growing offset (content moving up) is UP and a shrinking one is DOWN; an equal offset
        // keeps the previous direction.
        if (lastScrollY < t) {
            scrollDirection = ScrollState.UP;
        } else if (t < lastScrollY) {
            scrollDirection = ScrollState.DOWN;
        }
        lastScrollY = t;

        if (dragListener != null) {
            dragListener.onScrolled(scrollY, firstScroll, touchDown);
        }
    }

    /**
     * 按下时标记触摸开始和滚动开始
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onScrollChanged reads both flags, and dispatchTouchEvent clears touchDown on up
                // or cancel.
                touchDown = true;
                scrollStarted = true;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

}
