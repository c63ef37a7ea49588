package com.handmark.pulltorefresh.library.extras;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes the header's "last updated" label from a provider (a_2) whenever a pull begins; the
 * host's name for me.ele.star.pulltorefresh.library.extras.LastUpdatedLabelListener.
 */
public class a<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

    public interface a_2 {
        String getLabel();
    }

    private final a_2 provider;

    public a(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH && provider != null) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(provider.getLabel());
        }
    }
}
