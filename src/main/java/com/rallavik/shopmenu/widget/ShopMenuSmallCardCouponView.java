/*
 * Shows one coupon amount on an inflated small card, and every call gives the same look: a dark
 * background, one text colour on all three texts and a fixed caption.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.shopmenu.ShopMenuResources;

/**
 * 类功能描述：小卡券
 *
 */
public class ShopMenuSmallCardCouponView extends LinearLayout {


    public ShopMenuSmallCardCouponView(Context context) {
        this(context, null);
    }

    public ShopMenuSmallCardCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private NumberTextView amountView;
    private TextView unitView;
    private TextView getView;
    private LinearLayout layout;

    public ShopMenuSmallCardCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root adds the layout's views as its children, so the
        // findViewById calls below find them.
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_small_card, this);
        layout = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_layout);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_amount);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_unit);
        getView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_get);
    }

    /**
     * 设置卡券数据
     *
     * @param couponAmount
     */
    public void setCardCouponData(String couponAmount) {
            // The amount string is shown exactly as given, with no trimming of decimals.
            getView.setVisibility(VISIBLE);
            amountView.setText(couponAmount);
            layout.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.shopmenu_small_coupon_black_bg));
            amountView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            getView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            unitView.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            getView.setText("集点红包");
    }

}
