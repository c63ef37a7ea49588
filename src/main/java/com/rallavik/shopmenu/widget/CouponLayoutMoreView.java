/*
 * Inflates the coupon "more" layout into this LinearLayout and keeps a reference to its small card
 * container.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rallavik.shopmenu.ShopMenuResources;

public class CouponLayoutMoreView extends LinearLayout {
    /**
     * Looked up after inflation, so it is null if the layout lacks that id.
     */
    private LinearLayout smallCardLayout;
    public CouponLayoutMoreView(Context context){
        this(context,null);
    }
    public CouponLayoutMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CouponLayoutMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views directly as children.
        inflate(context,ShopMenuResources.LayoutRes.coupon_layout_more_view,this);
        smallCardLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_small_card_layout);
    }
}
