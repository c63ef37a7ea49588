/*
 * Gathers what a repeat payment needs (the pay parameters, the pay type as text and the order id)
 * from an order result.
 */
package com.rallavik.order.model;

/**
 * 再次支付model
 */
public class OrderPayAgainModel {

    private String payParam = null;
    private String payType = null;
    private String orderId = null;

    /**
     * If the result or its detail data is null, all three fields stay null; the int pay type
     * becomes text, e.g. 3 becomes "3".
     */
    public OrderPayAgainModel(OrderModel.Result orderDataSource) {
        if (orderDataSource != null && orderDataSource.getOrderdetailData() != null) {
            payParam = orderDataSource.getPayParams();
            payType = String.valueOf(orderDataSource.getOrderdetailData().getPayType());
            orderId = orderDataSource.getOrderdetailData().getOrderId();
        }
    }

    public String getPayParam() {
        return payParam;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

}
