/*
 * Forwards a tap on the title item view to its change listener when one is set; with none set, the
 * tap is ignored.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

final class TitleItemClickListener
	implements View.OnClickListener
{
	private EatWhatTitleItemView titleView;

	TitleItemClickListener(EatWhatTitleItemView view)
	{
		this.titleView = view;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.titleView.changeListener != null)
			this.titleView.changeListener.onChange();
	}
}
