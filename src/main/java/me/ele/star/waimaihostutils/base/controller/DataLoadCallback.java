/*
 * Callbacks for the outcomes of data loading: refresh, load-next, no data, done, post and
 * get-info, each with a success and failure variant where present.
 */
package me.ele.star.waimaihostutils.base.controller;

import me.ele.star.waimaihostutils.net.exception.ResultHolder;

/**
 * 加载结果回调接口
 */

public interface DataLoadCallback {
    /**
     * 刷新成功回调接口
     */
    void onRefreshComplete(Object result);

    /** 刷新失败回调借口 */
    void onRefreshFail(Object result);

    /** 刷新无数据回调接口 */
    void onNoDataFound();

    /**
     * 加载下一页成功回调接口
     */
    void onLoadNextComplete(boolean isLoadHeader, Object result);

    /**
     * 加载完成回调接口
     */
    void onLoadDataDone();

    /** 加载下一页失败回调接口 */
    void onLoadNextFail(Object result);

    void onPostDataComplete(Object result);

    /**
     * Post failure receives a ResultHolder, while the other failure callbacks receive a plain
     * Object.
     */
    void onPostDataFail(ResultHolder result);

    void onGetInfoComplete(Object result);

    void onGetInfoFail(Object result);
}
