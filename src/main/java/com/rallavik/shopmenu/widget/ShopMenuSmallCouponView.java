/*
 * Shows a coupon's amount with either a received look or a claimable look. setCouponData picks the
 * background, the text colours and the caption from the received flag, and getCouponBackground
 * chooses the claimable background by brand id. setAmountText trims the amount to at most two
 * decimal places before display.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;

/**
 * 类功能描述：小卡券
 *
 */
public class ShopMenuSmallCouponView extends LinearLayout {


    public ShopMenuSmallCouponView(Context context) {
        this(context, null);
    }

    public ShopMenuSmallCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private NumberTextView amountView;
    private TextView unitView;
    private TextView getView;
    private LinearLayout layout;

    public ShopMenuSmallCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root makes the ids below findable as children.
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_small_coupon, this);
        layout = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_smallcoupon_layout);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.shopmenu_smallcoupon_amount);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_smallcoupon_unit);
        getView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_smallcoupon_get);
    }

    /**
     * 设置卡券数据
     *
     * @param brandId
     * @param couponAmount
     * @param isreceived
     */
    public void setCouponData(String brandId,String couponAmount,boolean isreceived) {
            getView.setVisibility(VISIBLE);
            setAmountText(couponAmount);
            // A received coupon gets the dark background and dark text; otherwise white text sits
            // on the claimable background chosen from brandId.
            if (isreceived) {
                layout.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_small_coupon_black_bg));
                amountView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
                getView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
                unitView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
                getView.setText("已领");
            } else {
                layout.setBackgroundDrawable(getCouponBackground(brandId));
                amountView.setTextColor(Color.WHITE);
                getView.setTextColor(Color.WHITE);
                unitView.setTextColor(Color.WHITE);
                getView.setText("领取");
            }
    }

    public Drawable getCouponBackground(String brandId) {
        // Only an exact, case-sensitive match on this brand id picks the brand background; null,
        // empty or any other id gets the default.
        if (!TextUtils.isEmpty(brandId) && (brandId.equals("starbucks"))) {
            return getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_starbucks_small_coupon_canget_bg);
        } else {
            return getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_small_coupon_canget_bg);
        }
    }

    /**
     * Keeps at most two digits after the first dot: for "12.345" the dot is at 2 and the length is
     * 6, and 6 - 2 > 3, so "12.34" is shown; "12.3" and "12" are shown unchanged.
     */
    private void setAmountText(String amount){
        try{
            SpannableString amountSpan = new SpannableString(amount);
            int length = amount.length();
            // A dot at index 0, as in ".567", is not trimmed, since only positions above 0 count.
            if(amount.indexOf(".") > 0){
                int pointpos = amount.indexOf(".");
                if(length - pointpos > 3){
                    amountSpan = (SpannableString) amountSpan.subSequence(0,pointpos+3);
                    length = amountSpan.length();
                }
                amountSpan.subSequence(pointpos,length);
            }
            amountSpan.subSequence(0,length);
            amountView.setText(amountSpan);
        }catch(Exception e){
            amountView.setText(amount);
            e.printStackTrace();
        }
    }
}
