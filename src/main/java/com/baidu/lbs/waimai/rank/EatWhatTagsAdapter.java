/*
 * A list adapter for tag rows; all view creation and binding is left to BaseListAdapter.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;

import app.network.BaseListAdapter;

public class EatWhatTagsAdapter extends BaseListAdapter<EatWhatTagsItemView, EatWhatTagsListModel.EatWhatTagsItemModel> {

    public EatWhatTagsAdapter(Context context) {
        super(context);
    }

    /**
     * This only calls the superclass, so behaviour matches BaseListAdapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
