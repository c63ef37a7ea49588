/*
 * Holds a favourites response whose Result supplies the shop list as the data set plus a total
 * count. With no result, the list is null and the total is 0.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class FavListModel extends DataSetJSONModel<ShopItemModel> {

    private class Result {
        private ArrayList<ShopItemModel> shop_info;
        private int total;

    }

    private Result result;

    @Override
    public ArrayList<ShopItemModel> getDataSet() {
        return result != null
                ? result.shop_info : null;
    }

    public int getTotal() {
        return result != null
                ? result.total : 0;
    }
}
