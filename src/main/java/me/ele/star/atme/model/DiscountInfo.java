/*
 * Carries discount details from a server response: two flags and two display texts, each bound by
 * Gson to the JSON key in its annotation. The getters only return the stored strings.
 */
package me.ele.star.atme.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DiscountInfo implements Serializable {
    /**
     * The flag stays a raw string and nothing here parses it, so callers compare the text
     * themselves.
     */
    @SerializedName(value = "is_discount_send")
    public String mIsDiscountSend;

    @SerializedName(value = "discount_first_order_show")
    public String mDiscountFirstOrderShow;

    @SerializedName(value = "is_discount_first_order")
    public String mIsDiscountFirstOrder;

    @SerializedName(value = "discount_send_show")
    public String mDiscountSendShow;


    public String getIsDiscountSend() {
        return mIsDiscountSend;
    }

    public String getDiscountFirstOrderShow() {
        return mDiscountFirstOrderShow;
    }

    public String getIsDiscountFirstOrder() {
        return mIsDiscountFirstOrder;
    }

    public String getDiscountSendShow() {
        return mDiscountSendShow;
    }
}
