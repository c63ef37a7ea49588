/*
 * Shows up to five activity tiles inflated from a layout and reports their exposure statistics.
 * Construction inflates the layout and collects the five tile views, in order, into
 * homeActivityItemViewList. setData stores the data list and pushes entry i into tile i. addStat
 * scans that tile list for visibility into the shared exposeViewModel. It then passes that object,
 * with the stored activity list, to the home exposure module, so what it reports depends on the
 * data setData last accepted.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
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
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class HomeActivityListView extends LinearLayout {

    public int execTime = 0;

    public Context mContext;
    public LinearLayout mActivityListLayout;
    public int mScreenWidth;
    /**
     * Order matches layout ids item_1 to item_5, so data position i always lands on tile i;
     * setChildData relies on this.
     */
    public List<HomeActivityItemView> homeActivityItemViewList;
    public HomeActivityItemView homeActivityFirstItemView;
    public HomeActivityItemView homeActivitySecondItemView;
    public HomeActivityItemView homeActivityThirdItemView;
    public HomeActivityItemView homeActivityFouthItemView;
    public HomeActivityItemView homeActivityFifthItemView;
    /**对应容器位置的活动数据*/
    public List<HomeModel.ActivityItem> mActivityList;

    public HomeActivityListView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public HomeActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.home_activity_list_view, this);
        mActivityListLayout = (LinearLayout) findViewById(R.id.home_activity_container);
        mScreenWidth = CommonUtils.getScreenWidth(mContext);

        // On the constructor call this field has no initializer and is still null; the clear
        // branch keeps a repeat call from adding the five tiles twice.
        if (homeActivityItemViewList == null) {
            homeActivityItemViewList = new ArrayList<HomeActivityItemView>();
        } else {
            homeActivityItemViewList.clear();
        }

        homeActivityFirstItemView = (HomeActivityItemView) findViewById(R.id.home_activity_item_1);
        homeActivitySecondItemView = (HomeActivityItemView) findViewById(R.id.home_activity_item_2);
        homeActivityThirdItemView = (HomeActivityItemView) findViewById(R.id.home_activity_item_3);
        homeActivityFouthItemView = (HomeActivityItemView) findViewById(R.id.home_activity_item_4);
        homeActivityFifthItemView = (HomeActivityItemView) findViewById(R.id.home_activity_item_5);
        homeActivityItemViewList.add(homeActivityFirstItemView);
        homeActivityItemViewList.add(homeActivitySecondItemView);
        homeActivityItemViewList.add(homeActivityThirdItemView);
        homeActivityItemViewList.add(homeActivityFouthItemView);
        homeActivityItemViewList.add(homeActivityFifthItemView);
    }

    public void setData(List<HomeModel.ActivityItem> activityItemList) {
        // Null or empty input returns before assigning, so the previous mActivityList and tile
        // contents stay as they were.
        if(activityItemList == null || activityItemList.size() <= 0) {
            return;
        }
        mActivityList = activityItemList;
        setChildData(activityItemList);
    }

    private void setChildData(List<HomeModel.ActivityItem> activityItemList) {
        if(activityItemList == null || activityItemList.size() <= 0) {
            return;
        }
        // This reads at most indices 0 to 4; tiles past the end of a shorter list keep their
        // data. Entries beyond five are ignored, and null entries leave their tile unchanged.
        for (int i = 0; i < 5 && i < activityItemList.size(); i++) {
            HomeModel.ActivityItem activityItem = activityItemList.get(i);
            if(activityItem != null) {
                // The model position and the tile index are both set to i before the tile gets its
                // data; for example, the third entry gets 2 in both places.
                activityItem.setPosition(i);
                HomeActivityItemView homeActivityItemView = homeActivityItemViewList.get(i);
                homeActivityItemView.setIndex(i);
                homeActivityItemView.setData(activityItem);
            }
        }
    }

    /**
     * 扫描view的可见性并添加活动曝光统计
     *
     * @param checkViews view集合
     * @param allOfIt   是否允许部分显示
     */
    private boolean isHorizontalExpose(List<? extends View> checkViews,
                                       boolean allOfIt) {
        boolean isInScreen = false;
        // The same ExposureInfo instance is filled on every call and then passed on, so repeated
        // addStat calls reuse one object.
        ViewExposureUtils.scanListVisible(checkViews, allOfIt, exposeViewModel);
        StatExposeManager.getInstance().getHomeExposeModule().addStatHomeActivity(mActivityList, exposeViewModel, "2");
        return isInScreen;
    }

    /**
     * This initializer runs after super() and before the constructor body calls initViews.
     */
    public ExposureInfo exposeViewModel = new ExposureInfo();


    public void addStat() {
        // The returned flag is discarded; only the reporting done inside the call matters here.
        isHorizontalExpose(homeActivityItemViewList, false);
    }
}
