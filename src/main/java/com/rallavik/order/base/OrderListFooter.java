/*
 * Footer view for the order list. It inflates its layout and hides the arrow at first. Callers
 * then set the tip text and the arrow's visibility together through setFooterTip.
 */
package com.rallavik.order.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.order.R;

/**
 * 订单列表页底部
 */
public class OrderListFooter extends LinearLayout {

    private TextView tipView;

    private ImageView arrowView;

    public OrderListFooter(Context context) {
        super(context);
        initViews();
    }

    public OrderListFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called by both constructors. Inflating with attachToRoot true puts the layout under this
     * LinearLayout, and the arrow stays hidden until setFooterTip passes hideArrow as false.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_list_footer, this, true);
        tipView = (TextView) findViewById(R.id.order_list_footer_tip);
        arrowView = (ImageView) findViewById(R.id.order_list_footer_arrow);
        arrowView.setVisibility(GONE);
    }

    public void setFooterTip(boolean hideArrow, String tip) {
        tipView.setText(tip);
        // GONE, rather than INVISIBLE, means the hidden arrow takes up no space next to the tip.
        arrowView.setVisibility(hideArrow ? GONE : VISIBLE);
    }

}
