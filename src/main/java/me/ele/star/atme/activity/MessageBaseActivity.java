/*
 * Drives a paged, pull-to-refresh list screen. onCreate wires the list, adapter, edit title bar
 * and delete button, then shows a loading dialog and requests page 1. Subclasses supply the
 * adapter, styling and data, and must report back through onListLoaded on success or
 * onRequestFinished on failure, so that the shared currentPage counter and the refresh and
 * load-more indicators stay in step. Edit mode makes the adapter selectable, disables pulling and
 * load-more, and shows the delete button. That button hands the selected items to markAsRead,
 * which ends in onItemsDeleted or onDeleteFailed.
 */
package me.ele.star.atme.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.view.MessageEditTitleBar;
import me.ele.star.atme.view.MessageListViewEx;
import me.ele.star.atme.view.MessagePullToRefreshListViewEx;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.base.SelectableGroupAdapter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

/**
 * Base activity for a paged, pull-to-refresh message list with an edit mode for batch actions.
 */
public abstract class MessageBaseActivity<T> extends BaseActivity {

    /**
     * String keys shared with subclasses; MessageListActivity reads TYPE_ID and TYPE_NAME as
     * intent extras.
     */
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";
    public static final String RELEASE_ID = "release_id";
    public static final String SHOP_ID = "shop_id";
    public static final String URL = "url";
    public static final String ORDER_ID = "order_id";
    public static final String FROM = "from";

    /**
     * Passed to every requestData call and used by onListLoaded to decide when everything is
     * loaded.
     */
    public static final int PAGE_SIZE = 20; //默认值

    /**
     * Values getEmptyType may return; showEmptyView maps each to an ErrorView status, and any
     * other value leaves the status as it was.
     */
    public static final String NO_MESSAGE = "noMessage";
    public static final String NO_MESSAGE_CLASSIFY = "noMessageClassify";

    /**
     * 1-based page to request next; refresh resets it to 1, and each successful load in
     * onListLoaded increments it.
     */
    public int currentPage = 1;

    public MessagePullToRefreshListViewEx pullToRefreshView;
    public MessageListViewEx listView;
    public SelectableGroupAdapter2<T> adapter;
    public MessageEditTitleBar titleBar;
    public Button deleteButton;
    public RelativeLayout rootView;
    public ErrorView errorView;

    /**
     * Assigned in onCreate before getBackground is called, since a subclass's getBackground may
     * read it.
     */
    public Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before any of the findViewById lookups below.
        setContentView(R.layout.atme_activity_message);

        rootView = (RelativeLayout) findViewById(R.id.root_view);
        rootView.setBackgroundDrawable(getBackground());

        titleBar = (MessageEditTitleBar) findViewById(R.id.message_title_bar);
        deleteButton = (Button) findViewById(R.id.message_delete_button);

        pullToRefreshView = (MessagePullToRefreshListViewEx) findViewById(R.id.message_listview);
        // Item clicks, load-more and the adapter live on the inner ListView, while pull-to-refresh
        // lives on the wrapper.
        listView = (MessageListViewEx) pullToRefreshView.getRefreshableView();
        errorView = (ErrorView) findViewById(R.id.plugin_error_view);

        adapter = createAdapter();
        // Starts in browse mode, so taps open items until the title bar turns edit mode on.
        adapter.setSelectable(false);

