/*
 * Pairs a partner id with a business order number, serialized by Gson and flattened into request
 * maps.
 */
package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrderBrief implements Serializable {

    @SerializedName("busiOrderNo")
    private String merchantOrderNo;

    @SerializedName("partnerId")
    private String merchantId;

    public OrderBrief(String merchantId, String merchantOrderNo) {
        this.merchantId = merchantId;
        this.merchantOrderNo = merchantOrderNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Keys match the SerializedName values, so the map form and the JSON form use the same field
     * names.
     */
    public Map toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("partnerId", merchantId);
        map.put("busiOrderNo", merchantOrderNo);
        return map;
    }
}
