/*
 * Holds the choices behind the delivery-time and delivery-method picker of order confirmation:
 * send-time data, delivery data, shop data, the chosen delivery type, the list of delivery options
 * and a ThirtyBdInfo. Send-time, delivery and shop data start as empty new objects, so their
 * getters return non-null until a setter passes null. The chosen type, the option list and the
 * ThirtyBdInfo start null until set. The only derived value is whether the selected send timestamp
 * differs from the last one.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import me.ele.star.order.model.CfShopInfo;
import me.ele.star.order.model.DeliveryInfo;
import com.baidu.lbs.waimai.model.SendTimeInfo;
import com.baidu.lbs.waimai.model.ThirtyBdInfo;

import java.util.List;

public class ConfirmTimeSelectModel {
    private SendTimeInfo sendTimeInfo = new SendTimeInfo();
    private DeliveryInfo deliveryInfo = new DeliveryInfo();
    /**
     * Set and read only by callers; nothing in this class changes it or reads it.
     */
    private boolean deliveryChange = false;
    private CfShopInfo shopInfo = new CfShopInfo();
    private String selectedDeliveryType;
    private List<DeliveryInfo.Delivery> sendTypeList;
    private ThirtyBdInfo thirtyBdInfo;

    public void setSelectedDeliveryType(String selectedDeliveryType) {
        this.selectedDeliveryType = selectedDeliveryType;
    }

    public String getSelectedDeliveryType() {
        return selectedDeliveryType;
    }

    public List<DeliveryInfo.Delivery> getSendTypeList() {
        return sendTypeList;
    }

    public boolean isDeliveryChange() {
        return deliveryChange;
    }

    public void setDeliveryChange(boolean deliveryChange) {
        this.deliveryChange = deliveryChange;
    }

    public void setSendTypeList(List<DeliveryInfo.Delivery> sendTypeList) {
        this.sendTypeList = sendTypeList;
    }

    /**
     * Uses equals on the last timestamp, so that value must be non-null. It returns true when the
     * selected timestamp differs from the last timestamp, including when the selected timestamp is
     * null.
     */
    public boolean hasSendTimeChanged() {
        return !sendTimeInfo.getLastTimestamp().equals(sendTimeInfo.getSelectTimestamp());
    }

    public CfShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(CfShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public SendTimeInfo getSendTimeInfo() {
        return sendTimeInfo;
    }

    public void setSendTimeInfo(SendTimeInfo sendTimeInfo) {
        this.sendTimeInfo = sendTimeInfo;
    }

    public void setThirtyBdInfo(ThirtyBdInfo thirtyBdInfo) {
        this.thirtyBdInfo = thirtyBdInfo;
    }

    public ThirtyBdInfo getThirtyBdInfo() {
        return thirtyBdInfo;
    }

    /**
     * Holds a delivery option's code with a title and subtitle. The constructor sets all three
     * fields, and each one can be replaced later through its setter.
     */
    public static class SendType {

        public SendType(String sendType, String title, String subTitle) {
            this.sendType = sendType;
            this.title = title;
            this.subTitle = subTitle;
        }

        private String sendType;
        private String title;
        private String subTitle;

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
