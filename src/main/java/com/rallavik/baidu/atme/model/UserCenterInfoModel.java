/*
 * Holds the reply for a user center screen. One top-level result carries lists of menu entries and
 * blocks for coupons, wallet, membership, new-user task, privilege card, portrait tags, a priority
 * activity and business info, each as its own nested class. Fields use snake_case names and most
 * have no setter, so whatever populates this JSONModel fills them, and code reads them back
 * through getters. Only the two wallet flags and the coupon-type check test a stored string; every
 * other getter returns its field as stored, possibly null.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;
import java.util.List;

/**
 * getResult() returns null until result is assigned, and each nested getter may also return null.
 * A chain such as getResult().getVip_info().getUrl() can therefore throw at any step.
 */
public class UserCenterInfoModel extends JSONModel {
    
    /**
     * serialVersionUID is the version id Java serialization compares when reading an object back.
     * Changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = -3773580992499866239L;

    public Result getResult() {
        return result;
    }

    /**
     * Result is an inner class, not a static one, unlike the nested classes below. Each instance
     * holds a reference to an enclosing UserCenterInfoModel, and Java code can create one only
     * through an existing outer instance.
     */
    public class Result {

        public ArrayList<UserCenterList> user_info;

        public ArrayList<UserCenterList> user_center_list;

        public CustomerService customer_service;

        /**
         * Private, unlike the public fields around it, so it is read only through
         * getHongbao_coupon().
         */
        private CashQouponModel hongbao_coupon;

        public VipInfo vip_info;

        public BaiduWallet baiduWallet;

        /**
         * new_user_task and privilege_card are exposed under other names, getNewUserTaskInfo() and
         * getVipCardInfo().
         */
        private NewUserTaskInfo new_user_task;

        private VipCardInfo privilege_card;

        private ArrayList<UserCenterList> activity_list;

        private ArrayList<UserCenterList> common_list;

        /**
         * user_portrait1 and user_portrait2 are returned by getFirstRowUserPortrait() and
         * getSecondRowUserPortrait().
         */
        private ArrayList<UserPortrait> user_portrait1;

        private ArrayList<UserPortrait> user_portrait2;

        /**
         * sub_title is returned by getEmotionTag(), so searching for the getter's name will not
         * find this field.
         */
        private String sub_title;

        private PriorityActivity priority_activity;

        /**
         * The only field in Result with a setter, so it is the one part of Result that code can
         * replace after filling.
         */
        private BusinessInfo business_info;

        public CashQouponModel getHongbao_coupon() {
            return hongbao_coupon;
        }

        public CustomerService getCustomer_service() {
            return customer_service;
        }

        public ArrayList<UserCenterList> getUser_center_list() {
            return user_center_list;
        }

        public ArrayList<UserCenterList> getUser_info() {
            return user_info;
        }

        public VipInfo getVip_info() {
            return vip_info;
        }

        public BaiduWallet getBaiduWallet() {
            return baiduWallet;
        }

        public NewUserTaskInfo getNewUserTaskInfo() {
            return new_user_task;
        }

        public VipCardInfo getVipCardInfo() {
            return privilege_card;
        }

        public ArrayList<UserCenterList> getCommon_list() {
            return common_list;
        }

        public ArrayList<UserCenterList> getActivity_list() {
            return activity_list;
        }

        public ArrayList<UserPortrait> getFirstRowUserPortrait() {
            return user_portrait1;
        }

        public ArrayList<UserPortrait> getSecondRowUserPortrait() {
            return user_portrait2;
        }

        public String getEmotionTag() {
            return sub_title;
        }

        public PriorityActivity getPriority_activity() {
            return priority_activity;
        }

        public BusinessInfo getBusiness_info() {
            return business_info;
        }

        /**
         * Stores the caller's object reference as given, so later changes to that object show
         * through getBusiness_info().
         */
        public void setBusiness_info(BusinessInfo business_info) {
            this.business_info = business_info;
        }
    }

    /**
     * Pairs a display name with a license entry. Both have setters, so this block can be built in
     * code and not only filled from data.
     */
    public static class BusinessInfo {
        private String business_name;

        private BusinessLicense business_license;

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public BusinessLicense getBusiness_license() {
            return business_license;
        }

        public void setBusiness_license(BusinessLicense business_license) {
            this.business_license = business_license;
        }
    }

    /**
     * Holds a page title and link as plain strings, with no check that the link is well formed.
     */
    public static class BusinessLicense {
        private String h5_title;

        private String h5_link;

        public String getH5_title() {
            return h5_title;
        }

        public void setH5_title(String h5_title) {
            this.h5_title = h5_title;
        }

        public String getH5_link() {
            return h5_link;
        }

        public void setH5_link(String h5_link) {
            this.h5_link = h5_link;
        }
    }

