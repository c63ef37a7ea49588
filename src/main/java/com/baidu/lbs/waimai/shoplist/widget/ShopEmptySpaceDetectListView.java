/*
 * ListView that tells a listener when a tap lands on empty space, meaning no row lies under the
 * point, when both the press and the release fall there. Every event still goes on to ListView's
 * own handling. Measuring caps its height at a fraction of the height it is offered: mHeightRate
 * when that is non-zero, otherwise 0.6.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Description: 监听点击空白处的listview
 */
public class ShopEmptySpaceDetectListView extends ListView {
    /**
     * 点击空白处的回调
     */
    public OnEmptySpaceClickListener mOnEmptySpaceClickListener;
    /**
     * down事件在空白处
     */
    public boolean touchDownOutside = false;
    /**
     * up事件在空白处
     */
    public boolean touchUpOutside = false;

    /**
     * 高度的比例
     */
    public float mHeightRate = 0;

    /**
     * 空白处的点击接口
     */
    public interface OnEmptySpaceClickListener {
        public void onEmptySpaceClicked();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pointToPosition returns INVALID_POSITION for a point over no child row, for
                // example below the last item.
                if (pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
                    touchDownOutside = true;
                } else {
                    touchDownOutside = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
                    touchUpOutside = true;
                } else {
                    touchUpOutside = false;
                }

                // The press must also start outside the rows, so a drag from a row into blank
                // space does not count; move and cancel events leave both flags as they are.
                if (touchDownOutside && touchUpOutside) {
                    if (mOnEmptySpaceClickListener != null) {
                        mOnEmptySpaceClickListener.onEmptySpaceClicked();
                    }
                }

            // ACTION_UP falls through to here, which only breaks.
            default:
                break;
        }

        // The listener runs before ListView handles the up event, and the check itself consumes
        // nothing.
        return super.onTouchEvent(ev);
    }

    public ShopEmptySpaceDetectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShopEmptySpaceDetectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopEmptySpaceDetectListView(Context context) {
        super(context);
    }

    /**
     * 设置点击空白处的监听
     *
     * @param listener
     */
    public void setOnEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        mOnEmptySpaceClickListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With an offered height of 1000 and a rate of 0, the 0.6 default gives 600: a measured
        // height of 400 gives AT_MOST 400, and 800 gives AT_MOST 600; a rate of 0.5 would cap at
        // 500 instead.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((measureHeight * (mHeightRate != 0 ? mHeightRate : 0.6f) > getMeasuredHeight() ? getMeasuredHeight() : (int) (measureHeight * (mHeightRate != 0 ? mHeightRate : 0.6f))), MeasureSpec.AT_MOST));
    }

    /**
     * Zero selects the 0.6 default; the new rate takes effect at the next measure pass.
     */
    public void setHeightRate(float mHeightRate) {
        this.mHeightRate = mHeightRate;
    }
}
