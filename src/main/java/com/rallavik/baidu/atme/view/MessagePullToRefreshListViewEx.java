/*
 * A pull-to-refresh list whose inner list is a MessageListViewEx, so pull-down refresh can be
 * combined with that list's scroll-to-end paging. Every constructor only passes its arguments to
 * the library base.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessagePullToRefreshListViewEx extends PullToRefreshListView {

	public MessagePullToRefreshListViewEx(Context context) {
		super(context);
	}

	public MessagePullToRefreshListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessagePullToRefreshListViewEx(Context context,
			Mode mode) {
		super(context, mode);
	}

	public MessagePullToRefreshListViewEx(Context context,
			Mode mode, com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	protected ListView createRefreshableView(Context context,
			AttributeSet attrs) {
		// The inner list gets the standard list id so code that looks it up by that id finds it;
		// callers can cast the returned list to reach the load-more setup.
		MessageListViewEx listView = new MessageListViewEx(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

}
