/*
 * List reply whose data set is the invoice_data array of ReceiptItemModel items; getDataSet
 * returns null when the result object is absent.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;

public class ReceiptListModel extends DataSetJSONModel<ReceiptItemModel> {
    private Result result;

    @Override
    public ArrayList<ReceiptItemModel> getDataSet() {
        return result != null ? result.invoice_data : null;
    }

    private class Result {
        ArrayList<ReceiptItemModel> invoice_data;
    }

}
