/*
 * Specializes the search title bar for shop and dish suggestions, with one group for each in a
 * fixed order, shop first. A success update shows the list and swaps in a fresh adapter with new
 * groups. A list update then expands every group and refreshes the adapter. The group getters
 * return whichever holders the latest swap created.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.model.SearchShopListParams;
import com.baidu.lbs.waimai.search.SearchSugDishItemGroup;
import com.baidu.lbs.waimai.search.SearchSugShopItemGroup;
import com.baidu.lbs.waimai.search.rxsugtitlebar.presenter.SearchSugPresenter;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class SearchSugTitleBar extends BaseSearchTitleBar<SearchSugTitleBarViewInterface, SearchSugPresenter>
        implements SearchSugTitleBarViewInterface {

    /**
     * 搜索的商家item holder
     */
    public SearchSugShopItemGroup mStoreGroupItem;

    /**
     * 搜索的菜品item holder
     */
    public SearchSugDishItemGroup mDishGroupItem;

    public List<ExpandableGroupItem> mItems = new ArrayList<>();


    /**
     * The only constructor takes attributes, so the bar is built from layout XML. The base
     * constructor has already attached mSugAdapter to the list, so setGroup fills that adapter.
     */
    public SearchSugTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStoreGroupItem = new SearchSugShopItemGroup(context);
        mItems.add(mStoreGroupItem);

        mDishGroupItem = new SearchSugDishItemGroup(context);
        mItems.add(mDishGroupItem);
        setGroup(mItems);

    }


    @Override
    public SearchSugPresenter createPresenter() {
        return new SearchSugPresenter();
    }

    @Override
    public void updateViewOnSuccess() {
        mSugListView.setVisibility(View.VISIBLE);

        // 重新创建adapter和分组
        mSugAdapter = new GroupAdapter();
        mItems = new ArrayList<>();
        mStoreGroupItem = new SearchSugShopItemGroup(getContext());
        mItems.add(mStoreGroupItem);

        mDishGroupItem = new SearchSugDishItemGroup(getContext());
        mItems.add(mDishGroupItem);

        mSugAdapter.setGroup(mItems);
        mSugListView.setAdapter(mSugAdapter);
    }

    @Override
    public void updateSugListView() {
        // Expands each group index the adapter reports, 0 and 1 for the two groups here, because
        // taps on group headers are consumed and never expand them.
        for (int i = 0; i < mSugAdapter.getGroupCount(); ++i) {
            mSugListView.expandGroup(i);
        }
        mSugAdapter.notifyDataSetChanged();
    }

    public void setParams(SearchShopListParams paramsBean, String shopId) {
        mPresenter.setParams(paramsBean, shopId);
    }

    public List<ExpandableGroupItem> getItems() {
        return mItems;
    }

    @Override
    public SearchSugShopItemGroup getStoreGroupItem() {
        return mStoreGroupItem;
    }

    @Override
    public SearchSugDishItemGroup getDishGroupItem() {
        return mDishGroupItem;
    }

}
