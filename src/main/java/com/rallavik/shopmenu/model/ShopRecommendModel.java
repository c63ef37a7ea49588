/*
 * Gson-style model for the similar-shops response, exposing the recommended shop list and shop
 * tags from one nested result. Both getters return null when the response carried no result.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class ShopRecommendModel extends JSONModel {

	private Result result;

	/**
	 * Static nested so it can be built without an outer instance; it reuses
	 * ShopDiscoveryModel.ShopTag for the tag entries.
	 */
	public static class Result {

		private List<ShopRecommendItemModel> similarshop;
		private List<ShopDiscoveryModel.ShopTag> shop_tag;
	}
	
	public List<ShopRecommendItemModel> getShopRecommendList() {
		return result == null ? null : result.similarshop;
	}
	

	public List<ShopDiscoveryModel.ShopTag> getShopTag(){
		return result == null ? null : result.shop_tag;
	}
}
