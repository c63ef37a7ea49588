/*
 * Maps a favourites response whose result holds a total count and a shop list. Both getters
 * tolerate a missing result, giving a null list or a zero total.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class FavListModel extends DataSetJSONModel<ShopItemModel> {

    private Result result;

    private class Result {
        private int total;
        private ArrayList<ShopItemModel> shop_info;
    }

    @Override
    public ArrayList<ShopItemModel> getDataSet() {
        return result != null ? result.shop_info : null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }
}
