/*
 * Binds tag item models to tag setup item views through SelectableListAdapter and adds nothing
 * beyond passing on the context.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.widget.SelectableListAdapter;

public final class EatWhatTagsAdapter2 extends SelectableListAdapter<EatWhatTagsSetupItemView, EatWhatTagsListModel.EatWhatTagsItemModel>
{
	public EatWhatTagsAdapter2(Context context)
	{
		super(context);
	}
}
