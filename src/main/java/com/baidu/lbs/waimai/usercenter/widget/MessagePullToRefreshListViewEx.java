/*
 * A pull-to-refresh list whose inner list is a MessageListViewEx, so it gets the load-more footer
 * and error-tolerant dispatch of that class.
 */
package com.baidu.lbs.waimai.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

    public MessagePullToRefreshListViewEx(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Callers must cast the library's refreshable view to MessageListViewEx to use
        // setLoadMoreView and the load-more flags. The standard list id lets lookups by
        // android.R.id.list find this inner list.
        ListView lv = new MessageListViewEx(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

}
