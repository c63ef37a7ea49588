/*
 * A pull-to-refresh list whose inner list is a ListViewEx rather than a plain ListView. All four
 * constructors pass straight to the library base class.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;

/**
 * PullToRefreshListView，其可刷新视图为ListViewEx。
 */
public class PullToRefreshListViewEx extends PullToRefreshListView {
    public PullToRefreshListViewEx(Context context) {
        super(context);
    }

    public PullToRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListViewEx(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListViewEx(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Creates a ListViewEx with the id android.R.id.list.
     */
    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The view is built from the same attributes as the outer widget.
        ListViewEx listView = new ListViewEx(context, attrs);
        // The standard android.R.id.list id lets code that looks the list up by that id find it.
        listView.setId(android.R.id.list);
        return listView;
    }
}
