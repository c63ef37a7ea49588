/*
 * Shows the user's own comments in a pull-to-refresh list and lets each row start a delete of its
 * comment. Each row built by createItemView gets a CommentDeleteListener, which opens a
 * confirmation dialog carrying the row's order id. The confirm listener receives the fragment and
 * that id, and deleteComment turns them into a CommentDeleteTask. After each page loads, the
 * fragment compares the adapter's count with the page total to decide whether to show the empty
 * state or the no-more-data footer.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.CommentListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.net.http.task.json.CommentDeleteTask;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.CommentItemView;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentListFragment extends PullToRefreshListFragment {
    private PullToRefreshListView commentListView;
    private WhiteTitleBar titleBar;
    /**
     * Package-private so the static deleteComment can store the latest request here; each new
     * delete replaces the reference.
     */
    CommentDeleteTask deleteTask;

    // Sends the delete request once the user has confirmed the dialog
    static void deleteComment(CommentListFragment fragment, String orderId) {
        // getActivity is null once the fragment is detached, and in that case no request is sent.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The callback gets both the fragment and the activity that was current when the
            // request started.
            fragment.deleteTask = new CommentDeleteTask(new CommentDeleteCallback(fragment, activity), activity, orderId);
            fragment.deleteTask.execute();
        }
    }

    @Override
    public String getCurrentReference() {
        // This page reports no reference value.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built in onCreate, before any view exists, and shares the superclass's
        // dataSource. getContext here returns the hosting activity.
        this.adapter = new CommentListAdapter(this, getContext(), this.dataSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and then cached, so a later onCreateView reuses the
        // same views and does not attach the title listeners twice.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(R.layout.comment_list_fragment, null, false);
            this.commentListView = (PullToRefreshListView) this.rootView.findViewById(R.id.list);
            this.titleBar = (WhiteTitleBar) this.rootView.findViewById(R.id.title_bar);
            this.titleBar.setLeftListener(new BackClickListener(this));
            this.titleBar.setTitle("我的评价");
            // Posting to the title bar's queue delays the runnable until the current pass on the
            // UI thread has finished.
            this.titleBar.post(new LayoutReadyRunnable(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Opens the hosting activity, not the fragment. The intent sets no FLAG_ACTIVITY_NEW_TASK, so
     * the context should be an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final PullToRefreshListView getListView() {
        return this.commentListView;
    }

    @Override
    public final void updateEmptyView() {
        super.updateEmptyView();
        // Only an empty adapter gets the empty view attached and the empty state shown.
        if (this.adapter.getCount() == 0) {
            this.commentListView.setEmptyView(this.rootView.findViewById(R.id.empty_view));
            showEmptyState();
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public final void onDataLoaded(Object data) {
        super.onDataLoaded(data);
        // With 20 rows loaded and a total of 20, the footer switches to no-more-data. With 20 of
        // 35 nothing changes. A missing page info skips the check.
        if (this.adapter.getPageInfo() != null
                && this.adapter.getCount() == this.adapter.getPageInfo().getTotal()) {
            showNoMoreData();
        }
    }

    @Override
    public final BaseListItemView createItemView() {
        // Each row gets its own listener, bound to this fragment.
        CommentItemView itemView = new CommentItemView(getContext());
        itemView.setEventListener(new CommentDeleteListener());
        return itemView;
    }

    private final class CommentDeleteListener  implements CommentItemView.ItemEventListener {
        private CommentListFragment fragment;

        private CommentDeleteListener() {
            this.fragment = CommentListFragment.this;
        }

		@Override
		public final void onEvent(String orderId) {
			// The dialog text, both button labels and the rightRed flag are passed through an
			// argument bundle under fixed keys.
			Bundle dialogArguments = ConfirmDialog.createArguments();
			dialogArguments.putString("infoText",
					this.fragment.getString(R.string.waimai_mycomment_delet_remind));
			dialogArguments.putString("leftText",
					this.fragment.getString(R.string.waimai_text_cancel));
			dialogArguments.putString("rightText",
					this.fragment.getString(R.string.waimai_text_sure));
			dialogArguments.putBoolean("rightRed", true);
			ConfirmDialog dialog = new ConfirmDialog(
					this.fragment.getActivity(), dialogArguments);
			// The cancel listener only gets the dialog. The confirm listener also gets the
			// fragment and the tapped row's order id.
			dialog.setListeners(new DialogCancelListener(dialog),
					new DialogConfirmListener(fragment, dialog, orderId));
			dialog.show();
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page at the MINE_PAGE level on every resume, not only on first display.
        DATraceManager.getInstance().trackPage(
            DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
    }
}
