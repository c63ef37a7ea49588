/*
 * Builds a flat header view of a placed order from an OrderModel.Result. At construction it copies
 * the pay status, pay type, expected send time, invite banner, one-yuan text, logistics text and
 * guest id out of the result's order detail data. The getters and the two boolean checks then read
 * only these copied fields. Every method first asks InstantFixClassMap for a replacement by its
 * pair of numbers; when one is returned, the call goes through _access$dispatch instead of running
 * its own body.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderSuccessHeaderModel {


    public OrderModel.OrderDetailData orderDetailData;
    public int payStatus;
    public int payType;
    public HighLightInfo expectedSendTime;
    public String oneYuanText;
    public OrderModel.OrderDetailData.InviteActivityInfo activityBannerInfo;
    public String front_logistics_text;
    public String guestId;

    /**
     * When result or its order detail is null, nothing is copied: reference fields stay null and
     * payStatus and payType stay 0, so isOffLinePay returns true.
     */
    public OrderSuccessHeaderModel(OrderModel.Result result){
        InstantFixClassMap.get(582, 4182);
        if(result != null && result.getOrderdetailData() != null){
            orderDetailData = result.getOrderdetailData();
            payStatus = orderDetailData.getPayStatus();
            payType = orderDetailData.getPayType();
            expectedSendTime = orderDetailData.getExpected_send_time_info();

            activityBannerInfo = orderDetailData.getInvite_activity_info();

            //一元吐嘴模块信息
            if (orderDetailData.getOneyuan_info() != null && orderDetailData.getOneyuan_info().getWenan() != null){
                oneYuanText = orderDetailData.getOneyuan_info().getWenan();
            }

            front_logistics_text = orderDetailData.getFront_logistics_text();

            // Without guest info guestId stays null, which makes isGuest return false.
            if(orderDetailData.getGuestInfo() != null){
                guestId = orderDetailData.getGuestInfo().getGuestId();
            }

        }
    }

    /**
     * True only when payType is 0; any other value, such as 1, gives false.
     */
    public boolean isOffLinePay(){
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4183);
        return incrementalChange != null ? (boolean) incrementalChange._access$dispatch(4183, this) :
        payType == 0;
    }


    public int getPayStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4184);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4184, this)).intValue() :
        payStatus;
    }

    public HighLightInfo getExpectedSendTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4185);
        return incrementalChange != null ? (HighLightInfo) incrementalChange._access$dispatch(4185, this) :
                expectedSendTime;
    }

    public String getOneYuanText() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4186);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4186, this) :
        oneYuanText;
    }

    public String getFront_logistics_text() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4187);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4187, this) :
                front_logistics_text;
    }

    public OrderModel.OrderDetailData.InviteActivityInfo getActivityBannerInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4188);
        return incrementalChange != null ? (OrderModel.OrderDetailData.InviteActivityInfo) incrementalChange._access$dispatch(4188, this) :
                activityBannerInfo;
    }

    /**
     * Parses guestId as an integer. "12" gives true, "0" or "-3" give false, and null gives false
     * without parsing. A non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    public boolean isGuest() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(582, 4189);
        return incrementalChange != null ? (boolean) incrementalChange._access$dispatch(4189, this) :
                guestId != null && Integer.valueOf(guestId) > 0;
    }
}
