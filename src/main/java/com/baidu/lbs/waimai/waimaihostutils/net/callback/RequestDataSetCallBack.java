package com.baidu.lbs.waimai.waimaihostutils.net.callback;

import com.baidu.lbs.waimai.waimaihostutils.base.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * data set call back
 *
 */
public interface RequestDataSetCallBack<I> extends RequestCallBack {

	/**
	 * request success and return data list
	 *
	 * @param list
	 * @param hasMore
	 */
	void onRequestComplete(List<I> list, boolean hasMore);

	/**
	 * Same as onRequestComplete but for locally read data; takes an ArrayList, not a List.
	 */
	void onRequestCompleteFromLocal(ArrayList<I> goods, boolean hasMore);
}
