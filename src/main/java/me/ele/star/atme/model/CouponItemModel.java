/*
 * Model for one coupon row in a list. It extends BaseListItemModel, keeps most server values as
 * plain strings (flags included, such as is_used or is_expired), and adds two local booleans
 * recording whether the row is selected and expanded. Most methods read or write one field. The
 * two that compute are getAmountAvailable, which parses amount_to_available into a float with 0 as
 * the fallback, and getUseConditionDisplay, which joins the condition lines once and caches the
 * text. Every getter and setter first asks InstantFixClassMap for an IncrementalChange and, if one
 * is returned, uses its _access$dispatch instead of touching the fields.
 */
package me.ele.star.atme.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * @description: 红包列表 Item Model
 */
public class CouponItemModel extends BaseListItemModel {
    /**
     * Row state held on the client rather than coupon data: it starts false and changes through
     * setIsCouponSelected or a direct write to the public field.
     */
    public boolean isCouponSelected = false;
    /**
     * Whether the row is shown expanded; it starts false and is read back through getIsExpand.
     */
    public boolean isExpand = false;
    /**
     * 是否是店铺优惠
     */
    public String is_shopcoupon;
    /**
     * Face value kept as text; getAmount and setAmount pass it through unparsed, unlike
     * amount_to_available, which has a float getter.
     */
    public String amount;

    /**
     * Separate from end_time. It has a getter but no setter, unlike end_time and start_time.
     */
    public String expiration_time;
    public String end_time;
    /**
     * Availability flag held as a String, so callers compare text rather than test a boolean;
     * is_used and is_expired are stored the same way.
     */
    public String is_available;
    public String start_time;
    public String limit_amount;
    public String name;
    public String id;
    public String status;
    public String conflict_activity;
    public String use_condition;
    public String is_used;
    public String is_expired;

    public String expire_alert;//即将失效提示

    public String expire_msg;

    /**
     * A plain int, so it is 0 when the field was never filled; getExpire_msg_alert returns it
     * unchanged.
     */
    public int expire_msg_alert;

    /**
     * Condition lines kept separate; getUseConditionDisplay joins them with newlines.
     */
    public String[] use_condition_msg;

    /**
     * Cache for the joined condition text. Null means it has not been built yet. Once
     * getUseConditionDisplay fills it, later changes to use_condition_msg are not reflected.
     */
    public String use_condition_msg_display;

    public String use_get_source;

