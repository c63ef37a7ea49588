/*
 * A RelativeLayout that inflates hongbao_bottom_view and shows one gift card in its coupon
 * container. setData replaces the container's content with a new HongbaoGiftView sized 280 by 120
 * dp and filled from the given FanSum. The stored context is used to create that child.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

public class HongbaoBottomView extends RelativeLayout {

    private Context context;
    private LinearLayout couponContainer;

    public HongbaoBottomView(Context context) {
        super(context);
        initView(context);
    }

    public HongbaoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HongbaoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.hongbao_bottom_view, this);
        couponContainer = (LinearLayout) findViewById(R.id.coupon_container);
    }

    public void setData(OrderModel.OrderDetailData.FanSum data) {
        // Clearing first means repeated setData calls show one card instead of stacking them.
        couponContainer.removeAllViews();
        HongbaoGiftView hongbaoGiftView = new HongbaoGiftView(context);
        // dip2px turns the 280 x 120 dp size into pixels for the current screen density.
        hongbaoGiftView.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 280.0F), DensityUtils.dip2px(context, 120.0F)));
        hongbaoGiftView.setData(data);
        couponContainer.addView(hongbaoGiftView);
    }

}
