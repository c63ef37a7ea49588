/*
 * List row for rating one dish: it keeps the dish id, the name and a status from DishStatus, which
 * the constructor sets to NORMAL.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class DishCommentItemModel extends BaseListItemModel {

	private String dishId;
	private String name;
	/**
	 * Holds a DishStatus value, NORMAL 0, GOOD 1 or BAD 2; setStatus stores any int as given.
	 */
	private int recommend_type;
	
	public interface DishStatus {
		public static final int NORMAL = 0;
		public static final int GOOD = 1;
		public static final int BAD = 2;
	}
	
	public String getDishName() {
		return name;
	}
	
	public int getStatus() {
		return recommend_type;
	}
	
	public void setStatus(int status) {
		this.recommend_type = status;
	}
	
	public void setId(String id) {
		dishId = id;
	}

	public String getDishId() {
		return dishId;
	}
	
	public DishCommentItemModel(String dishId, String dishName) {
		this.dishId = dishId;
		this.name = dishName;
		recommend_type = DishStatus.NORMAL;
	}
}
