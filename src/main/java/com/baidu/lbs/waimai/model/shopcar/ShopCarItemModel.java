/*
 * Holds one shop's entry in the shopping cart: shop details, price strings, a dish list and groups
 * of bundled dishes, built by copying from a ShopCarOperModel. getIsSelect merges the plain dishes
 * with every bundle's dishes to decide whether the whole shop counts as selected. getIsInEdit
 * keeps no state of its own and asks the CartListHolder singleton, keyed by this shop's id. The
 * welfare expand flag and the in-region flag are local UI state that callers set after
 * construction.
 */
package com.baidu.lbs.waimai.model.shopcar;

import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.shoppingcart.widget.CartListHolder;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中的商家实体类
 * 
 */
public class ShopCarItemModel extends BaseShopCarItemModel {
	private String diff_takeout_price;
	private String products;
	private String number;
	private String origin_price;
	private String current_price;
	private String package_price;
	private String man_mian_tip;
	private String bdwm_url_order;
	private ShopInfo shop_info;
	private List<DiscountItem> discount_list;
	private List<DishModel> item_list;
	private String cart_type;
    /**
     * Each group carries its own dish list, and getIsSelect reads those dishes alongside
     * item_list.
     */
    private List<ShopCarOperModel.SuperMarketDiscountModel> suit_list;

	/**
	 * Welfare expand state, reset to false by the copying constructor and toggled through
	 * setExpanded.
	 */
	private boolean isWelfareExpand;
	/**
	 * Only assigned by the copying constructor, so it stays 0 for objects built with the empty
	 * constructor.
	 */
	private int select_kind_num;
	
	/**
	 * 是否在配送范围内
	 */
	private boolean isInRegin = true;

	/**
	 * Leaves every reference null, so getShopId then returns "" and getWelfareActInfos returns
	 * null.
	 */
	public ShopCarItemModel() {
	}

	/**
	 * A null argument leaves the object as the empty constructor would, and the references
	 * returned by the getters are stored as they are.
	 */
	public ShopCarItemModel(ShopCarOperModel shopCarOperModel) {
		if (shopCarOperModel != null) {
			this.shop_info = shopCarOperModel.getShopInfo();
			this.diff_takeout_price = shopCarOperModel.getDiff_takeout_price();
			this.products = shopCarOperModel.getProducts();
			this.number = shopCarOperModel.getNumber();
			this.origin_price = shopCarOperModel.getOrigin_price();
			this.current_price = shopCarOperModel.getCurrent_price();
			this.package_price = shopCarOperModel.getPackage_price();
			this.item_list = shopCarOperModel.getItem_list();
			this.isWelfareExpand = false;
			this.select_kind_num = shopCarOperModel.getSelectKindNum();
			this.cart_type = shopCarOperModel.getCartType();
            this.suit_list = shopCarOperModel.getSuitList();
            bdwm_url_order = shopCarOperModel.getBdwmUrlOrder();
			this.discount_list = shopCarOperModel.getDiscount_list();
		}
	}

	public int getSelectKindNum() {
		return select_kind_num;
	}

    public List<ShopCarOperModel.SuperMarketDiscountModel> getSuitList() {
        return suit_list;
    }

    public void setSuitList(List<ShopCarOperModel.SuperMarketDiscountModel> suit_list) {
        this.suit_list = suit_list;
    }

    public String getCartType() {
		return cart_type;
	}
	
	public void setCartType(String type) {
		this.cart_type = type;
	}
	
	public void setIsInRegin(boolean isInRegin) {
		this.isInRegin = isInRegin;
	}
	
	@Override
	public List<WelfareActInfo> getWelfareActInfos() {
		// Yields null, not an empty list, when no shop info is present.
		return shop_info == null ? null : shop_info.welfare_info;
	}

	@Override
	public boolean isExpanded() {
		return this.isWelfareExpand;
	}

	@Override
	public void setExpanded(boolean expand) {
		this.isWelfareExpand = expand;
	}

	public ShopInfo getShopInfo() {
		return shop_info;
	}

	public String getDiffTakeoutPrice() {
		return diff_takeout_price;
	}

	public String getProducts() {
		return products;
	}

	public String getNumber() {
		return number;
	}

	public String getOriginPrice() {
		return origin_price;
	}

	public String getCurrentPrice() {
		return current_price;
	}

	public String getPackagePrice() {
		return package_price;
	}

	public String getManMianTip() {
		return man_mian_tip;
	}

	public List<DishModel> getItemList() {
		return item_list;
	}

	public List<DiscountItem> getDiscount_list() {
		return discount_list;
	}

	public String getBdwm_url_order() {
		return bdwm_url_order;
	}

