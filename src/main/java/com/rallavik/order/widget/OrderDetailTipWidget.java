/*
 * Shows a tappable one-line tip on the order detail screen when the order's fan_sum data carries a
 * head label; tapping it opens that data's head URL through the web router.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.router.web.WebRouter;

public class OrderDetailTipWidget extends LinearLayout {

    private TextView tipView;
    private Context context;

    public OrderDetailTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailTipWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, OrderResources.Layout.order_tip_widget, this);
        this.context=context;
        tipView = (TextView) findViewById(OrderResources.Id.order_tip_tv);
    }

    public void setOrderDetailSendInfo(OrderModel.OrderDetailData data){
        // Starts hidden, so a missing fan_sum or an empty label leaves nothing shown; data itself
        // must be non-null. The click listener captures this call's fanSum, so a tap opens the URL
        // from the latest call that had a label.
        setVisibility(GONE);
        final OrderModel.OrderDetailData.FanSum fanSum = data.getFan_sum();
        if(fanSum!=null && !TextUtils.isEmpty(fanSum.getOrder_head_label())){
            setVisibility(VISIBLE);
            tipView.setText(fanSum.getOrder_head_label());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(fanSum.getOrder_head_url(),context);
                }
            });
        }
    }

}
