/*
 * Represents one coupon in a list. Most of its fields are strings, including yes/no flags such as
 * is_used and is_available, so callers compare text values rather than booleans. Two local UI
 * booleans, selected and expanded, start false and change only through their setters. Two values
 * are derived: getAmountAvailable parses amount_to_available into a float and falls back to 0.
 * getUseConditionDisplay joins the use_condition_msg lines with newlines and caches the result in
 * use_condition_msg_display.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class CouponItemModel extends BaseListItemModel {

    /**
     * Fixes the serialization identity of this class, so serialized items stay readable while this
     * declaration stays unchanged.
     */
    public static final long serialVersionUID = -3742987153923994962L;

    public String id;

    public String name;

    public String status;

    public String conflict_activity;

    public String use_condition;

    public String amount_to_available;

    public String is_shopcoupon;

    public String amount;
    /**
     * Holds the usage-condition lines that getUseConditionDisplay joins into one text.
     */
    public String[] use_condition_msg;
    public String expire_msg;
    public int expire_msg_alert;
    public String use_get_source;
    public String is_used;
    public String is_expired;

    /**
     * 优惠券是否可选
     */
    public String is_available;
    public String expiration_time;
    public String end_time;
    public String start_time;
    public String limit_amount;

    /**
     * 优惠券过期时的提醒
     */
    public String expire_alert;

    /**
     * 优惠券可用的商店列表
     */
    public String shops;

    /**
     * 是否是配送服务的优惠券
     */
    public String is_deliver_coupon;

    /**
     * 配送服务优惠券的标识图片icon
     */
    public String deliver_coupon_icon;

    /**
     * 优惠券是否处于选中状态
     */
    public boolean isCouponSelected = false;

    /**
     * 是否处于展开状态
     */
    public boolean isExpand = false;

    /**
     * Caches the joined condition text; null means it has not been computed yet.
     */
    public String use_condition_msg_display;

    public String getUseCondition() {
        return use_condition;
    }

    public float getAmountAvailable() {
        // 0 is the result for null or empty input and for any value whose parsing throws.
        float amountAvailable = 0f;
        if (!TextUtils.isEmpty(amount_to_available)) {
            try {
                // For example, "12.5" gives 12.5f. If the conversion throws, the exception is
                // swallowed and the 0 default stays.
                amountAvailable = NumberUtils.toFloat(amount_to_available);
            } catch (Exception e) {
            }
        }

        return amountAvailable;
    }

    public String getExpireAlert() {
        return expire_alert;
    }

    public String getShops() {
        return shops;
    }

    public String getIsDeliverCoupon() {
        return is_deliver_coupon;
    }

    public String getDeliverCouponIcon() {
        return deliver_coupon_icon;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    /**
     * 优惠券是否处于选中状态
     */
    public boolean isCouponSelected() {
        return isCouponSelected;
    }

    /**
     * 优惠券是否处于选中状态
     */
    public void setIsCouponSelected(boolean isSelected) {
        isCouponSelected = isSelected;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIs_shopcoupon() {
        return is_shopcoupon;
    }

    /**
     * 到期时间
     */
    public String getExpiration_time() {
        return expiration_time;
    }

    /**
     * 结束时间
     */
    public String getEnd_time() {
        return end_time;
    }

    /**
     * 结束时间
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_available() {
        return is_available;
    }

    /**
     * 开始时间
     */
    public String getStart_time() {
        return start_time;
    }

    /**
     * 开始时间
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * 限定金额
     */
    public String getLimit_amount() {
        return limit_amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overrides the list-item id with this coupon's own id field.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConflict_activity() {
        return conflict_activity;
    }

    public String[] getUse_condition_msg() {
        return use_condition_msg;
    }

    /**
     * 获取使用条件文字
     *
     * @return 用\n分隔的文字描述
     */
    public String getUseConditionDisplay() {
        // Computed only once: after the first call, later changes to use_condition_msg are not
        // reflected.
        if (use_condition_msg_display == null) {
            // For example, {"min 20", "new users"} becomes "min 20\nnew users". A null array gives
            // "", which is non-null and therefore also cached.
            use_condition_msg_display = use_condition_msg != null ? TextUtils.join("\n", use_condition_msg) : "";
        }
        return use_condition_msg_display;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getExpire_msg() {
        return expire_msg;
    }

    public int getExpire_msg_alert() {
        return expire_msg_alert;
    }

    public String getUse_get_source() {
        return use_get_source;
    }
}
