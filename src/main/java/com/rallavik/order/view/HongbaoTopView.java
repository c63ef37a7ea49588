/*
 * Shows one gift card from a FanSum summary in the container of its inflated top layout. Setup
 * runs once from any constructor, and each setData call swaps in a new HongbaoGiftView of fixed
 * size built from the given data.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;

public class HongbaoTopView extends RelativeLayout {

    private Context context;
    private LinearLayout couponContainer;

    public HongbaoTopView(Context context) {
        super(context);
        init(context);
    }

    public HongbaoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HongbaoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * All three constructors call this, so inflation and the container lookup happen exactly once
     * per view.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, OrderResources.Layout.order_hongbao_top_view, this);
        couponContainer = (LinearLayout) findViewById(OrderResources.Id.coupon_container);

    }

    public void setData(OrderModel.OrderDetailData.FanSum sumData) {
        // Clearing first keeps the container at a single card however often setData runs.
        couponContainer.removeAllViews();
        HongbaoGiftView sumView = new HongbaoGiftView(context);
        // Fixed card size of 280 by 120 dp, converted to pixels for this screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WMUtils.dip2px(context, 280), WMUtils.dip2px(context, 120));
        sumView.setLayoutParams(params);
        sumView.setData(sumData);
        couponContainer.addView(sumView);

    }
}
