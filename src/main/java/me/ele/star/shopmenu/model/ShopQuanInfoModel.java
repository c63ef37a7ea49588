/*
 * Wraps a response result holding a shop card, a shop_hongbao coupon model and a brand name, each
 * returned by a getter that yields null when result is absent.
 */
package me.ele.star.shopmenu.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopQuanInfoModel extends JSONModel {
	private static final long serialVersionUID = 1L;
	private Result result;

	public ShopCardModel getShopCard() {
		return result == null ? null : result.shop_card;
	}
	
	public ShopCouponModel getShopCoupon() {
		return result == null ? null : result.shop_hongbao;
	}
	
	public String getBrandName(){
		return  result == null ?null:result.brandName; 
	}
	
	public class Result {
		private ShopCardModel shop_card;
		private ShopCouponModel shop_hongbao;
		String total_price;
		String small_coupon_icon;
		String big_coupon_icon;
		String msg1;
		String msg2;
        private String brandName;//品牌名
	}
}
