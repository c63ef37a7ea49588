/*
 * Maps a partial-refund response onto Java fields through Gson's SerializedName annotations, so
 * each JSON key such as refund_price lands in the camel-case field named beside it. Amounts stay
 * as the strings received, with no parsing. The refunded items arrive as
 * OrderProductOfPartialRefund entries that can feed OrderProductContainerModel.
 * OrderSendBoxModel's partial-refund constructor reads the refunded box and send amounts.
 */
package com.baidu.lbs.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPartialRefundModel {

    /**
     * The annotation binds the JSON key order_id to this field, so renaming the Java field is
     * harmless but changing the string breaks the mapping.
     */
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("status")
    private String status;
    @SerializedName("refund_price")
    private String refundPrice;
    @SerializedName("refund_box_price")
    private String refundBoxPrice;
    @SerializedName("refund_send_price")
    private String refundSendPrice;
    @SerializedName("refund_discount_price")
    private String refundDiscountPrice;
    @SerializedName("refund_discount_desc")
    private String refundDiscountDesc;
    @SerializedName("refund_discount_rule_url")
    private String refundDiscountRuleUrl;
    /**
     * Null when the key is absent from the response, so check it before iterating.
     */
    @SerializedName("refund_products")
    private List<OrderProductOfPartialRefund> refundProducts;
    /**
     * The JSON key sp_refund_no differs from the field name refundNo, and only the annotation
     * links them.
     */
    @SerializedName("sp_refund_no")
    private String refundNo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefundBoxPrice() {
        return refundBoxPrice;
    }

    public void setRefundBoxPrice(String refundBoxPrice) {
        this.refundBoxPrice = refundBoxPrice;
    }

    public String getRefundSendPrice() {
        return refundSendPrice;
    }

    public void setRefundSendPrice(String refundSendPrice) {
        this.refundSendPrice = refundSendPrice;
    }

    public String getRefundDiscountPrice() {
        return refundDiscountPrice;
    }

    public void setRefundDiscountPrice(String refundDiscountPrice) {
        this.refundDiscountPrice = refundDiscountPrice;
    }

    public String getRefundDiscountDesc() {
        return refundDiscountDesc;
    }

    public void setRefundDiscountDesc(String refundDiscountDesc) {
        this.refundDiscountDesc = refundDiscountDesc;
    }

    public String getRefundDiscountRuleUrl() {
        return refundDiscountRuleUrl;
    }

    public void setRefundDiscountRuleUrl(String refundDiscountRuleUrl) {
        this.refundDiscountRuleUrl = refundDiscountRuleUrl;
    }

    public List<OrderProductOfPartialRefund> getRefundProducts() {
        return refundProducts;
    }

    public void setRefundProducts(List<OrderProductOfPartialRefund> refundProducts) {
        this.refundProducts = refundProducts;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }
}
