/*
 * An ExpandableListView that declines to intercept a drag when ViewUtils.canScrollAt reports that
 * something at the touch point can scroll by the move's vertical step, leaving that move to the
 * child. Measuring and child dividers pass straight through to the base class.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import me.ele.star.waimaihostutils.utils.ViewUtils;

public class CustomExpandableListView extends ExpandableListView {
    /**
     * Y of the down, updated only on moves that are passed through; each move's step dY is
     * measured from it.
     */
    public float lastY;

    public CustomExpandableListView(Context context) {
        super(context);
    }
    
	@Override
    public void setChildDivider(Drawable childDivider) {
		super.setChildDivider(childDivider);
	}

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        float dY = y - lastY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // dY and the touch point are truncated to int; returning false leaves the move
                // with the child, and updating lastY keeps the next step relative to this one.
                if (ViewUtils.canScrollAt(this, false, (int) dY, (int) x, (int) y)) {
                    lastY = y;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
