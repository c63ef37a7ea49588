/*
 * A ScrollView whose content can be pulled down to dismiss the page. When a touch starts at the
 * top and the last scroll went down, a downward vertical drag is taken from normal scrolling and
 * turned into a shrink, a downward shift, a darker backdrop and a fade. On release, an offset
 * above 500 pixels runs a short exit animation and then calls onDragGone; a smaller offset
 * animates scale, backdrop and offset back to normal. onScrollChanged tracks position and
 * direction, which decide whether the next drag may start, and reports them to the listener; both
 * scroll values are saved with the view state.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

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
import android.view.View;
import android.widget.ScrollView;

import com.baidu.waimai.comuilib.widget.ScrollState;

/**
 * 可以通过gesture下拉退出shopmenu页面的ScrollView
 *
 */
public class DragScrollView extends ScrollView {

    private Paint paint;
    private float scale = 1.0F;
    private float minScaleValue = 0.8F;

    private int viewWidth;
    private int viewHeight;
    private float downY;
    private float downX;
    /**
     * Cap for the black backdrop's paint alpha on the 0 to 255 scale; alphaValue is the live value
     * onDraw paints with.
     */
    private int maxAlpha = 133;
    private int alphaValue = 0;
    /**
     * Alpha of the whole view, from 0 to 1, applied through setAlpha while dragging or animating.
     */
    private float alphaScale = 1.0F;
    /**
     * Vertical shift in pixels applied to the canvas in onDraw; while dragging it equals the pull
     * distance, clamped at 0.
     */
    private float dragOffset;
    /**
     * Latched on ACTION_DOWN: true only when the content is at the top and the last scroll went
     * down.
     */
    private boolean canDrag;

