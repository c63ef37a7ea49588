/*
 * After the fragment's tags request returns error number "0", rebuilds the header's tag list. The
 * first tag already shown is kept, loaded tags marked "1" are appended, and only the last tag
 * stays selected. That last tag decides what loads: the main page when it is the only tag,
 * otherwise its card. The adapter is then reset and the tag list refreshed.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TagsLoadCallback2
	implements HttpCallBack
{
	private EatWhatFragment fragment;

	TagsLoadCallback2(EatWhatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e)
	{
		// On failure the shown tags stay unchanged.
		this.fragment.dismissLoadingDialog();
	}

	@Override
	public final void onStart(HttpTask task)
	{
	}

	@Override
	public final void onSuccess(HttpTask task)
	{
		if (((EatWhatTagsListModel)this.fragment.mTagsTask.getModel()).getErrorNo().equals("0"))
		{
			List loadedTags = this.fragment.mTagsTask.getDataSet();
			List shownTags = this.fragment.mHeaderView.getTagsAdapter().getData();
			ArrayList newTags = new ArrayList();
			// Keep the first tag currently shown, then append the selected loaded tags
			if (!Utils.isListEmpty(shownTags))
				newTags.add(shownTags.get(0));
			if (!Utils.isListEmpty(loadedTags))
			{
				Iterator iterator = loadedTags.iterator();
				while (iterator.hasNext())
				{
					EatWhatTagsListModel.EatWhatTagsItemModel loadedModel = (EatWhatTagsListModel.EatWhatTagsItemModel)iterator.next();
					if (loadedModel.getSelected().equals("1"))
						newTags.add(loadedModel);
				}
			}
			// Only the last tag stays selected; its content is loaded
			int size = newTags.size();
			for (int i = 0; i < size; i++)
			{
				EatWhatTagsListModel.EatWhatTagsItemModel model = (EatWhatTagsListModel.EatWhatTagsItemModel)newTags.get(i);
				// For example, with shown tag A and loaded tags B("1"), C("0") and D("1"), newTags
				// is [A, B, D]. A and B get "0", D gets "1", and D's card loads by tag id. With no
				// tags at all, nothing is loaded and the adapter is set to an empty list.
				if (i == size - 1)
				{
					model.setSelected("1");
					if (size == 1)
					{
						EatWhatFragment.loadMainPage(this.fragment, true, true);
					}
					else
					{
						EatWhatFragment.loadCard(this.fragment, model.getTag_id());
					}
				}
				else
				{
					model.setSelected("0");
				}
			}
			this.fragment.mHeaderView.getTagsAdapter().setData(newTags);
			this.fragment.mHeaderView.getTagsAdapter().notifyDataSetChanged();
			this.fragment.mHeaderView.getTagsList().refresh();
		}
	}
}
