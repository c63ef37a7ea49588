/*
 * Defers showing a main page result's tips: when run, it passes result.getTips() to the fragment's
 * showTips, so the call can be posted to run later.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.model.EatWhatMainPageModel;

final class MainPageTipsRunnable
	implements Runnable
{
	private EatWhatFragment fragment;
	private EatWhatMainPageModel.Result result;

	MainPageTipsRunnable(EatWhatFragment fragment, EatWhatMainPageModel.Result result)
	{
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public final void run()
	{
		EatWhatFragment.showTips(this.fragment, this.result.getTips());
	}
}
