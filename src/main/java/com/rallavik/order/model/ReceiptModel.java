/*
 * Reply holding one receipt, with the result object parsed directly into a ReceiptItemModel.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ReceiptModel extends JSONModel {
    private ReceiptItemModel result;

    public ReceiptItemModel getResult() {
        return result;
    }

}
