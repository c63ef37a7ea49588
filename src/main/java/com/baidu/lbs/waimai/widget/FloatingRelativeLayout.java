/*
 * A RelativeLayout the user can drag around inside a container view, which also slides
 * horizontally against the nearer screen edge. onTouchEvent moves the view while both isCanMove
 * and iscCanDrag are true, and reports progress through DragStatusListener; a gesture that stays
 * within the touch slop becomes a click instead. playHideAnim slides the view mostly off the
 * nearer edge and turns dragging off. playExpansionAnim slides it back after a delay and turns
 * dragging on again, and playCloseToEdgeAnim snaps it flush to an edge. The side is chosen by
 * comparing the view's horizontal center with half the screen width, and mPosition and oldPosition
 * hold the last snap and expand targets so getExpandAnimator can decide whether to reuse its
 * animator.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.AnimatorBase;
import app.network.PropertyAnimator;

import me.ele.star.waimaihostutils.utils.Utils;

public class FloatingRelativeLayout extends RelativeLayout {
    /**
     * Start delay in ms before the expand slide begins; the 300 ms durations below are written as
     * literals equal to ANIMATOR_RUNNING_TIME.
     */
    public static final int ANIMATOR_DELAY_TIME = 900;
    public static final int ANIMATOR_RUNNING_TIME = 300;
    /**
     * Pixels of the view left on screen when hidden; playHideAnim writes the same 50 as a literal.
     */
    public static final int HIDE_DISTANCE = 50;
    public DragStatusListener mDragStatusListener;
    /**
     * Raw screen coordinates of the previous touch event; each move is applied as the delta from
     * these, not from the down point.
     */
    public float lastX;
    public float lastY;
    /**
     * Set once a gesture passes the touch slop; it decides on release between a click and
     * onDragDone, and getMoveStatus reports it.
     */
    public boolean isMoving = false;
    /**
     * Raw position of ACTION_DOWN, truncated to int, used only for the slop test.
     */
    public int downX;
    public int downY;
    public int mTouchSlop;
    /**
     * Container whose left, top, right and bottom bound the dragged position; ACTION_MOVE reads
     * it, so it has to be set through setContainerView before a drag.
     */
    public View mViewGroup;
    public Context mContext;
    /**
     * x target of the last expand animator built; compared with mPosition to decide whether the
     * cached animator can be reused.
     */
    public float oldPosition;
    public boolean isExpansion = true;
    /**
     * Caller-controlled switch for dragging, while iscCanDrag is switched by the animations; the
     * hide and expand listeners only change iscCanDrag while this is true.
     */
    public boolean isCanMove = true;
    public boolean iscCanDrag = true;
    /**
     * x target of the last playCloseToEdgeAnim snap, starting at screen width minus 60 dp.
     */
    public float mPosition;
    /**
     * Gap kept from the right edge when expanding; init sets it to 10 dp.
     */
    public int mMarginRight;
    public PropertyAnimator mExpandAnimator = null;
    /**
     * Animator that already carries the expand listener, so a reused mExpandAnimator doesn't
     * receive a second one.
     */
    private PropertyAnimator mListenedAnimator = null;

    public interface DragStatusListener {
        void onDragging();
        void onDragDone();
    }

    public FloatingRelativeLayout(Context context) {
        super(context);
        InstantFixClassMap.get(5096, 33246);
        oldPosition = Utils.getScreenWidth(context) - Utils.dip2px(context, 60.0f);
        mMarginRight = 0;
        mContext = context;
        // init runs last and replaces the 0 just assigned to mMarginRight with 10 dp; oldPosition,
        // set above, is not touched by it.
        init();
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5096, 33247);
        oldPosition = Utils.getScreenWidth(context) - Utils.dip2px(context, 60.0f);
        mMarginRight = 0;
        mContext = context;
        init();
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5096, 33248);
        oldPosition = Utils.getScreenWidth(context) - Utils.dip2px(context, 60.0f);
        mMarginRight = 0;
        mContext = context;
        init();
    }

    public void setIsCanMove(boolean isCanMove) {
        // When the lookup returns a handler, the call is handed to it and the body here is
        // skipped; the methods below open with the same check.
        IncrementalChange change = InstantFixClassMap.get(5096, 33249);
        if (change != null) {
            change._access$dispatch(33249, this, new Boolean(isCanMove));
            return;
        }
        this.isCanMove = isCanMove;
    }

    public boolean getIsCanMove() {
        IncrementalChange change = InstantFixClassMap.get(5096, 33250);
        if (change != null) {
            return ((Boolean) change._access$dispatch(33250, this)).booleanValue();
        }
        return this.isCanMove;
    }

    public boolean getIsExpansion() {
        IncrementalChange change = InstantFixClassMap.get(5096, 33251);
        if (change != null) {
            return ((Boolean) change._access$dispatch(33251, this)).booleanValue();
        }
        return this.isExpansion;
    }

    public void setIsExpansion(boolean isExpansion) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33252);
        if (change != null) {
            change._access$dispatch(33252, this, new Boolean(isExpansion));
            return;
        }
        this.isExpansion = isExpansion;
    }

    public void setDragStatusListener(DragStatusListener listener) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33253);
        if (change != null) {
            change._access$dispatch(33253, this, listener);
            return;
        }
        this.mDragStatusListener = listener;
    }

    private void init() {
        IncrementalChange change = InstantFixClassMap.get(5096, 33254);
        if (change != null) {
            change._access$dispatch(33254, this);
            return;
        }
        // Slop in pixels, scaled for the display; the finger must move further than this from the
        // down point before the gesture counts as a drag.
        this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.mPosition = Utils.getScreenWidth(mContext) - Utils.dip2px(this.mContext, 60.0f);
        this.mMarginRight = Utils.dip2px(this.mContext, 10.0f);
    }

    public boolean getMoveStatus() {
        IncrementalChange change = InstantFixClassMap.get(5096, 33255);
        if (change != null) {
            return ((Boolean) change._access$dispatch(33255, this)).booleanValue();
        }
        return isMoving;
    }

    public void setContainerView(View view) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33256);
        if (change != null) {
            change._access$dispatch(33256, this, view);
            return;
        }
        this.mViewGroup = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33257);
        if (change != null) {
            return ((Boolean) change._access$dispatch(33257, this, event)).booleanValue();
        }
        // With dragging off, events go to the default RelativeLayout handling, so clicks behave
        // normally; otherwise every event is consumed by returning true.
        if (!this.isCanMove || !this.iscCanDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Last and down points both start at the touch point, and isMoving is cleared so
                // each gesture begins as a possible click.
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                this.isMoving = false;
                break;
            // ACTION_UP and ACTION_CANCEL: a released gesture that never passed the slop counts as
            // a click; a cancelled one does not. Otherwise the listener is told the drag ended.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.isMoving) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    break;
                }
                // Reached only when the gesture was a real drag.
                if (this.mDragStatusListener != null) {
                    this.mDragStatusListener.onDragDone();
                }
                this.isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas since the previous event are positive when the finger moved left or up,
                // so subtracting them from the current x and y moves the view with the finger.
                float dis_x = this.lastX - event.getRawX();
                float dis_y = this.lastY - event.getRawY();
                float proposeY = getY() - dis_y;
                float proposeX = getX() - dis_x;
                // Keep the view inside the container's bounds
                if (proposeY < ((float) this.mViewGroup.getTop())) {
                    proposeY = (float) this.mViewGroup.getTop();
                } else if (proposeY > ((float) (this.mViewGroup.getBottom() - getHeight()))) {
                    proposeY = (float) (this.mViewGroup.getBottom() - getHeight());
                }
                if (proposeX < ((float) this.mViewGroup.getLeft())) {
                    proposeX = (float) this.mViewGroup.getLeft();
                } else if (proposeX > ((float) (this.mViewGroup.getRight() - getWidth()))) {
                    proposeX = (float) (this.mViewGroup.getRight() - getWidth());
                }
                // The last point advances on every move, even below the slop, so the motion made
                // before the slop is passed is never applied to the view.
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                // Only treat it as a drag once the finger moved past the touch slop
                if (this.isMoving || Math.abs(((float) this.downX) - this.lastX) > ((float) this.mTouchSlop) || Math.abs(((float) this.downY) - this.lastY) > ((float) this.mTouchSlop)) {
                    this.isMoving = true;
                    // A zero-length AnimatorSet sets x and y at once through their property
                    // setters.
                    ObjectAnimator ay = ObjectAnimator.ofFloat(this, "y", new float[]{getY(), proposeY});
                    ObjectAnimator ax = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), proposeX});
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ax, ay);
                    set.setDuration(0L);
                    set.start();
                    // onDragging fires on each applied move, not once per gesture.
                    if (this.mDragStatusListener != null) {
                        this.mDragStatusListener.onDragging();
                        break;
                    }
                }
                break;
        }
        return true;
    }

    public PropertyAnimator getExpandAnimator(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33258);
        if (change != null) {
            return (PropertyAnimator) change._access$dispatch(33258, this, context);
        }
        // Rebuilds when there is no cached animator or the last expand target differs from the
        // last snap target. After a left snap both are 0, so the cached animator, with the start x
        // captured when it was built, is reused. On the right the expand target subtracts
        // mMarginRight and the snap target does not, so with a nonzero margin they differ and it
        // is rebuilt.
        if (this.mExpandAnimator == null || this.oldPosition != this.mPosition) {
            int selfWidth = getWidth();
            int paddingStart = Utils.getViewX(this);
            if (this.mExpandAnimator != null) {
                // An earlier animator still running is cancelled before it is replaced, so two
                // animators never drive x at once.
                this.mExpandAnimator.cancel();
            }
            // Left when the view's center lies left of screen center: x 400 and width 150 give
            // 475, which is under 540 on a 1080 px screen.
            if (Utils.getViewX(this) + (selfWidth / 2) < Utils.getScreenWidth(context) / 2) {
                this.oldPosition = 0.0f;
                this.mExpandAnimator = PropertyAnimator.ofFloat(this, "x", new float[]{(float) paddingStart, this.oldPosition});
            } else {
                // Right target keeps mMarginRight of gap: 1080 - 150 - 30 = 900 with a 30 px
                // margin.
                this.oldPosition = (float) ((Utils.getScreenWidth(context) - selfWidth) - this.mMarginRight);
                this.mExpandAnimator = PropertyAnimator.ofFloat(this, "x", new float[]{(float) paddingStart, this.oldPosition});
            }
        }
        return this.mExpandAnimator;
    }

    public void playExpansionAnim(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33259);
        if (change != null) {
            change._access$dispatch(33259, this, context);
            return;
        }
        // 300 ms slide after a 900 ms start delay.
        PropertyAnimator animator = getExpandAnimator(context).setDuration(300L);
        animator.setStartDelay((long) ANIMATOR_DELAY_TIME);
        animator.start();
        // A reused animator already has the listener below; adding it again would run its
        // callbacks twice.
        if (animator == this.mListenedAnimator) {
            return;
        }
        this.mListenedAnimator = animator;
        animator.addListener(new AnimatorBase.Listener() {
            {
                InstantFixClassMap.get(5094, 33236);
            }

            @Override
            public void onAnimationStart(AnimatorBase animation) {
                IncrementalChange change = InstantFixClassMap.get(5094, 33237);
                if (change != null) {
                    change._access$dispatch(33237, this, animation);
                }
            }

            @Override
            public void onAnimationEnd(AnimatorBase animation) {
                IncrementalChange change = InstantFixClassMap.get(5094, 33238);
                if (change != null) {
                    change._access$dispatch(33238, this, animation);
                    return;
                }
                // At the end the view counts as expanded again, and dragging is re-enabled unless
                // the caller has turned moving off.
                FloatingRelativeLayout.this.setIsExpansion(true);
                if (FloatingRelativeLayout.this.isCanMove) {
                    FloatingRelativeLayout.this.iscCanDrag = true;
                }
            }

            @Override
            public void onAnimationRepeat(AnimatorBase animation) {
                IncrementalChange change = InstantFixClassMap.get(5094, 33240);
                if (change != null) {
                    change._access$dispatch(33240, this, animation);
                }
            }

            @Override
            public void onAnimationCancel(AnimatorBase animation) {
                IncrementalChange change = InstantFixClassMap.get(5094, 33239);
                if (change != null) {
                    change._access$dispatch(33239, this, animation);
                }
            }
        });
    }

    public void playHideAnim(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33260);
        if (change != null) {
            change._access$dispatch(33260, this, context);
            return;
        }
        // Runs only from the expanded state, so repeated calls while hidden do nothing.
        if (this.isExpansion) {
            PropertyAnimator animator = new PropertyAnimator();
            int width = Utils.getScreenWidth(this.mContext);
            int paddingStart = Utils.getViewX(this);
            int selfWidth = getWidth();
            // Left side: x becomes -(width - 50), e.g. -100 for a 150 px view, leaving its right
            // 50 px on screen. Right side: x becomes screen width - 50, e.g. 1030 on a 1080 px
            // screen, leaving its left 50 px visible.
            if (Utils.getViewX(this) + (selfWidth / 2) < Utils.getScreenWidth(context) / 2) {
                animator = PropertyAnimator.ofFloat(this, "x", new float[]{(float) paddingStart, (float) (-(selfWidth - 50))});
            } else {
                animator = PropertyAnimator.ofFloat(this, "x", new float[]{(float) paddingStart, (float) (width - 50)});
            }
            animator.setDuration(300L);
            animator.addListener(new AnimatorBase.Listener() {
                {
                    InstantFixClassMap.get(5095, 33241);
                }

                @Override
                public void onAnimationStart(AnimatorBase animation) {
                    IncrementalChange change = InstantFixClassMap.get(5095, 33242);
                    if (change != null) {
                        change._access$dispatch(33242, this, animation);
                        return;
                    }
                    // State flips at the start rather than the end, so neither a drag nor a second
                    // hide can begin during the slide.
                    FloatingRelativeLayout.this.setIsExpansion(false);
                    if (FloatingRelativeLayout.this.isCanMove) {
                        FloatingRelativeLayout.this.iscCanDrag = false;
                    }
                }

                @Override
                public void onAnimationEnd(AnimatorBase animation) {
                    IncrementalChange change = InstantFixClassMap.get(5095, 33243);
                    if (change != null) {
                        change._access$dispatch(33243, this, animation);
                    }
                }

                @Override
                public void onAnimationRepeat(AnimatorBase animation) {
                    IncrementalChange change = InstantFixClassMap.get(5095, 33245);
                    if (change != null) {
                        change._access$dispatch(33245, this, animation);
                    }
                }

                @Override
                public void onAnimationCancel(AnimatorBase animation) {
                    IncrementalChange change = InstantFixClassMap.get(5095, 33244);
                    if (change != null) {
                        change._access$dispatch(33244, this, animation);
                    }
                }
            });
            animator.start();
        }
    }

    public void playCloseToEdgeAnim(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5096, 33261);
        if (change != null) {
            change._access$dispatch(33261, this, context);
            return;
        }
        // Snaps flush to the nearer edge with no margin and records the target in mPosition, which
        // getExpandAnimator later compares with oldPosition.
        int selfWidth = getWidth();
        PropertyAnimator animator;
        if (Utils.getViewX(this) + (selfWidth / 2) < Utils.getScreenWidth(context) / 2) {
            this.mPosition = 0.0f;
            animator = PropertyAnimator.ofFloat(this, "x", new float[]{(float) Utils.getViewX(this), this.mPosition});
        } else {
            this.mPosition = (float) (Utils.getScreenWidth(context) - selfWidth);
            animator = PropertyAnimator.ofFloat(this, "x", new float[]{(float) Utils.getViewX(this), this.mPosition});
        }
        animator.setDuration(300L);
        animator.start();
    }
}
