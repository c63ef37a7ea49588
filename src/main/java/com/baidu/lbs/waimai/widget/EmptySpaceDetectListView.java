/*
 * ListView that reports taps on space not covered by any item row to an optional listener.
 * onTouchEvent stores on ACTION_DOWN whether the touch point hits no row, checks the same on
 * ACTION_UP, and fires the listener only when both were outside; every event is still passed on to
 * ListView.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class EmptySpaceDetectListView extends ListView {

    public interface OnEmptySpaceClickListener {
        public void onEmptySpaceClicked();
    }

    /**
     * Null until setOnEmptySpaceClickListener is called; while null, empty taps are detected but
     * nobody is told.
     */
    public OnEmptySpaceClickListener mOnEmptySpaceClickListener;

    public EmptySpaceDetectListView(Context context) {
        super(context);
        InstantFixClassMap.get(5063, 33088);
    }

    public EmptySpaceDetectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5063, 33089);
    }

    public EmptySpaceDetectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5063, 33090);
    }

    /**
     * These flags persist between events and gestures; touchDownOutside holds the result of the
     * latest ACTION_DOWN until the next one.
     */
    public boolean	touchDownOutside	= false;
	public boolean	touchUpOutside		= false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5063, 33091);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(33091, this, event)).booleanValue();
        } else {
            switch (event.getAction())
    		{
    			case MotionEvent.ACTION_DOWN:
    			{
    				// pointToPosition gives INVALID_POSITION when the point lies on no row, for
    				// example below the last row of a short list.
    				touchDownOutside = (pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION);
    				break;
    			}
    			case MotionEvent.ACTION_UP:
    			{
    				// The down and up need not be near each other: a drag from one empty spot to
    				// another also counts as a click.
    				touchUpOutside = (	pointToPosition(	(int) event.getX(), (int) event.getY()) ==
    									AdapterView.INVALID_POSITION			);

                    // A click on empty space needs both the down and the up outside any item
    				if ((touchDownOutside) && (touchUpOutside))
    				{
                        if (mOnEmptySpaceClickListener != null) {
                            mOnEmptySpaceClickListener.onEmptySpaceClicked();
                        }
    				}
    				break;
    			}
    		}
    		return super.onTouchEvent(event);
        }
    }

    public void setOnEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5063, 33092);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33092, this, listener);
        } else {
            this.mOnEmptySpaceClickListener = listener;
        }
    }
}
