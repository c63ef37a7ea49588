/*
 * Pair of a receipt title and an identity number, set only in the constructor and only read
 * afterwards.
 */
package com.rallavik.order.model;

public class ReceiptContent {
    private String receiptTitle;
    private String identityNum;

    public ReceiptContent(String receiptTitle, String identityNum) {
        this.receiptTitle = receiptTitle;
        this.identityNum = identityNum;
    }

    public String getReceiptTitle() {
        return receiptTitle;
    }

    public String getIdentityNum() {
        return identityNum;
    }
}
