/*
 * Opens the tag setup screen when the header's add-tag control is tapped, then records the click
 * as two separate statistics, both using the header view's context.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class AddTagClickListener implements View.OnClickListener
{
	private EatWhatHeaderView headerView;

	AddTagClickListener(EatWhatHeaderView view)
	{
		this.headerView = view;
	}

	@Override
	public final void onClick(View view)
	{
		// Navigation is started before either statistic is sent.
		EatWhatTagsSetupActivity.start(this.headerView.mContext);
		StatUtils.sendStatistic("chishapage.addnewtag", "click");
		com.baidu.lbs.waimai.util.Utils.sendEvent(this.headerView.mContext, "EatWhatMTJ_btn", "addNewTagULike");
	}
}
