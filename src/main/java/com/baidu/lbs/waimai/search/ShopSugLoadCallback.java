/*
 * Rebuilds the title bar's expandable suggestion list when a suggestion request succeeds. It
 * attaches a fresh adapter holding a store group and then a dish group. It fills each group from
 * the search task's model when that model has data, sends page statistics, and expands every
 * group. All state is kept in fields on the shared title bar, which this callback reads and
 * replaces.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import java.util.ArrayList;

final class ShopSugLoadCallback implements HttpCallBack {

    private ShopSearchTitleBar titleBar;

    ShopSugLoadCallback(ShopSearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onStart(HttpTask httpTask) {
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        titleBar.historyListView.setVisibility(View.VISIBLE);
        titleBar.groupAdapter = new GroupAdapter();
        titleBar.groupItems = new ArrayList<>();
        titleBar.storeGroup = new StoreSugItemGroup(titleBar.getContext());
        titleBar.groupItems.add(titleBar.storeGroup);
        titleBar.dishGroup = new DishSugItemGroup(titleBar.getContext());
        titleBar.groupItems.add(titleBar.dishGroup);
        // init groups
        titleBar.groupAdapter.setGroup(titleBar.groupItems);
        titleBar.historyListView.setAdapter(titleBar.groupAdapter);

        // The new, empty adapter is already attached at this point, so a missing task or model
        // leaves the list visible but empty and sends no statistics.
        if (titleBar.searchTask == null || titleBar.searchTask.getModel() == null) {
            return;
        }
        
        // A group gets data only when its list is non-null and non-empty, and both groups send the
        // same event.
        if (titleBar.searchTask.getModel().getDishSug() != null && titleBar.searchTask.getModel().getDishSug().size() > 0) {
            Utils.sendStatistic("searchsugpg.shop.btn", "show");
            titleBar.dishGroup.setData(titleBar.searchTask.getModel().getDishSug());
        }
        if (titleBar.searchTask.getModel().getShopSug() != null && titleBar.searchTask.getModel().getShopSug().size() > 0) {
            Utils.sendStatistic("searchsugpg.shop.btn", "show");
            titleBar.storeGroup.setData(titleBar.searchTask.getModel().getShopSug());
        }

        StatisticsUtil.getInstance();
        // The page is updated before the ready event so that the event reports this page as the
        // current one.
        StatisticsUtil.updatePage(StatisticsUtil.Statics.SUGSEARCH.value);
        StatUtils.sendNewStatistic(
        		StatisticsUtil.getInstance().getCurrentPage(),
            StatisticsUtil.getInstance().getPreviousPage(),
            "ready", "");

        // Every group is expanded, including any left empty.
        for (int i = 0; i < titleBar.groupAdapter.getGroupCount(); i++) {
            titleBar.historyListView.expandGroup(i);
        }
        titleBar.groupAdapter.notifyDataSetChanged();
    }

    /**
     * Failures are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public final void onException(HttpTask httpTask, EXCEPTION_TYPE exType, Exception e) {
    }

}
