/*
 * Lets the user drag an image view inside a container view, and animates the view toward or off
 * the horizontal edges. onTouchEvent tracks raw finger positions and starts a drag only once
 * movement passes the touch slop. It clamps each new position to the container's bounds and
 * reports progress to a DragStatusListener, while a touch without a drag becomes a click.
 * playCloseToEdgeAnim snaps the view to one side and records that side in mPosition, and
 * getExpandAnimator compares that with oldPosition to decide whether its cached animator must be
 * rebuilt. Dragging is off from the start of a hide animation until an expansion animation ends,
 * and isExpansion follows the same two points.
 */
package me.ele.star.waimaihostutils.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;


import me.ele.star.waimaihostutils.utils.Utils;

public class FloatingImageView extends SimpleDraweeView {

    /**
     * Raw position of the ACTION_DOWN, truncated to int. Each move compares the current finger
     * against it to decide whether the touch slop has been passed.
     */
    public int downX;
    public int downY;
    /**
     * Raw position from the previous event. Its difference to the current event is the step
     * applied to the view, so the view follows the finger in increments rather than by an absolute
     * offset.
     */
    public float lastX;
    public float lastY;
    public int mTouchSlop;
    /**
     * Set once the slop is passed and kept true until the gesture ends, so small later movements
     * still drag and the release does not count as a click.
     */
    public boolean isMoving = false;
    /**
     * Bounds source for clamping during a drag; setContainerView must have supplied it before a
     * drag reaches ACTION_MOVE.
     */
    public View mViewGroup;
    /**
     * Side the view last snapped to in playCloseToEdgeAnim: 0 for the left, or Utils.i minus
     * Utils.a(…, 60) for the right, which is also its starting value.
     */
    public float mPosition;

    /**
     * 是否已经展开
     */
    public boolean isExpansion = true;
    /**
     * When false, onTouchEvent ignores every event (no drag and no click) but still consumes it.
     */
    public boolean iscCanDrag = true;
    /**
     * Cached by getExpandAnimator and reused across playExpansionAnim calls until the side
     * changes.
     */
    public ObjectAnimator expandAnimator = null;
    /**
     * Side value the cached expandAnimator was built for. It starts equal to mPosition, which does
     * not skip the first build because expandAnimator is still null then.
     */
    public float oldPosition;

    /**
     * 拖拽监听
     */
    public DragStatusListener mDragStatusListener;
    public Context mContext;

    public void setIscCanDrag(boolean iscCanDrag) {
        this.iscCanDrag = iscCanDrag;
    }

    public boolean getIsExpansion() {
        return isExpansion;
    }

    public void setIsExpansion(boolean isExpansion) {
        this.isExpansion = isExpansion;
    }

    public void setDragStatusListener(DragStatusListener dragStatusListener) {
        mDragStatusListener = dragStatusListener;
    }

