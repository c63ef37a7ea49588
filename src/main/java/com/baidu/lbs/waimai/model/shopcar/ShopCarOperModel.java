/*
 * Response of a cart update for one shop. Its nested result holds the shop header, prices, dish
 * list, promotion suites, discount lines, cart type, toast text and order URL. ShopCarItemModel's
 * copy constructor reads these getters to rebuild a shop entry. Each getter gives a fallback only
 * when the whole result block is absent: an empty string for text, "0" for number, 0 for the kind
 * count, and null for shop info and lists. A field missing inside a present result is returned as
 * null. The setters write into the result block and do nothing when it is absent.
 */
package com.baidu.lbs.waimai.model.shopcar;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

/**
 * 购物车列表的更新操作, model
 */
public class ShopCarOperModel extends JSONModel {

	private Result result;

	/**
	 * Drops the shop info silently when there is no result block to store it in.
	 */
	public void setShopInfo(ShopCarItemModel.ShopInfo shopInfo) {
		Result result = this.result;
		if (result != null) {
			result.shop_info = shopInfo;
		}
	}

	public ShopCarItemModel.ShopInfo getShopInfo() {
		return result == null ? null : result.shop_info;
	}

	public String getCartType() {
		// The fallback is an empty string, while a present result with no cartType still returns
		// null.
		return result == null ? "" : result.cartType;
	}

	/**
	 * Like setShopInfo, this has no effect on a response without a result block.
	 */
	public void setCartType(String cartType) {
		Result result = this.result;
		if (result != null) {
			result.cartType = cartType;
		}
	}

	public String getDiff_takeout_price() {
		return result == null ? "" : result.diff_takeout_price;
	}

	public String getProducts() {
		return result == null ? "" : result.products;
	}

	public String getNumber() {
		// Falls back to "0" rather than an empty string, unlike the other text getters.
		return result == null ? "0" : result.number;
	}

	public String getOrigin_price() {
		return result == null ? "" : result.origin_price;
	}

	public String getCurrent_price() {
		return result == null ? "" : result.current_price;
	}

	public String getPackage_price() {
		return result == null ? "" : result.package_price;
	}

	public int getSelectKindNum() {
		// Read into ShopCarItemModel as its select_kind_num.
		return result == null ? 0 : result.select_kind_num;
	}

	public List<ShopCarItemModel.DishModel> getItem_list() {
		return result == null ? null : result.item_list;
	}

    public List<SuperMarketDiscountModel> getSuitList() {
        return result == null ? null : result.suit_list;
    }

    public String getToast() {
        // Message text from the update; empty when there is no result.
        return result == null ? "" : result.toast;
    }

    public String getBdwmUrlOrder() {
        return result == null ? "" : result.bdwm_url_order;
    }

    public List<ShopCarItemModel.DiscountItem> getDiscount_list() {
		return result == null ? null : result.discount_list;
	}

    public static class Result {
		private ShopCarItemModel.ShopInfo shop_info;
		private String diff_takeout_price;
		private String products;
		private String number;
		private String origin_price;
		private String current_price;
		private String package_price;
		private List<ShopCarItemModel.DiscountItem> discount_list;
		private List<ShopCarItemModel.DishModel> item_list;
		private int select_kind_num;
		private String cartType;
        private List<SuperMarketDiscountModel> suit_list;
        private String toast;
        private String bdwm_url_order;
	}

    /**
     * 超市版优惠活动
     */
	public static class SuperMarketDiscountModel {
		private String suit_type;
		private String suit_descrip;
		private String act_url;
		private List<ShopCarItemModel.DishModel> item_list;

		public String getSuit_type() {
			return suit_type;
		}

		public void setSuit_type(String suit_type) {
			this.suit_type = suit_type;
		}

		public String getSuit_descrip() {
			return suit_descrip;
		}

		public void setSuit_descrip(String suit_descrip) {
			this.suit_descrip = suit_descrip;
		}

		public String getAct_url() {
			return act_url;
		}

		public void setAct_url(String act_url) {
			this.act_url = act_url;
		}

		public List<ShopCarItemModel.DishModel> getItem_list() {
			return item_list;
		}

		public void setItem_list(List<ShopCarItemModel.DishModel> item_list) {
			this.item_list = item_list;
		}

	}
}
