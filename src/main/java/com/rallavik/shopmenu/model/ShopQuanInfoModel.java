/*
 * Gson-style model for a shop's card and coupon data, where all getters read from one nested
 * result object. Each getter returns null when the response carried no result.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ShopQuanInfoModel extends JSONModel {

	private static final long serialVersionUID = 1L;
	
	private Result result;	
	
	public ShopCardModel getShopCard() {
		return result == null ? null : result.shop_card;
	}
	
	public ShopCouponModel getShopCoupon() {
		return result == null ? null : result.shop_hongbao;
	}
	
	public String getBrandName() {
		return result == null ? null : result.brandName;
	}
	
	/**
	 * Non-static inner class, so each instance belongs to an enclosing ShopQuanInfoModel. Only
	 * shop_card, brandName and shop_hongbao are exposed by the outer getters.
	 */
	public class Result {
	    
		String big_coupon_icon;

	    String msg1;

	    String msg2;

	    String total_price;

	    String small_coupon_icon;

	    private ShopCardModel shop_card;

	    private String brandName;

	    private ShopCouponModel shop_hongbao;
		       
	}
		
}
