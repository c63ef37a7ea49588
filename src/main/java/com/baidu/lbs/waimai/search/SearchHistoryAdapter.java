/*
 * List adapter pairing SearchHistoryItemView views with SearchHistoryItemModel data, with all
 * behavior inherited from BaseListAdapter.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;

import app.network.BaseListAdapter;

public class SearchHistoryAdapter extends BaseListAdapter<SearchHistoryItemView, SearchHistoryItemModel> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }
}
