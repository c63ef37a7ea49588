/*
 * Declares one callback for each outcome a model controller can report: refresh, next page, info
 * fetch and post, each with success and failure, plus no data and a final done call.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.controller;

import com.baidu.lbs.waimai.waimaihostutils.net.exception.WrapedException;

public interface ModelControllerListener {
	public void onRefreshComplete(Object refreshedItems);

	public void onRefreshFail(Object e);

	public void onLoadNextComplete(boolean hasMoreData, Object appendedItems);

	public void onLoadNextFail(Object e);

	public void onNoDataFound();

	public void onGetInfoComplete(Object controller);

	public void onGetInfoFail(Object e);

	public void onPostDataComplete(Object result);

	public void onPostDataFail(WrapedException exception);
	
	public void onLoadDataDone();

}
