/*
 * Holds the user-center screen's data as nested holder types. UserCenterInfoModel carries one
 * Result, and Result points to sections for coupons, customer service, wallet, membership, tasks,
 * portraits, service lists, a priority activity and business details. Each nested type keeps
 * public fields with getters, and a few add setters. The only logic is in two flag checks that
 * treat the exact string "1" as true, and in isCouponType. Nothing here assigns defaults, so every
 * object or list field stays null until something sets it, and callers must check before use.
 */
package me.ele.star.atme.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.commonbusinessmodule.startask.model.UserTaskInfo;
import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * Top-level wrapper whose only data is the result section. It inherits whatever behaviour
 * JSONModel provides and adds no parsing of its own.
 */
public class UserCenterInfoModel extends JSONModel {

    /**
     * Stays null until assigned from outside. getResult hands it back unchanged, so callers must
     * null-check before reading any section.
     */
    public Result result;
    /**
     * Java serialization matches on this exact field name. Changing the value makes instances
     * written with the old value fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -3773580992499866239L;

    /**
     * Explicit no-argument constructor, so an empty instance can be created and its public fields
     * filled afterwards.
     */
    public UserCenterInfoModel() {
    }

    public Result getResult() {
        return result;
    }

    /**
     * A non-static inner class, so every Result instance is tied to an enclosing
     * UserCenterInfoModel. It cannot be created with a plain new Result() from static code, unlike
     * the static nested types below.
     */
    public class Result {

        public CashQouponModel hongbao_coupon;             // 新的代金券
        public CustomerService customer_service;           // 客服信息
        /**
         * Holds UserCenterList items, the same element type as user_info, common_list and
         * activity_list, so one item layout serves all four lists.
         */
        public ArrayList<UserCenterList> user_center_list; // 我的等级
        /**
         * Despite the field name, the elements are UserCenterList, not the UserInfo type declared
         * further down.
         */
        public ArrayList<UserCenterList> user_info;        // 我的积分
        public VipInfo vip_info;                           // 会员信息
        public BaiduWallet baiduWallet;                    // 百度钱包
        /**
         * Typed as UserTaskInfo from the star-task module, not as the NewUserTaskInfo class
         * declared later in this file. getNewUserTaskInfo returns this field.
         */
        public UserTaskInfo new_user_task;                  // 新手任务
        /**
         * Exposed through getVipCardInfo rather than a getter named after the field.
         */
        public VipCardInfo privilege_card;                 // 会员卡
        public ArrayList<UserCenterList> common_list;      // 常用服务
        public ArrayList<UserCenterList> activity_list;    // 运营相关
        /**
         * Read through getFirstRowUserPortrait, while user_portrait2 is read through
         * getSecondRowUserPortrait. Each list keeps its own order and may be null independently.
         */
        public ArrayList<UserPortrait> user_portrait1;  // 用户画像
        public ArrayList<UserPortrait> user_portrait2;  // 用户画像
        /**
         * Exposed as getEmotionTag rather than under the field name.
         */
        public String sub_title; // 情绪签名
        public PriorityActivity priority_activity; // 优先级活动
        public BusinessInfo business_info; // 经营企业信息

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

        /**
         * 新手引导
         */
        public UserTaskInfo getNewUserTaskInfo() {
            return new_user_task;
        }

        /**
         * 会员卡
         */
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
         * The only setter in Result. Every other section can be replaced only by writing its
         * public field directly.
         */
        public void setBusiness_info(BusinessInfo business_info) {
            this.business_info = business_info;
        }
    }

    /**
     * Wallet entry made of a header, a show flag kept as a string, and a list of entries. Any part
     * may be null.
     */
    public static class BaiduWallet {
        public Title title;
        /**
         * Shares its name with the is_show_baiduWallet() method, which Java allows because fields
         * and methods live in separate namespaces. Read the flag through the method to get a
         * boolean.
         */
        public String is_show_baiduWallet;
        public List<ListItem> list;

