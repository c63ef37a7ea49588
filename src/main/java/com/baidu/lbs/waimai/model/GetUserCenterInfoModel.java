/*
 * Holds the user center response as plain data: one result object groups VIP details, user info
 * entries, user center list entries, a wallet section and customer service contact. Fields are
 * only read through getters and no setters exist here, so values come from whatever fills the
 * model, and any of them stays null or zero when not filled. The few logic methods turn string
 * fields into booleans, treating only the exact text "1" or "coupon" as a match.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *用户中心
 */
public class GetUserCenterInfoModel extends JSONModel {

    private static final long serialVersionUID = -3773580992499866239L;

    /**
     * Stays null until the model is filled, so callers must check it before reaching any nested
     * section.
     */
    public Result result;

    /**
     * Result is an inner, non-static class, so an instance can only be created together with an
     * enclosing GetUserCenterInfoModel; the other nested classes are static and have no such need.
     */
    public class Result {
        public VipInfo vip_info;
        public ArrayList<UserInfo> user_info;
        public ArrayList<UserCenterList> user_center_list;
        public BaiduWallet baiduWallet;
        public CustomerService customer_service;

        public VipInfo getVip_info() {
            return vip_info;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by one caller are seen by
         * every other reader of this model.
         */
        public ArrayList<UserInfo> getUser_info() {
            return user_info;
        }

        public ArrayList<UserCenterList> getUser_center_list() {
            return user_center_list;
        }

        public BaiduWallet getBaiduWallet() {
            return baiduWallet;
        }

        public CustomerService getCustomer_service() {
            return customer_service;
        }
    }

    /**
     * 用户信息
     */
    public static class UserInfo {
        private String name;
        private String type;
        private String amount;
        private String unit;
        private String url;
        /**
         * Being an int, this reads 0 when not filled rather than null.
         */
        private int is_new;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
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

        public int getIs_new() {
            return is_new;
        }

        /**
         * The literal is compared first, so a null type gives false instead of throwing; the match
         * is case-sensitive, so "Coupon" is also false.
         */
        public boolean isCouponType() {
            return ("coupon".equals(type));
        }

    }

    /**
     * vip信息
     */
    public static class VipInfo {
        private String icon;
        private String url;
        private String is_vip;

        public String getIcon() {
            return icon;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * 用户中心列表
     */
    public static class UserCenterList {
        private String icon;
        private String name;
        private String desc;
        private String type;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * 百度相关业务
     */
    public static class FriendBusiness {
        private String name;
        private String type;
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Customer service.
     */
    public static class CustomerService {

        private String name;
        private String phone;
        private String type;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getType() {
            return type;
        }

    }

    /**
     * 百度钱包.
     */
    public static class BaiduWallet {
        /**
         * 是否显示百度钱包
         */
        private String is_show_baiduWallet;
        /**
         * Title and ListItem values are held only inside BaiduWallet and reached through getTitle
         * and getList.
         */
        private Title title;
        private List<ListItem> list;

        public List<ListItem> getList() {
            return list;
        }

        public Title getTitle() {
            return title;
        }

        /**
         * Only the exact string "1" gives true; null, empty, "0" or "true" all give false, since
         * both the emptiness check and equals reject them.
         */
        public boolean is_show_baiduWallet() {
            return !TextUtils.isEmpty(is_show_baiduWallet) && "1".equals(is_show_baiduWallet);
        }

        /**
         * 中间列表数据
         */
        public static class ListItem {
            private String name;
            private String url;
            private String icon;
            private String type;

            public String getIcon() {
                return icon;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class Title {

            private String url;
            private String title_icon;
            private String title_name;
            private String discount_msg;
            private String is_show_discount_msg;

            /**
             * Reads is_show_discount_msg, not the outer wallet flag: it is true only when that
             * field is exactly "1", so "1" gives true while "01" or null give false.
             */
            public boolean is_show_baiduWallet() {
                return !TextUtils.isEmpty(is_show_discount_msg) && "1".equals(is_show_discount_msg);
            }

            public String getDiscount_msg() {
                return discount_msg;
            }

            public String getTitle_icon() {
                return title_icon;
            }

            public String getTitle_name() {
                return title_name;
            }

            public String getUrl() {
                return url;
            }

        }

    }

    /**
     * Returns the field without a null check, so a model that was never filled gives null here.
     */
    public Result getResult() {
        return result;
    }
}
