/*
 * Search box in a shop's title bar that offers store and dish suggestions. The two-argument
 * constructor registers a store group and then a dish group with the base class, and onSearch
 * starts a ShopDishSuggestTask for the typed filter. The task receives the shop list parameters
 * and shop id stored by setParams, so setParams should be called before searching. Only one task
 * is tracked: each new search or reset cancels the one still running.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.ShopDishSuggestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 店内搜索界面的titlebar上的搜索
 */
public class ShopSearchTitleBar extends BasicSearchTitleBar {
    /**
     * Stays null until setParams runs, and is then passed to each suggestion task.
     */
    private ShopListParams shopListParams;

    public ShopSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Groups are added in this order, store suggestions before dish suggestions.
        groupItems = new ArrayList<GroupItem>();
        storeGroup = new StoreSugItemGroup(context);
        groupItems.add(storeGroup);
        dishGroup = new DishSugItemGroup(context);
        groupItems.add(dishGroup);

        setGroup(groupItems);
    }

    public void setParams(ShopListParams params, String shopId) {
        shopListParams = params;
        setmShopId(shopId);
    }

    /**
     * This constructor creates no groups and does not call setGroup.
     */
    public ShopSearchTitleBar(Context context) {
        super(context);
    }

    /**
     * Cancels a pending request when the search is reset, so a late reply from an older query is
     * not shown.
     */
    @Override
    public final void onSearchReset() {
        if (searchTask != null) {
            searchTask.cancel();
        }
    }

    StoreSugItemGroup storeGroup;
    DishSugItemGroup dishGroup;
    List<GroupItem> groupItems;
    /**
     * The request in flight, if any; it is replaced on each search.
     */
    ShopDishSuggestTask searchTask;

    @Override
    public final void onSearch(String filter) {
        if (searchTask != null) {
            searchTask.cancel();
        }
        // Results are delivered through ShopSugLoadCallback, which is given this title bar.
        searchTask = new ShopDishSuggestTask(new ShopSugLoadCallback(this), getContext(), shopListParams, filter, getShopId());
        searchTask.execute();
    }

}
