/*
 * A list item for a shop coupon (red packet) offer. It holds activity ids, a sign, send, start and
 * end times and claim flags, plus a nested ShopCouponInfo with the amount, limit and period texts.
 * Integer flags are exposed as booleans. The coupon getters on the outer class fall back to
 * defaults when no coupon is set.
 */
package com.rallavik.shopmenu.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

/**
 * 店铺优惠券列表项
 */
public class ShopCouponItemModel extends BaseListItemModel {

	/**
	 * Fixes the version of the serialized form for this Serializable list item.
	 */
	private static final long serialVersionUID = 1L;

	private int get;
	private int is_can_get; // 是否可以领红包
	private String get_limit;
	// 红包id
	private String hongbao_activity_id;
	private String send_time;
	private String sign;
	private String start_time;
	private String end_time;
	private String caseId;
	private String duration_type;
	private String activity_name;

	public String getHongbao_activity_id() {
		return hongbao_activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public String getCaseId() {
		return caseId;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * True only when get equals 1; 0 or any other value counts as false.
	 */
	public boolean isGet() {
		return get == 1;
	}

	/**
	 * Same rule as isGet: only the value 1 means the packet can be claimed.
	 */
	public boolean isCanGet() {
		return is_can_get == 1;
	}

	private ShopCouponInfo coupon;

	public ShopCouponInfo getCoupon() {
		return coupon;
	}

	/**
	 * Returns "0" when there is no coupon. getLimitAmountText returns "" instead and reads
	 * coupon_wenan, which has no getter in ShopCouponInfo.
	 */
	public String getAmount() {
		return coupon == null ? "0" : coupon.amount;
	}

    public String getLimitAmountText() {
        return coupon == null ? "" : coupon.coupon_wenan;
    }

	public static class ShopCouponInfo implements java.io.Serializable {
		private String coupon_type_name;
		private String expire;
		private String invalid_days;
		private String start_time;
		private String end_time;
		private String amount;
		private String limit_amount;
		private String conflict_activity;
        private String coupon_wenan; // 限品等优惠文案

		public String getExpire() {
			return expire;
		}

		public String getCoupon_type_name() {
			return coupon_type_name;
		}

		public String getInvalid_days() {
			return invalid_days;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getAmount() {
			return amount;
		}

		public String getLimit_amount() {
			return limit_amount;
		}

		public String getConflict_activity() {
			return conflict_activity;
		}
	}

}
