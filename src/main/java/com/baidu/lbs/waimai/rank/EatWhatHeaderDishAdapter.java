/*
 * Adapter for header dish rows that pairs EatWhatHeaderDishItemView with EatWhatDishItemModel. Its
 * getView adds nothing and leaves view creation and binding to BaseListAdapter.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;

import app.network.BaseListAdapter;

public class EatWhatHeaderDishAdapter extends BaseListAdapter<EatWhatHeaderDishItemView, EatWhatDishItemModel> {
    public EatWhatHeaderDishAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
