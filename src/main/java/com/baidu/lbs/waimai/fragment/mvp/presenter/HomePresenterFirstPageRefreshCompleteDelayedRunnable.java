/*
 * Runnable that calls HomePresenter.firstPageRefreshCompleteDelayed with the view captured at
 * construction. Unlike HomePresenterResetRunnable, it makes no isViewAttached check before
 * calling.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;

/*package*/ final class HomePresenterFirstPageRefreshCompleteDelayedRunnable implements Runnable {

    final HomePresenter presenter;
    final HomeViewInterface view;

    HomePresenterFirstPageRefreshCompleteDelayedRunnable(HomePresenter presenter, HomeViewInterface view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        presenter.firstPageRefreshCompleteDelayed(view);
    }
}
