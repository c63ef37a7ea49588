/*
 * Gathers the delivery fee, box fee, weight surcharges, time-based extra fee, discount info,
 * product list and a service option's fee, selection and link into one model. It can be built from
 * three sources. The confirm-order constructor sets fromWhere to 0 and fills the widest set of
 * fields. The order-detail constructor sets fromWhere to 1 and fills the fee and weight values but
 * not the weight description, privilege info or product list. The partial-refund constructor also
 * sets 1 but fills only the send and box prices from refunded amounts. Getters return whatever the
 * chosen constructor stored, so fields a source does not supply read as null.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderProduct;

import java.util.List;

public class OrderSendBoxModel extends OrderBaseModel {
    //送餐费
    private String takeoutCostExtra;
    private String takeoutCostExtraText;
    //称重计价说明
    private String weightDesc;
    //超重后加收的配送费（仅显示）
    private String weightTakeoutCost;
    //开始按重量加收配送费的重量
    private String weightOver;
    //超重加收配送费（仅显示）
    private String highAfterTakeoutCost;
    //下单配送费
    private String sendPrice;
    //实际下单配送费
    private String realSendPrice;
    //降价提示icon
    private String sendPriceIconUrl;

    private List<WeightRule> weightValuationRules;
    //餐盒费
    private String boxPrice;
    /***************折扣类型*********************/
    private ConfirmOrderTaskModel.Result.PrivilegeInfo privilegeInfo;
    /***************商品列表*********************/
    private List<OrderProduct> productList;
    //服务费
    private String thirtybd_service_fee;
    //用户当前的选择状态
    private String thirtybd_user_select;
    //跳转链接
    private String thirtybd_url;

    /**
     * confirmModel, its takeout cost info and its order info must all be non-null, since each is
     * dereferenced without a check; only the service info is guarded.
     */
    public OrderSendBoxModel(ConfirmOrderTaskModel.Result confirmModel) {
        this.fromWhere = 0;
        // Cached for the weight and time-cost fields at the end. The price lines just below fetch
        // the same object again through the getter.
        ConfirmOrderTaskModel.Result.TakeoutCostInfo takeoutCostInfo =
                confirmModel.getTakeout_cost_info_ext();

        this.sendPrice = confirmModel.getTakeout_cost_info_ext().getSendPrice();
        this.realSendPrice = confirmModel.getTakeout_cost_info_ext().getRealSendPrice();
        this.sendPriceIconUrl = confirmModel.getTakeout_cost_info_ext().getSendPriceDownIconUrl();
        this.privilegeInfo = confirmModel.getPrivilegeInfo();
        this.boxPrice = confirmModel.getOrderInfo().getBoxPrice();
        this.productList = confirmModel.getProductlist();
        // When the service info is missing, the three thirtybd fields stay null rather than empty.
        if (confirmModel.getThirtybd_info() != null) {
            this.thirtybd_service_fee = confirmModel.getThirtybd_info().getThirtybd_service_fee();
            this.thirtybd_user_select = confirmModel.getThirtybd_info().getThirtybd_user_select();
            this.thirtybd_url = confirmModel.getThirtybd_info().getThirtybd_url();
        }

        highAfterTakeoutCost = takeoutCostInfo.getHigh_after_takeout_cost();
        weightOver = takeoutCostInfo.getWeight_over();
        weightTakeoutCost = takeoutCostInfo.getWeight_takeout_cost();
        weightDesc = takeoutCostInfo.getWeightValuationDesc();
        takeoutCostExtra = takeoutCostInfo.getTime_takeout_cost();
        takeoutCostExtraText = takeoutCostInfo.getTime_takeout_cost_msg();
    }

    /**
     * orderDetailData and its order detail must be non-null. The weight description, privilege
     * info and product list stay null on this path.
     */
    public OrderSendBoxModel(OrderModel.OrderDetailData orderDetailData) {
        this.fromWhere = 1;
        OrderModel.OrderDetailData.OrderDetail orderDetail = orderDetailData.getOrderDetail();

        this.sendPrice = orderDetail.getSendPrice();
        this.realSendPrice = orderDetail.getRealSendPrice();
        highAfterTakeoutCost = orderDetail.getHigh_after_takeout_cost();
        weightOver = orderDetail.getWeight_over();
        weightTakeoutCost = orderDetail.getWeight_takeout_cost();
        this.boxPrice = orderDetail.getBoxPrice();
        this.sendPriceIconUrl = orderDetail.getSend_price_down_icon_url();
        takeoutCostExtra = orderDetail.getTime_takeout_cost();
        takeoutCostExtraText = orderDetail.getTime_takeout_cost_msg();

        // Guarded like the confirm-order path, so missing service info leaves the three thirtybd
        // fields null.
        if (orderDetailData.getThirtybd_info() != null) {
            this.thirtybd_service_fee = orderDetailData.getThirtybd_info().getThirtybd_service_fee();
            this.thirtybd_user_select = orderDetailData.getThirtybd_info().getThirtybd_user_select();
            this.thirtybd_url = orderDetailData.getThirtybd_info().getThirtybd_url();
        }
    }

    /**
     * Takes only the refunded send and box prices. realSendPrice, the weight fields, the time-cost
     * fields and the service fields all stay null here.
     */
    public OrderSendBoxModel(OrderPartialRefundModel orderPartialRefundModel) {
        this.fromWhere = 1;

        // Puts the refunded delivery amount into the same field the other constructors fill with
        // the order's delivery fee, so one view can show either.
        this.sendPrice = orderPartialRefundModel.getRefundSendPrice();
        this.boxPrice = orderPartialRefundModel.getRefundBoxPrice();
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

    public ConfirmOrderTaskModel.Result.PrivilegeInfo getPrivilegeInfo() {
        return privilegeInfo;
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

    /**
     * Holds one row of a weight pricing table, with a weight label and a price label as display
     * text.
     */
    public static class WeightRule {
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
