/*
 * Receives the result of the fragment's card request for one tag key. On success it reads the
 * model from the fragment's mCardTask, not from the task argument, and hands it with the key to
 * showCard. On failure it only dismisses the loading dialog.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.model.EatWhatGetCardModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class CardCallback
	implements HttpCallBack
{
	private String cardKey;
	private EatWhatFragment fragment;

	CardCallback(EatWhatFragment fragment, String cardKey)
	{
		this.fragment = fragment;
		this.cardKey = cardKey;
	}

	@Override
	public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e)
	{
		this.fragment.dismissLoadingDialog();
	}

	@Override
	public final void onStart(HttpTask task)
	{
	}

	@Override
	public final void onSuccess(HttpTask task)
	{
		EatWhatFragment.showCard(this.fragment, this.cardKey, (EatWhatGetCardModel)this.fragment.mCardTask.getModel());
	}
}
