/*
 * Wraps a refund list response in which Result holds the item list, a total count and a shop name.
 * Each accessor reads through result and falls back to null, 0 or an empty string when result is
 * null.
 */
package me.ele.star.atme.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class RefundListModel extends DataSetJSONModel<RefundItemModel> {
    public Result result;

    @Override
    public ArrayList<RefundItemModel> getDataSet() {
        // Returns the stored list itself, and gives null both when result is null and when data
        // was never set.
        return result != null ? result.data : null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }

    public String getShopName() {
        return result != null ? result.shop_name : "";
    }

    public static class Result {
        public ArrayList<RefundItemModel> data;
        public int total;
        public String shop_name;

        /**
         * With only a private constructor, code outside RefundListModel cannot create a Result
         * with new.
         */
        private Result() {
        }
    }

}
