/*
 * Shows a small card-style coupon inflated from a fixed layout. setCardCouponData shows the
 * button, fills in the amount and a fixed button caption, and stores a ShopCardLayout. Tapping the
 * card then opens that layout's popup.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;

/**
 * 优惠券
 */

public class ShopMenuSmallCardCouponView extends LinearLayout {
    public LinearLayout cardLayout;
    //金额
    public NumberTextView amountView;
    //金额单位
    public TextView unitView;
    //领取按钮
    public TextView getButton;

    /**
     * Popup owner supplied by setCardCouponData; it stays null until then.
     */
    public ShopCardLayout shopCardLayout;

    public ShopMenuSmallCardCouponView(Context context) {
        this(context, null);
    }

    public ShopMenuSmallCardCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuSmallCardCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes2.shopmenu_small_coupon_jidian, this);
        cardLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_layout);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_amount);
        unitView = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_unit);
        getButton = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_get);

        // The listener is attached at inflation, before any data exists, so it checks
        // shopCardLayout for null at click time.
        cardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopCardLayout != null) {
                    shopCardLayout.showPopup();
                }
            }
        });
    }

    /**
     * Stores the popup owner, makes the button visible and sets its fixed caption; amount is shown
     * as given, with no formatting.
     */
    public void setCardCouponData(String amount, ShopCardLayout shopCardLayout) {
        this.shopCardLayout = shopCardLayout;
        getButton.setVisibility(View.VISIBLE);

        amountView.setText(amount);
        getButton.setText("集点红包");
    }
}
