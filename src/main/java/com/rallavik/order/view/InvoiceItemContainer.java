/*
 * A LinearLayout that shows every item of a ReceiptListAdapter as a child view, without scrolling
 * or view recycling.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallavik.order.adapter.ReceiptListAdapter;

public class InvoiceItemContainer extends LinearLayout {
    private ReceiptListAdapter adapter;

    public InvoiceItemContainer(Context context) {
        super(context);
    }

    public InvoiceItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshItems() {
        // Rebuilds from scratch each time, passing null so the adapter creates every view anew;
        // the adapter must be set first or this fails.
        this.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            this.addView(view);
        }
    }

    public void setAdapter(ReceiptListAdapter adapter) {
        this.adapter = adapter;
        refreshItems();
    }

}
