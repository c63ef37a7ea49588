/*
 * Holds discount flags and their display texts as four strings that Gson can fill from JSON. The
 * class is Serializable, so an instance can be written with Java serialization. Each getter
 * returns its field unless InstantFixClassMap yields an IncrementalChange to dispatch to.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DiscountInfo implements Serializable {
    @SerializedName("is_discount_send")
    public String mIsDiscountSend;
    @SerializedName("discount_send_show")
    public String mDiscountSendShow;
    @SerializedName("is_discount_first_order")
    public String mIsDiscountFirstOrder;
    @SerializedName("discount_first_order_show")
    public String mDiscountFirstOrderShow;

    public DiscountInfo() {
        InstantFixClassMap.get(4364, 28559);
    }

    /**
     * The flags are Strings, not booleans, and are returned exactly as received with no parsing.
     */
    public String getIsDiscountSend() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4364, 28560);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28560, this) : this.mIsDiscountSend;
    }

    public String getDiscountFirstOrderShow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4364, 28561);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28561, this) : this.mDiscountFirstOrderShow;
    }

    public String getIsDiscountFirstOrder() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4364, 28562);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28562, this) : this.mIsDiscountFirstOrder;
    }

    public String getDiscountSendShow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4364, 28563);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28563, this) : this.mDiscountSendShow;
    }
}
