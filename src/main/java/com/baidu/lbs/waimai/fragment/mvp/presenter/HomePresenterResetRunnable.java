/*
 * Posted by HomePresenterPullToRefreshListener 300 ms after a pull-to-refresh RESET. It moves the
 * title bar back to the title position and then expands the shake view animation.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;

/*package*/ class HomePresenterResetRunnable implements Runnable {

    final HomePresenterPullToRefreshListener listener;
    final HomeViewInterface view;

    HomePresenterResetRunnable(HomePresenterPullToRefreshListener listener, HomeViewInterface view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // The view was captured when the runnable was posted, so this check skips the update if
        // the view detached during the delay.
        if (listener.presenter.isViewAttached()) {
            view.putTitleBarToTitle();
            view.expandShakeViewAnim();
        }
    }
}
