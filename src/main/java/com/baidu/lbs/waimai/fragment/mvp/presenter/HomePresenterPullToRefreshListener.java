/*
 * Listens to pull-to-refresh state changes on the home ListView. The base LastUpdatedLabelListener
 * handles each change first, and then the presenter's current view is adjusted. While a refresh
 * runs, user touch on the list is blocked. On reset, touch is unblocked and a delayed title-bar
 * reset is scheduled. When a pull begins, the view is notified.
 */
package com.baidu.lbs.waimai.fragment.mvp.presenter;

import android.widget.ListView;

import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;

import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.extras.LastUpdatedLabelListener;

/*package*/ class HomePresenterPullToRefreshListener extends LastUpdatedLabelListener<ListView> {

    final HomePresenter presenter;

    HomePresenterPullToRefreshListener(HomePresenter presenter, LabelProvider provider) {
        super(provider);
        this.presenter = presenter;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // The super call runs before the null check, so the last-updated label is handled even
        // when no view is attached.
        super.onPullEvent(refreshView, state, direction);

        final HomeViewInterface viewInterface = presenter.getViewInterface();
        if (viewInterface != null) {
            if (state == PullToRefreshBase.State.REFRESHING) {
                viewInterface.getListView().setIsDisableTouchByUser(true);
            } else if (state == PullToRefreshBase.State.RESET) {
                viewInterface.getListView().setIsDisableTouchByUser(false);
                // The runnable checks attachment again when it runs, because the view may detach
                // during the 300 ms wait.
                presenter.handler.postDelayed(new HomePresenterResetRunnable(this, viewInterface), 300L);
            } else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                viewInterface.pullToRefreshStart();
            }
        }
    }
}
