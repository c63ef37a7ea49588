/*
 * Holds the parsed reply of an in-shop search suggestion. The JSON base class carries the
 * envelope, and getResult exposes a nested Result whose dish_list holds the matching menu items.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

public class SearchInShopSugModel extends JSONModel{

	private Result result;
	
	public static class Result {
		ArrayList<ShopMenuContentItemModel> dish_list;

		public ArrayList<ShopMenuContentItemModel> getDish_list() {
			return dish_list;
		}

		public void seDish_list(ArrayList<ShopMenuContentItemModel> dish_list) {
			this.dish_list = dish_list;
		}
	}

	public Result getResult() {
		return result;
	}

}
