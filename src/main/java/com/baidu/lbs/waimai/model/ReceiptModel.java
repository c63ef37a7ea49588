/*
 * Holds one fetched invoice record as a ReceiptItemModel, null when absent.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.ReceiptItemModel;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 获取发票
 */
public class ReceiptModel extends JSONModel {

    private ReceiptItemModel result;

    public ReceiptItemModel getResult() {
        return result;
    }
}
