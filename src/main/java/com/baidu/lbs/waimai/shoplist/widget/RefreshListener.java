/*
 * Lets callers ask whether a refresh is running and signal when it ends.
 */
package com.baidu.lbs.waimai.shoplist.widget;

public interface RefreshListener {

	public boolean isRefreshing();

    public void onRefreshComplete();

}
