/*
 * List-item model for a recommended shop, filled from JSON field names that match the snake_case
 * fields. Getters either return raw values or prepend the fullwidth yen sign for display.
 * Numeric-looking fields such as score and takeout cost are kept as strings and parsed on demand.
 */
package com.rallavik.shopmenu.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class ShopRecommendItemModel extends BaseListItemModel {

	private String shop_id;

	private String shop_name;

	private String shop_mark_pic;

	private String logo_url;

	private String advert_msg;

	private String peak_cutdown_msg;

	private String highcost_msg;

	/**
	 * Kept as an int, unlike the price fields, so getDistance returns it unparsed; it is 0 when
	 * the field is absent.
	 */
	private int distance;

	/**
	 * The price fields are strings, so the WithRMB getters concatenate them as-is without
	 * formatting.
	 */
	private String takeout_price;

	private String takeout_cost;

	private String takeout_cost_original;

	private String start_dispatch_text;

	private String delivery_time;

	private int saled_month;

	private String average_score;

	private String avg_price;

	private String bussiness_status;

	private String bdwm_url;
	
	private String front_logistics_text;

	public String getStartDispatchText() {
		return start_dispatch_text;
	}

	public String getAvgPrice() {
		return avg_price;
	}

	/**显示方式为￥xxx，使用该方法
	 */
	public String getAvgPriceWithRMB() {
		// Prepends U+FFE5, so an avg_price of "25" yields "￥25". A null avg_price yields "￥null"
		// through Java string concatenation.
		return "\uffe5" + avg_price;
	}

	public float getRating() {
		// average_score is held as text and converted on each call through TypeUtil.parseFloat.
		return TypeUtil.parseFloat(average_score);
	}

	public String getAdvert_msg() {
		return advert_msg;
	}

	public String getPeakCutdownMsg() {
		return peak_cutdown_msg;
	}

	public String getHighCostMsg() {
		return highcost_msg;
	}

	public String getShopMarkPic() {
		return shop_mark_pic;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Same prefixing as getAvgPriceWithRMB: a takeout_price of "20" gives "￥20".
	 */
	public String getTakeoutPriceWithRMB() {
		return "\uffe5" + takeout_price;
	}

	public String getTakeoutCostWithRMB() {
		return "\uffe5" + takeout_cost;
	}

    /**
     * A cost counts as absent when the string is null or empty, or when it parses below 0.01.
     * Under that threshold "0" and "0.00" count as no cost, while "0.01" or "3" do not.
     */
    public boolean hasNoTakeoutCost() {
    	return TextUtils.isEmpty(takeout_cost) || TypeUtil.parseDouble(takeout_cost) < 0.01;
    }

	public String getTakeout_cost() {
		return takeout_cost;
	}

	public String getTakeout_cost_original() {
		return takeout_cost_original;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public int getSaled_month() {
		return saled_month;
	}

	public String getAverage_score() {
		return average_score;
	}

	public String getTakeout_price() {
		return takeout_price;
	}

	public String getBussiness_status() {
		return bussiness_status;
	}

	public String getBdwm_url() {
		return bdwm_url;
	}

	public String getFront_logistics_text() {
		return front_logistics_text;
	}
}
