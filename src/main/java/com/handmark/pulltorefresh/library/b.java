package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * What every pull-to-refresh view offers, whatever view it wraps (the host's short name).
 */
public interface b<T extends View> {

    T getRefreshableView();

    boolean isRefreshing();

    void onRefreshComplete();
}
