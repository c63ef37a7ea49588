/*
 * Runnable that calls HomePresenter.runFirstPageRefreshCompleteTask with the view captured at
 * construction. No attachment check is made here before calling.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;

/*package*/ final class HomePresenterFirstPageRefreshCompleteRunnable implements Runnable {

    final HomePresenter presenter;
    final HomeViewInterface view;

    HomePresenterFirstPageRefreshCompleteRunnable(HomePresenter presenter, HomeViewInterface view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        presenter.runFirstPageRefreshCompleteTask(view);
    }
}
