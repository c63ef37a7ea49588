/*
 * Describes one coupon as a list row. It holds string fields for amounts, times and yes/no flags,
 * two local flags for selection and expansion, and two derived values. getAmountAvailable parses
 * amount_to_available into a float with 0 as the fallback. getUseConditionDisplay joins the
 * condition messages into one newline-separated string and caches it. Flags such as is_used or
 * is_expired are strings, not booleans, so callers compare their text.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class CouponItemModel extends BaseListItemModel {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old id fail to deserialize.
	 */
	private static final long serialVersionUID = -3742987153923994962L;

	private String id;

	private String status;

	private String conflict_activity;

	private String limit_amount;

	private String name;

	private String is_used;

	private String amount;

	private String expiration_time;

	private String start_time;

	private String end_time;

	private String is_expired;

	private String is_shopcoupon;

	private String is_for_exchange;

	private String is_available;

	/**
	 * Raw condition lines; getUseConditionDisplay derives use_condition_msg_display from them.
	 */
	private String[] use_condition_msg;

	/**
	 * Cache for getUseConditionDisplay; null means not yet computed.
	 */
	private String use_condition_msg_display;

	private String use_condition;

	/**
	 * Number kept as text and parsed again on every call to getAmountAvailable.
	 */
	private String amount_to_available;

	private String use_get_source;

	/**
	 * 是否选取优惠券
	 */
	private boolean isCouponSelected = false;

	/**
	 * 是否收起不可用优惠券
	 */
	private boolean isExpand = false;

	private String is_deliver_coupon;

	private String shops;

	private String deliver_coupon_icon;
	
	private String expire_alert;//过期提示（优惠券）
	private String expire_msg;//过期提示（兑换券）
	/**
	 * Kept as an int, unlike the neighbouring string flags.
	 */
	private int expire_msg_alert;//兑换券过期提示框是否展示
	private String coupon_type_id;
	private String coupon_type;
	
    private String golden_coin_coupon_type;
	
    private String required_gold_amount;
    private String coupon_state;
    
    private String hongbao_activity_id;

	public String getCoupon_state() {
		return coupon_state;
	}

	public void setCoupon_state(String coupon_state) {
		this.coupon_state = coupon_state;
	}

	public String getGolden_coin_coupon_type() {
		return golden_coin_coupon_type;
	}

	public void setGolden_coin_coupon_type(String golden_coin_coupon_type) {
		this.golden_coin_coupon_type = golden_coin_coupon_type;
	}

	public String getRequired_gold_amount() {
		return required_gold_amount;
	}

	public void setRequired_gold_amount(String required_gold_amount) {
		this.required_gold_amount = required_gold_amount;
	}
	
	public String getHongbao_activity_id() {
		return hongbao_activity_id;
	}

	public void setHongbao_activity_id(String hongbao_activity_id) {
		this.hongbao_activity_id = hongbao_activity_id;
	}

	public String getUseCondition() {
		return use_condition;
	}

	public float getAmountAvailable() {
		float result = 0;
		// Null or empty text skips parsing and returns 0; "12.5" yields 12.5f.
		if (!TextUtils.isEmpty(amount_to_available)) {
			// Any exception from TypeUtil.parseFloat is swallowed, so text it cannot parse also
			// leaves the result at 0 instead of failing the caller.
			try {
				result = TypeUtil.parseFloat(amount_to_available);
			} catch (Exception ex) {
			}
		}
		return result;
	}
	
	public String getExpireAlert(){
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

	public void setIsCouponSelected(boolean isCouponSelected) {
		this.isCouponSelected = isCouponSelected;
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
	 * Overrides the BaseListItemModel id accessor with this coupon's own id field.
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

	public void setIs_for_exchange(String is_for_exchange) {
		this.is_for_exchange = is_for_exchange;
	}

	public String getUseConditionDisplay() {
		// Computed only once, and later calls return the cached string; a null message array
		// caches "", so the join never runs again after the first call.
		if (use_condition_msg_display == null) {
			if (use_condition_msg != null) {
				// An array {"min 20", "new users"} becomes "min 20\nnew users".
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

	public String getCoupon_type_id() {
		return coupon_type_id;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public String getIs_for_exchange() {
		return is_for_exchange;
	}

}
