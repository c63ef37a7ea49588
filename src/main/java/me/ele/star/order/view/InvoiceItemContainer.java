/*
 * Shows every row of a ReceiptListAdapter as a direct child of a plain LinearLayout, without
 * recycling. setAdapter builds the rows at once, and refreshItems rebuilds them after the data
 * changes.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import me.ele.star.order.adapter.ReceiptListAdapter;

public class InvoiceItemContainer extends LinearLayout {

    public ReceiptListAdapter adapter;

    public InvoiceItemContainer(Context context) {
        super(context);
    }

    public InvoiceItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshItems() {
        // Old rows are removed first so that repeated refreshes do not duplicate them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setAdapter(ReceiptListAdapter adapter) {
        this.adapter = adapter;
        refreshItems();
    }
}
