/*
 * Watches vertical drags and reports them to a HomeScrollListener while still passing every event
 * on to RelativeLayout. Each move reports the scaled distance since the previous move. On release
 * it reports -100000 after an upward drag or 100000 after a downward one. Events reach the
 * children whether or not a listener is set.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HomeScrollLayout extends RelativeLayout {

    /**
     * Finger movement is divided by this before reporting, so a 10px drag reports 4.
     */
    public static final float SCROLL_FACTOR = 2.5f;
    /**
     * Direction of the last move step larger than 2 after scaling. Both flags keep their values
     * from one gesture to the next.
     */
    public boolean isUpMove = false;
    public boolean isDownMove = false;
    public boolean isMove = false;

    public HomeScrollLayout(Context context) {
        super(context);
    }

    public HomeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface HomeScrollListener {
        void scroll(int loc);
    }

    public HomeScrollListener mHomeScrollListener;
    public float mY;

    public void setHomeScrollListener(HomeScrollListener l) {
        mHomeScrollListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // Raw screen Y is used, so the distance does not depend on this view's own
                // position.
                mY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture with at least one move sends the end value, and its direction
                // comes from the last step over the threshold.
                if (isMove && mHomeScrollListener != null) {
                    if (isUpMove && !isDownMove) {
                        mHomeScrollListener.scroll(-100000);
                    } else if (!isUpMove && isDownMove) {
                        mHomeScrollListener.scroll(100000);
                    }
                }
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getRawY();
                if (mHomeScrollListener != null) {
                    // Worked steps: a 7px drag down gives 2.8, which is reported as 3 and marks a
                    // downward move. A 2px drag up gives -0.8, which is raised to -1 and reported
                    // without changing the direction flags.
                    float distance = y - mY;
                    distance = distance / SCROLL_FACTOR;
                    if (distance > 0) {
                        if (distance > 1.0f) {
                        } else {
                            distance = 1.0f;
                        }
                    } else if (distance < 0) {
                        if (Math.abs(distance) > 1.0f) {
                        } else {
                            distance = -1.0f;
                        }
                    }
                    // A move with no Y change reports nothing.
                    if (distance != 0) {
                        mHomeScrollListener.scroll(floatToInt(distance));
                    }
                    if (Math.abs(distance) > 2.0f) {
                        if (distance < 0) {
                            isUpMove = true;
                            isDownMove = false;
                        } else if (distance > 0) {
                            isUpMove = false;
                            isDownMove = true;
                        } else {
                            isUpMove = false;
                            isDownMove = false;
                        }
                    }
                }
                isMove = true;
                // Each move is measured from the previous event, not from the touch-down point.
                mY = y;
                break;
            default:
                break;
        }
        // IndexOutOfBounds and NullPointer exceptions thrown during dispatch are printed, and the
        // event is then treated as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // 四舍五入取整
    private int floatToInt(float f) {
        // Adds 0.5 away from zero and then truncates, so halves round away from zero: 2.5 gives 3,
        // 2.4 gives 2, and -2.5 gives -3.
        if (f > 0) {
            f = (f * 10 + 5) / 10;
        } else if (f < 0){
            f = (f * 10 - 5) / 10;
        }
        return (int) f;
    }

}
