/*
 * Payment options for an order: flags and texts for the whole checkout plus a list of PayPlatList
 * entries, one per pay method. Flags such as first_smartpay and each entry's status and selected
 * are strings, so callers compare the text values themselves. Only totalPrice at the top level can
 * be changed, and entries can have their type, text, icon, selection and pc_desc replaced in
 * place.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class PayInfo {

    private String is_support_pay;  //禁用支付时才返回此字段
    private String payment;  //支付信息
    private String first_smartpay;  //智能支付 1:开启智能支付
    private String last_pay_type;  //订单提交时已选中银行卡的payType
    private String last_na_pay_type;  //订单提交时已选中银行卡的 na_pay_type
    private String last_map_pay_type;  //订单提交时已选中银行卡的 extra中的map_pay_type
    /**
     * The only camelCase field and the only top-level field with a setter, so client code can
     * overwrite the total after the object is filled.
     */
    private String totalPrice;
    private String online_pay_desc;  //商超并单提示文案
    private String baidu_more;  //在线支付：气泡遮罩文案,未填写时，则认为无气泡
    /**
     * Read through getPayPlatLists; it stays null when no methods are supplied.
     */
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
     * One pay method entry. The setters let client code rewrite or build entries, for example to
     * change which entry is selected.
     */
    public static class PayPlatList {

        private String type;
        /**
         * A string, so callers test it against "1" or "0" as text.
         */
        private String status; // 状态， 0: 不可用 1: 可用
        private String selected;
        private String text;  // 支付方式名称
        private String icon_url;
        private String desc_new;  // 新款优惠信息内容
        private String pc_desc;  // 优惠信息内容
        private String notice;  // 充值卡公告
        private String baidu_more;  // 公告文案中的more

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
         * Returns the same pc_desc field as getPc_desc; both names read one value.
         */
        public String getPcDesc() {
            return pc_desc;
        }

        public String getType() {
            return type;
        }
    }
}
