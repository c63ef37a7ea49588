/*
 * Describes one refund entry: order, shop, user and payment fields, a list of RefundHistory steps
 * and one RefundInfo record. Each field is a String or nested object read only through its getter,
 * and nothing in this code assigns them, so any field stays null unless set from outside.
 * RefundListModel gathers these items into its data set. The class extends BaseListItemModel, so
 * it can be passed wherever that base type is taken.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class RefundItemModel extends BaseListItemModel {
    private String order_id;
    private String channel_from;
    private String source_name;
    private String status;
    private String pay_status;
    private String pay_type;
    private String create_time;
    private String city_name;
    private String shop_name;
    private String user_real_name;
    private String user_phone;
    /**
     * Price fields such as total_price and shop_show_price are text, not numbers, so any sum or
     * comparison must parse them first and handle null or malformed values.
     */
    private String total_price;
    private String shop_id;
    private String pass_uid;
    private String shop_show_price;
    private String front_logistics_text;

    /**
     * May be null as well as empty, since nothing here creates a default list, so loops must check
     * for null first.
     */
    private List<RefundHistory> refund_history;
    /**
     * Null unless set, and getRefund_info returns it with no fallback.
     */
    private RefundInfo refund_info;

    public String getChannel_from() {
        return channel_from;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPass_uid() {
        return pass_uid;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    /**
     * Returns the same list object the model holds, not a copy, so a caller's changes to it show
     * up in this model.
     */
    public List<RefundHistory> getRefund_history() {
        return refund_history;
    }

    public RefundInfo getRefund_info() {
        return refund_info;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_show_price() {
        return shop_show_price;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_real_name() {
        return user_real_name;
    }

    /**
     * One entry of the refund timeline. format_time and timestamp are both strings kept side by
     * side, and the getters return them untouched.
     */
    public static class RefundHistory {
        private String format_time;
        private String status;
        private String timestamp;
        private String content;
        private String msg;

        public String getContent() {
            return content;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public String getTimestamp() {
            return timestamp;
        }

    }

    /**
     * Payment-side details of the refund. Every amount, flag and id here is a String, so callers
     * must parse numbers and compare flag text themselves.
     */
    public static class RefundInfo {
        private String id;
        private String rid;
        /**
         * order_id and pass_uid repeat fields of the outer item, and nothing here keeps the two
         * copies in sync.
         */
        private String order_id;
        private String finish_time;
        private String total_amount;
        private String amount;
        private String refund_way;
        /**
         * is_return_to_left and is_payoutoftime are held as String rather than boolean, so a check
         * must compare text and also handle null.
         */
        private String is_return_to_left;
        private String tx_no;
        private String create_time;
        private String sp_refund_no;
        private String refund_way_msg;
        private String plat_order_id;
        private String pay_channel_msg;
        private String pass_uid;
        private String pay_channel;
        private String is_payoutoftime;
        private String pay_supplier;
        /**
         * left_amount and left_refundable_amount are separate fields, and this class does not
         * derive one from the other.
         */
        private String left_amount;
        private String status;
        private String refund_price;
        private String refund_period;
        private String left_refundable_amount;
        private String refund_type;
        private String refund_completed;

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getId() {
            return id;
        }

        public String getIs_payoutoftime() {
            return is_payoutoftime;
        }

        public String getIs_return_to_left() {
            return is_return_to_left;
        }

        public String getLeft_amount() {
            return left_amount;
        }

        public String getLeft_refundable_amount() {
            return left_refundable_amount;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPass_uid() {
            return pass_uid;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getPay_channel_msg() {
            return pay_channel_msg;
        }

        public String getPay_supplier() {
            return pay_supplier;
        }

        public String getPlat_order_id() {
            return plat_order_id;
        }

        public String getRefund_completed() {
            return refund_completed;
        }

        public String getRefund_period() {
            return refund_period;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getRefund_way() {
            return refund_way;
        }

        public String getRefund_way_msg() {
            return refund_way_msg;
        }

        public String getRid() {
            return rid;
        }

        public String getSp_refund_no() {
            return sp_refund_no;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTx_no() {
            return tx_no;
        }
    }
}
