/*
 * Adapts dish models to header dish item views. getView only delegates to ListItemAdapter, so view
 * creation, recycling and binding follow the base class.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.widget.ListItemAdapter;

public final class HeaderDishAdapter extends ListItemAdapter<EatWhatHeaderDishItemView, EatWhatDishItemModel>
{
	public HeaderDishAdapter(Context context)
	{
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		return super.getView(position, convertView, parent);
	}
}
