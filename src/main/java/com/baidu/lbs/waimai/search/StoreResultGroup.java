/*
 * Group entry for store search results: it pairs SearchResultItemView with
 * SearchResultModel.SearchResult and supplies a header inflated from shop_result_group_view.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.SearchResultModel;

public class StoreResultGroup extends GroupItem<SearchResultItemView, SearchResultModel.SearchResult> {

    @Override
    public View getGroupView() {
        LayoutInflater flater = LayoutInflater.from(getContext());
        // Inflating with a null root gives a detached view, so layout parameters from the root tag
        // in the XML are not applied to it.
        return flater.inflate(R.layout.shop_result_group_view, null);
    }

    /**
     * Passes a null context to the superclass, while getGroupView reads getContext.
     */
    protected StoreResultGroup() {
        super(null);
    }

    public StoreResultGroup(Context context) {
        super(context);
    }

}
