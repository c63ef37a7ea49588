/*
 * Starbucks-styled variant of the in-shop search list. It replaces only the factories for the row
 * view and the suggestion adapter with Starbucks versions and keeps the rest of the parent's
 * behaviour. A static helper opens the Starbucks in-shop menu search activity and passes the
 * shop's details as intent extras.
 */
package com.baidu.lbs.waimai.starbucks;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.fragment.SearchInShopListFragment;
import com.baidu.lbs.waimai.starbucks.adapter.SBSugAdapter;
import com.baidu.lbs.waimai.starbucks.widget.SBSearchInShopListItemView;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;
import com.baidu.lbs.waimai.widget.SugAdapter;

public class SBSearchInShopListFragment extends SearchInShopListFragment {

	@Override
	public SearchInShopListItemView createItemView(Context context) {
		return new SBSearchInShopListItemView(getActivity());
	}

	@Override
	protected SugAdapter createSugAdapter() {
		return new SBSugAdapter(getActivity());
	}
	/**
	 * 跳转到店内搜索页面
	 */
	public static void toShopMenuSearchListActivity(Context context, String shopId, String shopName, String startTime,
			String businessState, String takeOutPrice, boolean isOpenbdExpress, SerializableMap data,
			String groupText, String isInRegion) {

		// Each key must match, spelling included, the key that SBShopMenuSearchListActivity reads;
		// "bd_express" is the only boolean extra and "catogry_list" carries the SerializableMap.
		Intent intent = new Intent(context, SBShopMenuSearchListActivity.class);
		
		intent.putExtra("start_time", startTime);
		intent.putExtra("bussiness_state", businessState);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("takeOutPrice", takeOutPrice);
		intent.putExtra("bd_express", isOpenbdExpress);
		intent.putExtra("catogry_list", data);
		intent.putExtra("starbucks_group_text", groupText);
		intent.putExtra("is_in_region", isInRegion);
		context.startActivity(intent);

	}
}