        public Title getTitle() {
            return title;
        }

        public List<ListItem> getList() {
            return list;
        }

        /**
         * True only when the string is exactly "1". For example, null, "", "0", "true" and " 1"
         * all give false, so a caller never sees a null.
         */
        public boolean is_show_baiduWallet() {
            if (!TextUtils.isEmpty(is_show_baiduWallet)) {
                return "1".equals(is_show_baiduWallet);
            }
            return false;
        }

        /**
         * Header for the wallet block: an icon, a title, a link, and an optional discount message
         * with its own flag.
         */
        public static class Title {
            public String title_icon;
            public String title_name;
            public String url;
            public String is_show_discount_msg;
            public String discount_msg;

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
             * Same name as the outer wallet check, but it reads is_show_discount_msg and so
             * decides whether discount_msg is shown. As before, only the exact string "1" yields
             * true.
             */
            public boolean is_show_baiduWallet() {
                if (!TextUtils.isEmpty(is_show_discount_msg)) {
                    return "1".equals(is_show_discount_msg);
                }
                return false;
            }

        }

        /**
         * One entry in the wallet list. The type string is returned as stored and is not
         * interpreted here.
         */
        public static class ListItem {
            public String name;
            public String icon;
            public String url;
            public String type;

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
     * Customer-service contact. The phone is kept as a string, so leading zeros or separators
     * survive untouched.
     */
    public static class CustomerService {
        public String type;
        public String name;
        public String phone;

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
     * Coupon section with links to the coupon center and coupon list, a count, and the item list.
     */
    public static class CashQouponModel {

        public String coupon_center_url;
        public String coupon_list_url;
        /**
         * The coupon count is a string, not a number. A caller that needs arithmetic must parse it
         * and handle null or non-numeric text.
         */
        public String coupon_numbers;
        public List<CashQouponItemModel> coupon_list;

        public CashQouponModel() {
        }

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
         * One coupon card. Amount and limit_amount stay strings, so values such as "5" or "5.5"
         * reach the display without any formatting here.
         */
        public static class CashQouponItemModel {
            public String amount; // 红包额度
            public String name; // 红包名称
            public String use_condition; // 使用条件
            public String expiration_time; // 过期时间
            public String expire_msg; // 过期文案
            /**
             * Plain int whose default is 0 when never set. getExpire_msg_alert returns it raw, and
             * callers decide which values turn on the alert styling.
             */
            public int expire_msg_alert;// 过期文案标红闪烁
            public String use_get_source; // 大图模式使用用户来源
            public String limit_amount;// 满减的生效限制
            /**
             * Defaults to 0 and is the one field here with a setter, so callers can number items
             * after the list is built, for example 0, 1, 2 in list order.
             */
            public int position;

