/*
 * Renders the voucher row of an order confirmation screen from a ConfirmOrderTaskModel.Result and
 * reports voucher events to a CouponWidgetListener. setCouponInfo stores the voucher list and
 * select tip, then sets the row's visibility, enabled state, colors, amount label and tip text. It
 * also pushes the applied voucher id, or an empty string, to the listener. A later tap on the
 * inner row sends the stored list as JSON together with the stored tip. The listener is called
 * without a null check, so setCouponWidgetInterface has to run before setCouponInfo or any tap.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.waimaihostutils.GsonConverter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponWidget extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Callbacks the host supplies: onCouponIdChanged fires during every setCouponInfo call, and
	 * onCouponSelected fires on each tap of the inner row.
	 */
	public interface CouponWidgetListener {

		/**
		 * 点击代金券栏时回调
		 */
		public void onCouponSelected(String couponInfo, String couponTip);

		public void onCouponIdChanged(String couponId);

	}

	private LinearLayout couponLayout;

	private TextView shownText;

	private TextView rmbIcon;

	private TextView couponText;

	private TextView titleTip;

	private ImageView arrowImage;

	private CouponWidgetListener mListenr;

	/**
	 * Holds the voucher list from the last setCouponInfo call so onClick can serialize it; the
	 * list is null until that call.
	 */
	private CouponItemsHolder mCouponHolder = new CouponItemsHolder();

	/**
	 * Tip from the last setCouponInfo call, handed back with each tap; it is empty until then.
	 */
	private String selectTip = "";


	/**
	 * Wrapper whose only field is the voucher list, so its JSON form is an object carrying that
	 * list.
	 */
	public static class CouponItemsHolder {
		private List<CouponItemModel> couponItems;

		public final List<CouponItemModel> getCouponItems() {
			return couponItems;
		}

		public final void setCouponItems(List<CouponItemModel> items) {
			couponItems = items;
		}

		@Override
		public String toString() {
			String coupon = "";
			// Serializes this holder to JSON; any exception leaves the result as the empty string.
			try {
				coupon = new GsonConverter<CouponItemsHolder>().to(this);
			} catch (Exception e) {

			}
			return coupon;
		}
	}

	public CouponWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CouponWidget(Context context) {
		super(context);
		initViews(context);

	}

	public void setCouponWidgetInterface(CouponWidgetListener listenr) {
		this.mListenr = listenr;
	}

	/**
	 * Inflates the row layout into this view and caches its child views; the inner row, not the
	 * outer layout, gets touch feedback and clicks, with this widget as click handler.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.coupon_widget, CouponWidget.this);
		couponLayout = ((LinearLayout) findViewById(R.id.confirmorder_coupon));
		View couponInnerLayout = findViewById(R.id.confirmorder_coupon_inner);
		couponInnerLayout.setOnTouchListener(new ButtonTouchListener());
		couponInnerLayout.setOnClickListener(this);

		shownText = ((TextView) findViewById(R.id.confirmorder_coupon_shown));
		rmbIcon = ((TextView) findViewById(R.id.confirmorder_rmb_icon));
		couponText = ((TextView) findViewById(R.id.confirmorder_coupon_text));
		titleTip = ((TextView) findViewById(R.id.confirmorder_title_tip));
		arrowImage = (ImageView) findViewById(R.id.confirmorder_coupon_arrow);
	}

	public void setCouponInfo(final ConfirmOrderTaskModel.Result cfInfo,
							  View bottomDivider) {
		/**
		 * 代金券
		 */

		mCouponHolder.setCouponItems(cfInfo.getCouponInfos());
		selectTip = cfInfo.getCoupon_select_tip();
		String price = cfInfo.getOrderInfo().getTotalOrderPrice();
		String sendPrice = cfInfo.getOrderInfo().getOrigSendPrice();
		String shopId = cfInfo.getCfShopInfo().getShopId();
		// couponAvailable selects the row state: "0" hides the row and its divider, "3" shows it
		// greyed out and disabled with the arrow hidden, and any other value, null included, shows
		// it enabled in normal colors.
		if ("0".equals(cfInfo.getCouponAvailable())) {
			// 不显示代金券栏
			couponLayout.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
		} else if ("3".equals(cfInfo.getCouponAvailable())) {
			// 显示代金券栏，置灰
			couponLayout.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);
			couponLayout.setEnabled(false);
			findViewById(R.id.confirmorder_coupon_inner).setEnabled(false);
			couponLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			couponText.setTextColor(Color.parseColor("#CCCCCC"));
			shownText.setTextColor(Color.parseColor("#CCCCCC"));
			titleTip.setTextColor(Color.parseColor("#CCCCCC"));
			arrowImage.setVisibility(View.GONE);
		} else {
			// 显示代金券栏
			couponLayout.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);

			couponLayout.setEnabled(true);
			findViewById(R.id.confirmorder_coupon_inner).setEnabled(true);
			couponLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			couponText.setTextColor(Color.parseColor("#4d4d4d"));
			shownText.setTextColor(Color.parseColor("#ff2d4b"));
			titleTip.setTextColor(Color.parseColor("#adadad"));
			arrowImage.setVisibility(View.VISIBLE);
		}

		// An amount is shown only when a voucher is applied with a non-null amount other than "0"
		// and the row is not in the greyed "3" state; otherwise the listener gets an empty id and
		// the notice text, if any, takes the amount's place.
		if (cfInfo.getCouponUsed() != null
				&& cfInfo.getCouponUsed().getAmout() != null
				&& !"0".equals(cfInfo.getCouponUsed().getAmout())
				&& !"3".equals(cfInfo.getCouponAvailable())) {
			rmbIcon.setVisibility(View.VISIBLE);
			// isDeliverCoupon "1" labels the amount as a free-delivery voucher; any other value
			// labels it as a plain voucher.
			if ("1".equals(cfInfo.getCouponUsed().getIsDeliverCoupon())) {
				rmbIcon.setText("元免配送费券");
			} else {
				rmbIcon.setText("元券");
			}
			shownText.setText(cfInfo.getCouponUsed().getAmout());
			mListenr.onCouponIdChanged(cfInfo.getCouponUsed().getId());
		} else {
			mListenr.onCouponIdChanged("");
			rmbIcon.setVisibility(View.GONE);
			shownText.setText("");
			if (!TextUtils.isEmpty(cfInfo.getCouponNotice())) {
				shownText.setText(cfInfo.getCouponNotice());
				// These two notices are drawn grey instead of keeping the color the state branch
				// above set.
				if ("无可用代金券".equals(cfInfo.getCouponNotice()) || "不使用代金券".equals(cfInfo
                        .getCouponNotice())) {
					shownText.setTextColor(Color.parseColor("#808080"));
				}
			}
		}

		// 代金券提示
		if (!"".equals(cfInfo.getCoupon_tips())) {
			titleTip.setVisibility(View.VISIBLE);
			String title = cfInfo.getCoupon_tips();
			try {
				SpannableStringBuilder style = new SpannableStringBuilder(title);
				// Every run of digits and every single hyphen or dot in the tip is colored red;
				// for a tip "30-5.5" the matches are "30", "-", "5", "." and "5", so the whole
				// figure turns red while the surrounding words keep the default color.
				Pattern p = Pattern.compile("(\\d+)|(\\-)|(\\.)");
				Matcher m = p.matcher(title);
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					style.setSpan(new ForegroundColorSpan(getContext()
							.getResources().getColor(R.color.waimai_red)),
							start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				titleTip.setText(style);
			} catch (Exception e) {
				titleTip.setText(title);
			}
		} else {
			titleTip.setVisibility(View.GONE);
		}

	}

	public void setPayType(String type) {

	}

	@Override
	public void onClick(View view) {
		// Hands the listener the voucher list as JSON together with the tip from the last
		// setCouponInfo call.
		mListenr.onCouponSelected(mCouponHolder.toString(), selectTip);
	}



}
