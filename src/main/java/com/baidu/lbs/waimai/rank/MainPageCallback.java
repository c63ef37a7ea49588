/*
 * Receives the main page request result for the fragment. Failure dismisses the loading dialog,
 * ends the list's pull-to-refresh state and shows the network error tip. Success reads the model
 * from the fragment's mMainPageTask and passes it, together with the refresh flag given at
 * construction, to showMainPage.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ErrorView;

final class MainPageCallback
	implements HttpCallBack
{
	private EatWhatFragment fragment;
	private boolean refreshFlag;

	MainPageCallback(EatWhatFragment fragment, boolean refreshFlag)
	{
		this.fragment = fragment;
		this.refreshFlag = refreshFlag;
	}

	@Override
	public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e)
	{
		this.fragment.dismissLoadingDialog();
		this.fragment.mListView.onRefreshComplete();
		this.fragment.mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
	}

	@Override
	public final void onStart(HttpTask task)
	{
	}

	@Override
	public final void onSuccess(HttpTask task)
	{
		EatWhatFragment.showMainPage(this.fragment, this.refreshFlag, (EatWhatMainPageModel)this.fragment.mMainPageTask.getModel());
	}
}