            public int getPosition() {
                return position;
            }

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
     * A single highlighted activity with a type, a title, an icon and a link, all returned as
     * stored strings.
     */
    public static class PriorityActivity {
        public String type;
        public String title;
        public String icon; // 图标
        public String url;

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
     * Item type with a type code, label, amount and unit. The comments beside the fields give
     * sample values.
     */
    public static class UserInfo {
        public String type;// 加号类型:积分promos:代金券avatar头像信息mobile手机号profile取user_info接口地址并刷新bind绑定手机:bind 信息
        public String name; // "积分":"代金券"
        public String amount; // "积分数量":"0"
        public String unit; // ":":"个"
        public String url; // "跳转链接"
        /**
         * Has no getter, so it can be read only through the public field. Its default is 0 when
         * unset.
         */
        public int is_new; // 是否为新
        public String desc; // 描述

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
         * Exact, case-sensitive match on "coupon". A null type or "Coupon" gives false.
         */
        public boolean isCouponType() {
            return "coupon".equals(type);
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Membership badge. getIs_vip returns the raw "0"/"1" string described in the field comment,
     * without converting it to a boolean.
     */
    public static class VipInfo {
        public String is_vip; // 是否是会员(0否，1是)
        public String icon; // 会员图标
        public String url; // 跳转链接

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
     * Membership-card details. Every field is a string and each getter returns it unchanged, so
     * callers interpret the flag values themselves.
     */
    public static class VipCardInfo {
        public String is_taobao_vip;   // 是否绑定淘宝会员卡
        /**
         * Read through getMainStatus, whose name differs from this field's spelling.
         */
        public String mian_status;     // 头像右上角状态提示
        public String is_show;         // 老版淘宝会员是否显示
        public String type;            // 老版淘宝会员样式
        public String name;            // 老版淘宝会员标题名
        public String subtitle;        // 老版淘宝会员副标题
        public String desc;            // 老版淘宝会员中部文案
        public String url;             // 老版淘宝会员跳转地址


        public String getIs_taobao_vip() {
            return is_taobao_vip;
        }

        /**
         * Returns the raw is_show string. Unlike the wallet flags, it is not turned into a boolean
         * here.
         */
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

        public String getMainStatus() {
            return mian_status;
        }
    }

    /**
     * Task-progress model kept as int flags and counters, with defaults of 0 when unset. Most
     * fields have a setter, but is_new, activity_text, nu_pic_path, exchange_text and exchange_url
     * do not and can be written only directly.
     */
    public static class NewUserTaskInfo {
        public int is_show;// 是否显示：0不显示，1显示
        public int is_new;
        public int is_complete; // 是否完成新手任务:0否，1是
        /**
         * Counts such as task_order_num, total_order, complete_order and processing_order are
         * stored independently. Nothing here keeps complete_order within total_order.
         */
        public int task_order_num;// 领取任务时选择了几单任务
        public int total_order; // 任务的单量
        public int complete_order; // 已完成几单
        public int processing_order; // 第几单
        public String task_title;
        public String task_wenan; // 我的任务文案
        public String reward_wenan; // 奖励文案
        public String next_reward; // 下一个奖励
        public String activity_text;// 新人活动名称
        public String activity_url;// 新人活动链接
        public String nu_pic_path; // 任务图片路由
        public String exchange_text; // 兑奖文本
        public String exchange_url; // 兑奖页面地址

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
         * Returns the int flag, not a boolean, so callers compare it with 1, for example isShow()
         * == 1. It reads the same field as getIs_show.
         */
        public int isShow() {
            return is_show;
        }

        public int isComplete() {
            return is_complete;
        }

        /**
         * This block of camelCase getters returns the same fields as the underscore getters above,
         * so the two names are interchangeable.
         */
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
     * A linked entry with a type, name, icon and URL, all returned as stored strings.
     */
    public static class FriendBusiness {
        public String type;
        public String name;
        public String icon;
        public String url;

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

    /**
     * Shared item type for the Result lists. It carries a type, a name, a description with its
     * colour, an icon, a link and a highlight flag.
     */
    public static class UserCenterList {
        public String type;
        public String name;
        public String desc; // 描述
        public String icon; // 图片
        public String url; // 跳转链接
        /**
         * Highlight flag kept as a raw string, returned unchanged by getRosy.
         */
        public String rosy; // 是否高亮
        public String desc_colour; // 描述颜色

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
         * The getter spells "color" while the field spells "colour". Both refer to the same value.
         */
        public String getDesc_color() {
            return desc_colour;
        }
    }

    /**
     * One portrait tag. The highlight flag and position are both strings, and position can be
     * changed through its setter.
     */
    public static class UserPortrait {
        public String type;
        /**
         * Returned raw by getIs_highlight, with no "1" check as in the wallet flags.
         */
        public String is_highlight;
        public String name;
        public String url;
        public String position;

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

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * Business details: a name plus a nested license link. Both have setters, so callers can fill
     * them after construction.
     */
    public static class BusinessInfo {
        public String business_name;
        public BusinessLicense business_license;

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
     * Title and link for the license page, each with its own getter and setter.
     */
    public static class BusinessLicense {
        public String h5_title;
        public String h5_link;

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
}
