/*
 * Shows a one-line tip from the order's fan_sum data, and tapping it routes to that data's URL.
 * The widget shows only when a non-empty label is present.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.UrlRouter;

public class OrderDetailTipWidget extends LinearLayout {
    public TextView tipText;
    public Context tipContext;

    public OrderDetailTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailTipWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_tip_widget, this);
        tipContext = context;
        tipText = (TextView) this.findViewById(OrderResources.IdRes2.order_tip_tv);
    }

    public void setOrderDetailSendInfo(OrderModel.OrderDetailData data) {
        // The widget is hidden first, so both early returns leave it hidden and only a non-empty
        // label shows it again.
        setVisibility(GONE);
        final OrderModel.OrderDetailData.FanSum fanSum = data.getFan_sum();
        if (fanSum == null || TextUtils.isEmpty(fanSum.getOrder_head_label())) {
            return;
        }
        setVisibility(VISIBLE);
        tipText.setText(fanSum.getOrder_head_label());

        // Each call replaces the listener, so a tap routes to the URL from the latest data. That
        // URL is passed on without being checked.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.route(fanSum.getOrder_head_url(), tipContext);
            }
        });
    }
}
