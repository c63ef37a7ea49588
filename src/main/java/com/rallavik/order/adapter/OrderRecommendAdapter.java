/*
 * Feeds recommended items to a list. When it is hosted by OrderDetailActivity and has no items, it
 * reports one row and draws an empty placeholder instead. getCount sets isEmptyState, which
 * getView then reads.
 */
package com.rallavik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.CustomAdapter;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.OrderDetailActivity;
import com.rallavik.order.itemview.OrderListRecommendItemView;
import com.rallavik.order.model.OrderListRecommendItemModel;

public class OrderRecommendAdapter  extends CustomAdapter<OrderListRecommendItemView, OrderListRecommendItemModel> {

    private Context context;
    private boolean isEmptyState = false;

    public OrderRecommendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
    	// Example: 0 items in OrderDetailActivity gives a count of 1 and sets isEmptyState to
    	// true; 0 items in any other context gives 0.
    	if(context instanceof OrderDetailActivity
    			&& super.getCount() == 0){
    		isEmptyState = true;
    		return 1;
    	}else{
    		isEmptyState = false;
    		return super.getCount();
    	}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if(getCount() == 1 && isEmptyState){
    		// A fresh placeholder is inflated on every call; convertView is not reused.
    		convertView =LayoutInflater.from(context).inflate(OrderResources.Layout.order_empty_item, null);
    		return convertView;
    	}else{
    		return super.getView(position, convertView, parent);
    	}
    }
}
