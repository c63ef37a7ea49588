/*
 * Wraps a ListView in the pull-to-refresh base and forwards header and footer calls to it through
 * getRefreshableView. The one-letter methods forward too: a() and x() both return the footer
 * count, y() returns the header count, a(View) adds a footer, b(View) removes one and c(View) adds
 * a header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull to refresh around a ListView; the header and footer calls go to the list.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs pass the wrapper's XML attributes on to the inner list.
        ListView listView = new ListView(context, attrs);
        // The fixed list id lets findViewById reach the list and lets Android keep its scroll
        // state, which it saves only for views with an id.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void addHeaderView(View view) {
        getRefreshableView().addHeaderView(view);
    }

    public boolean removeHeaderView(View view) {
        // Returns the ListView's answer: false when the view was not a header of this list.
        return getRefreshableView().removeHeaderView(view);
    }

    public int getHeaderViewsCount() {
        return getRefreshableView().getHeaderViewsCount();
    }

    public void addFooterView(View view) {
        getRefreshableView().addFooterView(view);
    }

    public boolean removeFooterView(View view) {
        // Likewise false when the view was not among the list's footers.
        return getRefreshableView().removeFooterView(view);
    }

    public int getFooterViewsCount() {
        return getRefreshableView().getFooterViewsCount();
    }

    public int a() {
        return getFooterViewsCount();
    }

    public int x() {
        return getFooterViewsCount();
    }

    public int y() {
        return getHeaderViewsCount();
    }

    public void a(View view) {
        addFooterView(view);
    }

    public boolean b(View view) {
        return removeFooterView(view);
    }

    public void c(View view) {
        addHeaderView(view);
    }
}
