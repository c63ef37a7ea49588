/*
 * Runnable that calls HomePresenter.runRefreshCompleteTask with the view captured at construction.
 * It makes no attachment check before calling.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;

/*package*/ final class HomePresenterRefreshCompleteRunnable implements Runnable {

    final HomePresenter presenter;
    final HomeViewInterface view;

    HomePresenterRefreshCompleteRunnable(HomePresenter presenter, HomeViewInterface view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        presenter.runRefreshCompleteTask(view);
    }
}
