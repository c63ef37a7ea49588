/*
 * Header row for the order list that inflates its layout into itself and exposes the notice view
 * inside it. Both constructors call initView, so noticeView is set before getNoticeView can be
 * used.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.view.OrderListNoticeView;

/**
 * 订单列表Header
 *
 */
public class OrderListHeader extends LinearLayout {

    public OrderListNoticeView noticeView;

    public OrderListHeader(Context context) {
        super(context);
        initView();
    }

    public OrderListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the layout's views become children of this header.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.order_list_header, this, true);
        noticeView = (OrderListNoticeView) findViewById(IdRes2.notice_view);
    }

    /**
     * 获取提示View
     *
     * @return noticeView
     */
    public OrderListNoticeView getNoticeView() {
        return noticeView;
    }
}