    /**
     * The fields are public and also have getters, so both paths read the same value.
     * coupon_numbers is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    public static class CashQouponModel {

        public String coupon_center_url;
        public String coupon_list_url;
        public String coupon_numbers;
        public List<CashQouponItemModel> coupon_list;

        public String getCoupon_center_url() {
            return coupon_center_url;
        }

        public String getCoupon_list_url() {
            return coupon_list_url;
        }

        public String getCoupon_numbers() {
            return coupon_numbers;
        }

        public List<CashQouponItemModel> getCoupon_list() {
            return coupon_list;
        }

        /**
         * amount and limit_amount stay strings as received. expire_msg_alert is a private int that
         * reads 0 when never filled.
         */
        public static class CashQouponItemModel {

            public String amount;
            public String expiration_time;
            public String name;
            public String limit_amount;
            public String expire_msg;
            public String use_condition;
            private int expire_msg_alert;
            public String use_get_source;
            private int position;

            public int getPosition() {
                return position;
            }

            /**
             * The only method here that writes position.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            public String getUse_condition() {
                return use_condition;
            }

            public int getExpire_msg_alert() {
                return expire_msg_alert;
            }

            public String getUse_get_source() {
                return use_get_source;
            }

            public String getAmount() {
                return amount;
            }

            public String getExpiration_time() {
                return expiration_time;
            }

            public String getName() {
                return name;
            }

            public String getLimit_amount() {
                return limit_amount;
            }

            public String getExpire_msg() {
                return expire_msg;
            }
        }
    }

    /**
     * is_vip stays a String with no boolean helper, unlike the wallet flag, so the caller decides
     * which values count as true.
     */
    public static class VipInfo {
        private String is_vip;
        private String icon;
        private String url;

