/*
 * Holds invoice support as a flag and a display text, each bound by Gson to the JSON key in its
 * annotation. Both stay unparsed strings.
 */
package me.ele.star.atme.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class InvoiceInfo implements Serializable {
    @SerializedName(value = "support_invoice_show")
    public String mSupportInvoiceShow;

    @SerializedName(value = "is_support_invoice")
    public String mIsSupportInvoice;

    public String getIsSupportInvoice() {
        return mIsSupportInvoice;
    }

    public String getSupportInvoiceShow() {
        return mSupportInvoiceShow;
    }
}
