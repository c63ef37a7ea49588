/*
 * Binds SearchResultTagModel items to SearchTagItemView rows through BaseListAdapter, adding only
 * a constructor.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;

import com.baidu.lbs.waimai.model.SearchModel.SearchResultTagModel;

import app.network.BaseListAdapter;

public class SearchTagAdapter extends BaseListAdapter<SearchTagItemView, SearchResultTagModel> {

    public SearchTagAdapter(Context context) {
        super(context);
    }

}
