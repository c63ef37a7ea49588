/*
 * Immutable pair of invoice title and taxpayer id, both fixed at construction. Neither value is
 * checked, so nulls are kept as given.
 */
package com.baidu.lbs.waimai.model;

/**
 * 交互用的发票实体
 */
public class ReceiptContent {

    private String receiptTitle;//发票抬头
    private String identityNum;//纳税人识别号

    public ReceiptContent(String receiptTitle, String identityNum){
        this.receiptTitle = receiptTitle;
        this.identityNum = identityNum;
    }

    public String getReceiptTitle(){
        return receiptTitle;
    }

    public String getIdentityNum(){
        return identityNum;
    }
}
