/*
 * One participant's entry in a shared (group) order, holding user details, the live price and the
 * dishes they added as ItemListBean entries. Status, role and price values are all kept as
 * strings. shop_id is not set per entry by the list payload parsed here;
 * ShopSpellListModel.getDataSet copies it in from the enclosing shop info.
 */
package com.rallavik.shopmenu.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class ShopSpellItemModel extends BaseListItemModel{
	private String shop_id;
	private String status;//是否正常（正常、商户休息、商户关闭）
	private String role;//是否是团长人
	private String tag_uid;//vip标识
	private String user_name;
	private String user_pic;
	private String update_time;
	private String current_price;//拼单实时价格
	private String is_own;//是否是拼单主
	private String package_price;//包装费（起送费的一部分）

	/**
	 * The dishes this participant contributed; null when the JSON has no item_list.
	 */
	private List<ItemListBean> item_list;

	public String getShop_id() {
		return shop_id;
	}

	public String getPackage_price() {
		return package_price;
	}

	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}

	/**
	 * Called by ShopSpellListModel.getDataSet to stamp every entry with the shop id taken from the
	 * response's shop_info.
	 */
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getStatus() {
		return status;
	}

	public String getRole() {
		return role;
	}

	public String getIs_own() {
		return is_own;
	}

	public String getTag_uid() {
		return tag_uid;
	}

	public void setTag_uid(String tag_uid) {
		this.tag_uid = tag_uid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public List<ItemListBean> getItem_list() {
		return item_list;
	}

	public void setItem_list(List<ItemListBean> item_list) {
		this.item_list = item_list;
	}

	/**
	 * One dish line in a participant's order. Quantity and both prices are strings, so callers
	 * must parse them before doing arithmetic.
	 */
	public static class ItemListBean {
		private String name;//菜品名
		private String num;//菜品数量
		private String o_price;//菜品原价
		private String c_price;//菜品现价
		private String si_id;

		/**
		 * Free-form tip text for the dish; it has no setter and is only read through getDish_tip.
		 */
		private String dish_tip;

		public String getName() {
			return name;
		}

		public String getSi_id() {
			return si_id;
		}

		public String getNum() {
			return num;
		}

		public String getO_price() {
			return o_price;
		}

		public String getC_price() {
			return c_price;
		}
		public String getDish_tip() {
			return dish_tip;
		}
	}

}
