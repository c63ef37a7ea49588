/*
 * Holds one participant row in a shared order list. It extends BaseListItemModel, so
 * PindanBillListModel can return it as its data-set element. It stores display and identity
 * strings plus four money amounts, all as text. Every getter checks InstantFixClassMap for an
 * IncrementalChange and forwards to dispatch when one is found; otherwise it returns the field as
 * stored.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class PindanModel extends BaseListItemModel {
    public String user_pic;
    public String nickname;
    public String user_name;
    /**
     * passuid, openid, formid, user_type and cart_id are unchecked strings; their getters return
     * them as stored, null included.
     */
    public String passuid;
    public String openid;
    public String formid;
    public String user_type;
    public String cart_id;

    /**
     * All four amounts are strings, so any sum or comparison needs parsing first, and nothing here
     * checks that total_price agrees with the other three.
     */
    public String total_price;                                //		合计
    public String package_box_price;                    //  餐盒费
    public String discount_price;                        // 餐品优惠
    public String takeout_cost;                        // 外卖费

    /**
     * Sets no fields, so every identity and amount is null until filled from outside, for example
     * by a parser writing the public fields.
     */
    public PindanModel() {
        InstantFixClassMap.get(610, 4369);
    }

    public String getCart_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4370);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4370, new Object[]{this}) : this.cart_id;
    }

    public String getUser_type() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4371);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4371, new Object[]{this}) : this.user_type;
    }

    public String getPassuid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4372);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4372, new Object[]{this}) : this.passuid;
    }

    public String getOpenid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4373);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4373, new Object[]{this}) : this.openid;
    }

    public String getFormid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4374);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4374, new Object[]{this}) : this.formid;
    }

    public String getUser_pic() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4375);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4375, new Object[]{this}) : this.user_pic;
    }

    public String getNickname() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4376);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4376, new Object[]{this}) : this.nickname;
    }

    public String getUser_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4377);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4377, new Object[]{this}) : this.user_name;
    }

    /**
     * Returns total_price untouched; no formatting, rounding or currency handling happens in this
     * model.
     */
    public String getTotal_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4378);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4378, new Object[]{this}) : this.total_price;
    }

    public String getPackage_box_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4379);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4379, new Object[]{this}) : this.package_box_price;
    }

    public String getDiscount_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4380);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4380, new Object[]{this}) : this.discount_price;
    }

    /**
     * Returns takeout_cost exactly as stored, so a missing value reaches the caller as null rather
     * than as zero.
     */
    public String getTakeout_cost() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(610, 4381);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4381, new Object[]{this}) : this.takeout_cost;
    }
}
