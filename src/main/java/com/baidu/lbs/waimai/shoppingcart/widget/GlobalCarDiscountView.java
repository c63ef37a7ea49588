/*
 * Compound view that inflates a fixed layout and shows one cart discount entry: its message and
 * its amount.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.shopcar.ShopCarItemModel;

public class GlobalCarDiscountView extends FrameLayout {

    private TextView tipsText;
    private TextView amountText;

    public GlobalCarDiscountView(Context context) {
        super(context);
        initView(context);
    }

    public GlobalCarDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GlobalCarDiscountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.global_car_discount_view, this);
        tipsText = (TextView) findViewById(R.id.discount_tips_text);
        amountText = (TextView) findViewById(R.id.discount_amount_text);
    }

    /**
     * The amount goes through the shopcar_discount_price string resource with getPrice as its
     * format argument; itemModel must not be null.
     */
    public void setItemModel(ShopCarItemModel.DiscountItem itemModel) {
        amountText.setText(getResources().getString(R.string.shopcar_discount_price, itemModel.getPrice()));
        tipsText.setText(itemModel.getMsg());
    }
}
