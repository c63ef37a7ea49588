/*
 * Exposes a shop topic's name, head icon, video URL and dish list from a nested result, each
 * getter returning null when result is absent.
 */
package me.ele.star.shopmenu.model;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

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
	 * The stored ArrayList is returned as a List without copying, so changes made by the caller
	 * reach this model.
	 */
	public List<ShopMenuContentItemModel> getDishList() {
		return result == null ? null : result.dish_info;
	}

	public class Result {
		private String shoptopic_name;
		private String head_icon;
		private String video_url;
		private ArrayList<ShopMenuContentItemModel> dish_info;
	}
}