    /**
     * Declared above its field; Java field order does not matter here. The method returns
     * super_vip_coupon, which is null when the field was never filled.
     */
    public SuperVipCoupon getSuper_vip_coupon() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8847);
        return incrementalChange != null ? (SuperVipCoupon)incrementalChange
                ._access$dispatch(8847, this) : super_vip_coupon;
    }

    public SuperVipCoupon super_vip_coupon;

    public String deliver_coupon_icon;

    /**
     * Amount kept as text; getAmountAvailable converts it to a float.
     */
    public String amount_to_available;

    /**
     * 是否可配送红包
     */
    public String is_deliver_coupon;

    /**
     * Kept as one string; getShops returns it without splitting.
     */
    public String shops;

    /**
     * Fixed serialization id. SuperVipCoupon implements Serializable itself, which a serialized
     * item needs because super_vip_coupon would otherwise fail to serialize.
     */
    public static final long serialVersionUID = -3742987153923994962L;

    /**
     * Nested block of extra coupon values. Its amount and name are its own fields, independent of
     * the outer item's amount and name. Every value is a string with a plain getter and setter.
     */
    public static class SuperVipCoupon implements Serializable {
        public String can_refund;
        public String amount;
        public String name;
        public String bonus;
        public String hongbao_amount;
        public String refund_type;

        public SuperVipCoupon() {
            InstantFixClassMap.get(1406, 8833);
        }

        public String getBonus() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8834);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8834, this) : bonus;
        }

        /**
         * As with every setter in this file, a returned IncrementalChange receives the new value
         * and the field keeps its old one.
         */
        public void setBonus(String bonus) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8835);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8835, this, bonus);
            } else {
                this.bonus = bonus;
            }
        }

        public String getHongbao_amount() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8836);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8836, this) : hongbao_amount;
        }

        public void setHongbao_amount(String hongbao_amount) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8837);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8837, this, hongbao_amount);
            } else {
                this.hongbao_amount = hongbao_amount;
            }
        }

        public String getRefund_type() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8838);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8838, this) : refund_type;
        }

        public void setRefund_type(String refund_type) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8839);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8839, this, refund_type);
            } else {
                this.refund_type = refund_type;
            }
        }

        public String getCan_refund() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8840);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8840, this) : can_refund;
        }

        public void setCan_refund(String can_refund) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8841);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8841, this, can_refund);
            } else {
                this.can_refund = can_refund;
            }
        }

        public String getAmount() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8842);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8842, this) : amount;
        }

        public void setAmount(String amount) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8843);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8843, this, amount);
            } else {
                this.amount = amount;
            }
        }

        public String getName() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8844);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8844, this) : name;
        }

        public void setName(String name) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1406, 8845);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(8845, this, name);
            } else {
                this.name = name;
            }
        }
    }

    /**
     * Calls InstantFixClassMap.get and discards the result. All fields keep their defaults, so
     * string fields start null, the two row flags start false and expire_msg_alert starts at 0.
     */
    public CouponItemModel() {
        InstantFixClassMap.get(1407, 8846);
    }

    /**
     * Returns use_condition as stored, not the joined use_condition_msg text produced by
     * getUseConditionDisplay.
     */
    public String getUseCondition() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8848);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8848, this) : use_condition;
    }

    /**
     * Converts amount_to_available to a float without letting parse errors escape. Null or empty
     * text gives 0.0f. Text that NumberUtils.parseFloat accepts gives its result. Any Exception
     * thrown during parsing is swallowed and also leaves 0.0f.
     */
    public float getAmountAvailable() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8849);
        if (incrementalChange != null) {
            // The dispatch result is cast to Number, so any boxed numeric type works, and
            // floatValue converts it.
            return ((Number)incrementalChange._access$dispatch(8849, this))
                    .floatValue();
        }
        // The fallback value, kept whenever the text is empty or parsing throws.
        float temp = 0.0f;
        // TextUtils.isEmpty is true for both null and "", so parsing is skipped in either case.
        if (!TextUtils.isEmpty(amount_to_available)) {
            try {
                temp = NumberUtils.parseFloat(amount_to_available);
            } catch (Exception ignored) {
            }
        }
        return temp;
    }

    public String getExpireAlert() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8850);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8850, this) : expire_alert;
    }

    public String getShops() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8851);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8851, this) : shops;
    }

    public String getIsDeliverCoupon() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8852);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8852, this) : is_deliver_coupon;
    }

    public String getDeliverCouponIcon() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8853);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8853, this) : deliver_coupon_icon;
    }

    /**
     * Records only the row's expand state for getIsExpand; no coupon data changes.
     */
    public void setIsExpand(boolean isExpand) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8854);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8854, this, isExpand);
        } else {
            this.isExpand = isExpand;
        }
    }

    public boolean getIsExpand() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8855);
        // The dispatch returns an Object that is cast to Boolean and unboxed, so a returned value
        // of any other type throws ClassCastException, and a null throws NullPointerException.
        return incrementalChange != null ? ((Boolean)incrementalChange
                ._access$dispatch(8855, this)).booleanValue() : isExpand;
    }


    public boolean isCouponSelected() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8856);
        return incrementalChange != null ? ((Boolean)incrementalChange
                ._access$dispatch(8856, this)).booleanValue() : isCouponSelected;
    }

    /**
     * Writes the same flag that isCouponSelected reads; the setter carries an Is prefix that the
     * getter lacks.
     */
    public void setIsCouponSelected(boolean isCouponSelected) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8857);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8857, this, isCouponSelected);
        } else {
            this.isCouponSelected = isCouponSelected;
        }
    }

    public String getAmount() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8858);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8858, this) : amount;
    }

    public void setAmount(String amount) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8859);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8859, this, amount);
        } else {
            this.amount = amount;
        }
    }

    public String getIs_shopcoupon() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8860);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8860, this) : is_shopcoupon;
    }

    public String getExpiration_time() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8861);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8861, this) : expiration_time;
    }

    public String getEnd_time() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8862);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8862, this) : end_time;
    }

    public void setEnd_time(String end_time) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8863);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8863, this, end_time);
        } else {
            this.end_time = end_time;
        }
    }

    public String getIs_available() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8864);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8864, this) : is_available;
    }

    public String getStart_time() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8865);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8865, this) : start_time;
    }

    public void setStart_time(String start_time) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8866);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8866, this, start_time);
        } else {
            this.start_time = start_time;
        }
    }

    public String getLimit_amount() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8867);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8867, this) : limit_amount;
    }

    public String getName() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8868);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8868, this) : name;
    }

    public void setName(String name) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8869);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8869, this, name);
        } else {
            this.name = name;
        }
    }

    /**
     * Overrides the base list item's id, so list code sees this coupon's own id field.
     */
    @Override
    public String getId() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8870);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8870, this) : id;
    }

    public void setId(String id) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8871);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8871, this, id);
        } else {
            this.id = id;
        }
    }

    public String getStatus() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8872);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8872, this) : status;
    }

    public void setStatus(String status) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8873);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8873, this, status);
        } else {
            this.status = status;
        }
    }

    public String getConflict_activity() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8874);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8874, this) : conflict_activity;
    }

    public String[] getUse_condition_msg() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8875);
        return incrementalChange != null ? (String[])incrementalChange
                ._access$dispatch(8875, this) : use_condition_msg;
    }

    /**
     * Builds the multi-line condition text on the first call and caches it in
     * use_condition_msg_display. Example: use_condition_msg {"Min 20", "Dine-in only"} gives "Min
     * 20\nDine-in only", which is stored and returned, and later calls return the stored text. A
     * null array stores "", so the join is not retried. An empty array also yields "". A value
     * already present in use_condition_msg_display is returned untouched.
     */
    public String getUseConditionDisplay() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8876);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8876, this) : use_condition_msg_display == null ? (use_condition_msg_display = (use_condition_msg == null ? "" : TextUtils.join("\n", use_condition_msg))) : use_condition_msg_display;
    }

    public String getIs_expired() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8877);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8877, this) : is_expired;
    }

    public String getIs_used() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8878);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8878, this) : is_used;
    }

    public String getExpire_msg() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8879);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8879, this) : expire_msg;
    }

    public int getExpire_msg_alert() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8880);
        // The dispatch result is read through Number and narrowed with intValue, so a Long or
        // Double result loses any part outside int.
        return incrementalChange != null ? ((Number)incrementalChange
                ._access$dispatch(8880, this)).intValue() : expire_msg_alert;
    }

    /**
     * Plain getter for use_get_source; it returns null when the field was never filled.
     */
    public String getUse_get_source() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1407, 8881);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8881, this) : use_get_source;
    }
}
