/*
 * Describes one coupon entry for a list, built on BaseListItemModel, whose getId it overrides to
 * return the coupon id. Most fields mirror coupon data as public strings, including yes/no flags
 * and amounts, so callers compare or parse strings instead of reading booleans or numbers. Only
 * the two UI state flags, selection and expansion, have setters; the other fields are read through
 * getters or set directly as public fields.
 */
package me.ele.star.order.model;

import me.ele.star.comuilib.model.BaseListItemModel;

public class CouponItemModel extends BaseListItemModel {

    /**
     * Changing this value changes the version id that Java serialization records for the class.
     */
    public static final long serialVersionUID = -3742987153923994962L;
    public String name;
    public String id;
    public String amount;
    public String limit_amount;
    public String expire_msg;
    /**
     * An int, unlike the string flags around it, so it reads as 0 when never set.
     */
    public int expire_msg_alert;
    /**
     * Availability is kept as a string, not a boolean, so its meaning depends on the string values
     * the data carries.
     */
    public String is_available;//是否适用此次订单
    public String amount_to_available;//再消费多少钱可用
    /**
     * May be null; the getter returns this same array, so changes made through it show up here.
     */
    public String[] use_condition_msg;//使用规则
    public String is_deliver_coupon;//是否配送券
    public String deliver_coupon_icon;//配送券图标
    public String is_for_exchange;//金币可兑换的补贴券或配送券
    public String required_gold_amount;//兑换所需金币数量
    public String coupon_type_id;    //券类型id，用于兑换
    public String hongbao_activity_id;//活动id
    public String golden_coin_coupon_type;
    public String coupon_state;
    public String use_condition;
    public String is_shop_coupon;
    public String end_time;
    public String shop_name;//适用店铺名称
    public String privilege_type;
    public String privilege_total_draw_time;
    public String privilege_draw_time;
    public String privilege_left_draw_time;
    public String privilege_gold_amount;
    public String required_coupon_amount;
    public String privilege_activity_id;
    public String privilege_exchange_type;
    public String use_get_source;//适用来源渠道
    public String privilege_upgrade_rule;


    /**
     * Local UI state rather than coupon data; it starts false and changes only through
     * setIsCouponSelected or the public field.
     */
    public boolean isCouponSelected = false;

    /**
     * Read through getIsExpand rather than through an isExpand getter.
     */
    public boolean isExpand = false;


    public String getName() {
        return name;
    }

    /**
     * Gives the base list model the coupon's own id field, which is null if it was never set.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public String getExpire_msg() {
        return expire_msg;
    }

    public int getExpire_msg_alert() {
        return expire_msg_alert;
    }

    public String getIs_available() {
        return is_available;
    }

    public String getAmount_to_available() {
        return amount_to_available;
    }

    public String[] getUse_condition_msg() {
        return use_condition_msg;
    }

    public String getIs_deliver_coupon() {
        return is_deliver_coupon;
    }

    public String getDeliver_coupon_icon() {
        return deliver_coupon_icon;
    }

    public String getIs_for_exchange() {
        return is_for_exchange;
    }

    public String getRequired_gold_amount() {
        return required_gold_amount;
    }

    public String getCoupon_type_id() {
        return coupon_type_id;
    }

    public String getHongbao_activity_id() {
        return hongbao_activity_id;
    }

    public String getGolden_coin_coupon_type() {
        return golden_coin_coupon_type;
    }

    public String getCoupon_state() {
        return coupon_state;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public String getIs_shop_coupon() {
        return is_shop_coupon;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    public String getPrivilege_total_draw_time() {
        return privilege_total_draw_time;
    }

    public String getPrivilege_draw_time() {
        return privilege_draw_time;
    }

    public String getPrivilege_left_draw_time() {
        return privilege_left_draw_time;
    }

    public String getPrivilege_gold_amount() {
        return privilege_gold_amount;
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

    /**
     * Pairs with isCouponSelected; there is no toggle, so callers pass the new state explicitly.
     */
    public void setIsCouponSelected(boolean isCouponSelected) {
        this.isCouponSelected = isCouponSelected;
    }

    public String getRequired_coupon_amount() {
        return required_coupon_amount;
    }

    public String getPrivilege_activity_id() {
        return privilege_activity_id;
    }

    public String getPrivilege_exchange_type() {
        return privilege_exchange_type;
    }

    public String getPrivilege_upgrade_rule() {
        return privilege_upgrade_rule;
    }

    public String getUse_get_source() {
        return use_get_source;
    }
}
