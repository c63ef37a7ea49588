/*
 * Copies a dish's id, name and rating status out of a DishCommentItemModel into a separate object
 * whose fields can be set.
 */
package com.rallavik.order.model;

public class DishLikedModel {

	private String id;
	private String name;
	private int recommend_type;
	
	public DishLikedModel(DishCommentItemModel itemModel) {
		// A null argument leaves id and name null and recommend_type 0, which equals
		// DishStatus.NORMAL.
		if (itemModel != null) {
			this.setId(itemModel.getDishId());
			this.setName(itemModel.getDishName());
			this.setRecommend_type(itemModel.getStatus());
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRecommend_type() {
		return recommend_type;
	}

	public void setRecommend_type(int recommend_type) {
		this.recommend_type = recommend_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
