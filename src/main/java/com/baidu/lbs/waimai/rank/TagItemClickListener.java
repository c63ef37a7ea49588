/*
 * Toggles one tag's selection on tap, storing "1" or "0" in the model and restyling the tag name's
 * background and text color to match.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;

final class TagItemClickListener implements View.OnClickListener
{
	private EatWhatTagsListModel.EatWhatTagsItemModel itemModel;
	private EatWhatTagsSetupItemView itemView;

	TagItemClickListener(EatWhatTagsSetupItemView view, EatWhatTagsListModel.EatWhatTagsItemModel model)
	{
		this.itemView = view;
		this.itemModel = model;
	}

	@Override
	public final void onClick(View view)
	{
		// Any value other than "1" counts as unselected, so such a tag becomes "1" and gets the
		// selected styling.
		if (this.itemModel.getSelected().equals("1"))
		{
			this.itemModel.setSelected("0");
			this.itemView.mTagName.setBackgroundResource(R.drawable.eat_what_item_disselect_bg);
			this.itemView.mTagName.setTextColor(this.itemView.mContext.getResources().getColor(R.color.custom_dialog_infocolor));
			return;
		}
		this.itemModel.setSelected("1");
		this.itemView.mTagName.setBackgroundResource(R.drawable.eat_what_item_select_bg);
		this.itemView.mTagName.setTextColor(this.itemView.mContext.getResources().getColor(R.color.refund_item_red));
	}
}
