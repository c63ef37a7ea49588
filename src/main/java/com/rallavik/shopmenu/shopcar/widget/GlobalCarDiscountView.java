/*
 * Shows one cart discount entry: the constructors inflate the layout and look up its two text
 * views, then setItemModel writes the item's price, formatted through a string resource, into the
 * amount text and the item's message into the tips text.
 */
package com.rallavik.shopmenu.shopcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel;

/**
 * 活动提示信息展示View
 */
public class GlobalCarDiscountView extends FrameLayout {

    private TextView tipsText, amountText;

    public GlobalCarDiscountView(Context context) {
        super(context);
        initView(context);
    }

    public GlobalCarDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GlobalCarDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.global_car_discount_view, this);
        tipsText = (TextView) findViewById(ShopMenuResources.IdRes.discount_tips_text);
        amountText = (TextView) findViewById(ShopMenuResources.IdRes.discount_amount_text);
    }

    /**
     * 填充显示数据
     */
    public void setItemModel(ShopCarItemModel.DiscountItem item){
        // The item must not be null; its price is passed as the format argument of the string
        // resource.
        amountText.setText(getResources().getString(ShopMenuResources.StringRes.shopcar_discount_price, item.getPrice()));
        tipsText.setText(item.getMsg());
    }
}
