/*
 * Holds a shop card's data in public fields, with one nested coupon object and a list of coupon
 * entries, and exposes that data through getters. Every method first asks InstantFixClassMap for
 * an IncrementalChange keyed by a class number and its own method number. If one comes back, the
 * call is handed to its _access$dispatch and the result is cast; otherwise the field is read
 * directly. getCouponId and getAmount reach into the nested ShopCardCoupon through its static
 * access$000 and access$100 helpers, and return fixed strings when no coupon is set. All three
 * classes implement Serializable, so a model and its coupon objects can be written with Java
 * serialization.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and can be assigned directly, so the getters add no validation; any field that
 * was never set is null or 0.
 */
public class ShopCardModel implements Serializable {

    public String id;
    public String title;
    public int card_num;
    public int card_limit;
    public int status;
    public String status_str;
    public String progress;
    /**
     * May be null; getCouponId and getAmount check for this before reading from it.
     */
    public ShopCardCoupon coupon;
    public String huodong_remain_days;
    public String remark;
    public String activity_rule_url;
    /**
     * getCoupon_status returns this same list object rather than a copy, so callers share it with
     * the model.
     */
    public List<ShopCardCouponNew> coupon_status;
    public String name;
    public int is_alert;

    /**
     * The constructor only performs the InstantFixClassMap lookup and ignores its result, so every
     * field starts at its Java default.
     */
    public ShopCardModel() {
        InstantFixClassMap.get(2114, 12889);
    }

    public String getTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12890);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12890, this) : title;
    }

    public List<ShopCardCouponNew> getCoupon_status() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12891);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(12891, this) : coupon_status;
    }

    public String getId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12892);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12892, this) : id;
    }

    public String getCouponId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12893);
        // With no coupon the result is the empty string rather than null. With a coupon the id
        // comes from access$000, which still returns null if that coupon's id was never set.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12893, this) : coupon == null ? "" : ShopCardCoupon.access$000(coupon);
    }

    public String getHuodong_remain_days() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12894);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12894, this) : huodong_remain_days;
    }

    public ShopCardCoupon getCoupon() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12895);
        return incrementalChange != null ? (ShopCardCoupon) incrementalChange._access$dispatch(12895, this) : coupon;
    }

    public String getRuleUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12896);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12896, this) : activity_rule_url;
    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12897);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12897, this) : name;
    }

    public int getCard_num() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12898);
        // A dispatched result comes back as Object, so the numeric getters cast it to Number and
        // unbox it with intValue, which accepts any Number subtype.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12898, this)).intValue() : card_num;
    }

    public int getCard_limit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12899);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12899, this)).intValue() : card_limit;
    }

    public int getStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12900);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12900, this)).intValue() : status;
    }

    public String getStatus_str() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12901);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12901, this) : status_str;
    }

    public String getProgress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12902);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12902, this) : progress;
    }

    public String getRemark() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12903);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12903, this) : remark;
    }

    public String getAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2114, 12904);
        // Unlike getCouponId, a missing coupon yields "0" here, so a card without a coupon reads
        // as amount 0. A coupon whose amount is null still returns null.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12904, this) : coupon == null ? "0" : ShopCardCoupon.access$100(coupon);
    }

    /**
     * Element type of coupon_status. It carries its own coupon id and amount, separate from
     * ShopCardCoupon, and holds every value as a string.
     */
    public static class ShopCardCouponNew implements Serializable {

        public String amount;
        public String effective_date;
        public String coupon_name;
        public String coupon_id;

        public ShopCardCouponNew() {
            InstantFixClassMap.get(2113, 12884);
        }

        public String getAmount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2113, 12885);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12885, this) : amount;
        }

        public String getEffective_date() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2113, 12886);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12886, this) : effective_date;
        }

        public String getCoupon_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2113, 12887);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12887, this) : coupon_name;
        }

        public String getCoupon_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2113, 12888);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12888, this) : coupon_id;
        }
    }

    /**
     * The single coupon referenced by the coupon field; ShopCardModel reads it only through the
     * two static helpers below.
     */
    public static class ShopCardCoupon implements Serializable {

        public String id;
        public String amount;
        public String name;
        public String limit_amount;

        public ShopCardCoupon() {
            InstantFixClassMap.get(2112, 12881);
        }

        /**
         * When no IncrementalChange is returned, this reads coupon.id without a null check, so
         * callers must pass a non-null coupon, as getCouponId does.
         */
        public static String access$000(ShopCardCoupon coupon) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 12882);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12882, coupon) : coupon.id;
        }

        /**
         * Same contract as access$000 but returns amount; getAmount handles the null-coupon case
         * before calling it.
         */
        public static String access$100(ShopCardCoupon coupon) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 12883);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(12883, coupon) : coupon.amount;
        }
    }
}
