/*
 * Holds invoice support info as two strings. Gson's SerializedName maps each JSON key onto an
 * m-prefixed field, and both getters return the raw values.
 */
package com.rallavik.baidu.atme.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发票信息
 *
 */
public final class InvoiceInfo implements Serializable {

    @SerializedName("support_invoice_show")
    private String mSupportInvoiceShow;

    @SerializedName("is_support_invoice")
    private String mIsSupportInvoice;

    public String getIsSupportInvoice() {
        return mIsSupportInvoice;
    }

    public String getSupportInvoiceShow() {
        return mSupportInvoiceShow;
    }
}
