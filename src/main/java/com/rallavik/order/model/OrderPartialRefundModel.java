/*
 * Receives a partial-refund result through Gson, whose SerializedName annotations bind each
 * snake_case JSON key to a camelCase field. Amounts stay strings, and the refunded products arrive
 * as OrderProductOfPartialRefund items. OrderSendBoxModel takes its send and box prices from
 * refundSendPrice and refundBoxPrice.
 */
package com.rallavik.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPartialRefundModel {
    /**
     * Status is kept as the raw string from the response; this class gives it no meaning.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("order_id")
    private String orderId;

    /**
     * The JSON key differs from the field name, so renaming the field does not change parsing, but
     * changing the annotation changes which key is read.
     */
    @SerializedName("sp_refund_no")
    private String refundNo;

    // 退款金额
    @SerializedName("refund_price")
    private String refundPrice;

    // 餐盒费退款
    @SerializedName("refund_box_price")
    private String refundBoxPrice;

    // 配送费退款
    @SerializedName("refund_send_price")
    private String refundSendPrice;

    // 优惠退款金额
    @SerializedName("refund_discount_price")
    private String refundDiscountPrice;

    // 优惠退款描述
    @SerializedName("refund_discount_desc")
    private String refundDiscountDesc;

    // 优惠退款描述跳转链接
    @SerializedName("refund_discount_rule_url")
    private String refundDiscountRuleUrl;

    // 退款商品列表
    @SerializedName("refund_products")
    private List<OrderProductOfPartialRefund> refundProducts;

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

    /**
     * Gson leaves this null, not empty, when the response has no refund_products key, so callers
     * should check before iterating.
     */
    public List<OrderProductOfPartialRefund> getRefundProducts() {
        return refundProducts;
    }

    /**
     * Setters let code build or patch the model after parsing; values are stored as given.
     */
    public void setRefundProducts(List<OrderProductOfPartialRefund> refundProducts) {
        this.refundProducts = refundProducts;
    }

    /**
     * Returns the value read from the sp_refund_no key.
     */
    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }
}
