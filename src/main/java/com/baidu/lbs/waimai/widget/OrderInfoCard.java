/*
 * A LinearLayout whose two constructors both fill it from the order_info_card layout, whether
 * created in code or from XML.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;

/***
 * 外卖订单卡片
 */
public class OrderInfoCard extends LinearLayout {

    public OrderInfoCard(Context context) {
        super(context);
        initViews(context);
    }

    public OrderInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }



    private void initViews(Context context) {
        // Passing this as root attaches the inflated views as children of the card.
        inflate(context, R.layout.order_info_card, this);

    }
}
