/*
 * Builds the home dynamic entry grid from a list of activity items: a top row of two primary tiles
 * and, for four or more items, a lower row of second-level tiles. setData trims the list with
 * handleData, keeps it as mActivityItems, and calls setChildData, which rebuilds both rows from
 * scratch. Two items give two top tiles each rounded on both sides. Four or five items add two or
 * three big lower tiles, and six items add four small lower tiles. addStat later scans the built
 * tiles together with mActivityItems for exposure statistics.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;

public class HomeDynamicEntryView extends LinearLayout {
    public Context mContext;

    public LinearLayout ll_dynamic_container_big;
    public LinearLayout ll_dynamic_container_small;

    /**
     * The same list object the caller passed to setData, after trimming.
     */
    public List<HomeModel.ActivityItem> mActivityItems;

    /**
     * One instance reused across every addStat call.
     */
    public ExposureInfo exposeViewModel = new ExposureInfo();

    public enum CircularCorner {
        /**
         * The last two values are used only for the two-entry layout's primary tiles; second-level
         * tiles handle only the first three.
         */
        LEFT_TOP_CORNER, RIGHT_TOP_CORNER, LEFT_AND_RIGHT_BOTTOM_CORNER, LEFT_TOP_AND_BOTTOM_CORNER, RIGHT_TOP_AND_BOTTOM_CORNER
    }

    public HomeDynamicEntryView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public HomeDynamicEntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public HomeDynamicEntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.home_dynamic_entry_layout, this);
        ll_dynamic_container_big = (LinearLayout) findViewById(R.id.ll_dynamic_container_big);
        ll_dynamic_container_small = (LinearLayout)findViewById(R.id.ll_dynamic_container_small);
    }

    /**
     * Returns false for a null or empty list, or for a single entry, otherwise true. handleData
     * trims the caller's list in place, and the trimmed list is kept as mActivityItems for
     * exposure stats.
     */
    public boolean setData(List<HomeModel.ActivityItem> activityItemList) {
        boolean result = true;
        if (activityItemList == null || activityItemList.size() <= 0) {
            return false;
        }

        // This cannot return null here, since an empty or null list has already returned.
        List<HomeModel.ActivityItem> handledList = handleData(activityItemList);
        mActivityItems = handledList;
        // Clears the previous tiles first, so a list that cannot render leaves none behind.
        setChildData(handledList);
        if (handledList == null || handledList.size() <= 1) {
            return false;
        }

        return result;
    }

    // Trims the list to at most six entries; a list of three is cut to two.
    private List<HomeModel.ActivityItem> handleData(List<HomeModel.ActivityItem> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Example: 8 entries gives removeCount 2; the post-decrement removes index 7 and then
            // index 6, leaving entries 0 to 5.
            if (size >= 6) {
                int removeCount = size - 6;
                for (int i = 0; i < removeCount; i++) {
                    list.remove(size-- - 1);
                }
            } else if (size == 3) {
                list.remove(size - 1);
            }
        } else {
            list = null;
        }
        return list;
    }

    private void setChildData(List<HomeModel.ActivityItem> handledList) {
        // Only 2, 4, 5 or 6 entries render. Any other count, e.g. 1, clears the previous child
        // views and adds none.
        ll_dynamic_container_big.removeAllViews();
        ll_dynamic_container_small.removeAllViews();
        if (handledList == null || 2 != handledList.size() && 4 != handledList.size()&&
                5!=handledList.size()&&6!=handledList.size()) {
            return;
        }
        int currentCount = handledList.size();
        // The first two entries always fill the top row. A two-entry grid rounds each tile on one
        // whole side, while larger grids round only the top corners.
        for (int i = 0; i < 2; i++) {
            HomeDynamicEntryPrimaryItemView view = new HomeDynamicEntryPrimaryItemView(mContext);
            if (currentCount == 2) {
                view.setBgCorner(i == 0 ? CircularCorner.LEFT_TOP_AND_BOTTOM_CORNER : CircularCorner.RIGHT_TOP_AND_BOTTOM_CORNER);
            } else {
                view.setBgCorner(i == 0 ? CircularCorner.LEFT_TOP_CORNER : CircularCorner.RIGHT_TOP_CORNER);
            }
            HomeModel.ActivityItem item = handledList.get(i);
            // A null item still gets an empty tile, so the row keeps two equal slots.
            if (item != null) {
                item.setPosition(i);
                view.setIndex(i);
                view.setData(item, i);
            }
            // A weight of 1 on every child splits the row into equal widths.
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            ll_dynamic_container_big.addView(view);
        }

        switch(currentCount){
            case 4:
            case 5:
                ll_dynamic_container_small.setVisibility(VISIBLE);
                // Count 4 builds slots 2 and 3, and count 5 builds slots 2, 3 and 4. Passing i as
                // the position selects each tile's background color.
                for (int i = 2;i < currentCount; i++) {
                    HomeDynamicEntrySecondItemView view = new HomeDynamicEntrySecondItemView(mContext, true, currentCount);
                    view.setBgCorner(CircularCorner.LEFT_AND_RIGHT_BOTTOM_CORNER);
                    HomeModel.ActivityItem item = handledList.get(i);
                    if (item != null) {
                        item.setPosition(i);
                        view.setIndex(i);
                        view.setData(item, i,currentCount);
                    }
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                    ll_dynamic_container_small.addView(view);
                }
                break;
            case 6:
                ll_dynamic_container_small.setVisibility(VISIBLE);
                // Small tiles get no corner, since their setBackGround path runs only for big
                // tiles.
                for (int i = 2;i < 6; i++) {
                    HomeDynamicEntrySecondItemView view = new HomeDynamicEntrySecondItemView(mContext, false, currentCount);
                    HomeModel.ActivityItem item = handledList.get(i);
                    if (item != null) {
                        item.setPosition(i);
                        view.setIndex(i);
                        view.setData(item, i,currentCount);
                    }
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                    ll_dynamic_container_small.addView(view);
                }
                break;
            default:
                // Reached only for a count of 2, which hides the lower row.
                ll_dynamic_container_small.setVisibility(GONE);
                break;
        }
    }


    /**
     * Collects the tiles in the order they were added, big row then small row, which matches the
     * order of mActivityItems. Skipped while the big row is empty, i.e. before any accepted
     * setData or after a single-entry one.
     */
    public void addStat() {

        if (ll_dynamic_container_big == null ||
                ll_dynamic_container_big.getChildCount() <= 0) {
            return;
        }

        List<View> list = new ArrayList<>();

        for (int i = 0; i < ll_dynamic_container_big.getChildCount(); i++) {
            list.add(ll_dynamic_container_big.getChildAt(i));
        }

        if (ll_dynamic_container_small != null &&
                ll_dynamic_container_small.getChildCount() > 0) {
            for (int i = 0; i < ll_dynamic_container_small.getChildCount(); i++) {
                list.add(ll_dynamic_container_small.getChildAt(i));
            }
        }

        // exposeViewModel is passed to both calls, together with the views in display order and
        // then mActivityItems.
        ViewExposureUtils.scanListVisible(list, false, exposeViewModel);
        StatExposeManager.getInstance().getHomeExposeModule()
                .addStatHomeActivity(mActivityItems, exposeViewModel, "2");
    }
}
