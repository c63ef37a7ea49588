/*
 * Turns an invoice list reply into the DataSetJSONModel list by reading invoice_data from a
 * private Result.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.ReceiptItemModel;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class ReceiptListModel extends DataSetJSONModel<ReceiptItemModel> {

    private Result result;

    /**
     * Returns null rather than an empty list when the result is missing.
     */
    @Override
    public ArrayList<ReceiptItemModel> getDataSet() {
        return null != result ? result.invoice_data : null;
    }

    /**
     * A non-static inner class, so each instance is tied to an outer ReceiptListModel.
     */
    private class Result {
        ArrayList<ReceiptItemModel> invoice_data;
    }
}
