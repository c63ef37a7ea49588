/*
 * Adds list results to RequestCallBack: one method for network data and one for locally cached
 * data, each with a hasMore flag.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;
import java.util.List;

public interface RequestDataSetCallBack<I> extends RequestCallBack {

    /**
     * 网络请求完成
     */
    public void onRequestComplete(List<I> dataArrayList, boolean hasMore);

    /**
     * 本地缓存获取完毕
     */
    public void onRequestCompleteFromLocal(ArrayList<I> dataArrayList, boolean hasMore);
}
