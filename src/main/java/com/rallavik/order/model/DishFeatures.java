/*
 * Holds one dish option; only option_value has a getter.
 */
package com.rallavik.order.model;

public class DishFeatures {
	private String option_value;
	private String dish_feature_id;

	public String getOptionValue() {
		return option_value;
	}
}
