/*
 * BaseAdapter over a list of OrderListRecommendItemModel supplied through setData. Each row is an
 * OrderListRecommendItemView, reused when the recycled view is one, and bound with that row's
 * model.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.model.OrderListRecommendItemModel;
import com.baidu.lbs.waimai.widget.wave.OrderListRecommendItemView;

import java.util.List;

/**
 * The recommendation list under a finished or detailed order: one OrderListRecommendItemView per
 * row of recommended shops.
 */
public class OrderRecommendListAdapter extends BaseAdapter {

    private final Context context;
    private List<OrderListRecommendItemModel> data;

    public OrderRecommendListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderListRecommendItemModel> data) {
        // This only stores the list, so the caller must notify the adapter for the rows to redraw.
        this.data = data;
    }

    @Override
    public int getCount() {
        // Until setData runs, the list is null and the adapter reports no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The instanceof check makes a null or foreign recycled view fall back to a new item view.
        OrderListRecommendItemView itemView = convertView instanceof OrderListRecommendItemView
                ? (OrderListRecommendItemView) convertView : new OrderListRecommendItemView(context);
        itemView.setItemModel(data.get(position));
        return itemView;
    }
}
