/*
 * Wraps a cart response whose Result holds the in-region carts, the out-of-region carts, the
 * recommended shops and a welfare icon map. getDataSet flattens the three lists into one list in a
 * fixed order. A static icon map, shared across all instances, is replaced through
 * setWelfareIconMap and used to turn welfare ids into thumbnail URLs.
 */
package com.baidu.lbs.waimai.model.shopcar;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车列表
 * 
 */
public class ShopCarListModel extends DataSetJSONModel<BaseShopCarItemModel> {

	private Result result;

	public List<ShopCarItemModel> getCartList() {
		return result == null ? null : result.cart_list;
	}

	public List<ShopCarItemModel> getOutRangeList() {
		return result == null ? null : result.cart_list_not_inregion;
	}

	public List<ShopCarRecommendModel> getRecommendList() {
		return result == null ? null : result.shops;
	}

	public HashMap<String, String> getWelfareIconMap() {
		return result == null ? null : result.welfare_icon;
	}
	
	public String getUniqueNum() {
		// Returns "0" both when the result is missing and when the count string is empty.
		return result == null ? "0" : TextUtils.isEmpty(result.all_unique_items) ? "0" : result.all_unique_items;
	}

	@Override
	public List<BaseShopCarItemModel> getDataSet() {
		// A new list on every call, in this order: in-region carts, then out-of-region carts, then
		// recommendations. For example, 2, 1 and 3 entries give indices 0–1, 2 and 3–5.
		List<BaseShopCarItemModel> baseItems = new ArrayList<BaseShopCarItemModel>();
		if (result == null) {
			return baseItems;
		}
		if (Utils.isNotEmpty(result.cart_list)) {
			baseItems.addAll(result.cart_list);
		}
		if (Utils.isNotEmpty(result.cart_list_not_inregion)) {
			baseItems.addAll(result.cart_list_not_inregion);
		}
		if (Utils.isNotEmpty(result.shops)) {
			baseItems.addAll(result.shops);
		}
		return baseItems;
	}

	/**
	 * Shared by the whole process, and filled only by setWelfareIconMap, not by parsing a
	 * response.
	 */
	public static HashMap<String, String> WELFARE_ICON_MAP;
	/**
	 * Returns "" when the map is unset, the id is empty or no URL is mapped; otherwise it returns
	 * the thumbnail URL at the given size.
	 */
	public static String getWelfareInfoIconUrl(String welfare_id, int width, int height) {
		if (WELFARE_ICON_MAP != null && !TextUtils.isEmpty(welfare_id)) {
			String url = WELFARE_ICON_MAP.get(welfare_id);
			if (!TextUtils.isEmpty(url)) {
				return Utils.buildThumbnailUrl(url, width, height);
			}
		}
		return "";
	}

	public static void setWelfareIconMap(HashMap<String, String> map) {
		// Reuses and clears the existing map so earlier entries are dropped, and a null argument
		// makes putAll throw a NullPointerException.
		if (WELFARE_ICON_MAP == null) {
			WELFARE_ICON_MAP = new HashMap<>();
		} else {
			WELFARE_ICON_MAP.clear();
		}
		WELFARE_ICON_MAP.putAll(map);
	}

	public static class Result {
		private String all_unique_items;
		private List<ShopCarItemModel> cart_list;
		private List<ShopCarItemModel> cart_list_not_inregion;
		private List<ShopCarRecommendModel> shops;
		private HashMap<String, String> welfare_icon;
	}

}
