/*
 * Holds the discount tag flags and display texts for a shop. Gson's SerializedName maps each
 * snake_case JSON key onto an m-prefixed field. All four values are strings returned as stored,
 * with no parsing or defaults.
 */
package com.rallavik.baidu.atme.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 享受优惠小标签信息
 *
 */
public final class DiscountInfo implements Serializable {

    @SerializedName("is_discount_send")
    private String mIsDiscountSend;

    @SerializedName("discount_first_order_show")
    private String mDiscountFirstOrderShow;

    @SerializedName("is_discount_first_order")
    private String mIsDiscountFirstOrder;

    @SerializedName("discount_send_show")
    private String mDiscountSendShow;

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
