/*
 * Gson-style model for a shopping cart response, holding pockets of dishes, totals, prices and
 * tips in one nested result. Getters shield callers from a missing result, but their defaults
 * differ: some return null, some an empty string and the int getters 0. getTips builds a styled
 * text from fullup_msg, colouring each piece whose colour string starts with '#'.
 */
package com.rallavik.shopmenu.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.Spanny;

import java.util.List;

public class ShoppingCartModel extends JSONModel {

	/**
	 * Null when the response had no result; every outer getter checks this before reading a field.
	 */
	private Result result;

	/**
	 * Prices and tips are strings passed through as-is; number and fillup are ints that default to
	 * 0 when absent.
	 */
	public static class Result {

		private String products;

		private List<SpecialTip> fullup_msg;

		private List<PocketInfo> pocket_list;

		private int number;

		private String discount_tip;

		private String origin_price;

		private String current_price;

        private String diff_takeout_price; 
        
        private String diff_price;
        
        private String overweight;

		private String package_price;

		private String toast;

		private int fillup;

		private String man_main_tip;

		private String takeout_cost_tip;

		private String orderagain_prompt;
	}

	/**
	 * A group of dishes within the cart, identified by an int pocket_id.
	 */
	public static class PocketInfo {

		private int pocket_id;

		private String pocket_name;

		private List<DishItem> item_list;

		public int getPocket_id() {
			return pocket_id;
		}

		public String getPocket_name() {
			return pocket_name;
		}

		/**
		 * Returns item_list under a shorter name.
		 */
		public List<DishItem> getItem() {
			return item_list;
		}
	}

	public static class DishItem {

		private String item_id;

		private String si_id;

		private String name;

		private String c_price;

		private int num;

		private String category_id;

		private int min_order_number;

		private String marketing_tip;

		/**
		 * Dish tip strings, read through getFeatureName.
		 */
		private List<String> arr_dish_tip;

		public String getCategoryId() {
			return category_id;
		}

		public int getMinOrderNumber() {
			return min_order_number;
		}

		public String getMarketingTip() {
			return marketing_tip;
		}

		public List<String> getFeatureName() {
			return arr_dish_tip;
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

		/**
		 * Returns the c_price field under the name getPrice.
		 */
		public String getPrice() {
			return c_price;
		}
	}

	/**
	 * Here a missing result gives null, while getProducts, getToast and the tip getters below give
	 * "" instead.
	 */
	public List<PocketInfo> getPocketList() {
		return result == null ? null : result.pocket_list;
	}

	public String getOrigin_price() {
		return result == null ? null : result.origin_price;
	}

	public String getCurrent_price() {
		return result == null ? null : result.current_price;
	}

	public String getDiff_takeout_price() {
        return result == null ? null : result.diff_takeout_price;
    }

	/**
	 * An absent result and an empty cart both give 0, so the two cases cannot be told apart here.
	 */
	public int getNumber() {
		return result == null ? 0 : result.number;
	}

	public String getPackage_price(){
		return result == null ? null : result.package_price;
	}
	public String getProducts() {
	    return result == null ? "" : result.products;
	}

	public String getToast() {
		return result == null ? "" : result.toast;
	}

	public String getAllZheDiscountTip() {
		return result == null ? "" : result.discount_tip;
	}
	
	public String getManmianTip() {
		return result == null ? "" : result.man_main_tip;
	}

	public String getTakeoutCost(){
		return result == null ? "" : result.takeout_cost_tip;
	}

	public String getPrompt(){
		return result == null ? "" : result.orderagain_prompt;
	}

	public int getFillup(){
		return result == null ? 0 : result.fillup;
	}

	// 拼接提示文本，以 # 开头的颜色值会给对应片段着色
	public Spanny getTips(){
		// Stays null when there is no result or no fullup_msg content, so callers must check for
		// null before showing the tips.
		Spanny fullup_msg = null;
		if(result != null && WMUtils.hasContent(result.fullup_msg)){
			fullup_msg = new Spanny();
			for (SpecialTip item : result.fullup_msg) {
				// Only a colour starting with '#' gets a span. For example "#FF5A00" colours that
				// piece, while an empty colour or "red" appends it plain. Color.parseColor throws
				// IllegalArgumentException if the text after '#' is not a valid colour.
				if(!TextUtils.isEmpty(item.getColor()) && '#' == item.getColor().charAt(0)){
					final int newColor = Color.parseColor(item.getColor());
					// The pieces are appended in list order, so the final text reads in the order
					// the server sent them.
					fullup_msg.append(item.getContent(),new ForegroundColorSpan(newColor));
				}else{
					fullup_msg.append(item.getContent());
				}
			}
		}
		return fullup_msg;
	}

	/**
	 * Returns null when result is absent, unlike getOverWeightString, which returns "" in that
	 * case.
	 */
	public String getDiffPrice(){
		return result != null ? result.diff_price : null;
	}

    public String getOverWeightString() {
        return result != null ? result.overweight : "";
    }
}
