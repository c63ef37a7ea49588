/*
 * Extracts the header data for an order-success page from an order detail result: pay status and
 * type, expected send time, an invite banner, a one-yuan text and a front logistics text. All
 * values are read once in the constructor, and the getters only return them.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.OrderModel;

public class OrderSuccessHeaderModel {
    private int payStatus;
    private int payType;
    private HighLightInfo expectedSendTime;
    private OrderModel.OrderDetailData.InviteActivityInfo activityBannerInfo;

    private OrderModel.OrderDetailData orderDetailData;
    private String oneYuanText;
    private String front_logistics_text;

    /**
     * When the result or its detail data is null nothing is set, leaving both ints at 0 and every
     * object field null.
     */
    public OrderSuccessHeaderModel(OrderModel.Result orderDetailResult) {
        if (orderDetailResult != null && orderDetailResult.getOrderdetailData() != null) {
            this.orderDetailData = orderDetailResult.getOrderdetailData();
            this.payStatus = orderDetailData.getPayStatus();
            this.payType = orderDetailData.getPayType();
            me.ele.star.order.model.HighLightInfo sendTime = orderDetailData.getExpected_send_time_info();
            // Rebuilds the send-time info as this package's HighLightInfo from its text and
            // highlight values; a missing value stays null.
            this.expectedSendTime = sendTime == null ? null : new HighLightInfo(sendTime.getText(), sendTime.hightlight());
            this.activityBannerInfo = orderDetailData.getInvite_activity_info();
            // oneYuanText stays null when the one-yuan info or its wenan text is missing.
            if (orderDetailData.getOneyuan_info() != null && orderDetailData.getOneyuan_info().getWenan() != null) {
                this.oneYuanText = orderDetailData.getOneyuan_info().getWenan();
            }
            this.front_logistics_text = orderDetailData.getFront_logistics_text();
        }
    }

    /**
     * Treats pay type 0 as offline payment. Because payType defaults to 0, a model built from a
     * null result also reports true.
     */
    public boolean isOffLinePay() {
        return payType == 0;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public HighLightInfo getExpectedSendTime() {
        return expectedSendTime;
    }

    public String getOneYuanText() {
        return oneYuanText;
    }

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public OrderModel.OrderDetailData.InviteActivityInfo getActivityBannerInfo() {
        return activityBannerInfo;
    }

}
