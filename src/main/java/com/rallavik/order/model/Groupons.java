/*
 * Read-only group of dishes: a name, a max_num with no getter, and a Dishes list in which each
 * dish has a number, a name and its DishFeatures.
 */
package com.rallavik.order.model;

import java.util.List;

public class Groupons {
	private String max_num;
	private String name;
	private List<Dishes> dishes;

	public String getName() {
		return name;
	}

	public List<Dishes> getDishess() {
		return dishes;		
	}
	
	public static class Dishes {
		/**
		 * Count kept as text.
		 */
		private String number;
		private String name;
		private List<DishFeatures> dish_features;

		public String getNumber() {
			return number;
		}
		
		public String getName(){
			return name;
		}
		
		public List<DishFeatures> getDish_features() {
			return dish_features;
		}
	}
	
}
