/*
 * Exposes a shop list and its total count from a nested result object, returning null for the list
 * and 0 for the total when result is absent.
 */
package me.ele.star.atme.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class FavListModel extends DataSetJSONModel<ShopItemModel> {

    private Result result;

    @Override
    public ArrayList<ShopItemModel> getDataSet() {
        return result != null ? result.shop_info : null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }

    private class Result {
        private int total;
        private ArrayList<ShopItemModel> shop_info;
    }
}
