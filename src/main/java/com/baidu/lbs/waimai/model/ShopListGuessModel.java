/*
 * Holds one guess-you-like shop entry: an id, its category list, and two public flags. Both flags
 * default to false and can be read directly or through the paired accessors.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class ShopListGuessModel{
	private String mShopId;                    //shopId
	private List<String> mShopCategory;        //shopCategory
	public boolean is_showed = false;  		   //用来存取是否显示过猜你喜欢
	/**
	 * Public like is_showed, so direct writes and setIs_animation_started change the same field.
	 * Nothing in this class resets it.
	 */
	public boolean is_animation_started = false;
	
	public List<String> getShopCategory() {
		return mShopCategory;
	}
	public void setShopCategory(List<String> shop_category) {
		this.mShopCategory = shop_category;
	}
	public String getShopId() {
		return mShopId;
	}
	public void setShopId(String shop_id) {
		this.mShopId = shop_id;
	}
	public boolean is_showed() {
		return is_showed;
	}
	public void setIs_showed(boolean is_showed) {
		this.is_showed = is_showed;
	}
	public boolean is_animation_started() {
		return is_animation_started;
	}
	public void setIs_animation_started(boolean is_animation_started) {
		this.is_animation_started = is_animation_started;
	}
	
}
