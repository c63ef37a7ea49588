/*
 * Holds the data of an order-confirmation response as plain getter-and-setter objects. The only
 * behavior beyond field access is RecallInfo's toString. An outer envelope holds an error number,
 * an error message, a query id and one Result. Result groups the address, shop, coupon, discount,
 * invoice, payment, VIP, delivery-time and cart-line data, each as a nested static class or a list
 * of them. Apart from error_no and address_type, every value is kept as a String, prices and flags
 * included, so callers parse and compare text themselves. Getters return the stored objects and
 * lists themselves, and unset fields read as null, or 0 for the two ints, unless the field has an
 * initializer.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

/**
 * Envelope of the response: error_no and error_msg carry the outcome and result carries the
 * payload. result has a getter but no setter in this class, while the other three fields have
 * both.
 */
public class ConfirmOrderTaskModel {

    /* API数据码 */
    private int error_no;
    private String error_msg;

    /**
     * da_qid is only stored and returned; nothing in this class reads, checks or transforms it.
     */
    private String da_qid;
    /**
     * Null until assigned, so chains such as getResult().getOrderInfo() need a null check on each
     * step before use.
     */
    private Result result;

    public String getDa_qid() {
        return da_qid;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getError_no() {
        return error_no;
    }

    /**
     * Returns the stored Result object itself, not a copy, so changes made through its setters
     * show in this envelope.
     */
    public Result getResult() {
        return result;
    }

    public void setDa_qid(String da_qid) {
        this.da_qid = da_qid;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    /**
     * Payload of the response, read mostly through getters. Its fields fall into groups: address
     * (address, address_type, last_address, recall_info), shop (shop_info), coupons (coupon_*),
     * discounts (discount_info), invoice, payment (pay_info, left_pay_info, pay_prompt_*), VIP
     * (vip_info), delivery time (send_time, takeout*) and cart lines (productlist, dish_info).
     * Each group maps to one nested class below or a list of them.
     */
    public static class Result {

        /**
         * A list of AddressItemModel entries, separate from the single last_address and
         * recall_info objects; nothing here links the three.
         */
        private List<AddressItemModel> address;

        /**
         * address_type is the only int in Result; when never assigned it reads as 0.
         */
        private int address_type;

        private CfShopInfo shop_info;

        private String conflict_msg;
        private String coupon_available;
        private String coupon_notice;
        /**
         * Starts as the empty string, so getCoupon_tips returns "" rather than null until
         * setCoupon_tips stores another value; passing null to that setter brings null back.
         */
        private String coupon_tips = "";
        /**
         * A field of its own, distinct from OrderInfo.total_discount_price; both classes expose
         * getTotalDiscountPrice, nothing keeps the two equal, so check which object a caller
         * reads.
         */
        private String total_discount_price;

        /**
         * coupon_selected, coupon_info and coupon_used are independent: the selected coupon is not
         * looked up in the coupon_info list, and coupon_used is not derived from either.
         */
        private CouponSelected coupon_selected;

        private List<CouponItemModel> coupon_info;
        private CouponUsed coupon_used;

        private List<String> default_invoice_info;
        private List<String> default_notes;
        /**
         * Both title-bar lists hold DefaultTitleBar items; only default_title_bar has a setter, so
         * explosion_title_bar can only be read through this class.
         */
        private List<DefaultTitleBar> default_title_bar;
        private List<DefaultTitleBar> explosion_title_bar;
        private List<String> dish_remind;
        private List<String> note_remind;

        private DiscountInfo discount_info; // 下单页-返回优惠信息

        private String dish_activity_msg;
        /**
         * dish_info holds price and stock per dish, while productlist below holds display lines
         * with names and options; the two lists are not matched by index or id here.
         */
        private List<DishInfo> dish_info;

        private String has_payenjoy;

        private InvoiceInfo invoice_info;

        private List<String> invoice_title_list;

        private String is_show_default_address;

        /**
         * Same name as PayInfo.is_support_pay but a separate field, so getIsSupportPay on Result
         * and on PayInfo can return different values.
         */
        private String is_support_pay;

        private OrderInfo order_info;
        private LastAddress last_address;

        private String last_invoice_title;

        /**
         * last_na_pay_type and last_pay_type also exist in PayInfo as separate fields; nothing
         * here keeps the pairs in step.
         */
        private String last_na_pay_type;
        private String last_note;
        private String last_pay_type;
        private LeftPayInfo left_pay_info;
        private PayInfo pay_info;
        private PayPromptMap pay_prompt_map;
        private String pay_prompt_msg;
        private List<PopupHandler> popup_handler;
        /**
         * Cart lines. Each ProductList may hold dish_features and groupons, each Groupons holds
         * Dishes, and each Dishes holds its own DishFeatures, so a full walk goes three lists deep
         * below this one.
         */
        private List<ProductList> productlist;

        private RecallInfo recall_info;

        /**
         * send_time is one of the few Result fields with a setter, so a caller can replace the
         * whole day and time structure at once.
         */
        private SendTime send_time;
        private String takeout_msg;
        private String takeoutcost_msg;

        private String takeoutcost_type;
        private VipInfo vip_info; //返回vip布局信息

        private String xin_discount_flag;

        /**
         * Starts as "" so getCoupon_select_tip returns "" rather than null when nothing else has
         * written the field; unlike coupon_tips it has no setter.
         */
        private String coupon_select_tip="";


        /**
         * Returns the stored list itself, not a copy; sorting or removing items through it changes
         * this Result.
         */
        public List<AddressItemModel> getAddress() {
            return address;
        }

        public int getAddressType() {
            return address_type;
        }

        public CfShopInfo getCfShopInfo() {
            return shop_info;
        }

        public String getConflictMsg() {
            return conflict_msg;
        }

        public String getCouponAvailable() {
            return coupon_available;
        }

        public List<CouponItemModel> getCouponInfos() {
            return coupon_info;
        }

        public String getCouponNotice() {
            return coupon_notice;
        }

        public CouponSelected getCouponSelected() {
            return coupon_selected;
        }

        public CouponUsed getCouponUsed() {
            return coupon_used;
        }

        public String getCoupon_select_tip() {
            return coupon_select_tip;
        }

        public String getCoupon_tips() {
            return coupon_tips;
        }

        public List<String> getDefaultInvoiceInfos() {
            return default_invoice_info;
        }

        /**
         * getDefaultNotess returns default_notes unchanged, null when the field was never filled.
         */
        public List<String> getDefaultNotess() {
            return default_notes;
        }

        public List<DefaultTitleBar> getDefault_title_bar() {
            return default_title_bar;
        }

        public List<DefaultTitleBar> getExplosion_title_bar() {
            return explosion_title_bar;
        }

        public DiscountInfo getDiscountInfo() {
            return discount_info;
        }

        public List<DishInfo> getDishInfos() {
            return dish_info;
        }

        public String getDish_activity_msg() {
            return dish_activity_msg;
        }

        public List<String> getDish_remind() {
            return dish_remind;
        }

        public String getHasPayenjoy() {
            return has_payenjoy;
        }

        public InvoiceInfo getInvoiceInfo() {
            return invoice_info;
        }

        public List<String> getInvoice_title_list() {
            return invoice_title_list;
        }

        public String getIsShowDefaultAddress() {
            return is_show_default_address;
        }

        public String getIsSupportPay() {
            return is_support_pay;
        }

        public String getLastInvoiceTitle() {
            return last_invoice_title;
        }

        public String getLastNaPayType() {
            return last_na_pay_type;
        }

        public String getLastNote() {
            return last_note;
        }

        public String getLastPayType() {
            return last_pay_type;
        }

        public LastAddress getLast_address() {
            return last_address;
        }

        public LeftPayInfo getLeft_pay_info() {
            return left_pay_info;
        }

        public List<String> getNote_remind() {
            return note_remind;
        }

        public OrderInfo getOrderInfo() {
            return order_info;
        }

        public PayInfo getPayInfo() {
            return pay_info;
        }

        public PayPromptMap getPayPromptMap() {
            return pay_prompt_map;
        }

        public String getPayPromptMsg() {
            return pay_prompt_msg;
        }

        public List<PopupHandler> getPopup_handler() {
            return popup_handler;
        }

        /**
         * Returns the stored list; walk it with null checks, since each ProductList's nested lists
         * may be null too.
         */
        public List<ProductList> getProductlist() {
            return productlist;
        }

        public RecallInfo getRecallInfo() {
            return recall_info;
        }

        public SendTime getSend_time() {
            return send_time;
        }

        public String getTakeoutMsg() {
            return takeout_msg;
        }

        public String getTakeoutcost_msg() {
            return takeoutcost_msg;
        }

        public String getTakeoutcost_type() {
            return takeoutcost_type;
        }

        public String getTotalDiscountPrice() {
            return total_discount_price;
        }

        public VipInfo getVip_info() {
            return vip_info;
        }

        public String getXinDiscountFlag() {
            return xin_discount_flag;
        }

        /**
         * The setters from here down cover coupon_tips, default_title_bar, left_pay_info,
         * popup_handler, send_time and xin_discount_flag; every other Result field has a getter
         * only.
         */
        public void setCoupon_tips(String coupon_tips) {
            this.coupon_tips = coupon_tips;
        }

        public void setDefault_title_bar(List<DefaultTitleBar> default_title_bar) {
            this.default_title_bar = default_title_bar;
        }

        public void setLeft_pay_info(LeftPayInfo left_pay_info) {
            this.left_pay_info = left_pay_info;
        }

        public void setPopup_handler(List<PopupHandler> popup_handler) {
            this.popup_handler = popup_handler;
        }

        public void setSend_time(SendTime send_time) {
            this.send_time = send_time;
        }

        public void setXinDiscountFlag(String xin_discount_flag) {
            this.xin_discount_flag = xin_discount_flag;
        }

        /**
         * Three fixed slots, pay0, pay1 and pay2, rather than a java.util.Map; there are no
         * setters and no method that looks up a slot by key, so adding a slot means adding a field
         * and getter.
         */
        public static class PayPromptMap {

            private String pay0;
            private String pay1;
            private String pay2;

            public String getPay0() {
                return pay0;
            }

            public String getPay1() {
                return pay1;
            }

            public String getPay2() {
                return pay2;
            }
        }

        /**
         * Eight price values, all strings, with no arithmetic here. total_price is not checked
         * against dishes_price, box_price or send_price. Any sum needs parsing first:
         * Double.parseDouble("12.5") + Double.parseDouble("3") gives 15.5, while parsing a null
         * field throws.
         */
        public static class OrderInfo {

            private String box_price;
            private String dishes_price;
            private String orig_send_price;
            private String save_price;
            private String send_price;
            private String total_discount_price;
            private String total_order_price;
            private String total_price;

            public String getBoxPrice() {
                return box_price;
            }

            public String getDishesPrice() {
                return dishes_price;
            }

            public String getOrigSendPrice() {
                return orig_send_price;
            }

            public String getSavePrice() {
                return save_price;
            }

            public String getSendPrice() {
                return send_price;
            }

            public String getTotalDiscountPrice() {
                return total_discount_price;
            }

            public String getTotalOrderPrice() {
                return total_order_price;
            }

            public String getTotalPrice() {
                return total_price;
            }
        }

        /**
         * Coupon applied to the order; read-only apart from the initializer on amount.
         */
        public static class CouponUsed {

            /**
             * amount starts as "0", so getAmout returns "0" rather than null when nothing else was
             * stored. Double.parseDouble on it then yields 0.0 instead of throwing
             * NullPointerException.
             */
            private String amount = "0";
            private String id;
            private String source_name;
            private String is_deliver_coupon;

            /**
             * getAmout is the only getter for amount; callers reach the field through this name as
             * it stands.
             */
            public String getAmout() {
                return amount;
            }

            public String getId() {
                return id;
            }

            public String getSourceName() {
                return source_name;
            }

            /** "1" when the coupon waives the delivery fee. */
            public String getIsDeliverCoupon() {
                return is_deliver_coupon;
            }
        }

        /**
         * Address and coordinates kept as strings; lat and lng are neither parsed nor
         * range-checked here.
         */
        public static class RecallInfo {
            private String address;
            private String address_id;
            private String city_id;
            private String city_name;
            private String lat;
            private String lng;

            public String getAddress() {
                return address;
            }

            public String getAddress_id() {
                return address_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            @Override
            public String toString() {
                // Prints lng before lat, unlike the declaration order, and wraps every value in
                // single quotes. A null field prints as the text null, so a null address gives
                // address='null' and cannot be told apart from the string "null".
                return "RecallInfo{" +
                        "address='" + address + '\'' +
                        ", address_id='" + address_id + '\'' +
                        ", lng='" + lng + '\'' +
                        ", lat='" + lat + '\'' +
                        ", city_id='" + city_id + '\'' +
                        ", city_name='" + city_name + '\'' +
                        '}';
            }
        }

        /**
         * Price and stock per dish, all as strings. left_num and product_quantity must be parsed
         * before comparing; compared as text, "10" sorts before "9".
         */
        public static class DishInfo {

            private String dish_id;
            private String dish_price;
            private String left_num;
            private String price;
            private String product_quantity;

            public String getDishId() {
                return dish_id;
            }

            public String getDishPrice() {
                return dish_price;
            }

            public String getLeftNum() {
                return left_num;
            }

            public String getPrice() {
                return price;
            }

            public String getProductQuantity() {
                return product_quantity;
            }
        }

        /**
         * Invoice flags only; the title list and last title live on Result itself as
         * invoice_title_list and last_invoice_title.
         */
        public static class InvoiceInfo {
            private String is_support_invoice; // 店铺是否支持发票功能
            private String support_invoice_show; // 是否展示发票，"no"不需要展示

            /**
             * Returns the raw flag string; compare it with equals, since == on Strings tests
             * identity, not content.
             */
            public String getIsSupportInvoice() {
                return is_support_invoice;
            }

            public String getSupportInvoiceShow() {
                return support_invoice_show;
            }
        }

        /**
         * Payment settings, with one PayPlatList entry per payment option in pay_plat_list.
         */
        public static class PayInfo {
            /**
             * baidu_more appears both here and in each PayPlatList as separate fields; neither
             * reads the other.
             */
            private String baidu_more;
            private String is_support_pay;  // 2：在线支付 1：货到付款；只传递1，传递2默认支持
            private String last_map_pay_type; // 上次用户使用缓存come的id;
            private String last_na_pay_type;  // 最后用户使用原生支付的id;
            private String last_pay_type;  //上次用户使用缓存come的id;
            private String online_pay_desc;

            private List<PayPlatList> pay_plat_list;
            private String payment;

            public String getBaidu_more() {
                return baidu_more;
            }

            public String getIsSupportPay() {
                return is_support_pay;
            }

            public String getLastMapPayType() {
                return last_map_pay_type;
            }

            public String getLastNaPayType() {
                return last_na_pay_type;
            }

            public String getLastPayType() {
                return last_pay_type;
            }

            public String getOnline_pay_desc() {
                return online_pay_desc;
            }

            /**
             * Returns the list itself, so setters called on its PayPlatList items (setSelected,
             * setText and others) change the entries this PayInfo holds.
             */
            public List<PayPlatList> getPayPlatLists() {
                return pay_plat_list;
            }

            public String getPayment() {
                return payment;
            }

            /**
             * One payment option. icon_url, pc_desc, selected, text and type have setters, while
             * baidu_more, desc_new, notice and status can only be read.
             */
            public static class PayPlatList {
                private String baidu_more;
                private String desc_new;
                private String icon_url;
                private String notice;
                private String pc_desc;
                private String selected;
                private String status;
                private String text;
                private String type;

                public String getBaidu_more() {
                    return baidu_more;
                }

                public String getDesc_new() {
                    return desc_new;
                }

                public String getIcon_url() {
                    return icon_url;
                }

                public String getNotice() {
                    return notice;
                }

                /**
                 * getPcDesc and getPc_desc both read the same pc_desc field, so a value stored by
                 * setPc_desc shows through either name.
                 */
                public String getPcDesc() {
                    return pc_desc;
                }

                public String getPc_desc() {
                    return pc_desc;
                }

                public String getSelected() {
                    return selected;
                }

                public String getStatus() {
                    return status;
                }

                public String getText() {
                    return text;
                }

                public String getType() {
                    return type;
                }

                public void setIcon_url(String icon_url) {
                    this.icon_url = icon_url;
                }

                public void setPc_desc(String pc_desc) {
                    this.pc_desc = pc_desc;
                }

                /**
                 * selected is a String, so a caller marking one option must also clear the others
                 * itself; this setter touches only this entry.
                 */
                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

        }

        /**
         * The coupon picked for the order; read-only, with every flag kept as the text values the
         * field comments list.
         */
        public static class CouponSelected {
            private String amount;
            private String end_time; //优惠劵有效结束时间
            private String exception_reason; //当前优惠券异常原因code
            private String expiration_time; //优惠券过期剩余时间
            private String id; //优惠券ID
            private String is_available; //当前优惠券是否可用，1：可用；0：不可用
            private String is_only_support_spepay; //优惠券是否只支持专用支付
            private String is_only_support_spepay_msg; //不支持原因
            private String is_shop_coupon; //当前优惠券是否为店铺优惠券，1：店铺优惠券；0：非店铺优惠券
            /**
             * is_shopcoupon is a separate field from is_shop_coupon, read by getIsShopcoupon and
             * getIsShopCoupon respectively. Neither getter falls back to the other, so one can be
             * null while the other is set.
             */
            private String is_shopcoupon; //是否为店铺优惠券 1为是 0为不是
            private String left_day;
            private String limit_amount; //优惠券限制金额
            private String name; //优惠劵描述
            private String source_name; //优惠劵来源
            private String start_time; //优惠劵有效开始时间
            private String status; //优惠券过期状态 ,2表示过期,0表示未过期
            private String use_condition; //优惠券使用条件

            public String getAmount() {
                return amount;
            }

            public String getEndTime() {
                return end_time;
            }

            public String getExceptionReason() {
                return exception_reason;
            }

            public String getExpirationTime() {
                return expiration_time;
            }

            public String getId() {
                return id;
            }

            public String getIsAvailable() {
                return is_available;
            }

            public String getIsOnlySupportSpepay() {
                return is_only_support_spepay;
            }

            public String getIsOnlySupportSpepayMsg() {
                return is_only_support_spepay_msg;
            }

            public String getIsShopCoupon() {
                return is_shop_coupon;
            }

            public String getIsShopcoupon() {
                return is_shopcoupon;
            }

            public String getLeftDay() {
                return left_day;
            }

            public String getLimitAmount() {
                return limit_amount;
            }

            public String getName() {
                return name;
            }

            public String getSourceName() {
                return source_name;
            }

            public String getStartTime() {
                return start_time;
            }

            public String getStatus() {
                return status;
            }

            public String getUseCondition() {
                return use_condition;
            }

        } //下单页获取默认优惠劵地方功能


        /**
         * Order-level discount figures, plus one DiscountList per discount entry in discount_list.
         */
        public static class DiscountInfo {

            private String discount_first_order_cost;
            private List<DiscountList> discount_list;
            private String discount_send_price;
            private String discountprice;
            private String is_discount_first_order;
            private String is_discount_send;
            private String subsidy;
            private String takeout_cost;

            public String getDiscountFirstOrderCost() {
                return discount_first_order_cost;
            }

            /**
             * Returns the stored list or null; the order of its entries is kept as it was filled,
             * with no sorting here.
             */
            public List<DiscountList> getDiscountLists() {
                return discount_list;
            }

            public String getDiscountSendPrice() {
                return discount_send_price;
            }

            public String getDiscountprice() {
                return discountprice;
            }

            public String getIsDiscountFirstOrder() {
                return is_discount_first_order;
            }

            public String getIsDiscountSend() {
                return is_discount_send;
            }

            public String getSubsidy() {
                return subsidy;
            }

            public String getTakeoutCost() {
                return takeout_cost;
            }

            /**
             * One discount entry. is_show_amount, is_show_desc and is_show_discount sit beside the
             * amount, desc and discount values they name, but nothing in this class applies them
             * to those values.
             */
            public static class DiscountList {
                private String activity_id;
                private String adesc;
                private String amount;
                private String desc;
                private String discount;
                private String is_show_amount;
                private String is_show_desc;
                private String is_show_discount;
                private String rule_id;
                private String subsidy;
                private String type;
                private String unit;
                private String url;

                public String getActivityId() {
                    return activity_id;
                }

                public String getAdesc() {
                    return adesc;
                }

                public String getAmount() {
                    return amount;
                }

                public String getDesc() {
                    return desc;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getIsShowAmount() {
                    return is_show_amount;
                }

                public String getIsShowDesc() {
                    return is_show_desc;
                }

                public String getIsShowDiscount() {
                    return is_show_discount;
                }

                public String getRuleId() {
                    return rule_id;
                }

                public String getSubsidy() {
                    return subsidy;
                }

                public String getType() {
                    return type;
                }

                public String getUnit() {
                    return unit;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * VIP data: is_vip and is_show_vip are separate string flags, and vip_privileges_list
         * holds one VipPrivilegeslist per privilege.
         */
        public static class VipInfo {
            private String common_url;
            private String is_show_vip;
            private String is_vip;
            private List<VipPrivilegeslist> vip_privileges_list;
            private String vip_privileges_msg;

            public String getCommon_url() {
                return common_url;
            }

            public String getIs_show_vip() {
                return is_show_vip;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public List<VipPrivilegeslist> getVip_privileges_list() {
                return vip_privileges_list;
            }

            public String getVip_privileges_msg() {
                return vip_privileges_msg;
            }

            /**
             * Same display fields as DiscountList, plus four rate fields (agent_rate, baidu_rate,
             * logistics_rate, shop_rate) kept as strings and neither parsed nor summed here.
             */
            public static class VipPrivilegeslist {
                private String agent_rate;
                private String amount;
                private String baidu_rate;
                private String desc;
                private String discount;
                private String is_show_amount;
                private String is_show_desc;
                private String is_show_discount;
                private String logistics_rate;
                private String shop_rate;
                private String type;
                private String unit;
                private String url;

                public String getAgent_rate() {
                    return agent_rate;
                }

                public String getAmount() {
                    return amount;
                }

                public String getBaidu_rate() {
                    return baidu_rate;
                }

                public String getDesc() {
                    return desc;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getIs_show_amount() {
                    return is_show_amount;
                }

                public String getIs_show_desc() {
                    return is_show_desc;
                }

                public String getIs_show_discount() {
                    return is_show_discount;
                }

                public String getLogistics_rate() {
                    return logistics_rate;
                }

                public String getShop_rate() {
                    return shop_rate;
                }

                public String getType() {
                    return type;
                }

                public String getUnit() {
                    return unit;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Shop data for the order page; is_store is the only field with a setter.
         */
        public static class CfShopInfo {
            private String bussiness_status; // acceptable 是 判断店铺接单状态
            private String curr_delivery_time; // 当前送达时间
            private String deliver_source; // 配送来源
            private String expect_arrived_time;
            private String front_logistics_text;
            private String is_store;
            private String latitude;
            private String longitude;
            private String shop_close_time;
            private String shop_name; // 店铺名称
            private String source_name; // 店铺来源
            /**
             * shop_id starts as "" and getShopId returns "" rather than null until another value
             * is written, so code checking for a missing id should test isEmpty as well as null.
             */
            private String shop_id = "";
            /**
             * curr_delivery_time_cn also defaults to "", while curr_delivery_time has no
             * initializer and reads null when unset.
             */
            private String curr_delivery_time_cn = "";

            public String getBussinessStatus() {
                return bussiness_status;
            }

            public String getCurrDeliveryTime() {
                return curr_delivery_time;
            }

            public String getCurrDeliveryTimeCn() {
                return curr_delivery_time_cn;
            }

            public String getDeliverSource() {
                return deliver_source;
            }

            public String getExpect_arrived_time() {
                return expect_arrived_time;
            }

            public String getFront_logistics_text() {
                return front_logistics_text;
            }

            public String getIs_store() {
                return is_store;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getShopId() {
                return shop_id;
            }

            public String getShopName() {
                return shop_name;
            }

            public String getShop_close_time() {
                return shop_close_time;
            }

            public String getSourceName() {
                return source_name;
            }

            public void setIs_store(String is_store) {
                this.is_store = is_store;
            }

        }

        /**
         * One entry of SendTime.time: a time string, its timestamp and a takeout_cost, all
         * strings.
         */
        public static class ExactTime {

            private String takeout_cost;
            private String time;
            private String timestamp;

            public String getTakeout_cost() {
                return takeout_cost;
            }

            public String getTime() {
                return time;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }

        /**
         * day is a flat list while time is a list of lists of ExactTime. Nothing here ties
         * time.get(i) to day.get(i) or checks that the sizes match, so check each size before
         * indexing both with one index.
         */
        public static class SendTime {
            private List<String> day;
            private List<List<ExactTime>> time;

            public List<String> getDay() {
                return day;
            }

            public List<List<ExactTime>> getTime() {
                return time;
            }

            /**
             * Replaces the list reference; the old list is not cleared or copied.
             */
            public void setDay(List<String> day) {
                this.day = day;
            }

            public void setTime(List<List<ExactTime>> time) {
                this.time = time;
            }

        }

        /**
         * Fully mutable entry; the same type backs both default_title_bar and explosion_title_bar
         * in Result.
         */
        public static class DefaultTitleBar {
            private String content;
            private String icon;
            private String time;

            public String getContent() {
                return content;
            }

            public String getIcon() {
                return icon;
            }

            public String getTime() {
                return time;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setTime(String time) {
                this.time = time;
            }

        }

        public static class Dishes {
            //"dishes":[{"name":"汉堡打，大汉堡","number":2}]
            private List<DishFeatures> dish_features;
            /**
             * Nested inside Groupons; each entry carries its own dish_features list, as
             * ProductList does.
             */
            private String name;
            private String number;

            public List<DishFeatures> getDish_features() {
                return dish_features;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

        }

        /**
         * A named group of Dishes, held in ProductList.groupons.
         */
        public static class Groupons {
            private List<Dishes> dishes;
            private String name;

            public List<Dishes> getDishes() {
                return dishes;
            }

            public String getName() {
                return name;
            }

        }

        /**
         * Holds a single option_value; the same type is shared by ProductList and Dishes.
         */
        public static class DishFeatures {
            private String option_value;

            public String getOption_value() {
                return option_value;
            }
        } //商品详情：展示商品属性
        //"dish_features":[{"option_value":"不吃香菇"},{"option_value":"单点鸡翅一份"}]

        public static class ProductList {
            /**
             * dish_features and groupons may each be null or empty independently; name, number and
             * total_price describe the line itself.
             */
            private List<DishFeatures> dish_features;
            private List<Groupons> groupons;
            private String name;
            private String number;
            private String total_price;
            /**
             * cart_id starts as "0", so getCart_id returns "0" rather than null when nothing else
             * was stored, and Integer.parseInt on it yields 0 instead of throwing.
             */
            private String cart_id = "0";

            public String getCart_id() {
                return cart_id;
            }

            public List<DishFeatures> getDish_features() {
                return dish_features;
            }

            public List<Groupons> getGroupons() {
                return groupons;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            /**
             * Line total, separate from OrderInfo.total_price; nothing here adds the lines up.
             */
            public String getTotal_price() {
                return total_price;
            }

        }

        /**
         * Texts for a popup with left and right button labels, plus bol_can_book; every field has
         * both a getter and a setter.
         */
        public static class PopupHandler {
            private String bol_can_book;
            private String leftbutton_msg;
            private String popup_msg;
            private String popup_sub_msg;
            private String rightbutton_msg;

            public String getBol_can_book() {
                return bol_can_book;
            }

            public String getLeftbutton_msg() {
                return leftbutton_msg;
            }

            public String getPopup_msg() {
                return popup_msg;
            }

            public String getPopup_sub_msg() {
                return popup_sub_msg;
            }

            public String getRightbutton_msg() {
                return rightbutton_msg;
            }

            public void setBol_can_book(String bol_can_book) {
                this.bol_can_book = bol_can_book;
            }

            public void setLeftbutton_msg(String leftbutton_msg) {
                this.leftbutton_msg = leftbutton_msg;
            }

            public void setPopup_msg(String popup_msg) {
                this.popup_msg = popup_msg;
            }

            public void setPopup_sub_msg(String popup_sub_msg) {
                this.popup_sub_msg = popup_sub_msg;
            }

            public void setRightbutton_msg(String rightbutton_msg) {
                this.rightbutton_msg = rightbutton_msg;
            }

        }

        /**
         * Four amounts kept as strings with setters for each. Nothing checks that
         * need_left_pay_amount and need_other_pay_amount add up to any order total.
         */
        public static class LeftPayInfo {
            private String all_left;
            private String left_amount;
            private String need_left_pay_amount;
            private String need_other_pay_amount;

            public String getAll_left() {
                return all_left;
            }

            public String getLeft_amount() {
                return left_amount;
            }

            public String getNeed_left_pay_amount() {
                return need_left_pay_amount;
            }

            public String getNeed_other_pay_amount() {
                return need_other_pay_amount;
            }

            public void setAll_left(String all_left) {
                this.all_left = all_left;
            }

            public void setLeft_amount(String left_amount) {
                this.left_amount = left_amount;
            }

            public void setNeed_left_pay_amount(String need_left_pay_amount) {
                this.need_left_pay_amount = need_left_pay_amount;
            }

            public void setNeed_other_pay_amount(String need_other_pay_amount) {
                this.need_other_pay_amount = need_other_pay_amount;
            }
        }

        /**
         * Fully mutable address record; location is one string, unlike RecallInfo, which keeps lat
         * and lng apart.
         */
        public static class LastAddress {
            private String address;
            private String detail_address;
            private String gender;
            private String id;
            private String last_used_time;
            private String location;
            private String status;
            private String sug_address;
            private String uid;
            private String user_name;
            private String user_phone;

            public String getAddress() {
                return address;
            }

            public String getDetail_address() {
                return detail_address;
            }

            public String getGender() {
                return gender;
            }

            /**
             * id is a String; compare it with equals against other address ids such as
             * RecallInfo.address_id.
             */
            public String getId() {
                return id;
            }

            public String getLast_used_time() {
                return last_used_time;
            }

            public String getLocation() {
                return location;
            }

            public String getStatus() {
                return status;
            }

            public String getSug_address() {
                return sug_address;
            }

            public String getUid() {
                return uid;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setDetail_address(String detail_address) {
                this.detail_address = detail_address;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLast_used_time(String last_used_time) {
                this.last_used_time = last_used_time;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSug_address(String sug_address) {
                this.sug_address = sug_address;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }
        }
    }
}
