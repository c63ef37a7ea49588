/*
 * Gathers delivery fee, box fee and related surcharge texts from one of three sources: a
 * confirm-order task, an order detail or a partial refund. Each constructor sets the inherited
 * fromWhere, 0 for the task and 1 otherwise, and fills only the fields its source carries; fields
 * it does not set stay null. Callers therefore read the same getters on every page and should
 * treat null as not provided.
 */
package com.rallavik.order.model;

import java.util.List;

/**
 * 被确认订单 task，和订单详情id提出sendprice和boxprice的model
 */
public class OrderSendBoxModel extends OrderBaseModel {

    /**
     * Every field starts null, so a getter returns null for anything the chosen constructor does
     * not fill.
     */
    private String sendPrice = null;
    private String realSendPrice = null;
    private String sendPriceIconUrl = null;
    private String boxPrice = null;
    private String takeoutCostExtra = null;
    private String takeoutCostExtraText = null;
    /**
     * 餐盒详情模型
     */
    private List<OrderProduct> productList = null;

    private String thirtybd_service_fee = null;   //30分钟送上门描述 "用餐时，不满30分钟送到 全额赔付，+2元"
    private String thirtybd_user_select = null;   //是否选择30分钟送上门 0 不需要，1需要
    private String thirtybd_url = null;   // 跳转链接

    // task firstPrice
    private String highAfterTakeoutCost = null;
    // task weight plan
    private String weightOver = null;
    private String weightTakeoutCost = null;
    private String weightDesc = null;
    private List<WeightRule> weightValuationRules;

    /**
     * Requires a non-null dataSource, takeout cost info and order info, since they are
     * dereferenced without checks; only the thirty-minute info is guarded. This is the one
     * constructor that fills productList and weightDesc.
     */
    public OrderSendBoxModel(ConfirmOrderTaskModel.Result dataSource) {
        fromWhere = 0;
        ConfirmOrderTaskModel.Result.TakeoutCostInfo takeoutCostInfo = dataSource.getTakeout_cost_info_ext();
        sendPrice = dataSource.getTakeout_cost_info_ext().getSendPrice();
        realSendPrice = dataSource.getTakeout_cost_info_ext().getRealSendPrice();
        sendPriceIconUrl = dataSource.getTakeout_cost_info_ext().getSendPriceDownIconUrl();
        boxPrice = dataSource.getOrderInfo().getBoxPrice();
        productList = dataSource.getProductlist();

        // Missing thirty-minute info leaves its three fields null instead of failing.
        if (dataSource.getThirtybd_info() != null) {
            thirtybd_service_fee = dataSource.getThirtybd_info().getThirtybd_service_fee();
            thirtybd_user_select = dataSource.getThirtybd_info().getThirtybd_user_select();
            thirtybd_url = dataSource.getThirtybd_info().getThirtybd_url();
        }
        //首单减
        highAfterTakeoutCost = takeoutCostInfo.getHigh_after_takeout_cost();
        //重量加配
        weightOver = takeoutCostInfo.getWeight_over();
        weightTakeoutCost = takeoutCostInfo.getWeight_takeout_cost();
        weightDesc = takeoutCostInfo.getWeightValuationDesc();
        //时段加配
        takeoutCostExtra = takeoutCostInfo.getTime_takeout_cost();
        takeoutCostExtraText = takeoutCostInfo.getTime_takeout_cost_msg();
    }

    // 普通订单详情页和普通订单成功页
    public OrderSendBoxModel(OrderModel.OrderDetailData dataSource) {
        // Requires dataSource and its order detail to be non-null. Fills the same fees and
        // surcharges as the task constructor, except productList and weightDesc, which stay null.
        fromWhere = 1;
        OrderModel.OrderDetailData.OrderDetail orderDetail = dataSource.getOrderDetail();
        sendPrice = orderDetail.getSendPrice();
        realSendPrice = orderDetail.getRealSendPrice();
        highAfterTakeoutCost = orderDetail.getHigh_after_takeout_cost();
        //重量加送
        weightOver = orderDetail.getWeight_over();
        weightTakeoutCost = orderDetail.getWeight_takeout_cost();
        boxPrice = orderDetail.getBoxPrice();
        sendPriceIconUrl = orderDetail.getSend_price_down_icon_url();
        //时段加送
        takeoutCostExtra = orderDetail.getTime_takeout_cost();
        takeoutCostExtraText = orderDetail.getTime_takeout_cost_msg();

        if (dataSource.getThirtybd_info() != null) {
            thirtybd_service_fee = dataSource.getThirtybd_info().getThirtybd_service_fee();
            thirtybd_user_select = dataSource.getThirtybd_info().getThirtybd_user_select();
            thirtybd_url = dataSource.getThirtybd_info().getThirtybd_url();
        }
    }

    // 部分退
    public OrderSendBoxModel(OrderPartialRefundModel dataSource) {
        // Only the refunded send price and box price are set, so the real send price, surcharges,
        // thirty-minute fields and product list all read as null. fromWhere is 1, as for the order
        // detail.
        fromWhere = 1;
        sendPrice = dataSource.getRefundSendPrice();
        boxPrice = dataSource.getRefundBoxPrice();
    }

    /**
     * Surcharge text and amount come from the time-based surcharge fields of whichever source was
     * used.
     */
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

    // 重量规则
    public static class WeightRule {
        /**
         * Each weight rule is a pair of display texts, the weight band and its price, with no
         * numeric values.
         */
        private String weight_text;
        private String price_text;

        public String getWeight_text() {
            return weight_text;
        }

        public String getPrice_text() {
            return price_text;
        }
    }
}
