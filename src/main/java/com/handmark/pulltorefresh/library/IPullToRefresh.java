package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * What every pull-to-refresh view offers, whatever view it wraps.
 */
public interface IPullToRefresh<T extends View> {

    T getRefreshableView();

    boolean isRefreshing();

    void onRefreshComplete();
}
