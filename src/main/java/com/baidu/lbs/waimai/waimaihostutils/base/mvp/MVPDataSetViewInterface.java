/*
 * Sets out what a paged list screen offers its presenter: the controller callbacks, base view and
 * loading-dialog behaviour it inherits, plus the pull-to-refresh list, load-more indicator and
 * error states, and a stopped-service notice.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import com.baidu.lbs.waimai.waimaihostutils.base.controller.ModelControllerListener;
import com.baidu.lbs.waimai.waimaihostutils.manager.LoadingDialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

public interface MVPDataSetViewInterface extends ModelControllerListener, BaseViewInterface, LoadingDialogManager {

    PullToRefreshAdapterViewBase getListView();

    void notifyDataSetChanged();

    /**
     * 显示loading more 进度框
     * @param show
     */
    void showLoadingMore(boolean show);

    /**
     * 显示loading more error
     */
    void showLoadingMoreError();

    void onServiceStop(String errMsg);
}
