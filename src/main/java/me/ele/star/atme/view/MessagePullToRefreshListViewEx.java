/*
 * Makes the pull-to-refresh list use MessageListViewEx as its inner list, so pull-to-refresh works
 * alongside load-more-on-scroll. The constructors only pass their arguments to the library base
 * class.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;

public class MessagePullToRefreshListViewEx extends PullToRefreshListView {
    public MessagePullToRefreshListViewEx(Context context) {
        super(context);
    }

    public MessagePullToRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagePullToRefreshListViewEx(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public MessagePullToRefreshListViewEx(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }


    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The library calls this factory to build the scrollable child, and the attributes are
        // passed on to it.
        MessageListViewEx lv = new MessageListViewEx(context, attrs);
        // Gives the inner list the platform list id.
        lv.setId(android.R.id.list);
        return lv;
    }
}
