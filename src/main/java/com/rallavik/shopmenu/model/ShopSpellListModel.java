/*
 * Read-only holder for a response whose result carries price, status and user strings, shop info,
 * a pindan_list of ShopSpellItemModel and share data. getDataSet is the entry point: it copies the
 * shop's id onto each list item, then returns the list. The items can then report their shop
 * without reaching back into result. Nested classes expose only getters, and nothing in this file
 * assigns their fields.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.List;

public class ShopSpellListModel extends DataSetJSONModel<ShopSpellItemModel> {
	private ResultBean result;
	private String bdstoken;

	/**
	 * Mutates the items in place on every call, which is harmless because the same id is written
	 * again. Example: shop_info.shop_id is "42" and pindan_list has two items, so both get shop id
	 * "42" and the two-item list is returned.
	 */
	@Override
	public List<ShopSpellItemModel> getDataSet()
	{
		// Stays null when result is absent, so callers get null rather than an empty list.
		List<ShopSpellItemModel> list = null;
		if(result != null) {
			// Stamping needs both parts; when shop_info is missing, the list is still returned
			// with items left as they were.
			if(result.shop_info != null && result.pindan_list != null) {
				for(ShopSpellItemModel model:result.pindan_list) {
					// The id may itself be null if the shop info lacks it; that value is passed
					// through unchanged.
					model.setShop_id(result.getShop_info().getShop_id());
				}
			}
			// Returns the list object held by result, not a copy, so changes by the caller affect
			// this model.
			list = result.getPindan_list();
		}
		return list;
	}

	public ResultBean getResult() {
		return result;
	}

	public String getBdstoken() { return bdstoken;}

	public static class ResultBean {
		private String products;
		private String pindan_id;
		private String left_num_nothing_tip;
		private String pindan_user_list;
		private String package_price;
		private String total_discount_price;
		private String takeout_cost_tip;
		private String diff_takeout_price;
		private String current_price;
		private String pindan_status;
		private String cur_user_status;
		private String cur_user_role;
		/**
		 * Plain int fields default to 0 when never assigned, unlike the String fields, which stay
		 * null.
		 */
		private int pindan_persons_number;
		private int is_empty_cart;
		private String sponsor_user_pic;
		private String sponsor_user_name;
		private int is_support_pindan;// 是否支持拼单，1：支持，0：不支持
		private ShopInfoBean shop_info;
		private List<ShopSpellItemModel> pindan_list;
		private SharePindan share_pindan;

		public String getLeft_num_nothing_tip() {
			return left_num_nothing_tip;
		}

		public int getIs_empty_cart() {
			return is_empty_cart;
		}

		public String getPindan_id() {
			return pindan_id;
		}

		public int getIs_support_pindan() {
			return is_support_pindan;
		}

		public String getProducts() {
			return products;
		}

		public String getPindan_user_list() {
			return pindan_user_list;
		}

		public String getPackage_price() {
			return package_price;
		}

		public String getTotal_discount_price() {
			return total_discount_price;
		}

		public String getTakeout_cost_tip() {
			return takeout_cost_tip;
		}

		public String getDiff_takeout_price() {
			return diff_takeout_price;
		}

		public String getCurrent_price() {
			return current_price;
		}

		public String getPindan_status() {
			return pindan_status;
		}

		public String getCur_user_status() {
			return cur_user_status;
		}

		public String getCur_user_role() {
			return cur_user_role;
		}

		public String getSponsor_user_pic() {
			return sponsor_user_pic;
		}

		public String getSponsor_user_name() {
			return sponsor_user_name;
		}

		public int getPindan_persons_number() {
			return pindan_persons_number;
		}

		public ShopInfoBean getShop_info() {
			return shop_info;
		}

		public List<ShopSpellItemModel> getPindan_list() {
			return pindan_list;
		}

		public SharePindan getShare_pindan() {
		    return share_pindan;
		}

		/**
		 * Grouped values used when sharing the pindan; each getter returns its field as stored.
		 */
		public static class SharePindan {

		    private String user_name;

		    private String title;

		    private String description;

		    private String webpage_url;

		    private String image;

		    private String path;

		    public String getWebpage_url() {
		        return webpage_url;
		    }

		    public String getUser_name() {
		        return user_name;
		    }

		    public String getPath() {
		        return path;
		    }

		    public String getTitle() {
		        return title;
		    }

		    public String getDescription() {
		        return description;
		    }

		    public String getImage() {
		        return image;
		    }
		}

		/**
		 * The shop_id here is the value spread onto list items by getDataSet.
		 */
		public static class ShopInfoBean {
			private String shop_id;
			private String shop_name;
			private String shop_logo;
			private String bussiness_status;
			private List<WelfareActInfoBean> welfare_act_info;

			public String getShop_id() {
				return shop_id;
			}

			public String getShop_name() {
				return shop_name;
			}

			public String getShop_logo() {
				return shop_logo;
			}

			public String getBussiness_status() {
				return bussiness_status;
			}

			public List<WelfareActInfoBean> getWelfare_act_info() {
				return welfare_act_info;
			}

			/**
			 * One entry of the shop's welfare_act_info list, holding a type, a message and a url.
			 */
			public static class WelfareActInfoBean {

				private String url;
				private String msg;
				private String type;

				public String getType() {
					return type;
				}

				public String getUrl() {
					return url;
				}

				public String getMsg() {
					return msg;
				}
			}
		}
	}



}
