/*
 * Wraps a refund list response. A private Result holds the total, the shop name and the item list,
 * and each accessor falls back to null, "" or 0 when result is missing.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class RefundListModel extends DataSetJSONModel<RefundItemModel> {

    private static class Result {
        private int total;
        private String shop_name;
        ArrayList<RefundItemModel> data;
    }

    private Result result;

    @Override
    public ArrayList<RefundItemModel> getDataSet() {
        // Returns null, not an empty list, when result is missing.
        return result != null ? result.data : null;
    }

    public String getShopName() {
        return result != null ? result.shop_name : "";
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }
}
