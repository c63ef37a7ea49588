/*
 * Holds the state behind the delivery and send-time choices of the order confirmation page: the
 * chosen delivery type, the list of delivery options, shop and delivery info, the send-time
 * timestamps and several optional info objects. It is a plain holder of public fields with
 * accessors, and its only logic is hasSendTimeChanged, which compares the last and the latest
 * selected timestamps. sendTimeInfo, shopInfo and deliveryInfo start as fresh instances, while
 * zsd_info, thirtyBdInfo, starInfo and sendTypeList start null until set.
 */
package me.ele.star.order.model;

import java.util.List;

public class ConfirmTimeSelectModel {
    /**
     * Public flag with no accessor here; it defaults to false.
     */
    public boolean mIsStarbucks;
    public String zsd_plus_text;
    public String zsd_plus_url;

    public void setZsd_plus_text(String zsd_plus_text) {
        this.zsd_plus_text = zsd_plus_text;
    }

    public void setZsd_plus_url(String zsd_plus_url) {
        this.zsd_plus_url = zsd_plus_url;
    }

    public String getZsd_plus_text() {
        return zsd_plus_text;
    }

    public String getZsd_plus_url() {
        return zsd_plus_url;
    }

    public ConfirmOrderTaskModel.Zsd_info zsd_info;

    public ConfirmOrderTaskModel.Zsd_info getZsd_info() {
        return zsd_info;
    }

    public void setZsd_info(ConfirmOrderTaskModel.Zsd_info zsd_info) {
        this.zsd_info = zsd_info;
    }

    /**
     * Groups a delivery type code with its title and subtitle. The constructor sets all three
     * together, and they can be changed later through the public fields or the setters.
     */
    public static class SendType {
        public String sendType;
        public String title;
        public String subTitle;

        public SendType(String sendType, String title, String subTitle) {
            this.sendType = sendType;
            this.title = title;
            this.subTitle = subTitle;
        }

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

    // 配送方式
    public String selectedDeliveryType;
    public List<DeliveryInfo.Delivery> sendTypeList;
    /**
     * Defaults to false and changes only through setDeliveryChange or direct field access.
     */
    public boolean deliveryChange = false;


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
     * 配送时间， 以时间戳的形式记录，
     * lastTimestamp  ： 上次选择的时间戳
     * selectTimestamp : 最新一次选择的时间戳
     */
    public SendTimeInfo sendTimeInfo = new SendTimeInfo();

    /**
     * Returns false only when the last timestamp equals the latest selected one, so selecting the
     * same time again counts as no change. getLastTimestamp must not return null, because equals
     * is called on its result.
     */
    public boolean hasSendTimeChanged() {
        if (sendTimeInfo.getLastTimestamp().equals(sendTimeInfo.getSelectTimestamp())) {
            return false;
        } else {
            return true;
        }
    }

    // 店铺信息
    public CfShopInfo shopInfo = new CfShopInfo();

    public CfShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(CfShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    // 确认订单页面的配送方式信息
    public DeliveryInfo deliveryInfo = new DeliveryInfo();


    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public SendTimeInfo getSendTimeInfo() {
        return sendTimeInfo;
    }

    /**
     * Replacing the default instance with null makes hasSendTimeChanged throw, because it
     * dereferences sendTimeInfo.
     */
    public void setSendTimeInfo(SendTimeInfo sendTimeInfo) {
        this.sendTimeInfo = sendTimeInfo;
    }

    /**
     * Starts null, unlike the info objects created above, so getThirtyBdInfo may return null until
     * a value is set.
     */
    public ThirtyBdInfo thirtyBdInfo;

    public void setThirtyBdInfo(ThirtyBdInfo thirtyBdInfo) {
        this.thirtyBdInfo = thirtyBdInfo;
    }

    public ThirtyBdInfo getThirtyBdInfo() {
        return thirtyBdInfo;
    }

    public StarInfo starInfo;

    public void setStarInfo(StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    public StarInfo getStarInfo() {
        return starInfo;
    }
}
