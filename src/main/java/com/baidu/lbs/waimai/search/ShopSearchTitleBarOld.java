/*
 * A title bar for searching shops. The constructor that takes attributes builds a store group and
 * a dish group and hands both to the list adapter. search starts a SearchSuggestTask whose results
 * come back through SuggestCallback. Only one task is kept, and a new search cancels the previous
 * one first.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.SearchSuggestTask;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchTitleBarOld extends BasicSearchTitleBarOld {

	SearchSuggestTask searchTask;

	List<GroupItem> groupItems;
	StoreSugItemGroup storeGroup;
	DishSugItemGroup dishGroup;

	private ShopListParams shopListParams;


	public void setParams(ShopListParams params, String shopId) {
		shopListParams = params;
		setmShopId(shopId);

	}

	public ShopSearchTitleBarOld(Context context, AttributeSet attrs) {
		super(context, attrs);

		groupItems = new ArrayList<GroupItem>();
		storeGroup = new StoreSugItemGroup(context);
		groupItems.add(storeGroup);
		dishGroup = new DishSugItemGroup(context);
		groupItems.add(dishGroup);
		setGroup(groupItems);

	}


	/**
	 * This constructor builds no groups, so groupItems stays null and the list gets no group data.
	 */
	public ShopSearchTitleBarOld(Context context) {
		super(context);
	}

	@Override
	public final void search(String word) {
		// A task starts only when the shop id is null or empty; with an id set, search does
		// nothing.
		if (TextUtils.isEmpty(getShopId())) {
			if (searchTask != null) {
				searchTask.cancel();
			}
			searchTask = new SearchSuggestTask(new SuggestCallback(this), getContext(), shopListParams, word, getShopId());
			searchTask.execute();
		}
	}

	@Override
	public final void cancelSearch() {
		if (searchTask != null) {
			searchTask.cancel();
		}
	}
}
