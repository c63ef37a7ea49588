/*
 * Wraps an ExpandableListView in the pull-to-refresh base: createRefreshableView builds the inner
 * list, and the other methods pass adapter, selection and footer calls straight to it through
 * getRefreshableView. The one-letter methods a(), a(View) and b(View) forward to the footer count,
 * add and remove methods.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Pull to refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing attrs on lets the XML attributes given to the wrapper also reach the inner list.
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // A fixed id lets findViewById reach the list, and Android saves a view's scroll state
        // only when it has an id.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setListSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public void addFooterView(View view) {
        getRefreshableView().addFooterView(view);
    }

    /**
     * Returns the list's answer, which is false when the view was not one of its footers.
     */
    public boolean removeFooterView(View view) {
        return getRefreshableView().removeFooterView(view);
    }

    public int getFooterViewsCount() {
        return getRefreshableView().getFooterViewsCount();
    }

    public int a() {
        return getFooterViewsCount();
    }

    public void a(View view) {
        addFooterView(view);
    }

    public boolean b(View view) {
        return removeFooterView(view);
    }
}
