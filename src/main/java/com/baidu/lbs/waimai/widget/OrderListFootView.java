/*
 * Footer for the order list, holding an order recommendation widget and a "find more" row. Both
 * constructors store the context and then call initView, which inflates the layout and wires the
 * row. Tapping the row opens the full order list and records a trace item and a click statistic.
 * setData passes recommendation data to the widget.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AllOrderFragment;
import com.baidu.lbs.waimai.model.OrderRecommendModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;
import com.baidu.lbs.waimai.widget.order.OrderRecommendWidget;

public class OrderListFootView extends RelativeLayout {
    private LinearLayout findMoreLayout;
    private OrderRecommendWidget recommendWidget;
    private Context context;

    public OrderListFootView(Context context) {
        super(context);
        // Stored before initView, because inflation reads this field.
        this.context = context;
        initView();
    }

    public OrderListFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setData(OrderRecommendModel.Result data) {
        recommendWidget.setData(data);
        // Runs after setData so the height step works on the new data.
        recommendWidget.setListViewHeightBasedOnChildren();
    }

    public void initView() {
        inflate(context, R.layout.orderlist_foot_view, this);
        findMoreLayout = (LinearLayout) findViewById(R.id.find_more_layout);
        recommendWidget = (OrderRecommendWidget) findViewById(R.id.order_list_recommend_widget);

        findMoreLayout.setOnTouchListener(new AlphaOnTouchListener());
        findMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens all orders, then logs a home-page trace item with the "-8-6" suffix and
                // sends the view-all click statistic.
                AllOrderFragment.toAllOrderList(getContext());
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-6", "", "");
                StatUtils.sendStatistic("orderlist.viewallbtn", "click");
            }
        });
    }

    public OrderRecommendWidget getOrderRecommendWidget() {
        return recommendWidget;
    }
}
