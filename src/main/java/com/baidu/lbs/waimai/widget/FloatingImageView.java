/*
 * Makes a Fresco image view that the user can drag inside a container view and that can tuck
 * itself partly off either side of the screen. Touch handling moves the view only after the finger
 * passes the system touch slop, keeps it inside the container's bounds, reports drag progress to
 * an optional listener, and turns short gestures into clicks. The hide, expand and close-to-edge
 * animations each pick a side by comparing the view's left position with half the screen width.
 * They also share state: hiding turns dragging off, expansion turns it back on when it ends, and
 * edgeX from close-to-edge decides whether the cached expand animator is rebuilt. setContainerView
 * must be called before any move event arrives while dragging is allowed.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.baidu.lbs.waimai.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class FloatingImageView extends SimpleDraweeView {

    /**
     * True once the current gesture has passed the slop; at the end of the gesture it decides
     * between a drag finish and a click.
     */
    private boolean hasDragged = false;

    private View containerView;

    /**
     * Raw screen position of the previous touch event, updated on every move so each move applies
     * only the change since the last event.
     */
    private float downRawX;
    private float downRawY;

    /**
     * Whether the view is fully shown rather than tucked off an edge; playHideAnim clears it when
     * it starts and playExpansionAnim sets it when it ends.
     */
    private boolean expansion = true;

    private int touchSlop;

    private boolean canDrag = true;

    /**
     * Kept between expansion calls and rebuilt in getExpandAnimator only when restingX and edgeX
     * disagree.
     */
    ObjectAnimator expandAnimator = null;

    /**
     * The x the expand animator ends at; it starts at the right-side rest position, screen width
     * minus 60 dp.
     */
    float restingX;

    /**
     * The x of the edge the view last snapped to in playCloseToEdgeAnim, compared with restingX to
     * tell whether the cached expand animator still ends on the same side.
     */
    private float edgeX;

    /**
     * Integer raw position of the down event, fixed for the whole gesture so the slop check
     * measures total travel rather than the change per move.
     */
    private int downX, downY;

    private DragStatusListener dragListener;

    private Context context;

    public interface DragStatusListener {
        void onDragging();

        void onDragFinished();
    }

    public void setIscCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public boolean getIsExpansion() {
        return expansion;
    }

    public void setIsExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    public void setDragStatusListener(DragStatusListener listener) {
        dragListener = listener;
    }

    public FloatingImageView(Context context) {
        super(context);
        restingX = Utils.getScreenWidth(context) - Utils.dipToPx(context, 60);
        this.context = context;
        initDimensions();
    }

    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        restingX = Utils.getScreenWidth(context) - Utils.dipToPx(context, 60);
        this.context = context;
        initDimensions();
    }

    private void initDimensions() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Starts equal to restingX, so the first getExpandAnimator call builds only because no
        // animator is cached yet.
        edgeX = Utils.getScreenWidth(context) - Utils.dipToPx(context, 60);
    }

    public void setContainerView(View view) {
        this.containerView = view;
    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture; when
     * canDrag is false every event is consumed and nothing runs, so taps do not click either.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(canDrag) {
            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN: {
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    hasDragged = false;
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                // CANCEL ends a drag the same way UP does but never triggers a click.
                case MotionEvent.ACTION_UP: {
                    // A gesture that never passed the touch slop counts as a click when it ends
                    // with UP.
                    if (hasDragged) {
                        if (dragListener != null) {
                            dragListener.onDragFinished();
                        }
                        hasDragged = false;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Offsets are the previous position minus the current one, so subtracting them
                    // moves the view with the finger; a finger going from raw x 300 to 320 gives
                    // offsetX -20 and newX = getX() + 20.
                    float offsetX = downRawX - event.getRawX();
                    float offsetY = downRawY - event.getRawY();
                    float newY = getY() - offsetY;
                    float newX = getX() - offsetX;
                    // Keeps the whole view inside the container; with a container bottom of 1000
                    // and a view height of 150, newY is capped at 850.
                    if (newY < containerView.getTop()) {
                        newY = containerView.getTop();
                    } else if (newY > containerView.getBottom() - getHeight()) {
                        newY = containerView.getBottom() - getHeight();
                    }
                    if (newX < containerView.getLeft()) {
                        newX = containerView.getLeft();
                    } else if (newX > containerView.getRight() - getWidth()) {
                        newX = containerView.getRight() - getWidth();
                    }
                    // Updated even while still inside the slop, so movement before the drag starts
                    // is dropped and the view does not jump to catch up once dragging begins.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();

                    // Until a drag starts, moves within the slop shift nothing. With a slop of 8 px, the
                    // view first moves once the finger is 9 px from where it went down.
                    if(hasDragged || Math.abs(downX - downRawX) > touchSlop || Math.abs(downY - downRawY) > touchSlop) {

                        hasDragged = true;

                        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(this, "y", getY(), newY);
                        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this, "x", getX(), newX);


                        // A zero-duration set applies x and y at once, and onDragging fires after
                        // each applied move.
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(xAnimator, yAnimator);
                        animatorSet.setDuration(0);
                        animatorSet.start();
                        if (dragListener != null) {
                            dragListener.onDragging();
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Plays a one-second attention pulse: alpha rises from 0.6, scale dips to 0.9 and then holds
     * at 1.1 before returning to 1, and rotation wobbles between -3 and 3 degrees; with eleven
     * keyframes and a linear interpolator, each of the ten steps takes about 100 ms.
     */
    public void playAni() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());

        set.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0.6f, 1f),
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(this, "rotation", 0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 3f, 0f));
        set.setDuration(1000);
        set.start();
    }

    /**
     * Slides the view so only a sliver stays on screen, to -50 dp on the left half or to screen
     * width minus 10 dp on the right half, over 300 ms; nothing here turns dragging back on, which
     * playExpansionAnim does.
     */
    public void playHideAnim(Context context) {
        int leftInWindow = Utils.getLeftInWindow(this);
        // If the view is already further left than -50 dp, the start value becomes the right-side
        // rest position, while the side test below still uses the real left position.
        if(leftInWindow < -Utils.dipToPx(context, 50)) {
            leftInWindow = Utils.getScreenWidth(context) - Utils.dipToPx(context, 60);
        }
        ObjectAnimator animator;
        // With a screen width of 1080, a view whose left is at 400 is below 540 and slides left.
        if(Utils.getLeftInWindow(this) < Utils.getScreenWidth(context)/2) {
            animator = ObjectAnimator.ofFloat(this, "x", leftInWindow, -Utils.dipToPx(context, 50));
        } else {
            animator = ObjectAnimator.ofFloat(this, "x", leftInWindow, Utils.getScreenWidth(context) - Utils.dipToPx(context, 10));
        }
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                setIsExpansion(false);
                setIscCanDrag(false);
            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }
        });
        animator.start();
    }

    /**
     * Rebuilds when nothing is cached or when restingX differs from edgeX, which happens after a
     * snap to a different edge than the one the cached animator ends at. Each branch starts where
     * playHideAnim leaves the view on that side, ends at that side's rest x and stores that x in
     * restingX.
     */
    public ObjectAnimator getExpandAnimator(Context context) {
        if(expandAnimator == null || restingX != edgeX) {
            if(Utils.getLeftInWindow(this) < Utils.getScreenWidth(context)/2) {
                expandAnimator = ObjectAnimator.ofFloat(this, "x", -Utils.dipToPx(context, 50), 0);
                restingX = 0;
            } else {
                expandAnimator = ObjectAnimator.ofFloat(this, "x", Utils.getScreenWidth(context) - Utils.dipToPx(context, 10), Utils.getScreenWidth(context) - Utils.dipToPx(context, 60));
                restingX = Utils.getScreenWidth(context) - Utils.dipToPx(context, 60);
            }
        }
        return expandAnimator;
    }

    /**
     * Waits 900 ms, then slides the view back out over 300 ms; when it ends, the view is marked
     * expanded and dragging is allowed again.
     */
    public void playExpansionAnim(Context context) {
        ObjectAnimator animator = getExpandAnimator(context);
        animator.setDuration(300);
        animator.setStartDelay(900);
        // The animator may be the cached one from an earlier call, so old listeners are removed
        // first to keep end callbacks from stacking; the new listener is added after start but
        // still gets the end, which comes only after the delay and the duration.
        animator.removeAllListeners();
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                setIsExpansion(true);
                setIscCanDrag(true);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }
        });
    }

    /**
     * Snaps the view over 300 ms to the nearer side, x 0 or screen width minus 60 dp, and records
     * that target in edgeX for getExpandAnimator; with a width of 1080 and 60 dp equal to 180 px,
     * the right edge is 900.
     */
    public void playCloseToEdgeAnim(Context context) {
        ObjectAnimator animator;
        if(Utils.getLeftInWindow(this) < Utils.getScreenWidth(context)/2) {
            animator = ObjectAnimator.ofFloat(this, "x", Utils.getLeftInWindow(this), 0);
            edgeX = 0;
        } else {
            animator = ObjectAnimator.ofFloat(this, "x", Utils.getLeftInWindow(this), Utils.getScreenWidth(context) - Utils.dipToPx(context, 60));
            edgeX = Utils.getScreenWidth(context) - Utils.dipToPx(context, 60);
        }
        animator.setDuration(300);
        animator.start();
    }

}
