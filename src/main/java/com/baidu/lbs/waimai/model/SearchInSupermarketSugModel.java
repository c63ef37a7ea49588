/*
 * Holds a search response of goods for supermarkets and convenience stores. Its Result exposes
 * goods_list, and the getter changes the items in place, applying the same dish-activity price
 * rewrite as the list model.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市和便利店根据搜索词返回的搜索结果列表
 */
public class SearchInSupermarketSugModel extends JSONModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
    	ArrayList<SearchInSupermarketListItemModel> goods_list;

        public ArrayList<SearchInSupermarketListItemModel> getGoods_list() {
        	// When Utils.hasContent reports no content, the list is returned untouched, whether
        	// null or empty.
        	if (!Utils.hasContent(goods_list)) {
        		return goods_list;
        	}
        	int i = 0;
        	for (SearchInSupermarketListItemModel mItem : goods_list) {
        		List<ShopMenuContentItemModel.DishActivity> dishList = goods_list.get(i).getDish_activity();
                // When the origin price is "0" and at least one activity exists, the origin takes
                // the current price and the current price takes the first activity's price. The
                // items are changed in place on every call to this getter.
                if(dishList!=null&&dishList.size()>0
             		   &&"0".equals(goods_list.get(i).getOrigin_price()))
                {
             	   mItem.setOrigin_price(goods_list.get(i).getCurrent_price());
             	   mItem.setCurrent_price(dishList.get(0).getPrice());
                }
                i++;
        	}
            return goods_list;
        }

        public void setGoods_list(
        		ArrayList<SearchInSupermarketListItemModel> goods_list) {
            this.goods_list = goods_list;
        }

    }

}
