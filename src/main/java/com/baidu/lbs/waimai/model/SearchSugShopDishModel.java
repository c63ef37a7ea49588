/*
 * Models a search-suggestion response whose result holds two lists: shop suggestions and word
 * suggestions. Callers read the lists through getShopSug and getDishSug, which return null when
 * result is absent, so both the result and each list may be null. Each shop entry carries display
 * strings, an integer distance and a list of welfare entries, and both item classes are
 * Serializable.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

public class SearchSugShopDishModel extends JSONModel {
	/**
	 * Stays null until populated; both getters below check it before reading the lists.
	 */
	public Result	result;

	/**
	 * Non-static inner class, so each instance is tied to an enclosing SearchSugShopDishModel.
	 */
	public class Result {
		public ArrayList<SearchSugShopModel>	sug_shop;
		/**
		 * Word suggestions are held as SearchSugDishModel items.
		 */
		public ArrayList<SearchSugDishModel>	sug_word;



	}

	public ArrayList<SearchSugShopModel> getShopSug() {
		// Returns null rather than an empty list when result is missing, so callers must check
		// before iterating.
		return result != null ? result.sug_shop : null;
	}

	public ArrayList<SearchSugDishModel> getDishSug() {
		return result != null ? result.sug_word : null;
	}

	public static class SearchSugDishModel extends BaseListItemModel implements Serializable {

		public static final long	serialVersionUID	= 7715690925444539612L;
		public String				name;
		public String				keyword;
		public String				search_num;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		public String getSearch_num() {
			return search_num;
		}
		public void setSearch_num(String search_num) {
			this.search_num = search_num;
		}

	}

	public static class SearchSugShopModel extends BaseListItemModel implements Serializable {

		public static final long							serialVersionUID		= 7715690925444539611L;
		public String										logo_url;
		public String										key_word;
		public String										shop_name;
		public String										takeout_cost;
		public String										takeout_price;
		public String										shop_id;
		public String										delivery_time;
		/**
		 * Stays 0 when no distance is set.
		 */
		public int											distance				= 0;
		public String										bussiness_status;
		public String										front_logistics_text;		// 物流文案
		public String	bdwm_url;								// 跳转URL
		public String	is_store;
		public String	start_dispatch_text;//起送标
		/**
		 * May be null; getWelfare_info hands back this same list, so changes through it affect
		 * this model.
		 */
		public List<WelfareInfo> welfare_info;		// 店铺福利信息
		
		
		public static class WelfareInfo implements Serializable {
			public String type;
			public String msg;
			public String url;
			public String getType() {
				return type;
			}
			public String getMsg() {
				return msg;
			}
			public String getUrl() {
				return url;
			}
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public String getKey_word() {
			return key_word;
		}

		public void setKey_word(String key_word) {
			this.key_word = key_word;
		}

		public String getLogo_url() {
			return logo_url;
		}

		public String getShop_name() {
			return shop_name;
		}

		public String getTakeout_price() {
			return takeout_price;
		}

		public String getTakeoutCostWithRMB() {
			// Plain concatenation: a cost of "5" gives "￥5", and a null cost gives "￥null".
			return "￥" + takeout_cost;
		}

		public String getTakeout_cost() {
			return takeout_cost;
		}

		public String getTakeoutPriceWithRMB() {
			return "￥" + takeout_price;
		}

		public String getShop_id() {
			return shop_id;
		}

		public String getDelivery_time() {
			return delivery_time;
		}

		public String getBussiness_status() {
			return bussiness_status;
		}

		public String getFront_logistics_text() {
			return front_logistics_text;
		}
		
		public String getBdwm_url() {
			return bdwm_url;
		}
		public String getIs_store() {
			return is_store;
		}
		public String getStart_dispatch_text() {
			return start_dispatch_text;
		}
		public List<WelfareInfo> getWelfare_info() {
			return welfare_info;
		}

	}

}
