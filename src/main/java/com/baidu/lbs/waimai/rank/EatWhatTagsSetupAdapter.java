/*
 * Lists tag items in the setup grid, using one EatWhatTagsSetupItemView per row on top of
 * SelectableListAdapter.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;

import app.network.SelectableListAdapter;

public class EatWhatTagsSetupAdapter extends SelectableListAdapter<EatWhatTagsSetupItemView, EatWhatTagsListModel.EatWhatTagsItemModel> {

    public EatWhatTagsSetupAdapter(Context context) {
        super(context);
    }

}
