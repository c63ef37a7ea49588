/*
 * Shows a row of two activity entry items from the home model and reports their exposure. setData
 * trims the incoming list to its first two items, builds one item view per entry in the inflated
 * container, and keeps the list only when those views were built. addStat later scans the
 * container's child views for visibility and hands the remembered list, with the filled exposure
 * info, to the home expose module, so it has effect only after a successful setData.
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

/**
 * 动态入口view
 */
public class HomeNewDynamicEntryLayout extends LinearLayout {
    public Context mContext;
    public LinearLayout mDynamicContainer;
    /**
     * The trimmed list last shown; it is left unchanged when setData fails, as is the container,
     * so it matches the current child views.
     */
    public List<HomeModel.ActivityItem> mActivityItems;
    /**
     * Reused across addStat calls; scanListVisible fills it from the child views before it goes to
     * the stat module.
     */
    public ExposureInfo exposeViewModel = new ExposureInfo();

    public HomeNewDynamicEntryLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeNewDynamicEntryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNewDynamicEntryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_new_dynamic_entry_layout, this);
        mDynamicContainer = (LinearLayout) findViewById(R.id.dynamic_container);
    }

    /**
     * Returns true only when two entry views were built; a null list, an empty list or a single
     * item leave the container and mActivityItems as they were.
     */
    public boolean setData(List<HomeModel.ActivityItem> data, boolean isFirst) {
        boolean isSetData = false;
        List<HomeModel.ActivityItem> handleData = null;
        if (null != data && 0 < data.size()) {
            handleData = handleData(data);
        }
        if (null != handleData) {
            isSetData = setChildData(handleData, isFirst);
            if (isSetData) {
                mActivityItems = handleData;
            }
        }
        return isSetData;
    }

    /**
     * Trims the caller's own list in place, not a copy, down to its first two items; lists of one
     * or two items come back unchanged.
     */
    private List<HomeModel.ActivityItem> handleData(List<HomeModel.ActivityItem> data) {
        List<HomeModel.ActivityItem> handleData = null;
        if (null != data && 0 < data.size()) {
            handleData = data;
            int size = data.size();
            if (2 < size) {
                // Runs size - 2 times, each pass dropping the last element: for five items it
                // removes indices 4, 3 and 2, leaving 0 and 1.
                for (int i = size - 2; i > 0; i--) {
                    handleData.remove(size - 1);
                    size--;
                }
            }
        }
        return handleData;
    }

    private boolean setChildData(List<HomeModel.ActivityItem> data, boolean isFirst) {
        boolean isSet = false;
        // Requires exactly two items, which handleData produces for any list of two or more.
        if (null != data && 2 == data.size()) {
            mDynamicContainer.removeAllViews();
            for (int i = 0; i < 2; i++) {
                HomeNewDynamicEntryItemView entryLayout = new HomeNewDynamicEntryItemView(mContext);
                HomeModel.ActivityItem item = data.get(i);
                // A null item still gets an empty item view added, so the container always ends up
                // with two children.
                if (null != item) {
                    item.setPosition(i);
                    entryLayout.setIndex(i);
                    entryLayout.setData(item, i, isFirst);
                }
                entryLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1.0F));
                mDynamicContainer.addView(entryLayout);
                isSet = true;
            }
        }
        return isSet;
    }

    public void addStat() {
        if (null == mDynamicContainer || 0 >= mDynamicContainer.getChildCount()) {
            return;
        }
        List<View> itemViewList = new ArrayList<>();
        for (int i = 0; i < mDynamicContainer.getChildCount(); i++) {
            itemViewList.add(mDynamicContainer.getChildAt(i));
        }
        ViewExposureUtils.scanListVisible(itemViewList, false, exposeViewModel);
        StatExposeManager.getInstance().getHomeExposeModule().addStatHomeActivity(mActivityItems, exposeViewModel, "1");
    }
}
