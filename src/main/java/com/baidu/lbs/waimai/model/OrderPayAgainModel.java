/*
 * Collects the three values needed to pay for an existing order again, namely payment parameters,
 * pay type and order id, all read once from an order detail result.
 */
package com.baidu.lbs.waimai.model;

public class OrderPayAgainModel {

    private String payParam = null;
    private String payType = null;
    private String orderId = null;

    /**
     * If the result or its detail data is null, nothing is assigned and every getter returns null.
     */
    public OrderPayAgainModel(OrderModel.Result orderDetailResult) {

        if (orderDetailResult != null && orderDetailResult.getOrderdetailData() != null) {
            this.payParam = orderDetailResult.getPayParams();
            // String.valueOf turns the pay type into text whatever its source type.
            this.payType = String.valueOf(orderDetailResult.getOrderdetailData().getPayType());
            this.orderId = orderDetailResult.getOrderdetailData().getOrderId();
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
