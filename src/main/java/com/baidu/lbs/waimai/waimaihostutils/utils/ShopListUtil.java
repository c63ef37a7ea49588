/*
 * Formats shop-list display values: a distance in metres as short text, and a cart badge whose
 * number comes from asking the shopmenu router component for a shop's dish count.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.bumblebee.Router;
import com.rallavik.bumblebee.RouterHelper;

public class ShopListUtil {

	/**
	 * format distance.
	 */
	public static String getDistanceStr(int distance) {
		if(distance < 100){
			// Any value below 100, negative ones included, is shown as "<100 m".
			return "<100 m";
		}
		else if(distance >= 1000){
			// Integer division truncates to tenths of a kilometre: 1234 becomes 12, then 1.2 km,
			// and 1999 becomes 1.9 km.
			return (distance/100)/10f + " km";
		}
		else{
			return distance + " m";
		}
	}

	/**
	 * 显示店铺已添加的商品数量
	 */
	public static void showShoppedNums(Context context, NumberTextView textView, String shopId){
		if(RouterHelper.hasComponent("shopmenu")) {
			// Sends the "get_dish_num" action with the shopId to the shopmenu component and parses
			// the data it returns as an int.
			int num = TypeUtil.parseInt(Router.obtainBuilder("shopmenu").setContext(context).setActionName("get_dish_num").addParam("shopId", shopId).build().call().getData());
			if(num > 0){
				textView.setVisibility(View.VISIBLE);
				// Counts above 99 show as "99+" at 9sp so the text fits the badge, for example 150
				// becomes "99+".
				if(num > 99){
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
					textView.setText("99+");
				}
				else{
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					textView.setText(num+"");
				}
			}
			else{
				textView.setVisibility(View.GONE);
				textView.setText("");
			}
		} else {
			// Without the shopmenu component the badge is hidden and its text is left unchanged.
			textView.setVisibility(View.GONE);
		}
	}

}
