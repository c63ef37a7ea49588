/*
 * Implements a draggable floating image that can slide partly off a screen edge and back. Touches
 * drag the view inside the bounds of the container set by setContainerView and report progress and
 * end to the DragStatusListener; a gesture that stays within the touch slop becomes a click. The
 * hide, expand and close-to-edge animations choose the left or right side by comparing the view's
 * left in the window with half the screen width. Hiding turns dragging off and marks the view
 * collapsed, and expanding turns both back on when it ends. mPosition and oldPosition record the
 * last edge the view snapped to, so the expand animator is rebuilt only when that edge has
 * changed.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import android.animation.Animator;

public class FloatingImageView extends SimpleDraweeView {

    /*拖动状态的回调接口*/
    public interface DragStatusListener {
        void onDraging();

        void onDragDone();
    }

    private DragStatusListener mDragStatusListener;
    /**
     * Set once the finger passes the slop and kept for the rest of the gesture, so small later
     * moves still drag.
     */
    private boolean isMoving = false;
    private boolean isExpansion = true; //是否展开状态
    private boolean iscCanDrag = true; //是否可以拖动

    /**
     * Raw coordinates of the previous event; each move shifts the view by the distance travelled
     * since then.
     */
    private float lastX;
    private float lastY;
    /**
     * Raw down position truncated to int, used only for the slop test.
     */
    private int downX;
    private int downY;
    /**
     * Edge x chosen by the last close-to-edge animation: 0, or screen width minus 60dp; it starts
     * at the right edge.
     */
    private float mPosition;//当前image的x位置
    private int mTouchSlop;
    /**
     * Its left, top, right and bottom bound the drag; it must be set before a move is handled
     * while dragging is on.
     */
    private View mViewGroup;
    private Context mContext;
    /**
     * Cached expand animation, replayed by playExpansionAnim until the snapped edge changes.
     */
    ObjectAnimator expandAnimator = null;
    /**
     * Edge x that the cached expand animator was built for; it is compared with mPosition to
     * decide whether to rebuild.
     */
    float oldPosition;

    public boolean getIsExpansion() {
        return isExpansion;
    }

    public void setIscCanDrag(boolean iscCanDrag) {
        this.iscCanDrag = iscCanDrag;
    }

    public void setIsExpansion(boolean isExpansion) {
        this.isExpansion = isExpansion;
    }

    public void setDragStatusListener(DragStatusListener listener) {
        this.mDragStatusListener = listener;
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mPosition = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 60);
        oldPosition = mPosition;
    }

    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FloatingImageView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /*设置container的范围，以更新左上右下的位置*/
    public void setContainerView(View viewGroup) {
        this.mViewGroup = viewGroup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (iscCanDrag) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    isMoving = false;

                    break;
                case MotionEvent.ACTION_MOVE:
                    // dx and dy are previous minus current, so subtracting them moves the view
                    // with the finger; example: the finger moves right 12px, dx = -12, x = getX()
                    // + 12.
                    float dx = lastX - event.getRawX();
                    float dy = lastY - event.getRawY();

                    //根据view获取目标的y和x的位置
                    float y = getY() - dy;
                    float x = getX() - dx;
                    //边界定义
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

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // lastX and lastY update even below the slop, so travel before the slop is
                    // crossed is never applied; the view follows only from that move on.
                    if (isMoving || Math.abs(downX - lastX) > mTouchSlop || Math.abs(downY - lastY) > mTouchSlop) {
                        isMoving = true;

                        ObjectAnimator animation1 = ObjectAnimator.ofFloat(FloatingImageView.this, "y", getY(), y);

                        ObjectAnimator animation2 = ObjectAnimator.ofFloat(FloatingImageView.this, "x", getX(), x);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animation2, animation1);
                        // Zero duration sets the position at once, still through the x and y
                        // properties.
                        animatorSet.setDuration(0);
                        animatorSet.start();

                        if (mDragStatusListener != null) {
                            mDragStatusListener.onDraging();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that never passed the slop is treated as a click on UP only.
                    if (isMoving) {
                        if (mDragStatusListener != null) {
                            mDragStatusListener.onDragDone();
                        }
                        isMoving = false;

                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    break;
            }
        }
        // Always consumes the event, even when dragging is off; with dragging off no click is
        // performed either.
        return true;
    }


    /** 初始化 入口动画*/
    public void playAni(){
        // All four animators run together for 1000 ms with a linear interpolator, so keyframes are
        // evenly spaced: the 11 scale values give ten 100 ms steps, a dip to 0.9, a hold at 1.1
        // and a return to 1.0.
        AnimatorSet animatorSet = new AnimatorSet();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animatorSet.setInterpolator(linearInterpolator);
        // 渐显
        ObjectAnimator alpha = ObjectAnimator.ofFloat(FloatingImageView.this, "alpha", 0.6f, 1f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(FloatingImageView.this, "scaleX",
                1.0f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(FloatingImageView.this, "scaleY",
                1.0f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.0f);
        // 抖动
        ObjectAnimator rotation = ObjectAnimator.ofFloat(FloatingImageView.this, "rotation",
                0, -3, -3, 3,-3,3,-3,3,-3, 3, 0);

        animatorSet.playTogether(alpha,scaleX,scaleY,rotation);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /** 隐藏动画*/
    public void playHideAnim(Context context){
        int x = Utils.findViewLeftInWindow(FloatingImageView.this);
        // A view more than 50dp past the left edge starts from the right resting x, screen width
        // minus 60dp.
        if (x < -Utils.dip2px(context,50)){
            x = Utils.getScreenWidth(context) - Utils.dip2px(context, 60);
        }
        ObjectAnimator animation;
        // The side is chosen from the real left in the window, not the possibly replaced x; the
        // left side ends at x = -50dp, the right side at screen width minus 10dp.
        if (Utils.findViewLeftInWindow(FloatingImageView.this) <
                Utils.getScreenWidth(context)/2){

            animation = ObjectAnimator.ofFloat(this,"x",x,-Utils.dip2px(context,50));
        }else {
            animation = ObjectAnimator.ofFloat(this,"x",x,Utils.getScreenWidth(context) - Utils.dip2px(context,10));


        }
        animation.setDuration(300);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The flags change as the slide starts, so dragging stays off for the whole slide
                // and until an expansion ends.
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
        animation.start();
    }


    /** 展开动画*/
    public ObjectAnimator getExpandAnimator(Context context) {
        // Rebuilt when no animator exists or the last snap edge differs from the one it was built
        // for; otherwise the same animator replays with its old start and end values.
        if (null == expandAnimator || (oldPosition != mPosition)) {
            if (Utils.findViewLeftInWindow(FloatingImageView.this) < Utils.getScreenWidth(context) / 2) {
                // Starts at playHideAnim's end positions and ends at playCloseToEdgeAnim's resting
                // positions, 0 or screen width minus 60dp.
                expandAnimator = ObjectAnimator.ofFloat(FloatingImageView.this, "x", -Utils.dip2px(context, 50), 0);
                oldPosition = 0;
            } else {
                expandAnimator = ObjectAnimator.ofFloat(FloatingImageView.this, "x", Utils.getScreenWidth(context) - Utils.dip2px(context, 10), Utils.getScreenWidth(context) - Utils.dip2px(context, 60));
                oldPosition = Utils.getScreenWidth(context) - Utils.dip2px(context, 60);
            }
        }
        return expandAnimator;
    }

    /** 展开动画*/
    public void playExpansionAnim(Context context){
        // setDuration returns the shared cached animator, so the delay and listener apply to that
        // instance; removeAllListeners drops the listener added by the previous call before a new
        // one is added.
        ObjectAnimator animator = getExpandAnimator(context).setDuration(300);
        animator.setStartDelay(900);
        animator.removeAllListeners();
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

    /** 收起动画*/
    public void playCloseToEdgeAnim(Context context){
        ObjectAnimator animation;
        // Snaps to x = 0 or screen width minus 60dp and records that edge in mPosition; if the
        // edge changed, the next getExpandAnimator call rebuilds its animator.
        if (Utils.findViewLeftInWindow(FloatingImageView.this) < Utils.getScreenWidth(context)/2){
            animation = ObjectAnimator.ofFloat(this,"x",Utils.findViewLeftInWindow(FloatingImageView.this),0
            );
            mPosition = 0;
        }else {
            animation = ObjectAnimator.ofFloat(this,"x",Utils.findViewLeftInWindow(FloatingImageView.this),
                    Utils.getScreenWidth(context) - Utils.dip2px(context, 60));
            mPosition = Utils.getScreenWidth(context) - Utils.dip2px(context, 60);
        }
        animation.setDuration(300);
        animation.start();
    }
}
