/*
 * Wraps a shop's welfare activity and maps its activity type string to a display colour.
 * getTypeColor switches on the inherited mType and looks up a matching colour resource id in
 * ShopMenuResources. It then resolves that id through the host application's resources, or falls
 * back to black when no case matched.
 */
package com.rallavik.shopmenu.model;

import android.graphics.Color;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.rallavik.shopmenu.ShopMenuResources;

/**
 * 
 * 商家活动
 * 
 */
public class ShopMenuWelfareActInfo extends WelfareActInfo{
	/**
	 *    获取活动类型对应的颜色，未知类型返回黑色
	 */
	public int getTypeColor(){
		// Zero marks "no matching type", because valid Android resource ids are positive; the
		// check further down relies on this.
		int id = 0;
		
		// A switch on a String calls hashCode on it, so mType must be non-null here or a
		// NullPointerException is thrown. Matching is exact and case-sensitive, so "Coupon" finds
		// no case and leaves id at 0.
		switch(mType){
			case "mian":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_main;
				break;
			case "coupon":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_coupon;
				break;
			case "zhe":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_zhe;
				break;
			case "zeng":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_zeng;
				break;
			case "xin":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_xin;
				break;
			case "te":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_te;
				break;
			case "jian":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_jian;
				break;
			case "act_coupon":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_act_coupon;
				break;
			case "payenjoy":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_payenjoy;
				break;
			case "preorder":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_preorder;
				break;
			case "logistics":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_logistics;
				break;
			case "fanyue":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_fanyue;
				break;
			case "shop_coupon":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_shop_coupon;
				break;
			case "fan":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_fan;
				break;
			case "lottery":
				id = ShopMenuResources.ColorRes.ka_welfare_act_type_lottery;
				break;
		}
		
		// Default for any type string not listed above, e.g. an unknown "abc" leaves id at 0 and
		// the method returns Color.BLACK.
		int color = Color.BLACK;
		
		// The colour is read from the host application's context rather than a caller-supplied
		// one, so this works without a view or activity at hand.
		if(id > 0){
			color = HostBridge.getApplicationContext().getResources().getColor(id);
		}
		
		return color;
	}
	
}
