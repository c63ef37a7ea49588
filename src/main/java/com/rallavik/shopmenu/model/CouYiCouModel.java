/*
 * Carries a list of dishes from a server result, each a CouYiCouDish with string fields for
 * prices, stock and flags. hasCouYiCouDish checks the list through WMUtils.hasContent, while the
 * list getter returns null when no result is present. Unlike the other dish fields, shopId is
 * camelCase and its setter returns the value it stores.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.List;

public class CouYiCouModel extends JSONModel{

	private static final long serialVersionUID = 1L;
	private Result result;
	
	public static class CouYiCouDish {
		private String item_id;
		private String name;
		/**
		 * Prices, stock left and sales counts arrive as strings, so any arithmetic needs parsing
		 * first.
		 */
		private String current_price;
		private String origin_price;
		private String left_num;
		/**
		 * have_attr and have_feature are flag strings; their values are not interpreted in this
		 * class.
		 */
		private String have_attr;
		private String have_feature;
		private String dish_type;
		private String url;
		private String good_comment_ratio;
		private String saled;
		
		/**
		 * on_sale is the only int flag and reads 0 when absent.
		 */
		private int on_sale;
		
		/**
		 * Reuses the activity type from ShopMenuContentItemModel, so dish activities share one
		 * shape across models.
		 */
		private List<ShopMenuContentItemModel.DishActivity> dish_activity;
		
		private String shopId;
		
		/**
		 * Returns the assigned value, which lets a caller set and use the id in one expression.
		 */
		public String setShopId(String shopId) {
			return this.shopId = shopId;
		}
		
		public String getShopId() {
			return this.shopId;
		}
		
		public String getId() {
			return item_id;
		}
		public void setId(String id) {
			this.item_id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getCurrent_price() {
			return current_price;
		}
		public void setCurrent_price(String current_price) {
			this.current_price = current_price;
		}
		public String getOrigin_price() {
			return origin_price;
		}
		public void setOrigin_price(String origin_price) {
			this.origin_price = origin_price;
		}
		public String getLeft_num() {
			return left_num;
		}
		public void setLeft_num(String left_num) {
			this.left_num = left_num;
		}
		public String getHave_attr() {
			return have_attr;
		}
		public void setHave_attr(String have_attr) {
			this.have_attr = have_attr;
		}
		public String getHave_feature() {
			return have_feature;
		}
		public void setHave_feature(String have_feature) {
			this.have_feature = have_feature;
		}
		public String getDish_type() {
			return dish_type;
		}
		public void setDish_type(String dish_type) {
			this.dish_type = dish_type;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getGood_comment_ratio() {
			return good_comment_ratio;
		}
		public void setGood_comment_ratio(String good_comment_ratio) {
			this.good_comment_ratio = good_comment_ratio;
		}
		public String getSaled() {
			return saled;
		}
		public void setSaled(String saled) {
			this.saled = saled;
		}
		public int getOn_sale() {
			return on_sale;
		}
		public void setOn_sale(int on_sale) {
			this.on_sale = on_sale;
		}
		public List<ShopMenuContentItemModel.DishActivity> getDish_activity() {
			return dish_activity;
		}
		public void setDish_activity(List<ShopMenuContentItemModel.DishActivity> dish_activity) {
			this.dish_activity = dish_activity;
		}
		
	}
	
	private class Result {
		private List<CouYiCouDish> dish_list;
	}
	
	/**
	 * Passes the list getter's result, which may be null, to WMUtils.hasContent for the emptiness
	 * check.
	 */
	public boolean hasCouYiCouDish() {
		return WMUtils.hasContent(getCouYiCouDishList());
	}
	
	public List<CouYiCouDish> getCouYiCouDishList() {
		// Null when no result is present, so callers that skip hasCouYiCouDish must check for
		// null.
		return null != result ? result.dish_list : null;
	}
}
