/*
 * Wraps a shop topic response whose result gives the topic name, head icon, video url and dish
 * list; each getter returns null while result is absent.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:商店主题model
 */
public class ShopTopicModel extends JSONModel {
		
	/**
	 * Result is a non-static inner class, so each instance belongs to an enclosing ShopTopicModel.
	 */
	public class Result {
		private String shoptopic_name;
		private String head_icon;
		private ArrayList<ShopMenuContentItemModel> dish_info;
		private String video_url;
	}
	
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
	
	public List<ShopMenuContentItemModel> getDishList() {
		return result == null ? null : result.dish_info;
	}
}
