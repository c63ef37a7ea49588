/*
 * Holds one non-catering category as plain strings, filled either from a JSON object or through
 * setters, with a list of sub-categories of the same type.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class NonCateringCategoryInfoModel implements Serializable {
	private String dish_activity_id;
	private String num;
	private String category_name;
	private List<NonCateringCategoryInfoModel> detail;// 子分类列表
	private String category_id;

	public NonCateringCategoryInfoModel() {
	}

	/**
	 * Keys that are absent become empty strings through optString, not null; detail is never read
	 * here, so it stays null after this constructor.
	 */
	public NonCateringCategoryInfoModel(JSONObject jsonObject) {
		category_name = jsonObject.optString("category_name");
		category_id = jsonObject.optString("category_id");
		num = jsonObject.optString("num");
		dish_activity_id = jsonObject.optString("dish_activity_id");
	}

	public String getDishActivityId() {
		return dish_activity_id;
	}

	public String getCategoryName() {
		return category_name;
	}

	/**
	 * Returns null unless something outside this class fills detail, since no setter or
	 * constructor assigns it.
	 */
	public List<NonCateringCategoryInfoModel> getDetail() {
		return detail;
	}

	public String getNum() {
		return num;
	}

	public String getCategoryId() {
		return category_id;
	}

	public void setCategoryId(String category_id) {
		this.category_id = category_id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setCategoryName(String category_name) {
		this.category_name = category_name;
	}

}
