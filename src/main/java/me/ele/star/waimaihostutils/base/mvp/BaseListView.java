/*
 * View contract for paginated list screens. On top of the inherited loading and data-load
 * callbacks, it exposes the list widget, the loading-more footer states, data-change notification
 * and the stopped-service notice that BaseListPresenter calls.
 */
package me.ele.star.waimaihostutils.base.mvp;

import app.network.LoadingView2;

import me.ele.star.pulltorefresh.library.PullToRefreshAdapterViewBase;
import me.ele.star.waimaihostutils.base.controller.DataLoadCallback;

public interface BaseListView extends LoadingView2, DataLoadCallback, ViewCallback {

    /**
     * 显示或隐藏加载更多的进度提示
     */
    void showLoadingMore(boolean show);

    /**
     * 显示加载更多失败的提示
     */
    void showLoadingMoreError();

    /**
     * 获取列表View
     */
    PullToRefreshAdapterViewBase getListView();

    /**
     * 通知列表数据已变化
     */
    void notifyDataSetChanged();


    /**
     * 服务停止了，展示提示信息
     */
    void onServiceStop(String tip);
}
