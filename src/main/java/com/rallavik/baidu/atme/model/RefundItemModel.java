/*
 * Describes one refunded order as a list item: order and shop identity, prices and payment state,
 * plus three nested parts for the refund's progress entries, its payment-side details and the
 * refunded products. Getters return the stored values with no parsing, defaults or null handling,
 * so empty or absent values reach callers unchanged. The only derived value is
 * RefundProduct.getDishAmount, which prefers real_price over total_price. Products can hold groups
 * of dishes, and both products and grouped dishes carry DishFeature option values.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

/**
 *用户退单详情数据
 */
public class RefundItemModel extends BaseListItemModel {
    /**
     * Prices, times and states all stay raw strings, so callers parse and compare them themselves.
     */
    private String shop_name;
    private String order_id;
    private String create_time;
    private String channel_from;
    private String source_name;
    private String status;
    private String pay_status;
    private String pay_type;
    private String total_price;
    private String shop_show_price;
    private String pass_uid;
    private String user_phone;
    private String user_real_name;
    private String city_name;
    private String shop_id;
    private String front_logistics_text;
    /**
     * These nested parts may be null or empty; the getters hand back the same list and object
     * references, so changes made through them affect this item.
     */
    private List<RefundHistory> refund_history;
    private RefundInfo refund_info;
    private List<RefundProduct> refund_products;

    public String getShop_name() {
        return shop_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getChannel_from() {
        return channel_from;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getShop_show_price() {
        return shop_show_price;
    }

    public String getPass_uid() {
        return pass_uid;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_real_name() {
        return user_real_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public List<RefundHistory> getRefund_history() {
        return refund_history;
    }

    public RefundInfo getRefund_info() {
        return refund_info;
    }

    public List<RefundProduct> getRefund_products() {
        return refund_products;
    }

    /**
     * One refunded product line; quantity and prices are strings, and the picture field is exposed
     * through getDish_url.
     */
    public static class RefundProduct {
        private String id;
        private String name;
        private String number;
        private String real_price;
        private String total_price;
        private String takeaway_menu_dishpic;
        private List<Group> groupons;
        private List<DishFeature> dish_features;

        /**
         * Returns takeaway_menu_dishpic under another name; no getter is named after that field.
         */
        public String getDish_url() {
            return takeaway_menu_dishpic;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        /**
         * Falls back to total_price when real_price is null or empty: real_price "" with
         * total_price "12.5" gives "12.5", while real_price "10" wins whatever total_price holds.
         * No arithmetic is done, and with both empty the result is total_price as stored, possibly
         * null.
         */
        public String getDishAmount() {
            return TextUtils.isEmpty(getReal_price()) ? getTotal_price() : getReal_price();
        }

        public List<Group> getGroupons() {
            return groupons;
        }

        public List<DishFeature> getDish_features() {
            return dish_features;
        }

        /**
         * A named group inside a product, listing its dishes; each Dish carries its own features,
         * separate from the product-level dish_features list.
         */
        public static class Group {
            private String name;
            private List<Dish> dishes;

            public String getName() {
                return name;
            }

            public List<Dish> getDishes() {
                return dishes;
            }

            public static class Dish {
                private String name;
                private List<DishFeature> dish_features;

                public String getName() {
                    return name;
                }

                public List<DishFeature> getDish_features() {
                    return dish_features;
                }
            }
        }

        /**
         * Only option_value has a getter, so dish_feature_id cannot be read from outside this
         * class.
         */
        public static class DishFeature {
            private String dish_feature_id;
            private String option_value;

            public String getOptionValue() {
                return option_value;
            }
        }
    }

    /**
     * Payment-side record of the refund: amounts, channel and supplier, transaction numbers,
     * timing and flags, with a getter for each field. Flag-like values such as is_return_to_left,
     * is_payoutoftime and refund_completed are strings as well, so callers have to compare them as
     * text.
     */
    public static class RefundInfo {
        private String id;
        private String order_id;
        private String rid;
        private String pass_uid;
        private String amount;
        private String create_time;
        private String refund_type;
        private String status;
        private String refund_reason;
        private String finish_time;
        private String pay_channel_msg;
        private String refund_way_msg;
        private String pay_channel;
        private String is_return_to_left;
        private String pay_supplier;
        private String plat_order_id;
        private String tx_no;
        private String sp_refund_no;
        private String is_payoutoftime;
        private String refund_detail;
        private String refund_period;
        private String refund_completed;
        private String refund_price;
        private String left_refundable_amount;
        private String left_amount;
        private String total_amount;
        private String refund_way;

        public String getRefund_detail() {
            return refund_detail;
        }

        public String getIs_return_to_left() {
            return is_return_to_left;
        }

        public String getPay_channel_msg() {
            return pay_channel_msg;
        }

        public String getRefund_way_msg() {
            return refund_way_msg;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }

        public String getPay_supplier() {
            return pay_supplier;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getTx_no() {
            return tx_no;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getRid() {
            return rid;
        }

        public String getSp_refund_no() {
            return sp_refund_no;
        }

        public String getPass_uid() {
            return pass_uid;
        }

        public String getPlat_order_id() {
            return plat_order_id;
        }

        public String getLeft_amount() {
            return left_amount;
        }

        public String getLeft_refundable_amount() {
            return left_refundable_amount;
        }

        public String getRefund_way() {
            return refund_way;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getRefund_period() {
            return refund_period;
        }

        public String getRefund_completed() {
            return refund_completed;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public String getIs_payoutoftime() {
            return is_payoutoftime;
        }
    }

    /**
     * One step in the refund's progress, carrying both a raw timestamp and a preformatted
     * format_time; both are returned unchanged.
     */
    public static class RefundHistory {
        private String msg;
        private String timestamp;
        private String status;
        private String content;
        private String format_time;

        public String getMsg() {
            return msg;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getFormat_time() {
            return format_time;
        }
    }
}
