/*
 * Holds the invoice record returned after one is added, as a single ReceiptItemModel, null when
 * absent.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.ReceiptItemModel;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 添加发票
 */
public class ReceiptAddModel extends JSONModel {

    private ReceiptItemModel result;

    public ReceiptItemModel getResult() {
        return result;
    }
}
