/*
 * Scrolls this horizontal view either from touch or from a stream of signed sensor steps, and
 * keeps the two from fighting. dispatchTouchEvent records a touch state that blocks sensor steps;
 * after release, a delayed runnable returns the view to idle three seconds later.
 * flingInSensorMode turns each step into a pixel scroll, limits how fast it may speed up, and near
 * either end snaps to the edge and animates the children once. When enableSensorScroll switches
 * sensor mode off, it turns the last sensor step into a fling.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class SensorSlidingHorizontalScrollView extends SlidingItemHorizontalScrollView implements SensorScrollable {

    private boolean sensorScrollEnabled=false;
    private boolean sensorSlideReady = true;
    /**
     * Values used are 0 idle, 1 pressed, 2 moving and 4 released but not yet reset; sensor steps
     * run only at 0.
     */
    private int touchState = 0;

    private Runnable resetRunnable = new Runnable()
    {
        @Override
        public void run()
        {
           
           // Runs three seconds after release and acts only if no new touch has changed the state
           // from 4 in the meantime.
           if (touchState == 4)
            {
                sensorSlideReady = true;
                resetSlidingEnable();
                touchState = 0;
            }
        }
    };
    boolean atLeftEdge = false;
    boolean atRightEdge = false;
    int lastScrollDistance = 0;
    int lastFps = 0;
    float lastPercent = 0f;

    
    public SensorSlidingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public SensorSlidingHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public SensorSlidingHorizontalScrollView(Context context)
    {
        super(context);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
               
                // A touch that arrives before the pending reset fires restores sliding here,
                // because the runnable will then see state 1 and do nothing.
                if (touchState == 4)
                {
                    resetSlidingEnable();
                }
                sensorSlideReady = false;
                tempSetSlidingEnable(true);

                lastPercent = 0f;
                touchState = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 4;
                getHandler().removeCallbacks(resetRunnable);
                // Removing the callback first leaves one pending reset, so each release restarts
                // the three-second wait.
                getHandler().postDelayed(resetRunnable, 3000);
                resetEdgeFlags();
                break;

            default:
                break;
        }

        // we do not consume the event
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void enableSensorScroll(boolean enable)
    {

        if (!enable)
        {
            // 根据滑动的速度进行fling缓动

            // 缓动判断标准，滑动的像素值超过2dp就认为是比较快的惯性缓动
            if (Math.abs(lastScrollDistance) > dip2px(2) && mAnimState == 0)
            {

                if (lastFps == 0)
                {
                    // An fps of 0 means no rate is known yet, so 60 steps per second is assumed;
                    // otherwise 10 px at 30 fps gives 10 * (1000/30) = 330 by integer division.
                    fling(lastScrollDistance * 60);
                }
                else
                {
                    fling(lastScrollDistance * (1000 / lastFps));
                }
            }
            lastScrollDistance = 0;
            lastPercent = 0f;
        }

        sensorScrollEnabled = enable;

        // 取反，就是说在传感器传感时，我就阻止点击事件，同理在外设输入时我就禁传感器事件
        if (touchState == 0)
        {
            
            // Item sliding is switched only while idle, so an ongoing touch keeps the setting it
            // made on press.
            itemSlidingEnable = !enable;
        }
    }

    public void resetAllState()
    {
        lastScrollDistance = 0;
        lastPercent = 0f;
        lastFps = 0;
        resetEdgeFlags();
        if (touchState == 4)
        {
            resetSlidingEnable();
        }
        touchState = 0;


        sensorScrollEnabled = false;
            sensorSlideReady = true;

        // The handler is null while the view is detached, so the call is guarded here, unlike in
        // dispatchTouchEvent.
        if (getHandler() != null)
        {
            getHandler().removeCallbacks(resetRunnable);
        }
    }

    public boolean isSensorScrollEnable()
    {
        return sensorScrollEnabled;
    }

    private void resetEdgeFlags()
    {
        atLeftEdge = false;
        atRightEdge = false;
    }

    @Override
    public void flingInSensorMode(float mPercent, int fps)
    {

        if (touchState == 0 && sensorSlideReady)
        {

            // fps 大于 16 时按比例放大本次偏移
            if (fps > 16)
            {
                // Steps are scaled to a 16 fps baseline, e.g. 0.01 at 32 fps becomes 0.02.
                mPercent = (float)fps * mPercent / 16;
            }

            // 限制滑动速度变化的最大跨度
            if (Math.abs(mPercent) - Math.abs(lastPercent) > 0.03f)
            {
                if (mPercent > 0)
                {
                    mPercent = Math.abs(lastPercent) + 0.03f;
                }
                else if (mPercent < 0)
                {
                    mPercent = -(Math.abs(lastPercent) + 0.03f);
                }
            }

            lastPercent = mPercent;
            // The step becomes a distance in dp, e.g. 0.05 gives 0.6 dp.
            mPercent = mPercent * 12f;

            // 这里的dip2px的第1个入参数的单位是dp
            int dis = dip2px(mPercent);
            if (!itemSlidingEnable && mAnimState == 0)
            {
               
                if (dis > 0)
                {
                    // Within 20 dp of the furthest scroll, the view snaps to the end instead;
                    // atRightEdge makes the child animation play once until a leftward step clears
                    // it.
                    if (getScrollX() + dip2px(20) > mContainer.getMeasuredWidth() - getWidth())
                    {
                        smoothScrollTo(mContainer.getMeasuredWidth() - getWidth(), 0);
                        if (!atRightEdge)
                        {
                            atRightEdge = true;
                            startAllChildrenAnim(5 * dis, mContainer.getChildCount() - 1);
                        }
                        return;
                    }
                    else
                    {
                        atLeftEdge = false;
                    }

                }
                else
                {
                    if (getScrollX() < dip2px(20))
                    {
                        smoothScrollTo(0, 0);
                        if (!atLeftEdge)
                        {
                            atLeftEdge = true;
                            startAllChildrenAnim(5 * dis, 0);
                        }
                        return;
                    }
                    else
                    {
                        atRightEdge = false;
                    }

                }

                scrollBy(dis, 0);
                // Kept so that enableSensorScroll(false) can fling with the last step's speed.
                lastScrollDistance = dis;
                lastFps = fps;
            }
        }
    }
}
