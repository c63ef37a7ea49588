/*
 * Gathers delivery fee, box fee, insured-fee and overweight or overtime fee data for display, from
 * one of three sources. A confirm-order result sets fromWhere to 0; order detail and partial
 * refund data both set it to 1. Each constructor fills a different subset of fields, so callers
 * must expect nulls for the values their source does not supply.
 */
package me.ele.star.order.model;

import java.util.List;

public class OrderSendBoxModel extends OrderBaseModel {

    public String sendPrice;
    public String realSendPrice;
    public String sendPricePrompt;
    public String boxPrice;
    public String sendPriceIconUrl;
    public String thirtybd_service_fee;//保价费
    public String thirtybd_user_select;//保价费选择状态
    public String thirtybd_url;//保价费说明网址

    /**
     * 超重费文案
     */
    public String highAfterTakeoutCost;
    /**
     * 是否超重
     */
    public String weightOver;
    /**
     * 超重费
     */
    public String weightTakeoutCost;

    /**
     * 超时费
     */
    public String takeoutCostExtra;

    /**
     * 超时费描述
     */

    public String takeoutCostExtraText;
    /**
     * 重量规则
     */
    public String weightDesc;
    /**
     * No constructor assigns this field, so it stays null unless set directly.
     */
    public List<WeightRule> weightValuationRules;
    /**
     * Only the confirm-order constructor fills this field.
     */
    public List<OrderProduct> productList;
    /**
     * Starts as an empty DeliveryInfo. The confirm-order constructor replaces it with the result's
     * own value, which may be null. The order-detail constructor builds a new one. The refund
     * constructor keeps this default.
     */
    public DeliveryInfo deliveryInfo = new DeliveryInfo();

    /**
     * Requires getTakeout_cost_info_ext() and getOrderInfo() to be non-null, or a
     * NullPointerException is thrown. Insured-fee info is optional.
     */
    public OrderSendBoxModel(ConfirmOrderTaskModel.Result infoMode) {
        fromWhere = 0;
        // This local is used for the weight and overtime fields. The lines just below call the
        // same getter again rather than using it.
        ConfirmOrderTaskModel.Result.TakeoutCostInfo takeoutCostInfo = infoMode.getTakeout_cost_info_ext();
        sendPrice = infoMode.getTakeout_cost_info_ext().getSendPrice();
        realSendPrice = infoMode.getTakeout_cost_info_ext().getRealSendPrice();
        sendPricePrompt = infoMode.getOrderInfo().getSend_price_prompt();
        sendPriceIconUrl = infoMode.getTakeout_cost_info_ext().getSendPriceDownIconUrl();
        boxPrice = infoMode.getOrderInfo().getBoxPrice();
        productList = infoMode.getProductlist();
        // The three insured-fee fields stay null when the result has no such info.
        if (infoMode.getThirtybd_info() != null) {
            thirtybd_service_fee = infoMode.getThirtybd_info().getThirtybd_service_fee();
            thirtybd_user_select = infoMode.getThirtybd_info().getThirtybd_user_select();
            thirtybd_url = infoMode.getThirtybd_info().getThirtybd_url();
        }
        highAfterTakeoutCost = takeoutCostInfo.getHigh_after_takeout_cost();
        weightOver = takeoutCostInfo.getWeight_over();
        weightTakeoutCost = takeoutCostInfo.getWeight_takeout_cost();
        weightDesc = takeoutCostInfo.getWeightValuationDesc();
        takeoutCostExtra = takeoutCostInfo.getTime_takeout_cost();
        takeoutCostExtraText = takeoutCostInfo.getTime_takeout_cost_msg();
        deliveryInfo = infoMode.getDeliveryInfo();
    }

    /**
     * getOrderDetail() must be non-null. weightDesc and productList are not set here, so they stay
     * null.
     */
    public OrderSendBoxModel(final OrderModel.OrderDetailData orderDetail) {
        fromWhere = 1;
        OrderModel.OrderDetailData.OrderDetail orderDetail1 = orderDetail.getOrderDetail();
        sendPrice = orderDetail1.getSendPrice();
        realSendPrice = orderDetail1.getRealSendPrice();
        sendPricePrompt = orderDetail1.getSendPricePrompt();
        highAfterTakeoutCost = orderDetail1.getHigh_after_takeout_cost();
        weightOver = orderDetail1.getWeight_over();
        weightTakeoutCost = orderDetail1.getWeight_takeout_cost();
        boxPrice = orderDetail1.getBoxPrice();
        sendPriceIconUrl = orderDetail1.getSend_price_down_icon_url();
        takeoutCostExtra = orderDetail1.getTime_takeout_cost();
        takeoutCostExtraText = orderDetail1.getTime_takeout_cost_msg();

        if (orderDetail.getThirtybd_info() != null) {
            thirtybd_service_fee = orderDetail.getThirtybd_info().getThirtybd_service_fee();
            thirtybd_user_select = orderDetail.getThirtybd_info().getThirtybd_user_select();
            thirtybd_url = orderDetail.getThirtybd_info().getThirtybd_url();
        }
        DeliveryInfo info = new DeliveryInfo();
        // Without a front logistics brand, the DeliveryInfo is still created, only with no brand
        // set.
        if (orderDetail.getFront_logistics_brand() != null) {
            info.setDelivery_brand(orderDetail.getFront_logistics_brand().getBrand());
        }
        deliveryInfo = info;
    }

    /**
     * Only the send price and box price are taken from the refund, and all other text fields stay
     * null. Because fromWhere is 1 here, as in the order-detail case, fromWhere alone does not
     * tell these two sources apart.
     */
    public OrderSendBoxModel(OrderPartialRefundModel orderPartialRefundModel) {
        fromWhere = 1;
        sendPrice = orderPartialRefundModel.getRefundSendPrice();
        boxPrice = orderPartialRefundModel.getRefundBoxPrice();
    }

    public String getTakeoutCostExtraText() {
        return takeoutCostExtraText;
    }

    public String getTakeoutCostExtra() {
        return takeoutCostExtra;
    }

    public String getSendPrice() {
        return sendPrice;
    }

    public String getRealSendPrice() {
        return realSendPrice;
    }

    public String getSendPricePrompt() {
        return sendPricePrompt;
    }

    public String getHighAfterTakeoutCost() {
        return highAfterTakeoutCost;
    }

    public String getWeightOver() {
        return weightOver;
    }

    public String getWeightTakeoutCost() {
        return weightTakeoutCost;
    }

    public String getWeightDesc() {
        return weightDesc;
    }

    public List<WeightRule> getWeightValuationRules() {
        return weightValuationRules;
    }

    public String getSendPriceIconUrl() {
        return sendPriceIconUrl;
    }

    public String getBoxPrice() {
        return boxPrice;
    }

    public List<OrderProduct> getProductList() {
        return productList;
    }

    public String getThirtybd_service_fee() {
        return thirtybd_service_fee;
    }

    public String getThirtybd_user_select() {
        return thirtybd_user_select;
    }

    public String getThirtybd_url() {
        return thirtybd_url;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    /**
     * One weight band paired with its price, both as display text.
     */
    public static class WeightRule {
        public String weight_text;
        public String price_text;

        public String getWeight_text() {
            return weight_text;
        }

        public String getPrice_text() {
            return price_text;
        }
    }
}
