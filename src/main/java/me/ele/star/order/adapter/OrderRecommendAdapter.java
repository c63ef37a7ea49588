/*
 * List adapter for recommended items that, when hosted in OrderDetailActivity with no data,
 * reports a single row and renders an empty placeholder for it; elsewhere it defers to
 * BaseListItemAdapter.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.itemview.OrderListRecommendItemView;
import me.ele.star.order.model.OrderListRecommendItemModel;
import me.ele.star.waimaihostutils.base.BaseListItemAdapter;

/**
 * 订单推荐列表适配器
 */
public class OrderRecommendAdapter extends BaseListItemAdapter<OrderListRecommendItemView, OrderListRecommendItemModel> {

    public Context context;
    public boolean emptyShown = false;

    public OrderRecommendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: in OrderDetailActivity with 0 items this returns 1; with 3 items, or any other
        // host with 0, it returns the base count.
        if (context instanceof OrderDetailActivity && super.getCount() == 0) {
            //订单详情页面为空的时候显示空推荐，列表的个数要多展示一个
            emptyShown = true;
            return 1;
        }
        emptyShown = false;
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //订单详情页面为空时，要显示空的view
        View view = null;

        // Calling getCount again refreshes emptyShown before choosing between the placeholder and
        // a real row.
        if (getCount() == 1 && emptyShown) {
            view = LayoutInflater.from(context)
                    .inflate(OrderResources.LayoutRes2.order_empty_item, null);
        } else {
            view = super.getView(position, convertView, parent);
        }

        return view;
    }
}
