/*
 * Feeds the shop_info list to the generic data-set model as its rows.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;
import java.util.HashMap;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * 搜索结果,超出配送范围商户.
 */
public class SearchOutOfRangeListModel extends
		DataSetJSONModel<ShopItemModel> {
	private class Result {
		private ArrayList<ShopItemModel> shop_info;

		private HashMap<String, String> welfare_icon;

		private int out_of_range;

		private int total;
	}

	private Result result;

	@Override
	public ArrayList<ShopItemModel> getDataSet() {
		return result != null ? result.shop_info : null;
	}

	/**
	 * Unlike the list getter, which gives null, this returns 0 when the result is missing, so
	 * callers can use it in arithmetic without a check.
	 */
	public int getTotal() {
		return result != null ? result.total : 0;
	}
}
