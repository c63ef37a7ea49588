/*
 * Runnable that calls HomePresenter.runSearchClickTask on the presenter given at construction.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

/*package*/ final class HomePresenterSearchClickRunnable implements Runnable {

    final HomePresenter presenter;

    HomePresenterSearchClickRunnable(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.runSearchClickTask();
    }
}
