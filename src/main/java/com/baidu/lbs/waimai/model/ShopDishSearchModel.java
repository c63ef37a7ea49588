/*
 * Holds a dish search response whose result carries the matched dishes, a total, a flag and a
 * keyword list, and exposes the dishes as the model's data set.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class ShopDishSearchModel extends DataSetJSONModel<ShopListModel.DishItemModel> {
	private class Result {
		private ArrayList<ShopListModel.DishItemModel> dish_info;
		private String dish_total;
		private String is_redwd;
		private ArrayList<String> keywd;
	}

	private Result result;

	@Override
	public ArrayList<ShopListModel.DishItemModel> getDataSet() {
        // Each call writes the same keyword list reference into every dish of the live list before
        // returning that list itself, so the dishes change in place.
        if (result != null && result.dish_info != null) {
            //设置关键字
            for (ShopListModel.DishItemModel dishItemModel: result.dish_info) {
                dishItemModel.setKeywd(result.keywd);
            }
		}
        return result != null ? result.dish_info : null;
	}

}
