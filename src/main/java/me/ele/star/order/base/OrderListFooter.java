/*
 * Footer row for the order list that shows a tip text and an arrow shown only while more items
 * remain. Both constructors inflate the footer layout into this view and start with the arrow
 * hidden; setFooterTip then updates text and arrow together.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;

/**
 * 订单列表Footer
 *
 */
public class OrderListFooter extends LinearLayout {

    public TextView tipView;
    public ImageView arrowView;

    public OrderListFooter(Context context) {
        super(context);
        initView();
    }

    public OrderListFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the layout's views become children of this footer.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.order_list_footer, this, true);
        tipView = (TextView) findViewById(IdRes2.order_list_footer_tip);
        arrowView = (ImageView) findViewById(IdRes2.order_list_footer_arrow);
        arrowView.setVisibility(GONE);
    }

    /**
     * hasNoMore true hides the arrow and false shows it; the tip text is replaced in both cases.
     */
    public void setFooterTip(boolean hasNoMore, String tip) {
        tipView.setText(tip);
        arrowView.setVisibility(hasNoMore ? GONE : VISIBLE);
    }

}