        public String getIs_vip() {
            return is_vip;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Three strings with getters only; nothing here formats or checks the phone value.
     */
    public static class CustomerService {

        private String type;
        private String name;
        private String phone;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Wallet block: a show flag kept as a string, a title section and a list of entries.
     */
    public static class BaiduWallet {

        private String is_show_baiduWallet;

        private Title title;

        private List<ListItem> list;

        /**
         * Returns true only for the exact string "1". Null or "" fail the isEmpty test and give
         * false, while "0", "true" or " 1" reach equals and also give false.
         */
        public boolean is_show_baiduWallet() {
            return !TextUtils.isEmpty(is_show_baiduWallet) ? "1".equals(is_show_baiduWallet) : false;
        }

        public Title getTitle() {
            return title;
        }

        public List<ListItem> getList() {
            return list;
        }

        /**
         * Title section of the wallet block; discount_msg has its own show flag.
         */
        public static class Title {

            private String title_icon;
            private String title_name;
            private String url;
            private String discount_msg;
            private String is_show_discount_msg;

            public String getTitle_icon() {
                return title_icon;
            }

            public String getTitle_name() {
                return title_name;
            }

            public String getUrl() {
                return url;
            }

            public String getDiscount_msg() {
                return discount_msg;
            }

            /**
             * Reads is_show_discount_msg, not the wallet flag, and applies the same rule: true
             * only for exactly "1", false for null, "" or any other text.
             */
            public boolean is_show_baiduWallet() {
                return !TextUtils.isEmpty(is_show_discount_msg) ? "1".equals(is_show_discount_msg) : false;
            }
        }

        /**
         * One wallet entry with four string fields and getters only.
         */
        public static class ListItem {

            private String name;
            private String icon;
            private String url;
            private String type;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * Generic menu entry used by four lists in Result: user_info, user_center_list, activity_list
     * and common_list.
     */
    public static class UserCenterList {

        private String type;
        private String name;
        private String desc;
        private String icon;
        private String url;
        private String rosy;
        private String desc_colour;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getRosy() {
            return rosy;
        }

        /**
         * The getter spelled color reads the field spelled desc_colour.
         */
        public String getDesc_color() {
            return desc_colour;
        }
    }

    /**
     * Flags and counters are ints and texts are strings. Many fields have two getters that return
     * the same field, such as getIs_show() and isShow(), or getTask_order_num() and
     * getTaskOrderNum(), so a setter's change shows through both.
     */
    public static class NewUserTaskInfo {

        private int is_show;// 0 不显示 1 显示
        private int is_new;// 0 不是新用户 1 新用户
        private int is_complete;// 0 未完成 1 已完成任务
        /**
         * The counts are stored as given; nothing here computes total_order or checks it against
         * the other counts or for negative values.
         */
        private int task_order_num;// 新用户任务单量
        private int total_order;// 新用户任务单量加完成单量 总单量
        private int complete_order;// 完成单量
        private int processing_order;// 处理中订单量
        private String task_title;// 新用户任务单量标题
        private String task_wenan;// 新用户任务单量完成情况提示文案
        private String reward_wenan;// 赠送N元饿了么红包
        private String next_reward;// 距离饿了么红包进度条的文案
        private String activity_text;// 新用户活动置灰
        private String activity_url;// 新用户活动置灰跳转URL
        private String exchange_text;// 分享赢好礼
        private String exchange_url;// 分享赢好礼 URL
        private String nu_pic_path;

        public int getIs_show() {
            return is_show;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getIs_complete() {
            return is_complete;
        }

        public int getTask_order_num() {
            return task_order_num;
        }

        public int getTotal_order() {
            return total_order;
        }

        public int getComplete_order() {
            return complete_order;
        }

        public int getProcessing_order() {
            return processing_order;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getTask_wenan() {
            return task_wenan;
        }

        public String getReward_wenan() {
            return reward_wenan;
        }

        public String getNext_reward() {
            return next_reward;
        }

        public String getActivity_text() {
            return activity_text;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public String getExchange_text() {
            return exchange_text;
        }

        /**
         * Setters exist for the show and complete flags, the four counts, and the title, progress,
         * reward, next-reward and activity URL texts. There are none for is_new, activity_text,
         * exchange_text, exchange_url or nu_pic_path, which keep whatever value they were filled
         * with.
         */
        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setIs_complete(int is_complete) {
            this.is_complete = is_complete;
        }

        public void setTask_order_num(int task_order_num) {
            this.task_order_num = task_order_num;
        }

        public void setTotal_order(int total_order) {
            this.total_order = total_order;
        }

        public void setComplete_order(int complete_order) {
            this.complete_order = complete_order;
        }

        public void setProcessing_order(int processing_order) {
            this.processing_order = processing_order;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public void setTask_wenan(String task_wenan) {
            this.task_wenan = task_wenan;
        }

        public void setReward_wenan(String reward_wenan) {
            this.reward_wenan = reward_wenan;
        }

        public void setNext_reward(String next_reward) {
            this.next_reward = next_reward;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public String getNu_pic_path() {
            return nu_pic_path;
        }

        public String getExchange_url() {
            return exchange_url;
        }

        /**
         * Returns the raw int despite the is- prefix. Per the field's comment, 1 means show, so
         * compare the result with 1; it cannot serve directly as a Java condition.
         */
        public int isShow() {
            return is_show;
        }

        public int isComplete() {
            return is_complete;
        }

        public int getTaskOrderNum() {
            return task_order_num;
        }

        public int getTotalOrder() {
            return total_order;
        }

        public int getCompleteOrder() {
            return complete_order;
        }

        public int getProcessingOrder() {
            return processing_order;
        }

        public String getTaskTitle() {
            return task_title;
        }

        public String getTaskWenan() {
            return task_wenan;
        }

        public String getRewardWenan() {
            return reward_wenan;
        }

        public String getNextReward() {
            return next_reward;
        }

        public String getActivityUrl() {
            return activity_url;
        }
    }

    /**
     * 权益卡
     *
     */
    public static class VipCardInfo {
        /**
         * is_show is a String here, while NewUserTaskInfo keeps its is_show as an int.
         */
        private String is_show;
        private String type;
        private String name;
        private String subtitle;
        private String desc;
        private String url;
        private String mian_status;

        public String getIsShow() {
            return is_show;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getSubTitle() {
            return subtitle;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        /**
         * getMainStatus() reads the field spelled mian_status.
         */
        public String getMainStatus() {
            return mian_status;
        }
    }

    /**
     * Only position has a setter; the other four fields keep the values they were filled with.
     */
    public static class UserPortrait {
        private String type;
        private String name;
        private String url;
        private String is_highlight;// 2 不操作
        private String position;// 1 第一行再第二行前，2 第一行在最前

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_highlight() {
            return is_highlight;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Replaces the position string without checking it against the values listed in the
         * field's comment.
         */
        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * amount and unit are separate strings, so the caller joins them for display.
     */
    public static class UserInfo {
        private String type;
        private String name;
        private String amount;
        private String unit;
        private int is_new;// 1为新券
        private String desc;
        private String url;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Exact, case-sensitive match: "coupon" gives true, while "Coupon" or a null type give
         * false. Calling equals on the literal keeps a null type from throwing.
         */
        public boolean isCouponType() {
            return "coupon".equals(type);
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Four strings with getters only, in the same shape as a wallet ListItem with title in place
     * of name.
     */
    public static class PriorityActivity {
        private String type;
        private String title;
        private String icon;
        private String url;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Public as well as returned by getResult(), so code can read or replace it directly.
     */
    public Result result;

    /**
     * Four strings with getters only: type, name, icon and url.
     */
    public static class FriendBusiness {

        private String type;
        private String name;
        private String icon;
        private String url;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