    public FloatingImageView(Context context) {
        super(context);
        oldPosition = Utils.i(context) - Utils.a(context, 60);
        this.mContext = context;
        init();
    }

    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        oldPosition = Utils.i(context) - Utils.a(context, 60);
        this.mContext = context;
        init();
    }

    private void init() {
        // Distance a finger may travel from the down point before the gesture counts as a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mPosition = Utils.i(mContext) - Utils.a(mContext, 60);
    }

    public void setContainerView(View view) {
        mViewGroup = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (iscCanDrag) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    isMoving = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // The delta is previous minus current, so subtracting it moves the view with
                    // the finger: getY 100, lastY 500 and rawY 520 give dy -20 and y 120.
                    float dx = lastX - event.getRawX();
                    float dy = lastY - event.getRawY();
                    float y = this.getY() - dy;
                    float x = this.getX() - dx;
                    // Keeps the whole view inside the container: the top edge no higher than its
                    // top and the bottom edge no lower than its bottom, and the same horizontally
                    // below.
                    if (y < mViewGroup.getTop()) {
                        y = mViewGroup.getTop();
                    } else if (y > mViewGroup.getBottom() - getHeight()) {
                        y = mViewGroup.getBottom() - getHeight();
                    }
                    if (x < mViewGroup.getLeft()) {
                        x = mViewGroup.getLeft();
                    } else if (x > mViewGroup.getRight() - getWidth()) {
                        x = mViewGroup.getRight() - getWidth();
                    }
                    // These advance on every move, even below the slop, so the first drag step
                    // starts from the latest finger position instead of jumping by the accumulated
                    // distance.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // Slop is measured from the down point, not from the last event, so slow
                    // movement still adds up to a drag.
                    if (isMoving || Math.abs(downX - lastX) > mTouchSlop || Math.abs(downY - lastY) > mTouchSlop) {
                        isMoving = true;
                        // A zero-duration AnimatorSet sets x and y at once, and onDraging fires
                        // for each applied step.
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "y", this.getY(), y);
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "x", this.getX(), x);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animatorX, animatorY);
                        animatorSet.setDuration(0);
                        animatorSet.start();
                        if (mDragStatusListener != null) {
                            mDragStatusListener.onDraging();
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // A release or cancel after a drag reports onDragDone. Only an ACTION_UP
                    // without a drag becomes a click, so a cancelled tap does nothing.
                    if (isMoving) {
                        if (mDragStatusListener != null) {
                            mDragStatusListener.onDragDone();
                        }
                        isMoving = false;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        this.performClick();
                    }
                    break;
                }
            }
        }
        // Consumes every event, even when dragging is off, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }

    public void playAni() {
        // Eleven keyframes over 1000 ms give ten 100 ms steps: a dip to 0.9 scale, a hold at 1.1
        // while the rotation swings between -3 and 3 degrees, then back to 1 and 0. Alpha rises
        // from 0.6 to 1 across the whole second.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0.6f, 1.0f),
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(this, "rotation", 0f, -3.0f, -3.0f, 3.0f, -3.0f,
                        3.0f, -3.0f, 3.0f, -3.0f, 3.0f, 0f));
        set.setDuration(1000).start();
    }

    /**
     * 播放隐藏动画
     */
    public void playHideAnim(Context context) {
        ObjectAnimator hideAnim;
        // A start value below -Utils.a(context, 50) is replaced with Utils.i(context) -
        // Utils.a(context, 60).
        int endPosition = Utils.b(this);
        if (endPosition < -Utils.a(context, 50)) {
            endPosition = Utils.i(context) - Utils.a(context, 60);
        }

        // The side is chosen from Utils.b(this) again, not from the possibly replaced start value.
        if (Utils.b(this) < Utils.i(context) / 2) {
            hideAnim = ObjectAnimator.ofFloat(this, "x", endPosition, -Utils.a(context, 50));
        } else {
            hideAnim = ObjectAnimator.ofFloat(this, "x", endPosition, Utils.i(context) - Utils.a(context, 10));
        }

        hideAnim.setDuration(300);
        hideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both flags change when the slide starts, not when it ends, so touches during the
                // 300 ms slide are already ignored.
                setIsExpansion(false);
                setIscCanDrag(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnim.start();
    }

    public ObjectAnimator getExpandAnimator(Context context) {

        // Rebuilds when nothing is cached, or when playCloseToEdgeAnim has moved mPosition away
        // from the side the cache was built for. For example, after a snap to the left mPosition
        // is 0 while oldPosition still holds the right-side value, which forces a rebuild. The
        // branch is picked from Utils.b(this), and each branch's end value equals what
        // playCloseToEdgeAnim stores for that side.
        if (expandAnimator == null || oldPosition != mPosition) {
            if (Utils.b(this) < Utils.i(context) / 2) {
                expandAnimator = ObjectAnimator.ofFloat(this, "x", -Utils.a(context, 50), 0);
                oldPosition = 0;
            } else {
                expandAnimator = ObjectAnimator.ofFloat(this, "x", Utils.i(context) - Utils.a(context, 10), Utils.i(context) - Utils.a(context, 60));
                oldPosition = Utils.i(context) - Utils.a(context, 60);
            }
        }
        return expandAnimator;

    }

    public void playExpansionAnim(Context context) {
        // setDuration returns the same animator, so the cached instance is reconfigured on every
        // call.
        ObjectAnimator expandAnim = getExpandAnimator(context).setDuration(300);
        expandAnim.setStartDelay(900L);
        // Clears listeners left by earlier calls on the cached animator, so only this call's end
        // listener runs. That listener is attached right after start, well inside the 900 ms
        // delay.
        expandAnim.removeAllListeners();
        expandAnim.start();

        expandAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束之后复原
                setIsExpansion(true);
                setIscCanDrag(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 播放用户拖动到边界上的动画
     */
    public void playCloseToEdgeAnim(Context context) {
        ObjectAnimator animator;
        // Snaps to the nearer side, judged by Utils.b(this) against half of Utils.i(context).
        // mPosition is recorded at once, before the 300 ms animation finishes, and
        // getExpandAnimator compares against it.
        float position = Utils.b(this);
        if (position < Utils.i(context) / 2) {
            animator = ObjectAnimator.ofFloat(this, "x", position, 0);
            mPosition = 0;
        } else {
            animator = ObjectAnimator.ofFloat(this, "x", position, Utils.i(context) - Utils.a(context, 60));
            mPosition = Utils.i(context) - Utils.a(context, 60);
        }

        animator.setDuration(300);
        animator.start();
    }

    /*
     * 定义拖拽过程的监听
     * */
    public interface DragStatusListener {
        /**
         * Called for each applied drag step, so possibly many times per gesture.
         */
        void onDraging();

        /**
         * Called once when a drag ends by release or cancel; never called for taps.
         */
        void onDragDone();
    }
}