    private OnDragScrollListener dragScrollListener;
    /**
     * Starts as DOWN, so a first touch at the top can drag before any scroll has happened.
     */
    private ScrollState scrollState = ScrollState.DOWN;
    private int lastScrollY;
    private int currentY;
    /**
     * touchDown runs from an intercepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; scrolling
     * runs from that down until the next scroll change has been reported.
     */
    private boolean touchDown;
    private boolean scrolling;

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
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The backdrop is painted untransformed over the full size first; translate and scale then
        // apply only to what super.onDraw draws, so content shrinks about the centre and then
        // moves down by dragOffset.
        paint.setAlpha(alphaValue);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        canvas.translate(0, dragOffset);
        canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2);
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
        boolean consumed = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (getCurrentY() == 0 && getScrollState() == ScrollState.DOWN) {
                    canDrag = true;
                } else {
                    canDrag = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                touchDown = false;
                // Runs on every release, dragged or not; with no drag the restore animations start
                // from values that are already normal.
                onDragRelease();
                break;

            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                // A cancelled gesture always restores, even if the offset passed the dismiss
                // threshold.
                animateDragBack(false);
                break;

            case MotionEvent.ACTION_MOVE:
                float offsetY = ev.getY();
                float offsetX = ev.getX();
                float dragY = offsetY - downY;
                float dragX = offsetX - downX;
                // Upward or zero movement while unscaled is ordinary scrolling, and a mostly
                // horizontal move is passed on as well.
                if (dragY <= 0 && scale == 1.0F) {
                    // 默认全展开状态，传递正常滑动事件
                    return super.dispatchTouchEvent(ev);
                } else if (Math.abs(dragX) > Math.abs(dragY)) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    // Once the content is shrunk, any vertical move, even upward, keeps updating
                    // the drag so the user can push it back, and the event never reaches the
                    // ScrollView. A move that fails both tests falls through to normal dispatch.
                    if (scale < 1.0F || (dragY > 0 && canDrag)) {
                        // 下拉状态拦截滑动事件
                        updateDragOffset(dragY);
                        return consumed;
                    }
                }
                break;
        }

        consumed = super.dispatchTouchEvent(ev);
        return consumed;
    }

    private void onDragRelease() {
        // The threshold is in raw pixels of dragOffset, not a fraction of the height: on a 1000
        // pixel view a 600 pixel pull dismisses and a 400 pixel pull restores.
        if (dragOffset > 500) {
            // 下滑距离超过一定大小，可以finish
            animateDragBack(true);
        } else {
            // 返回正常大小
            animateDragBack(false);
        }
    }

    private void updateDragOffset(float offsetY) {
        dragOffset = offsetY;
        if (dragOffset < 0) {
            dragOffset = 0;
        }
        // With viewHeight 1000, a 100 pixel pull gives progress 0.1, scale 0.9, backdrop 51 and
        // view alpha 1.25 - 0.11 = 1.14, capped to 1. A 300 pixel pull gives scale 0.7, raised to
        // 0.8, backdrop 153, capped to 133, and view alpha 0.92.
        final float progress = dragOffset / viewHeight;
        // The range test sees the scale from the previous move; because the clamp below pins scale
        // to exactly minScaleValue, later moves still pass and keep recomputing.
        if (scale >= minScaleValue && scale <= 1.0f) {
            // 根据下划比例，更改scale的值
            scale = 1.0f - progress;
            // 根据下划比例，更改背景的遮罩透明度
            alphaValue = (int) (255 * progress * 2);
            if (alphaValue > maxAlpha) {
                alphaValue = maxAlpha;
            } else if (alphaValue < 0) {
                alphaValue = 0;
            }

            alphaScale = 1.25f - 1.1f * progress;
            if (alphaScale > 1.0f) {
                alphaScale = 1.0f;
            } else if (alphaScale < 0) {
                alphaScale = 0;
            }
            setAlpha(alphaScale);
        }

        if (scale < minScaleValue) {
            // 设置scale下限为minScale
            scale = minScaleValue;
        } else if (scale > 1.0F) {
            // 设置scale上限为1.0
            scale = 1;
        }

        // The listener gets the clamped scale but unclamped progress, which keeps growing after
        // scale stops at the minimum.
        if (dragScrollListener != null) {
            dragScrollListener.onDragScale(scale, dragOffset, progress);
        }

        invalidate();
    }

    /**
     * Each getter builds a new animator from field values at call time, so the exit starts from
     * the current offset and view alpha, and the restore starts from the current scale, backdrop
     * and offset.
     */
    private void animateDragBack(boolean isGone) {
        if (isGone) {
            getAlphaGoneAnimation().start();
            getTranslateGoneAnimation().start();
        } else {
            // View alpha snaps back to 1 at once instead of animating.
            alphaScale = 1.0f;
            setAlpha(alphaScale);
            // Only the scale animator invalidates; the backdrop and offset animators just update
            // fields, and their changes appear on its redraws, all three lasting 200 ms.
            getScaleAnimation().start();
            getAlphaNormalAnimation().start();
            getTranslateYAnimation().start();
        }
    }

    private ValueAnimator getAlphaGoneAnimation() {
        ValueAnimator alphaGoneAnimator = ValueAnimator.ofFloat(alphaScale, 0);
        alphaGoneAnimator.setDuration(150);
        alphaGoneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaScale = (Float) animation.getAnimatedValue();
                setAlpha(alphaScale);
            }
        });
        alphaGoneAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dismiss callback hangs on the fade alone; the translate animator of equal
                // length has no end listener.
                if (dragScrollListener != null) {
                    dragScrollListener.onDragGone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return alphaGoneAnimator;
    }

    private ValueAnimator getTranslateGoneAnimation() {
        // Moves the content from its current offset down by the full view height, redrawing on
        // each frame.
        ValueAnimator translateGoneAnimator = ValueAnimator.ofFloat(dragOffset, viewHeight);
        translateGoneAnimator.setDuration(150);
        translateGoneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffset = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return translateGoneAnimator;
    }

    private ValueAnimator getAlphaNormalAnimation() {
        ValueAnimator alphaCancelAnimator = ValueAnimator.ofInt(alphaValue, 0);
        alphaCancelAnimator.setDuration(200);
        alphaCancelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaValue = (Integer) animation.getAnimatedValue();
            }
        });
        return alphaCancelAnimator;
    }

    private ValueAnimator getTranslateYAnimation() {
        ValueAnimator translateCancelAnimator = ValueAnimator.ofFloat(dragOffset, 0);
        translateCancelAnimator.setDuration(200);
        translateCancelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffset = (Float) animation.getAnimatedValue();
            }
        });
        return translateCancelAnimator;
    }

    private ValueAnimator getScaleAnimation() {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(scale, 1f);
        scaleAnimator.setDuration(200);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                if (dragScrollListener != null) {
                    // Progress is recomputed from the offset, which the offset animator is
                    // shrinking at the same time.
                    dragScrollListener.onDragScale(scale, dragOffset, dragOffset / viewHeight);
                }
                postInvalidate();
            }
        });
        return scaleAnimator;
    }

    public void setDragScrollListener(OnDragScrollListener listener) {
        dragScrollListener = listener;
    }

    /**
     * 提供给finish回调调用，为后续界面fade in展示准备好状态和dragOffset
     */
    public void finishAnimationCallBack() {
        // With viewHeight 1000 and scale 0.8: -500 + 400 = -100. Scaling about the centre leaves
        // the content top at 100, so this shift puts the scaled content's top at the view's top
        // edge.
        dragOffset = -viewHeight / 2 + (viewHeight * scale) / 2;
        invalidate();
    }

    public float getMinScale() {
        return minScaleValue;
    }

    public void setMinScale(float minScaleValue) {
        this.minScaleValue = minScaleValue;
    }

    public int getCurrentY() {
        return currentY;
    }

    public ScrollState getScrollState() {
        return scrollState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState; the two scroll fields are restored
        // before the superclass restores its own state.
        final SavedState ss = (SavedState) state;
        lastScrollY = ss.savedScrollY;
        currentY = ss.savedCurrentY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.savedScrollY = lastScrollY;
        ss.savedCurrentY = currentY;
        return ss;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        currentY = t;
        // Equal positions leave the direction unchanged.
        if (lastScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < lastScrollY) {
            scrollState = ScrollState.DOWN;
        }
        lastScrollY = t;
        if (dragScrollListener != null) {
            dragScrollListener.onScrollPosition(t, scrolling, touchDown); //todo 注意listener持有的对象的销毁
        }
        // scrolling therefore marks only the first scroll change after a touch down.
        if (scrolling) {
            scrolling = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set as the down passes through interception; dispatchTouchEvent clears touchDown
                // on up or cancel.
                touchDown = true;
                scrolling = true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    static class SavedState extends BaseSavedState {
        int savedScrollY; //最后一次滚动的位置
        int savedCurrentY; //当前一次滚动的位置

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: scroll Y first, then current Y.
            this.savedScrollY = in.readInt();
            this.savedCurrentY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.savedScrollY);
            out.writeInt(this.savedCurrentY);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * onDragScale fires on each drag move and each restore scale frame, onDragGone once per
     * finished dismiss fade, and onScrollPosition on every scroll change.
     */
    public interface OnDragScrollListener {
        /**
         * 通知scroll的scale,dragOffset,下拉比例
         */
        void onDragScale(float scale, float dragOffset, float progress);

        /**
         * 全部下划结束时,通知关闭Activity
         */
        void onDragGone();

        /**
         * 通知滚动的位置
         *
         * @param y         top位置
         * @param scrolling 是否在滚动状态
         * @param touching  手指是否是down状态（用于动画效果运行时）
         */
        void onScrollPosition(int y, boolean scrolling, boolean touching);
    }
}
