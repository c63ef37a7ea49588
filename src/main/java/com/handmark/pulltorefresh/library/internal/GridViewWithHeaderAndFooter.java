/*
 * Holds at most one footer view and the caller's adapter; setAdapter wraps that adapter in a
 * BaseAdapter that adds one extra cell at the end for the footer. addFooterView and b(View) re-run
 * setAdapter with the stored adapter, so the footer and the adapter can be set in either order.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView that can show a footer view after its items (as the last cell of the adapter).
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private View mFooterView;
    private ListAdapter mAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        // A second call replaces the first footer rather than adding another.
        mFooterView = view;
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    public void b(View view) {
        addFooterView(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter is stored unwrapped, so re-running setAdapter from addFooterView
        // wraps it once, not twice.
        mAdapter = adapter;
        if (adapter == null || mFooterView == null) {
            super.setAdapter(adapter);
            return;
        }
        final ListAdapter items = adapter;
        super.setAdapter(new android.widget.BaseAdapter() {
            @Override
            public int getCount() {
                // The footer takes the position just past the items: with 10 items, positions 0 to
                // 9 are items and 10 is the footer, filling one grid cell.
                return items.getCount() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < items.getCount() ? items.getItem(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position < items.getCount() ? items.getItemId(position) : -1;
            }

            @Override
            public int getViewTypeCount() {
                return items.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // The footer gets its own view type, numbered items.getViewTypeCount(): with 2
                // item types it is type 2 of 3, so the grid never recycles the footer as an item's
                // view or the reverse.
                return position < items.getCount() ? items.getItemViewType(position) : items.getViewTypeCount();
            }

            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                return position < items.getCount() ? items.getView(position, convertView, parent) : mFooterView;
            }
        });
    }
}
