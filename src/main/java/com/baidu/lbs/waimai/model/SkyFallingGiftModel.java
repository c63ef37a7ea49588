/*
 * Models a gift campaign reply: page texts and images, a share block, a coupon list with its total
 * amount, a remaining count and display flags. Most string getters on the outer class return an
 * empty string instead of null when a level is missing, while getShare and getCoupons return null.
 * Flag strings count as true only when they equal "1", and the remaining count enables the gift
 * unless it is empty or exactly "0". Only Share and Detail are public nested types; the rest stay
 * inside the model.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SkyFallingGiftModel extends JSONModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Page texts and images; only page_title, button_wenan and page_wenan have outer getters.
	 */
	private static class Load {
		private String qrcode_url;
		private String page_bg_url;
		private String page_suc_url;
		private String page_fail_url;
		private String button_wenan;
		private String page_wenan;
		private String page_title;
		private String page_title_big;
		private String page_title_small;
	}

	private static class Token {
		private String appId;
		private String nonceStr;
		private String signature;
		private String timestamp;
		private String url;
	}

	/**
	 * Groups the coupon details with the total amount string read by getAmount.
	 */
	private static class Coupons {
		private List<Detail> details;
		private String phone;
		private String amount;
	}

	/**
	 * Public so callers can read entries from getCoupons; amounts and times are kept as raw
	 * strings.
	 */
	public static class Detail {
		private String id;
		private String name;
		private String use_condition;
		private String limit_amount;
		private String amount;
		private String start_time;
		private String end_time;
		private String type;// 卡券类型
		private String conflict_activity;
		private String big_icon_url;// 大图标icon

		public String getBigIconUrl() {
			return big_icon_url;
		}

		public String getId() {
			return id;
		}

		/**
		 * Only the exact string "1" counts as a conflict; null, "0" or "true" all give false.
		 */
		public boolean isConflict() {
			return "1".equals(conflict_activity);
		}

		public String getType() {
			return type;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getLimit_amount() {
			return limit_amount;
		}

		public void setLimit_amount(String limit_amount) {
			this.limit_amount = limit_amount;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getUse_condition() {
			return use_condition;
		}

		public void setUse_condition(String use_condition) {
			this.use_condition = use_condition;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class Share {
		private String share_wenan;
		private String share_title;
		private String share_img;
		private String share_h5_icon;
		private String share_h5_url;

		public String getShare_Img() {
			return share_img;
		}

		public String getShare_title() {
			return share_title;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public String getShare_wenan() {
			return share_wenan;
		}

		public void setShare_wenan(String share_wenan) {
			this.share_wenan = share_wenan;
		}

		public String getShare_h5_Icon() {
			return share_h5_icon;
		}

		public String getShare_h5_url() {
			return share_h5_url;
		}

		public void setShare_h5_url(String share_h5_url) {
			this.share_h5_url = share_h5_url;
		}
	}

	private static class HongBaoInfo {
		private String send_time;
		private String type;
	}

	/**
	 * Inner class with accessors for most blocks; the outer getters read its fields directly, and
	 * showGift alone goes through getIs_display.
	 */
	private class Result {
		private Load load;
		private Token token;
		private String openid;
		private String caseid;
		private Coupons coupons;
		private Share share;
		// 头图
		private String op_img;
		private String op_img_nologin;
		private String is_dynamic;
		// 红包数量
		private String remain_num;
		private String sign;
		private HongBaoInfo hongbao_info;
		// 红包条是否显示
		private String is_display;
		
		public String getIs_display() {
			return is_display;
		}

		public void setIs_display(String is_display) {
			this.is_display = is_display;
		}

		public HongBaoInfo getHongbao_info() {
			return hongbao_info;
		}

		public void setHongbao_info(HongBaoInfo hongbao_info) {
			this.hongbao_info = hongbao_info;
		}

		public Share getShare() {
			return share;
		}

		public void setShare(Share share) {
			this.share = share;
		}

		public Load getLoad() {
			return load;
		}

		public void setLoad(Load load) {
			this.load = load;
		}

		public Token getToken() {
			return token;
		}

		public void setToken(Token token) {
			this.token = token;
		}

		public String getOpenid() {
			return openid;
		}

		public void setOpenid(String openid) {
			this.openid = openid;
		}

		public String getCaseid() {
			return caseid;
		}

		public void setCaseid(String caseid) {
			this.caseid = caseid;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public Coupons getCoupons() {
			return coupons;
		}

		public void setCoupons(Coupons coupons) {
			this.coupons = coupons;
		}
	}

	private Result result;

	/**
	 * 摇一摇标题
	 */
	public String getPageTitle() {
		// The "" fallback covers only a missing result or load; a load without page_title still
		// yields null.
		return result != null && result.load != null ? result.load.page_title
				: "";
	}

	/**
	 * 顶部头图
	 */
	public String getHeader_img() {
		// Unlike the load-based getters, this one also checks the field, so a missing op_img gives
		// "" too.
		return result != null && result.op_img != null ? result.op_img : "";
	}

	/**
	 * 未登陆顶部头图
	 */
	public String getNotLoginHeader_img() {
		return result != null && result.op_img_nologin != null ? result.op_img_nologin
				: "";
	}

	/**
	 * 摇一摇按钮文案
	 */
	public String getButtonWenan() {
		return result != null && result.load != null ? result.load.button_wenan
				: "";
	}

	/**
	 * 摇一摇弹券页面文案
	 */
	public String getPageWenan() {
		return result != null && result.load != null ? result.load.page_wenan
				: "";
	}

	public Share getShare() {
		return result != null ? result.share : null;
	}

	/**
	 * 获取 头图 是否可摇
	 */
	public boolean getAllowShakeGift() {
		// TextUtils.isEmpty rejects null and "", and the exact "0" is rejected next: "3" allows
		// shaking, while null, "" and "0" do not.
		return result != null && !TextUtils.isEmpty(result.remain_num)
				&& !"0".equals(result.remain_num);
	}

	public boolean showGift() {
		// Shown only when is_display equals "1"; a missing result or any other value hides it.
		return result != null && "1".equals(result.getIs_display());

	}

	/**
	 * 是否动效
	 */
	public boolean playAni() {
		return result != null && "1".equals(result.is_dynamic);
	}

	/**
	 * 弹券页显示红包金额
	 */
	public String getAmount() {
		// The amount comes from the coupons block, not from any single Detail; a missing result or
		// coupons gives "".
		return result != null && result.coupons != null ? result.coupons.amount
				: "";
	}

	public int getCouponCount() {
		// Goes through getCoupons twice, so a missing result, coupons block or details list all
		// give 0.
		return getCoupons() != null ? getCoupons().size() : 0;
	}

	/**
	 * 弹券列表
	 */
	public List<Detail> getCoupons() {
		// Returns null, not an empty list, when any level is missing; getCouponCount gives 0 in
		// that case.
		return result != null && result.coupons != null ? result.coupons.details
				: null;
	}
}
