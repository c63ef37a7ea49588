/*
 * Supplies a page of refunded orders to DataSetJSONModel through getDataSet, plus a total and a
 * shop name. With no result the getters give null, 0 and an empty string, so only the data set
 * needs a null check.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

/**
 * 用户退单列表数据
 */
public class RefundListModel extends DataSetJSONModel<RefundItemModel> {

    private Result result;

    @Override
    public ArrayList<RefundItemModel> getDataSet() {
        return result != null ? result.data : null;
    }

    public int getTotal() {
        return result != null ? result.total : 0;
    }

    public String getShopName() {
        return result != null ? result.shop_name : "";
    }

    private static class Result {
        ArrayList<RefundItemModel> data;
        private int total;
        private String shop_name;
    }
}
