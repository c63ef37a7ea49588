/*
 * Shows one small shop coupon: a trimmed amount, a threshold text and a claim status on two
 * background halves. setCouponData binds a ShopCouponItemModel and picks one of two looks by
 * can_draw: black text with "已领", or white text with "领取". Tapping the coupon opens the
 * ShopCardLayout popup and sends a click statistic with the coupon's 1-based position.
 * setAmountText keeps at most two digits after the decimal point.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopCouponItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * 优惠券
 */

public class ShopMenuSmallCouponView extends LinearLayout {


    public LinearLayout couponLayout;
    //金额
    public NumberTextView amountView;
    //金额单位
    public TextView unitView;
    ///满减金额
    public TextView limitView;
    //最左边的背景
    public LinearLayout leftBgLayout;
    //是否可以领取显示的
    public TextView statusView;

    public ShopCardLayout shopCardLayout;

    /**
     * Zero-based index of this coupon in its row, reported as position + 1.
     */
    public int position;

    public ShopMenuSmallCouponView(Context context) {
        this(context, null);
    }

    public ShopMenuSmallCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuSmallCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes2.shopmenu_small_coupon, this);
        couponLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_smallcoupon_layout);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.shopmenu_smallcoupon_amount);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_smallcoupon_unit);
        limitView = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_smallcoupon_limit);
        leftBgLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.coupon_bg_left);
        statusView = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_bg_right);
    }

    /**
     * shopId is not used here; a new click listener replaces the previous one on every call, so
     * the latest shopCardLayout and position are used.
     */
    public void setCouponData(String shopId, ShopCouponItemModel couponItemModel, boolean can_draw, ShopCardLayout shopCardLayout, int position) {
        this.position = position;
        this.shopCardLayout = shopCardLayout;
        setAmountText(couponItemModel.getAmount());
        limitView.setText(couponItemModel.getLimitAmountText());
        // can_draw true selects the "drawed" backgrounds with black text; false selects the
        // "undraw" backgrounds with white text.
        if (can_draw == true) {

            leftBgLayout.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.coupon_bg_drawed_left));
            statusView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.coupon_bg_drawed_right));

            amountView.setTextColor(getResources().getColor(ShopMenuResources.Color2.black));
            limitView.setTextColor(getResources().getColor(ShopMenuResources.Color2.black));
            unitView.setTextColor(getResources().getColor(ShopMenuResources.Color2.black));

            statusView.setTextColor(getResources().getColor(ShopMenuResources.Color2.black));
            statusView.setText("已领");
        } else {

            leftBgLayout.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.coupon_bg_undraw_left));
            statusView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.coupon_bg_undraw_right));
            amountView.setTextColor(Color.WHITE);
            limitView.setTextColor(Color.WHITE);
            statusView.setTextColor(Color.WHITE);
            unitView.setTextColor(Color.WHITE);

            statusView.setText("领取");
        }

        couponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistic is sent only when a popup owner exists, so clicks before data is
                // bound are not counted.
                if (ShopMenuSmallCouponView.this.shopCardLayout != null) {
                    ShopMenuSmallCouponView.this.shopCardLayout.showPopup();

                    // 领券按钮点击埋点
                    StatReporter2.sendStatisticRequest("shoppg.hongbaolqbtn%s", "click", String.valueOf(ShopMenuSmallCouponView.this.position + 1));
                }
            }
        });
    }


    /**
     * 可以领获取的背景
     */
    public Drawable getCanGetBackground(String shopId) {
        // Only one specific shop id literal gets its own background; any other id, or an empty
        // one, gets the default.
        if (!TextUtils.isEmpty(shopId) && shopId.equals("starbucks")) {
            return getResources().getDrawable(ShopMenuResources.Drawable2.shopmenu_starbucks_small_coupon_canget_bg);
        } else {
            return getResources().getDrawable(ShopMenuResources.Drawable2.shopmenu_small_coupon_canget_bg);
        }
    }

    /**
     * Cuts the amount to two decimals: "12.345" has its point at 2 and 6-2 = 4 > 3, so it ends at
     * 5 as "12.34". "12.3" and "5" stay unchanged. A point at index 0 is not trimmed.
     */
    private void setAmountText(String amount) {
        try {
            SpannableString span = new SpannableString(amount);
            int amountEndPosition = amount.length();
            if (amount.indexOf(".") > 0) {
                int point = amount.indexOf(".");
                if (amountEndPosition - point > 3) {
                    amountEndPosition = point + 3;
                    span = (SpannableString) span.subSequence(0, amountEndPosition);
                    amountEndPosition = span.length();
                }
                span.subSequence(point, amountEndPosition);
            }
            span.subSequence(0, amountEndPosition);
            amountView.setText(span);
        } catch (Exception e) {
            amountView.setText(amount);
            e.printStackTrace();
        }
    }
}
