/*
 * Shows an optional tip banner at the top of the order detail page, with its label and click
 * target taken from the order's fan summary. Each call to setOrderDetailSendInfo first hides the
 * widget, then shows it only when a non-empty head label exists, opening the head url through the
 * web router on tap.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.rallavik.router.web.WebRouter;

/**
 * @title 订单详情页顶部提示信息widget
 */

public class OrderDetailTipWidget extends LinearLayout {

    private TextView tipTextView;
    private Context context;


    public OrderDetailTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailTipWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        inflate(context, R.layout.order_tip_widget, this);
        this.context = context;
        tipTextView = (TextView) findViewById(R.id.order_tip_tv);

    }

    /**
     * Starting from GONE means an order without a label never leaves an earlier tip on screen;
     * each call that has a label replaces the click listener and captures that call's fan summary.
     */
    public void setOrderDetailSendInfo(OrderModel.OrderDetailData orderDetailData) {
        setVisibility(GONE);
        final OrderModel.OrderDetailData.FanSum fanSum = orderDetailData.getFan_sum();
        if (fanSum != null && !TextUtils.isEmpty(fanSum.getOrder_head_label())) {
            setVisibility(VISIBLE);
            tipTextView.setText(fanSum.getOrder_head_label());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(fanSum.getOrder_head_url(), context);
                }
            });
        }
    }
}
