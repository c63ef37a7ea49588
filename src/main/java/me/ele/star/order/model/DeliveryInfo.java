/*
 * Holds the delivery options for an order in public fields with read accessors: a list of Delivery
 * entries, plus type, tip, brand and an overtime-payment URL, all kept as strings.
 */
package me.ele.star.order.model;

import java.util.List;

public class DeliveryInfo {

    public List<Delivery> delivery_list;
    public String delivery_type;
    public String delivery_tip;
    public String delivery_brand;
    public String overtime_payment_url;

    public List<Delivery> getDeliveryList() {
        return delivery_list;
    }

    public String getDeliveryType() {
        return delivery_type;
    }

    public String getDeliveryTip() {
        return delivery_tip;
    }

    public String getDeliveryBrand() {
        return delivery_brand;
    }

    public String getOvertimeUrl() {
        return overtime_payment_url;
    }

    /**
     * Only the brand has a setter, so it is the one value meant to be changed after the object is
     * filled.
     */
    public void setDelivery_brand(String delivery_brand) {
        this.delivery_brand = delivery_brand;
    }

    /**
     * One delivery choice; selected is a string, not a boolean, so callers must compare its text.
     */
    public static class Delivery {

        public String type;
        public String text;
        public String desc;
        public String selected;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getDesc() {
            return desc;
        }

        public String getSelected() {
            return selected;
        }
    }
}
