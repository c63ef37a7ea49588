/*
 * A draggable floating button that follows the finger inside a container view and toggles a child
 * text view on tap. onTouchEvent records where the gesture starts. Once the finger passes the
 * system touch slop, it moves the view by each raw-coordinate delta, clamps it to the container's
 * edges and reports onDraging and onDragDone to an optional listener. An UP without a drag calls
 * performClick, which reaches onClick because init registers the view as its own click listener.
 * setContainerView must be called before the first drag, since every move reads the container's
 * edges.
 */
package com.baidu.iwm.wmopm.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.fragment.OMMainFragment;
import com.baidu.iwm.wmopm.presenter.OMPresenter;

public class FloatingView extends RelativeLayout implements View.OnClickListener{
    /**
     * Raw screen coordinates of the previous event; each move shifts the view by the difference
     * and then overwrites them.
     */
    private float lastX, lastY;

    private View mViewGroup;

    /**
     * Becomes true once the finger leaves the slop square and stays true until UP or CANCEL, so
     * later moves track the finger even when it comes back inside the slop.
     */
    private boolean isMoving = false;

    // 最小的滑动距离 单位：px
    private int mTouchSlop;
    /**
     * Raw position of ACTION_DOWN, truncated to int and used only for the slop test.
     */
    private int downX;
    private int downY;
    private DragStatusListener mDragStatusListener;
    private Context context;
    private TextView textView;

    public interface DragStatusListener {
        void onDragDone();

        void onDraging();
    }

    public void setDragStatusListener(DragStatusListener dragStatusListener) {
        mDragStatusListener = dragStatusListener;
    }

    public FloatingView(Context context) {
        super(context);
        init(context);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the layout into this view itself, so copy_btn below is looked up among this
        // view's own children.
        inflate(context, R.layout.layout_float_view, this);
        //获取最小移动距离
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        textView = findViewById(R.id.copy_btn);
        setOnClickListener(this);
    }

    /**
     * 设置容器View
     *
     * @param container
     */
    public void setContainerView(View container) {
        mViewGroup = container;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                isMoving = false;
                break;
            // Example: with getY() at 100, lastY at 500 and a new raw Y of 480, dy is 20 and newY
            // is 80, so the view rises with the finger; with a container spanning 0 to 1000 and a
            // view height of 100, newY is then held within 0 to 900.
            case MotionEvent.ACTION_MOVE:
                //滑动的距离
                float dx = lastX - event.getRawX(),
                        dy = lastY - event.getRawY();

                //getY 是View顶部距离其父容器的距离
                //getX 是左边距离其父容器的距离
                float newY = getY() - dy, newX = getX() - dx;

                //边界控制
                if (newY < mViewGroup.getTop()) {
                    newY = mViewGroup.getTop();
                } else if (newY > mViewGroup.getBottom() - getHeight()) {
                    newY = mViewGroup.getBottom() - getHeight();
                }

                if (newX < mViewGroup.getLeft()) {
                    newX = mViewGroup.getLeft();
                } else if (newX > mViewGroup.getRight() - getWidth()) {
                    newX = mViewGroup.getRight() - getWidth();
                }

                // Updated whether or not the view moves, so the distance covered inside the slop
                // is dropped rather than applied as a jump when dragging starts.
                lastX = event.getRawX();
                lastY = event.getRawY();

                if (isMoving || Math.abs(downX - lastX) > mTouchSlop || Math.abs(downY - lastY) > mTouchSlop) {
                    //需要每次重新获取Y X
                    isMoving = true;
                    ObjectAnimator y = ObjectAnimator.ofFloat(this, "y", getY(), newY);
                    ObjectAnimator x = ObjectAnimator.ofFloat(this, "x", getX(), newX);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(x, y);
                    // A zero duration makes the set apply the clamped x and y at once instead of
                    // easing toward them.
                    animatorSet.setDuration(0);
                    animatorSet.start();
                    if (mDragStatusListener != null) {
                        mDragStatusListener.onDraging();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end the gesture. Only an UP with no drag triggers a click.
                if (isMoving) {
                    if (mDragStatusListener != null) {
                        mDragStatusListener.onDragDone();
                    }
                    isMoving = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    //事件没机会拦截 直接调用点击事件
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consumes every event so the remaining events of the gesture keep arriving here.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing while OMMainFragment is the current fragment; otherwise each tap toggles
        // copy_btn between VISIBLE and GONE.
        if(!(OMPresenter.getInstance().getCurrentFragment() instanceof OMMainFragment)){
            if(textView!=null && textView.getVisibility() == VISIBLE){
                hideChildView();
            }else {
                showChildView("test复制内容");
            }
        }

    }

    /**
     * Does nothing when the layout had no copy_btn.
     */
    public void setCopyClickListener(OnClickListener onClickListener){
        if(textView!=null){
            textView.setOnClickListener(onClickListener);
        }
    }

    /**
     * A one-second linear pulse: alpha rises from 0.6 to 1 while scale and rotation each step
     * through eleven evenly spaced values, so each step lasts 100 ms. Scale dips to 0.9, holds 1.1
     * and returns to 1, and rotation swings between -3 and 3 degrees before ending at 0.
     */
    public void playAni(){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(this,"alpha",0.6f,1.0f);
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(this,"scaleX",1,0.9f,0.9f,1.1f,1.1f,1.1f,1.1f,1.1f,1.1f,1.1f,1);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(this,"scaleY",1,0.9f,0.9f,1.1f,1.1f,1.1f,1.1f,1.1f,1.1f,1.1f,1);
        ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(this,"rotation",0,-3,-3,3,-3,3,-3,3,-3,3,0);
        animatorSet.playTogether(objectAnimatorAlpha,objectAnimatorScaleX,objectAnimatorScaleY,objectAnimatorRotation);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private void showChildView(String msg){
        textView.setVisibility(VISIBLE);
    }
    public void hideChildView(){
        textView.setVisibility(GONE);
    }
}
