/*
 * Gson-style model for a shop topic page, with its name, header icon, video url and dish list.
 * Every getter returns null when the response carried no result.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;
import java.util.List;

public class ShopTopicModel extends JSONModel {

	private Result result;	
	
	public String getTopicName() {
		return result == null ? null : result.shoptopic_name;
	}

	public String getHeadIcon() {
		return result == null ? null : result.head_icon;
	}
	
	public String getVideoUrl() {
		return result == null ? null : result.video_url;
	}
	
	/**
	 * The backing field is an ArrayList, returned here typed as List without copying.
	 */
	public List<ShopMenuContentItemModel> getDishList() {
		return result == null ? null : result.dish_info;
	}
	
	/**
	 * Non-static inner class holding the parsed topic fields; it is read only through the outer
	 * getters.
	 */
	public class Result {
		private ArrayList<ShopMenuContentItemModel> dish_info;

		private String shoptopic_name;

		private String head_icon;
		
		private String video_url;

	}	
	
}
