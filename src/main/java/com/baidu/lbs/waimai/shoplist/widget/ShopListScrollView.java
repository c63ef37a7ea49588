/*
 * A pull-to-refresh container whose scrolling child is a vertical LinearLayout, and which hands
 * the choice of whether a pull from the top may start to an outside ReadyForPullStart callback.
 * The base class asks isReadyForPullStart and isReadyForPullEnd to decide whether a pull may
 * begin. Pulling from the end is never allowed, and pulling from the start is refused until
 * setReadyForPullStart supplies a callback.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import me.ele.star.pulltorefresh.library.PullToRefreshBase;

public class ShopListScrollView extends PullToRefreshBase<LinearLayout> {

    public ReadyForPullStart mReadyForPullStart;

    public void setReadyForPullStart(ReadyForPullStart mPullStart) {
        this.mReadyForPullStart = mPullStart;
    }

    public ShopListScrollView(Context context) {
        super(context);
    }

    public ShopListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When only a mode is given, the FLIP animation style is used for the loading indicator.
     */
    public ShopListScrollView(Context context, Mode mode) {
        super(context, mode, AnimationStyle.FLIP);
    }

    public ShopListScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }


    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullStart() {
        // With no callback set this returns false, so a pull from the start never begins; the
        // callback decides, for example, whether the content is scrolled to its top.
        if (mReadyForPullStart != null) {
            return mReadyForPullStart.isReadyForPullStart();
        }
        return false;
    }

    /**
     * Always false, so the pull-from-end gesture never triggers whatever mode is set.
     */
    public boolean isReadyForPullEnd() {
        return false;
    }


    @Override
    public LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        // The base class calls this to build the child it wraps; children added to the returned
        // layout stack vertically.
        ScrollLinearLayout scrollView = new ScrollLinearLayout(context, attrs);
        scrollView.setOrientation(LinearLayout.VERTICAL);
        return scrollView;
    }

    public class ScrollLinearLayout extends LinearLayout {
        public ScrollLinearLayout(Context context) {
            super(context);
        }

        public ScrollLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }
    }


    public interface ReadyForPullStart {
        /**
         * Is the View currently in a state where is can be Pulled.
         *
         * @return true if the View is currently the correct state (for example,
         * top of a ListView)
         */
        boolean isReadyForPullStart();
    }
}
