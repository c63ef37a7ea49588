/*
 * Holds two invoice-support values as text; the Gson annotations bind the fields to the JSON keys
 * is_support_invoice and support_invoice_show, so renaming a field does not change the key.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class InvoiceInfo implements Serializable {

    @SerializedName("is_support_invoice")
    public String mIsSupportInvoice;

    @SerializedName("support_invoice_show")
    public String mSupportInvoiceShow;

    public InvoiceInfo() {
        InstantFixClassMap.get(4448, 29320);
    }

    /**
     * Returns the raw string; no method here turns it into a boolean, so its accepted values are
     * left to callers.
     */
    public String getIsSupportInvoice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4448, 29321);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29321, this) : mIsSupportInvoice;
    }

    public String getSupportInvoiceShow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4448, 29322);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(29322, this) : mSupportInvoiceShow;
    }
}
