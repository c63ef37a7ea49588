package com.handmark.pulltorefresh.library.extras;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes the header's "last updated" label from a provider whenever a pull begins; the host's
 * copy of me.ele.star.pulltorefresh.library.extras.LastUpdatedLabelListener.
 */
public class LastUpdatedLabelListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

    public interface LabelProvider {
        String getLabel();
    }

    private final LabelProvider provider;

    public LastUpdatedLabelListener(LabelProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH && provider != null) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(provider.getLabel());
        }
    }
}
