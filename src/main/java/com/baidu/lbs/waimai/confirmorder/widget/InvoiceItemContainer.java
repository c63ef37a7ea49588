/*
 * Lays out every item of a ReceiptListAdapter as a child of this LinearLayout, with no view
 * recycling. setAdapter stores the adapter and builds the rows at once.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.adapter.ReceiptListAdapter;

/**
 * 发票容器，按适配器逐项添加视图
 */
public class InvoiceItemContainer extends LinearLayout {
    private ReceiptListAdapter adapter;
    public InvoiceItemContainer(Context context) {
        super(context);
    }

    public InvoiceItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        // Requires an adapter, or this loop throws. Each refresh discards all children and asks
        // for new views with no convertView.
        for (int i = 0; i < adapter.getCount(); i ++) {
            addView(adapter.getView(i,null, this));
        }
    }

    public void setAdapter(ReceiptListAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }
}
