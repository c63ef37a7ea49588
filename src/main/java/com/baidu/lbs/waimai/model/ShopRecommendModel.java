/*
 * Wraps a recommendation response whose result holds similar shops and shop tags; both getters
 * return null until a result object is present.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

/**
 * 
 * @Description:商店相关model
 */
public class ShopRecommendModel extends JSONModel {
	public static class Result {
		private List<ShopItemModel> similarshop;
		private List<ShopDiscoveryModel.ShopTag> shop_tag;
	}

	private Result result;

	public List<ShopItemModel> getShopRecommendList() {
		return result == null ? null : result.similarshop;
	}
	
	public List<ShopDiscoveryModel.ShopTag> getShopTag() {
		return result == null ? null : result.shop_tag;
	}
}
