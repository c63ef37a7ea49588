/*
 * Runnable that calls HomePresenter.processRefreshCompleteDelayed with the view captured at
 * construction. It makes no isViewAttached check of its own.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;

/*package*/ final class HomePresenterRefreshCompleteDelayedRunnable implements Runnable {

    final HomePresenter presenter;
    final HomeViewInterface view;

    HomePresenterRefreshCompleteDelayedRunnable(HomePresenter presenter, HomeViewInterface view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        presenter.processRefreshCompleteDelayed(view);
    }
}
