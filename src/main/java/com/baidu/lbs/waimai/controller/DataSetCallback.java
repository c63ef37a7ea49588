package com.baidu.lbs.waimai.controller;

import com.baidu.lbs.waimai.net.exception.NetException;

/**
 * What a data set screen does with the results that its DataSetController posts: refresh, next
 * page, info and post results, each as success or failure.
 */
public interface DataSetCallback {

    void onRefreshComplete(Object result);

    void onRefreshFail(Object error);

    void onLoadNextComplete(boolean hasMore, Object result);

    void onLoadNextFail(Object error);

    void onGetInfoComplete(Object result);

    void onGetInfoFail(Object error);

    void onNoDataFound();

    void onLoadDataDone();

    void onPostDataComplete(Object result);

    void onPostDataFail(NetException exception);
}
