/*
 * Shows SearchFilterModel.CombSortBean items as SearchFilterSortItemView rows. All list behavior
 * comes from BaseListAdapter, and the constructor only passes the context on.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.SearchModel.SearchFilterModel;

import app.network.BaseListAdapter;

public class SearchFilterSortAdapter extends BaseListAdapter<SearchFilterSortItemView, SearchFilterModel.CombSortBean> {

    public SearchFilterSortAdapter(Context context) {
        super(context);
        InstantFixClassMap.get(4739, 31243);
    }
}
