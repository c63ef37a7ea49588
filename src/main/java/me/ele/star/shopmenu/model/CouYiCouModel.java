/*
 * Holds a list of CouYiCouDish entries inside a private nested result and answers whether any are
 * present. Each entry is a plain record of strings, one int and a DishActivity list, with getters
 * and setters, plus a shopId field that is set only through setShopId.
 */
package me.ele.star.shopmenu.model;

import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel.DishActivity;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class CouYiCouModel extends JSONModel {
	private static final long serialVersionUID = 1L;
	private Result result;

	/**
	 * The emptiness test is left to CommonUtils.isListNotEmpty, so the null that the list getter
	 * returns for a missing result goes straight to that helper.
	 */
	public boolean hasCouYiCouDish() {
		return CommonUtils.isListNotEmpty(getCouYiCouDishList());
	}
	
	public List<CouYiCouDish> getCouYiCouDishList() {
		// Returns null, not an empty list, when result is absent; callers that iterate directly
		// must check for null.
		return result != null ? result.dish_list : null;
	}
	
	private class Result {
		private List<CouYiCouDish> dish_list;
	}
	
	public static class CouYiCouDish{
		private String item_id;
		private String name;
		/**
		 * Prices, stock count and flags are kept as strings, so any numeric use needs parsing by
		 * the caller.
		 */
		private String current_price;
		private String origin_price;
		private String left_num;
		private String have_attr;
		private String have_feature;
		private String dish_type;
		private String url;
		private String good_comment_ratio;
		private String saled;
		/**
		 * on_sale is the only int among the dish fields, so it reads as 0 when never set.
		 */
		private int on_sale;
		private List<DishActivity> dish_activity;
		private String shopId;

		/**
		 * Unlike the other setters this one returns the value it stored, so it can be used inline
		 * in an expression.
		 */
		public String setShopId(String shopId) {
			this.shopId = shopId;
			return shopId;
		}

		public String getShopId() {
			return shopId;
		}

		/**
		 * getId and setId read and write item_id; the accessor names differ from the field name.
		 */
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
		public List<DishActivity> getDish_activity() {
			return dish_activity;
		}
		public void setDish_activity(List<DishActivity> dish_activity) {
			this.dish_activity = dish_activity;
		}

	}
}
