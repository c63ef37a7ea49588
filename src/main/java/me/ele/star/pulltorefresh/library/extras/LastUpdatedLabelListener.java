/*
 * Fills the header's last-updated label from a supplied provider each time a pull enters the
 * pull-to-refresh state. Because getLabel() is called on every such pull, the text is fetched
 * fresh each time rather than set once.
 */
package me.ele.star.pulltorefresh.library.extras;

import android.view.View;

import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.Mode;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.State;

public class LastUpdatedLabelListener<V extends View> implements OnPullEventListener<V> {

    public LabelProvider mPullToRefreshListener;

    public LastUpdatedLabelListener(LabelProvider pullToRefreshListener) {
        mPullToRefreshListener = pullToRefreshListener;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction) {
        // Other states, and a null provider, leave the label as it is.
        if (state == State.PULL_TO_REFRESH && mPullToRefreshListener != null) {
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(mPullToRefreshListener.getLabel());
        }
    }

    public static interface LabelProvider {
        String getLabel();
    }
}
