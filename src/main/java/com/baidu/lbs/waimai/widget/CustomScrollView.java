/*
 * Lets a scroll view that holds two lists decide, on each move, whether it or the list under the
 * finger handles a drag. On ACTION_DOWN it records the touch height. On a downward move it locates
 * the two lists once and caches them. It then takes the drag only when the scroll view can still
 * scroll up and the touched list shows its first row flush at the top. In every other case it uses
 * the ScrollView default.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

public class CustomScrollView extends ScrollView {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        // lastTouchY is set only on ACTION_DOWN, so deltaY is the distance from the press point,
        // and positive means the finger moved down.
        float deltaY = y - lastTouchY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Negating deltaY asks whether there is room to scroll up. With none, children
                // keep the drag, but super still sees the event so its own tracking stays current.
                if (!ViewCompat.canScrollVertically(this, -(int) deltaY)) {
                    // scroll to top
                    super.onInterceptTouchEvent(ev);
                    return false;
                }
                // 手指头向下滑动
                if (deltaY > 0) {
                    if (typeList == null) {
                        typeList = (CustomListView) findViewById(R.id.waimai_shopmenu_type_list);
                    }
                    if (contentList == null) {
                        contentList = (CustomExpandableListView) findViewById(R.id.waimai_shopmenu_content_list);
                    }

                    // On a screen 1080 pixels wide, x up to 360 counts as the left list.
                    if (x <= (Utils.getScreenWidth(getContext()) / 3)) {
                        // 在左边
                        if (typeList.getFirstVisiblePosition() == 0 && typeList.getChildAt(0).getY() == 0) {
                            break;
                        } else {
                            // 其它情况不拦截事件
                            super.onInterceptTouchEvent(ev);
                            return false;
                        }
                    } else {
                        // 在右边
                        if (contentList.getFirstVisiblePosition() == 0 && contentList.getChildAt(0).getY() == 0) {
                            break;
                        } else {
                            // 其它情况不拦截事件
                            super.onInterceptTouchEvent(ev);
                            return false;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private float lastTouchY;
    private CustomListView typeList;
    private CustomExpandableListView contentList;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }
}