        listView.setDivider(getDivider());
        listView.setDividerHeight(getDividerHeight());
        listView.setCanLoadMore(canLoadMore());
        listView.setLoadMoreView(View.inflate(this, R.layout.loading_more, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header views, so they are shifted to adapter indexes; with
                // one header, tapping row 3 gives index 2.
                position -= listView.getHeaderViewsCount();
                if (adapter.getSelectable()) {
                    adapter.toggleSelection(position);
                    // The all-selected flag only changes at the two extremes; a partial selection
                    // leaves it as it was.
                    if (adapter.isAllSelected()) {
                        titleBar.setAllSelected(true);
                    } else if (adapter.isNoneSelected()) {
                        titleBar.setAllSelected(false);
                    }
                    updateDeleteButton();
                } else {
                    T item = adapter.getItem(position);
                    // Null items are skipped rather than opened.
                    if (item != null) {
                        openItem(item);
                    }
                }
            }
        });

        listView.setOnLoadMoreListener(new MessageListViewEx.OnLoadMoreListener() {
            @Override
            public void onLoadMore(ListView lv) {

                // currentPage has already been advanced past the last loaded page by onListLoaded.
                requestData(false, currentPage, PAGE_SIZE);
            }
        });

        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Refresh starts over at page 1 and clears the all-loaded flag, so load-more works
                // again after the new first page.
                currentPage = 1;
                listView.setAllLoaded(false);
                requestData(true, currentPage, PAGE_SIZE);
            }
        });

        titleBar.setName(getTitleName());
        titleBar.setOnEditedChangeListener(new MessageEditTitleBar.OnEditedChangeListener() {
            @Override
            public void onEditedChanged(boolean edited) {
                // only switch modes while no refresh is in progress
                if (PullToRefreshBase.State.RESET
                        == pullToRefreshView.getState()) {
                    // Selection mode and the list controls switch together; leaving edit mode
                    // restores load-more only if canLoadMore allows it.
                    adapter.setSelectable(edited);
                    if (edited) {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        listView.setCanLoadMore(false);
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        listView.setCanLoadMore(canLoadMore());
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        titleBar.setOnAllSelectedChangeListener(
                new MessageEditTitleBar.OnAllSelectedChangeListener() {
                    @Override
                    public void onAllSelectedChanged(boolean allSelected) {
                        if (allSelected) {
                            adapter.selectAll();
                        } else {
                            adapter.deselectAll();
                        }
                        // Keeps the count on the delete label in step with the new selection.
                        updateDeleteButton();
                    }
                });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle reports as fast are ignored, so a double tap sends one
                // markAsRead, not two.
                if (!ClickThrottle.isFastClick(v)) {
                    // An empty selection sends nothing.
                    if (adapter.getSelectedItems() != null && adapter.getSelectedCount() > 0) {
                        markAsRead(adapter.getSelectedItems());
                    }
                }
            }
        });

        // The first load counts as a refresh, so onListLoaded replaces the adapter contents.
        showLoadingDialog();
        requestData(true, currentPage, PAGE_SIZE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, Back only leaves edit mode; returning true keeps the activity open, and
        // held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && titleBar.isEdited()) {
            titleBar.setEdited(false);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only acts on an empty adapter, setting the status from getEmptyType and installing errorView
     * as the list's empty view.
     */
    private void showEmptyView() {
        if (adapter.isEmpty()) {
            switch (getEmptyType()) {

                case NO_MESSAGE_CLASSIFY:
                    errorView.setStatus(ErrorView.ErrorStaus.NO_MESSAGE_CLASSIFY);
                    break;

                case NO_MESSAGE:
                    errorView.setStatus(ErrorView.ErrorStaus.NO_MESSAGE_LIST);
                    break;
            }

            pullToRefreshView.setEmptyView(errorView);
        }
    }

    /**
     * After a failed refresh the adapter has just been cleared, so the failure status is shown.
     */
    private void showFailureView() {
        if (adapter.isEmpty()) {
            errorView.setStatus(ErrorView.ErrorStaus.FAILURE_REQUEST);
            pullToRefreshView.setEmptyView(errorView);
        }
    }

    /**
     * With 3 selected the label uses delete_with filled with 3; with 0 it falls back to the plain
     * delete string.
     */
    private void updateDeleteButton() {
        int count = adapter.getSelectedCount();
        if (count > 0) {
            deleteButton.setText(getString(R.string.delete_with, count));
        } else {
            deleteButton.setText(getString(R.string.delete));
        }
    }

    /**
     * Success callback: stops the dialog and both loading indicators, then replaces the items on
     * refresh or appends them on load-more.
     */
    public void onListLoaded(boolean isRefresh, int total, List<T> group) {
        dismissLoadingDialog();
        pullToRefreshView.onRefreshComplete();
        listView.finishLoadMore();
        if (isRefresh) {
            adapter.setGroup(group);
            showEmptyView();
        } else {
            adapter.addGroup(group);
        }
        // With a total of 35, page 1 gives 20 >= 35, false; page 2 gives 40 >= 35, so loading stops.
        // With a total of exactly 40, page 2 gives 40 >= 40, so page 3 is not requested.
        if (currentPage * PAGE_SIZE >= total) {
            // all loaded
            listView.setAllLoaded(true);
        }
        // Advances even once all is loaded; the next refresh resets it to 1.
        currentPage++;
    }

    /**
     * Failure callback: a failed refresh empties the list and shows the failure status, while a
     * failed load-more only stops the indicator and keeps currentPage, so the next load-more asks
     * for the same page.
     */
    public void onRequestFinished(boolean isRefresh) {
        dismissLoadingDialog();
        pullToRefreshView.onRefreshComplete();
        listView.finishLoadMore();
        if (isRefresh) {
            adapter.clear();
            showFailureView();
        }
    }

    /**
     * Called after a successful markAsRead; it updates the adapter's selection, rechecks the empty
     * view and the delete label, then leaves edit mode.
     */
    public void onItemsDeleted() {
        adapter.reverseSelection();
        showEmptyView();
        updateDeleteButton();
        titleBar.setEdited(false);
    }

    /**
     * Does nothing here, so the selection and edit mode stay as they were unless a subclass
     * overrides it.
     */
    public void onDeleteFailed() {
    }

    /**
     * Must return NO_MESSAGE or NO_MESSAGE_CLASSIFY for showEmptyView to set a status.
     */
    public abstract String getEmptyType();

    public abstract String getTitleName();

    public abstract int getDividerHeight();

    public abstract Drawable getDivider();

    public abstract Drawable getBackground();

    /**
     * Called once in onCreate; every list callback then works on the adapter it returns.
     */
    public abstract SelectableGroupAdapter2<T> createAdapter();

    public abstract boolean canLoadMore();

    /**
     * Receives the selected items and must end in onItemsDeleted or onDeleteFailed.
     */
    public abstract void markAsRead(List<T> items);

    public abstract void openItem(T item);

    /**
     * Must end in onListLoaded or onRequestFinished, passing isRefresh back so the results replace
     * the items or are appended.
     */
    public abstract void requestData(boolean isRefresh, int currentPage, int pageSize);
}
