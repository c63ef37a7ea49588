/*
 * Reply to adding a receipt, with the result object parsed straight into a ReceiptItemModel.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ReceiptAddModel extends JSONModel {
    private ReceiptItemModel result;

    public ReceiptItemModel getResult() {
        return result;
    }
}
