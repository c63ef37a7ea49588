/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable speed and snap the target item
 * to the start or end edge according to stackFromEnd. smoothScrollToPosition builds a
 * StickyLinearSmoothScroller, which takes its pace from the manager's mCustomScrollSpeed and asks
 * the manager for the scroll direction. Each method first looks up an IncrementalChange and, if
 * one exists, forwards the call to it instead of running its own body.
 */
package com.baidu.lbs.waimai.homenavisubcategory.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class HomeNaviSubCatetoryLinearlayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch of scroll: calculateSpeedPerPixel divides it by the screen's
     * densityDpi, so a larger value scrolls slower. With the default 45 on a 480 dpi screen, each
     * pixel takes 45 / 480 = 0.09375 ms, about 94 ms for 1000 px.
     */
    public float mCustomScrollSpeed = 45F;

    public HomeNaviSubCatetoryLinearlayoutManager(Context context) {
        super(context);
        InstantFixClassMap.get(4253, 27852);
    }

    /**
     * 自定义scroller的速度
     *
     * @param context
     * @param customScrollSpeed
     */
    public HomeNaviSubCatetoryLinearlayoutManager(Context context, float customScrollSpeed) {
        super(context);
        InstantFixClassMap.get(4253, 27851);
        this.mCustomScrollSpeed = customScrollSpeed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state,
                                       int position) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 27853);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27853, this, recyclerView, state, new Integer(position));
        } else {
            // The anonymous subclass takes computeScrollVectorForPosition from this manager, which
            // knows the orientation and the current first position. This lets the scroller head
            // toward a target that is not laid out yet.
            StickyLinearSmoothScroller scroller = new StickyLinearSmoothScroller(recyclerView.getContext()) {
                {
                    InstantFixClassMap.get(4251, 27845);
                }

                @Override
                public PointF computeScrollVectorForPosition(int i) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4251, 27846);
                    return incrementalChange != null ? (PointF) incrementalChange._access$dispatch(27846, this, new Integer(i)) : HomeNaviSubCatetoryLinearlayoutManager.this.computeScrollVectorForPosition(i);
                }
            };
            // Must be set before startSmoothScroll, because getVerticalSnapPreference reads
            // isFromEnd while the scroll runs: with stackFromEnd the target ends at the bottom
            // edge, otherwise at the top.
            scroller.setFromEnd(getStackFromEnd());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    /**
     * Inner rather than static, so calculateSpeedPerPixel reads the enclosing manager's current
     * mCustomScrollSpeed on every scroll.
     */
    public class StickyLinearSmoothScroller extends LinearSmoothScroller {
        public boolean isFromEnd;

        public StickyLinearSmoothScroller(Context context) {
            super(context);
            InstantFixClassMap.get(4252, 27847);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4252, 27848);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(27848, this, displayMetrics)).floatValue() : mCustomScrollSpeed / displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4252, 27849);
            // 1 and -1 are LinearSmoothScroller's SNAP_TO_END and SNAP_TO_START, so a from-end
            // list brings the target flush with the bottom and any other list flush with the top.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(27849, this)).intValue() : isFromEnd ? 1 : -1;
        }

        public void setFromEnd(boolean fromEnd) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4252, 27850);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(27850, this, new Boolean(fromEnd));
            } else {
                isFromEnd = fromEnd;
            }
        }
    }

    @Override
    public void setSmoothScrollbarEnabled(boolean enabled) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 27854);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27854, this, new Boolean(enabled));
        } else {
            super.setSmoothScrollbarEnabled(enabled);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 27855);
        // Children added without their own params fill the RecyclerView's width and size their
        // height to their content.
        return incrementalChange != null ? (RecyclerView.LayoutParams) incrementalChange._access$dispatch(27855, this) : new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
