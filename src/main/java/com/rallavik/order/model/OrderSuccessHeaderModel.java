/*
 * Extracts from an order result what the success page header shows: pay type and status, expected
 * delivery time, a one-yuan text, logistics text, an invite banner and a guest id. A null result
 * or null detail leaves every field at its default, 0 or null.
 */
package com.rallavik.order.model;

/**
 * 客服自己生的头部成功文案model
 */
public class OrderSuccessHeaderModel {

    private int payType;
    private int payStatus;
    private OrderModel.OrderDetailData orderDetailData;
    private HighLightInfo expectedSendTime;
    private String oneYuanText;
    private String front_logistics_text; // 预计送达时间优化 logistics
    private String guestId;
    private OrderModel.OrderDetailData.InviteActivityInfo activityBannerInfo;

    public OrderSuccessHeaderModel(OrderModel.Result dataSource) {
        if (dataSource != null && dataSource.getOrderdetailData() != null) {
            orderDetailData = dataSource.getOrderdetailData();
            payStatus = orderDetailData.getPayStatus();
            payType = orderDetailData.getPayType();
            expectedSendTime = orderDetailData.getExpected_send_time_info();
            activityBannerInfo = orderDetailData.getInvite_activity_info();
            // Both checks guard the chained call, so a missing one-yuan block leaves the text null
            // instead of failing.
            if (orderDetailData.getOneyuan_info() != null &&
                    orderDetailData.getOneyuan_info().getWenan() != null) {
                oneYuanText = orderDetailData.getOneyuan_info().getWenan();
            }
            front_logistics_text = orderDetailData.getFront_logistics_text();
            if (orderDetailData.getGuestInfo() != null) {
                guestId = orderDetailData.getGuestInfo().getGuestId();
            }
        }
    }

    /**
     * Pay type 0 counts as offline; because the field defaults to 0, a model built from a null
     * result also reports offline.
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

    /**
     * The guest id must be numeric: "7" gives true, "0" gives false and null gives false, while
     * text that is not a whole number makes Integer.valueOf throw.
     */
    public boolean isGuest() {
        return guestId != null && Integer.valueOf(guestId) > 0;
    }
}
