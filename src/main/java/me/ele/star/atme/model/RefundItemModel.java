/*
 * Holds one refund record: order, shop and user fields as strings, a list of RefundHistory
 * entries, one RefundInfo and a list of RefundProduct entries. Each getter returns the stored
 * reference unchanged, so callers share the same lists and objects as the model. The only logic
 * sits in RefundInfo and RefundProduct. RefundInfo picks a display text from two amount fields,
 * using one shared positivity test. RefundProduct falls back from real price to total price.
 * Products nest Group and Dish objects that each carry their own DishFeature lists. No derived
 * value is cached; each call recomputes it from the current field values.
 */
package me.ele.star.atme.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class RefundItemModel extends BaseListItemModel {
    public String shop_name;
    public String order_id;
    public String source_name;
    public String create_time;
    public String channel_from;
    public String status;
    public String pay_status;
    public String pay_type;
    public String total_price;
    public String shop_show_price;
    public String pass_uid;
    public String user_phone;
    public String user_real_name;
    public String city_name;
    public String shop_id;
    public String front_logistics_text;
    /**
     * Stays null when never assigned; no empty list is substituted, so callers must check before
     * iterating.
     */
    public List<RefundHistory> refund_history;
    public RefundInfo refund_info;
    public List<RefundProduct> refund_products;

    /**
     * Every value here is a String, including amounts and flags, so any numeric or boolean use
     * needs parsing by the caller or by checkPriceValue.
     */
    public static class RefundInfo {
        public String amount;
        public String create_time;
        public String finish_time;
        public String id;
        public String is_return_to_left;
        public String left_amount;
        public String left_refundable_amount;
        public String order_id;
        public String pass_uid;
        public String pay_channel;
        public String pay_channel_msg;
        public String pay_supplier;
        public String plat_order_id;
        public String refund_completed;
        public String refund_detail;
        public String refund_period;
        public String refund_price;
        public String refund_reason;
        public String refund_type;
        public String refund_way;
        public String refund_way_msg;
        public String rid;
        public String sp_refund_no;
        public String status;
        public String total_amount;
        public String tx_no;
        public String zsd_exchange_bonus;
        public String zsd_plus_price;
        public String is_payoutoftime;

        public String getZsd_plus_price() {
            return zsd_plus_price;
        }

        public String getZsd_exchange_bonus() {
            return zsd_exchange_bonus;
        }

        /**
         * True only when zsd_exchange_bonus is non-empty and parses to a value strictly above
         * zero.
         */
        public boolean isHaveBonus() {
            return checkPriceValue(zsd_exchange_bonus);
        }

        public boolean isHavePlusPrice() {
            return checkPriceValue(zsd_plus_price);
        }

        /**
         * The bonus branch wins when both fields qualify. With bonus "5" and plus price "2.5" the
         * result is "5个奖励金"; with bonus "0" and plus price "2.5" it is "2.5元". With neither field
         * positive the result is null, so callers must handle null. The raw string is
         * concatenated, not the parsed number, so "05" is shown as "05".
         */
        public String getPlusText() {
            return isHaveBonus() ? this.zsd_exchange_bonus + "个奖励金" : isHavePlusPrice() ?
                    this.zsd_plus_price + "元" : null;
        }

        /**
         * The isEmpty check runs first and short-circuits, so parseFloat never receives null or an
         * empty string. The comparison is strict, so "0" and negative amounts count as absent.
         */
        private boolean checkPriceValue(String price) {
            return !TextUtils.isEmpty(price) && NumberUtils.parseFloat(price) > 0.0F;
        }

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
     * One entry of the refund history. timestamp and format_time are kept as separate strings,
     * with no conversion between them here.
     */
    public static class RefundHistory {
        public String msg;
        public String timestamp;
        public String status;
        public String content;
        public String format_time;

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

    /**
     * One refunded product. It can carry its own feature list plus groupons, and each group in
     * turn holds dishes with their own feature lists.
     */
    public static class RefundProduct {
        public String id;//商品id
        public String total_price;//商品总价
        public String real_price;//商品真实价格
        public String number;//商品数量
        public String name;//商品名字
        public List<DishFeature> dish_features;
        public List<Group> groupons;
        public String takeaway_menu_dishpic;//商品图片

        /**
         * The getter name differs from the field it returns; the picture address is stored in
         * takeaway_menu_dishpic.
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

        //商品金额：有真实价格时取真实价格，否则取总价
        public String getDishAmount() {
            // With real_price null or "" and total_price "12" it returns "12"; with real_price
            // "10" it returns "10" whatever total_price holds. total_price is not checked, so the
            // result can still be null.
            return TextUtils.isEmpty(getReal_price()) ? getTotal_price() : getReal_price();
        }

        public List<Group> getGroupons() {
            return groupons;
        }

        public List<DishFeature> getDish_features() {
            return dish_features;
        }

        /**
         * dishes and name can be null independently; each Dish keeps a feature list separate from
         * the product-level dish_features.
         */
        public static class Group {
            public List<Dish> dishes;
            public String name;//商品分类名字

            public static class Dish {
                public String name;//商品名字
                public List<DishFeature> dish_features;

                public String getName() {
                    return name;
                }

                public List<DishFeature> getDish_features() {
                    return dish_features;
                }
            }

            public String getName() {
                return name;
            }

            public List<Dish> getDishes() {
                return dishes;
            }
        }

        /**
         * Only option_value has a getter; dish_feature_id is read through the public field.
         */
        public static class DishFeature {
            public String dish_feature_id;
            public String option_value;

            public String getOptionValue() {
                return option_value;
            }
        }
    }

    /**
     * These top-level getters return fields as stored, and lists are not copied, so edits made
     * through a returned list change this model.
     */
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
}
