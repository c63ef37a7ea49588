/*
 * Models a shop-discovery response. Result carries three lists (shop tags, marketing tags and shop
 * entries), and each ShopInfo holds its own DishInfo list. Fields are package-private, named like
 * snake_case payload keys and carry no annotations. Most types expose only getters, so values
 * arrive through parsing or same-package code rather than setters. ShopDiscoveryTag and ShopInfo
 * extend BaseListItemModel, and ShopInfo adds a few derived views: yen-prefixed prices, a flag
 * test and a zero-fee check.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class ShopDiscoveryModel extends JSONModel{
	
	/**
	 * Stays null until populated. getResult does not create an empty Result, so callers must check
	 * for null.
	 */
	private Result result;
	public Result getResult() {
		return result;
	}
	
	/**
	 * A non-static inner class, so every Result instance holds a reference to an enclosing
	 * ShopDiscoveryModel.
	 */
	public class Result{
		List<ShopTag> shop_tag;
		List<MarketingTag> marketing_tag;
		List<ShopInfo> shop_info;
		
		public List<ShopTag> getShopTag() {
			return shop_tag;
		}
		public List<MarketingTag> getMarketingTag() {
			return marketing_tag;
		}
		public List<ShopInfo> getShopInfo() {
			return shop_info;
		}
	}
	
	/**
	 * Holds the same two tag lists as Result but adds setters, so code can assign them onto a list
	 * item.
	 */
	public static class ShopDiscoveryTag extends BaseListItemModel {
		List<ShopTag> shop_tag;
		List<MarketingTag> marketing_tag;
		
		public void setShopTag(List<ShopTag> shop_tag) {
			this.shop_tag = shop_tag;
		}
		public List<ShopTag> getShopTag() {
			return shop_tag;
		}
		public void setMarketingTag(List<MarketingTag> marketing_tag) {
			this.marketing_tag = marketing_tag;
		}
		public List<MarketingTag> getMarketingTag() {
			return marketing_tag;
		}
	}
	
	public static class ShopTag{
		String tag_name;
		String method;
		/**
		 * The only ShopTag field with a setter. It is 0 until setPosition is called or the payload
		 * supplies a value.
		 */
		int position;
		
		public String getTagName() {
			return tag_name;
		}
		
		public String getMethod() {
			return method;
		}
		public void setPosition(int position){
			this.position = position;
		}

		public int getPosition(){
			return position;
		}
	}
	
	public static class MarketingTag{
		String tag_name;
		String promotion;
		String method;
		
		public String getTagName() {
			return tag_name;
		}
		public String getPromotion() {
			return promotion;
		}
		public String getMethod() {
			return method;
		}
	}
	
	public static class ShopInfo extends BaseListItemModel {
		String shop_id;
		String name;
		String front_logistics_text;
		String bussiness_status;
		String average_score;
		String bussinessStatus_tips;
		String takeout_price;
		String takeout_cost;
		String takeout_cost_original;
		String takeout_average_time;
		String highcost_msg;
		List<DishInfo> dish_info;
		String bdwm_url;
		/**
		 * isSpecialMarkChain reads this as a flag: only 1 means true, and an absent value stays 0
		 * and reads as false.
		 */
		int specialmarkchain;

		
		/**
		 * Returns highcost_msg. The method name does not follow the field name, so trace it by the
		 * field.
		 */
		public String getTakeout_cost_extra_msg() {
			return highcost_msg;
		}
		
		public boolean isSpecialMarkChain(){
			return specialmarkchain == 1;
		}
		
		public String getBdwmUrl(){
			return bdwm_url;
		}
		public String getName() {
			return name;
		}
		public String getShopId() {
			return shop_id;
		}
		public String getBussinessStatus() {
			return bussiness_status;
		}

		public String getBussinessStatusTips() {
			return bussinessStatus_tips;
		}

		public String getFront_logistics_text() {
			return front_logistics_text;
		}

		public String getAverageScore() {
			return average_score;
		}
		public String getTakeoutPrice(){
			return takeout_price;
		}
		
		/**
		 * String concatenation prefixes the full-width yen sign: "20" gives "￥20", and a null
		 * price gives "￥null".
		 */
		public String getTakeoutPriceWithRMB(){
			return "￥" + takeout_price;
		}
		
		public String getTakeoutCost(){
			return takeout_cost;
		}
		
		public String getTakeoutCostWithRMB(){
			return "￥" + takeout_cost;
		}
		
		public String getTakeoutCostOriginal() {
			return takeout_cost_original;
		}
		
		/**
		 * Same rule as ShopDetailModel.hasNoTakeoutCost. Null or "" gives true; otherwise the
		 * parsed fee must be below 0.01, so "0" gives true and "3" gives false.
		 * takeout_cost_original is not consulted.
		 */
		public boolean hasNoTakeoutCost() {
			return TextUtils.isEmpty(takeout_cost) || NumberUtils.parseNumber(takeout_cost) < 0.01;
		}
		
		public String getTakeoutAverageTime(){
			return takeout_average_time;
		}
		
		public List<DishInfo> getDishInfo() {
			return dish_info;
		}
	}

	
	public static class DishInfo{
		String item_id;
		String name;
		String current_price;
		String left_num;
		String saled;
		String url;
		String category_id;
		
		public String getCategoryId() {
			return category_id;
		}
		
		/**
		 * getDishId reads item_id. Every DishInfo value, prices and stock included, stays an
		 * unparsed string.
		 */
		public String getDishId() {
			return item_id;
		}
		public String getDishName() {
			return name;
		}
		public String getUrl() {
			return url;
		}
		public String getCurrentPrice() {
			return current_price;
		}
		public String getLeftNum() {
			return left_num;
		}
		public String getSaled() {
			return saled;
		}
	}
}
