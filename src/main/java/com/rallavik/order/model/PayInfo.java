/*
 * Payment settings for an order: whether paying is supported, the last-used payment types,
 * descriptive texts and the payment platforms as PayPlatList entries. All flags and types are
 * Strings as received. totalPrice is the only outer field with a setter, so it can be filled in
 * after parsing. PayPlatList lets its selection and display fields be changed in place.
 */
package com.rallavik.order.model;

import java.util.List;

public class PayInfo {

    /**
     * is_support_pay is a String flag, so callers compare its text rather than test a boolean.
     */
    private String is_support_pay;
    /**
     * Three separate last-used types are kept, read through getLastPayType, getLastNaPayType and
     * getLastMapPayType.
     */
    private String last_pay_type;
    private String last_na_pay_type;
    private String last_map_pay_type;
    private String payment;
    private String baidu_more;
    private String online_pay_desc;
    private String first_smartpay;
    private String totalPrice;
    private List<PayPlatList> pay_plat_list;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBaidu_more() {
        return baidu_more;
    }

    public String getOnline_pay_desc() {
        return online_pay_desc;
    }

    public List<PayPlatList> getPayPlatLists() {
        return pay_plat_list;
    }

    public String getPayment() {
        return payment;
    }

    public String getIsSupportPay() {
        return is_support_pay;
    }

    public String getLastPayType() {
        return last_pay_type;
    }

    public String getLastNaPayType() {
        return last_na_pay_type;
    }

    public String getLastMapPayType() {
        return last_map_pay_type;
    }

    public String getFirst_smartpay() {
        return first_smartpay;
    }

    /**
     * One payment platform entry; setSelected, setText, setType, setIcon_url and setPc_desc let
     * code change the row after parsing, for example to mark it as selected.
     */
    public static class PayPlatList {
        private String desc_new;
        private String status;

        private String icon_url;
        private String selected;
        private String text;
        private String type;
        private String notice;
        private String baidu_more;
        private String pc_desc;

        public String getDesc_new() {
            return desc_new;
        }

        public String getStatus() {
            return status;
        }

        public String getNotice() {
            return notice;
        }

        public String getBaidu_more() {
            return baidu_more;
        }

        public String getPc_desc() {
            return pc_desc;
        }

        public void setPc_desc(String pc_desc) {
            this.pc_desc = pc_desc;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        /**
         * getPcDesc and getPc_desc both return pc_desc.
         */
        public String getPcDesc() {
            return pc_desc;
        }

        public String getType() {
            return type;
        }
    }
}
