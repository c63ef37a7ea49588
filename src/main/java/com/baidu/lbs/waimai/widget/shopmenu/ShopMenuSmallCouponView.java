/*
 * Draws a small badge in one of two modes: a coupon with an amount and a claimed or claimable
 * label, or a card with an amount and star progress. Each setter switches the visibility of the
 * rating bar and the label to match its mode, so the last call decides what shows. Both modes use
 * the claimable background and white text, except a claimed coupon, which uses the black
 * background and dark text.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

/**
 * 小红包显示金额及领取状态，或集点卡进度
 *
 */
public class ShopMenuSmallCouponView extends LinearLayout{
	private LinearLayout rootLayout;
	private TextView unitText;
	private TextView amountText;
	private TextView getText;
	private RatingBar ratingBar;
	
	public ShopMenuSmallCouponView(Context context) {
		this(context, null);
	}
	
	public ShopMenuSmallCouponView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ShopMenuSmallCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.shopmenu_small_coupon, this);
		rootLayout = (LinearLayout)findViewById(R.id.shopmenu_smallcoupon_layout);
		amountText = (TextView)findViewById(R.id.shopmenu_smallcoupon_amount);
		unitText = (TextView)findViewById(R.id.shopmenu_smallcoupon_unit);
		getText= (TextView)findViewById(R.id.shopmenu_smallcoupon_get);
		ratingBar = (RatingBar)findViewById(R.id.shopmenu_smallcoupon_ratingbar);
	}
	
	/**
	 * When isGet is true the coupon shows as already taken, with dark text, the black background
	 * and the label 已领; when false it shows the claimable background, white text and 领取.
	 */
	public void setCouponData(String amount, boolean isGet) {
		ratingBar.setVisibility(View.GONE);
		getText.setVisibility(View.VISIBLE);
		amountText.setText(amount);
		if (isGet) {
			//已领取
			rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shopmenu_coupon_black_bg));
			amountText.setTextColor(getResources().getColor(R.color.black_33));
			getText.setTextColor(getResources().getColor(R.color.black_33));
			unitText.setTextColor(getResources().getColor(R.color.black_33));
			getText.setText("已领");
		} else {
			rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shopmenu_coupon_canget_bg));
			// As an ARGB color int, -1 is 0xFFFFFFFF, which is opaque white.
			amountText.setTextColor(-1);
			getText.setTextColor(-1);
			unitText.setTextColor(-1);
			getText.setText("领取");
		}
	}
	
	/**
	 * cardLimit sets the star count and cardNum how many stars are filled; for example, 10 and 4
	 * show four of ten. The get label is hidden, and its text and color are left as they were.
	 */
	public void setShopCardData(String amount, int cardNum, int cardLimit) {
		ratingBar.setVisibility(View.VISIBLE);
		getText.setVisibility(View.GONE);
		ratingBar.setNumStars(cardLimit);
		ratingBar.setRating(cardNum);
		rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shopmenu_coupon_canget_bg));
		amountText.setTextColor(-1);
		unitText.setTextColor(-1);
		amountText.setText(amount);
	}
}
