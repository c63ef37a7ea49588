/*
 * Holds one coupon list item as parsed from JSON. Almost every field is kept as a raw string and
 * returned as stored. Two pieces of client-side UI state, selection and expansion, live beside the
 * parsed data. Two accessors derive values: getAmountAvailable parses a numeric string with a zero
 * fallback, and getUseConditionDisplay builds and caches a newline-joined text from the condition
 * message array.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class CouponItemModel extends BaseListItemModel {

    private static final long serialVersionUID = -3742987153923994962L;
    private String status;
    private String start_time;
    private String end_time;
    private String amount;
    private String amount_to_available;
    private String limit_amount;
    private String name;
    private String id;
    private String use_condition;
    private String is_used;
    private String is_available;
    private String conflict_activity;
    private String is_expired;
    /**
     * Source lines for getUseConditionDisplay. There is no setter, so the cached joined text
     * cannot go stale through this class.
     */
    private String[] use_condition_msg;
    /**
     * Lazy cache filled on the first call to getUseConditionDisplay. Null means it has not been
     * computed yet.
     */
    private String use_condition_msg_display;
    /**
     * UI selection state, false until setIsCouponSelected changes it. No parsed field feeds it.
     */
    private boolean isCouponSelected = false;
    private String is_shopcoupon;
    private String expiration_time;
    private String shops;
    private String is_deliver_coupon;
    private String deliver_coupon_icon;
    /**
     * UI expand or collapse state, false until setIsExpand changes it.
     */
    private boolean isExpand = false;
    private String use_get_source;

    private int expire_msg_alert;//	int	是否显示过期提示0:不显示 1:向右的叹号 2:向左的叹号 3:叹号 10:图标 看use_get_source字段，1:免运券 , 2:新人立减 3:下单返红包 4：其他
    private String expire_msg;//	string	过期提示文案
    private String expire_alert;  //过期提醒

    public String getUseCondition() {
        return use_condition;
    }

    /**
     * Returns amount_to_available as a float, or 0 when it is null or empty. Any exception thrown
     * by TypeUtil.parseFloat is swallowed and the result stays 0. For example, "12.5" gives 12.5f,
     * and an empty string gives 0.0f without calling the parser.
     */
    public float getAmountAvailable() {
        float amountToAvaliable = 0.0f;
        if (!TextUtils.isEmpty(amount_to_available)) {
            try {
                amountToAvaliable = TypeUtil.parseFloat(amount_to_available);
            } catch (Exception e) {
            }
        }
        return amountToAvaliable;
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
    public boolean isCouponSelected() {
        return isCouponSelected;
    }

    public void setIsCouponSelected(boolean isCoupon) {
        isCouponSelected = isCoupon;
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

    public String getExpiration_time() {
        return expiration_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_available() {
        return is_available;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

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
     * Overrides the base list item id with the coupon's own id field.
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
     * Computes the display text once and returns the cached value after that. For example, a
     * message array of ["a", "b"] becomes "a\nb". A null array caches "", so later calls do not
     * check the array again.
     */
    public String getUseConditionDisplay() {
        if (use_condition_msg_display == null) {
            if (use_condition_msg != null) {
                use_condition_msg_display = TextUtils.join("\n", use_condition_msg);
            } else {
                use_condition_msg_display = "";
            }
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