	@Override
	public String getShopId() {
		// Falls back to "", which getIsInEdit then passes on as the lookup key.
		return shop_info != null ? shop_info.shop_id : "";
	}

	@Override
	public boolean getIsSelect() {
        // Builds a fresh combined list on each call, so item_list and the bundle lists themselves
        // are never modified.
        List<DishModel> allDish = new ArrayList<>();
        if (item_list != null) {
            allDish.addAll(item_list);
        }
        if (Utils.hasContent(this.suit_list)) {
            for (ShopCarOperModel.SuperMarketDiscountModel itemModel : suit_list) {
                if (itemModel != null && itemModel.getItem_list() != null) {
                    allDish.addAll(itemModel.getItem_list());
                }
            }
        }
		// True only if there is at least one dish and none is marked "0". For example, dishes
		// marked "1" and null give true, one "0" among them gives false, and an empty cart gives
		// false.
		if (Utils.hasContent(allDish)) {
			for (DishModel item : allDish) {
				// Only the exact string "0" counts as unselected, and comparing from the literal
				// side keeps a null is_select from throwing.
				if ("0".equals(item.is_select)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean getIsInRegin() {
		return isInRegin;
	}

	/**
	 * 该商家在购物车中是否处于编辑状态
	 */
	@Override
	public boolean getIsInEdit() {
		// The edit state lives in the shared CartListHolder, so every model with the same shop id
		// reports the same answer.
		return CartListHolder.getInstance().isShopInEdit(getShopId());
	}

	/**
	 * Only the name, id and status have setters, and welfare_info is read by the outer class's
	 * getWelfareActInfos.
	 */
	public static class ShopInfo {
		private String shop_name;
		private String shop_id;
		private String bussiness_status;
		private String bdwm_url;
		private String shop_brand;
		private List<WelfareActInfo> welfare_info;

        public String getShopBrand() {
            return shop_brand;
        }

		public void setShop_name(String newname) {
            shop_name = newname;
		}

		public void setShop_id(String newid) {
            shop_id = newid;
		}

		public void setBussiness_status(String status) {
            bussiness_status = status;
		}

		public String getJumpUrl(){
			return bdwm_url;
		}

		public String getShopName() {
			return shop_name;
		}

		public String getShopId() {
			return shop_id;
		}

		public String getBussinessStatus() {
			return bussiness_status;
		}

	}

	public static class DiscountItem {
		private String type;
		private String msg;
		private String price;

		public String getType() {
			return type;
		}

		public String getMsg() {
			return msg;
		}

		public String getPrice() {
			return price;
		}
	}

	/**
	 * A single dish line in the cart, with counts, price strings and tip texts.
	 */
	public static class DishModel {
		private String name;
		private String si_id;
		private String item_id;
		private int num;
		private int left_num;
		private String c_price;
		private String o_price;
		private String item_status;
		private String is_select;
		private String bdwm_url;
		private String marking_tip;
		private String leftnum_tip;
		private String activity_tip;
		private String dish_tip;
		private String groupons;
		private String reduce_price_text;

		private int min_order_number;

		private String url;

		private SearchResultShopItemModel.DrugInfo drug_info;
		private boolean isSendStat;

		/**
		 * Never returns less than 1. For example, 0 or 1 give 1, and 3 gives 3.
		 */
		public int getMinOrderNum() {
			return min_order_number > 1 ? min_order_number : 1;
		}

		/**
		 * Local flag, not filled by the cart data, for callers to record that a statistic was
		 * already sent for this dish.
		 */
		public void setSendStat(boolean send) {
			isSendStat = send;
		}

		public boolean isSendStat() {
			return isSendStat;
		}

		public String getReducePriceText() {
			return reduce_price_text;
		}

		public String getGroupons() {
			return groupons;
		}

		public String getDishTip() {
			return dish_tip;
		}

		public String getPrescriptionText() {
			// An empty string stands in when the dish has no drug info.
			if (drug_info == null) {
				return "";
			}
			return drug_info.getPrescriptionText();
		}

		public String getJumpUrl() {
			return bdwm_url;
		}

		public String getName() {
			return name;
		}

		public String getSi_id() {
			return si_id;
		}

		public String getItem_id() {
			return item_id;
		}

		public int getNum() {
			return num;
		}

		public int getLeft_num() {
			return left_num;
		}

		public String getC_price() {
			return c_price;
		}

		public String getO_price() {
			return o_price;
		}

		public String getItem_status() {
			return item_status;
		}

		public String getIs_select() {
			return is_select;
		}

		public String getMarking_tip() {
			return marking_tip;
		}

		public String getLeftnum_tip() {
			return leftnum_tip;
		}

		public String getActivity_tip() {
			return activity_tip;
		}

        public String getUrl() {
            return url;
        }
    }

}
