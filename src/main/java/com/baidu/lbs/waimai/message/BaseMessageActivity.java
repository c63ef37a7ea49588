/*
 * Shared screen logic for a paged, pull-to-refresh message list with an edit mode for picking and
 * deleting several rows. Subclasses supply the adapter, title, divider, background and empty-state
 * type. They run requests and deletions themselves and report back through
 * onRequestSuccess/onRequestFail and onDeleteSuccess/onDeleteFail. Page size is fixed at 20, and
 * pageIndex is the state shared between the refresh, load-more and success paths. Edit mode is
 * switched from the title bar, turns off pulling and loading more, and shows the delete button.
 */
package com.baidu.lbs.waimai.message;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.EditTitleBar;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.ListViewEx;
import com.baidu.lbs.waimai.widget.PullToRefreshListViewEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import gpt.SelectableAdapter;

import java.util.List;

public abstract class BaseMessageActivity<T> extends BaseActivity {
    protected Activity mActivity;
    /**
     * One-based number of the next page to request. Refresh resets it to 1, and only
     * onRequestSuccess advances it, so a failed load-more retries the same page.
     */
    private int pageIndex = 1;
    private RelativeLayout rootView;
    private EditTitleBar titleBar;
    private Button deleteButton;
    private PullToRefreshListViewEx listView;
    private ListViewEx listViewEx;
    private ErrorView errorView;
    private SelectableAdapter<T> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_message);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        // The subclass hooks called here run inside super.onCreate, before a subclass's own
        // onCreate code. They can rely on mActivity, which is set just above.
        rootView.setBackgroundDrawable(getRootViewBackground());
        titleBar = (EditTitleBar) findViewById(R.id.message_title_bar);
        deleteButton = (Button) findViewById(R.id.message_delete_button);
        listView = (PullToRefreshListViewEx) findViewById(R.id.message_listview);
        listViewEx = (ListViewEx) listView.getRefreshableView();
        errorView = (ErrorView) findViewById(R.id.error_view);
        adapter = getAdapter();
        adapter.setEditMode(false);
        listViewEx.setDivider(getDivider());
        listViewEx.setDividerHeight(getDividerHeight());
        listViewEx.setCanLoadMore(canLoadMore());
        listViewEx.setLoadMoreView(View.inflate(BaseMessageActivity.this, R.layout.waimai_listview_footerview_loading, null));
        listViewEx.setAdapter(adapter);
        listViewEx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions passed to the listener count header views, so subtracting them gives
                // the adapter index; for example, with one header, position 3 maps to item 2.
                final int index = position - listViewEx.getHeaderViewsCount();
                if (adapter.isEditMode()) {
                    adapter.toggleSelected(index);
                    // The title bar's select-all state follows the adapter. If neither case holds,
                    // it is left unchanged.
                    if (adapter.isAllSelected()) {
                        titleBar.setAllSelected(true);
                    } else if (adapter.hasUnselected()) {
                        titleBar.setAllSelected(false);
                    }
                    updateDeleteButton();
                } else {
                    // A null item is ignored rather than passed to onMessageClick.
                    T model = (T) adapter.getItem(index);
                    if (model != null) {
                        onMessageClick(model);
                    }
                }
            }
        });
        listViewEx.setOnLoadMoreListener(new ListViewEx.OnLoadMoreListener() {
            @Override
            public void onLoadMore(ListView view) {
                // Load-more passes refresh=false, so the returned rows are appended rather than
                // replacing the list.
                requestData(false, pageIndex, 20);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                // Clears the all-loaded flag so loading more works again after an earlier end of
                // data.
                listViewEx.setAllLoaded(false);
                requestData(true, pageIndex, 20);
            }
        });
        titleBar.setName(getTitleText());
        titleBar.setOnEditedChangeListener(new EditTitleBar.OnEditedChangeListener() {
            @Override
            public void onChanged(boolean isEdited) {
                // The edit state is applied only while pull-to-refresh is idle. A toggle during a
                // refresh leaves the adapter and list untouched.
                if (PullToRefreshBase.State.RESET == listView.getState()) {
                    adapter.setEditMode(isEdited);
                    if (isEdited) {
                        // In edit mode no refresh or new page can arrive while rows are selected.
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        listViewEx.setCanLoadMore(false);
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // Load-more is restored from the subclass setting, not simply switched on.
                        listViewEx.setCanLoadMore(canLoadMore());
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        titleBar.setOnAllSelectedChangeListener(new EditTitleBar.OnAllSelectedChangeListener() {
            @Override
            public void onChanged(boolean isAllSelected) {
                if (isAllSelected) {
                    adapter.selectAll();
                } else {
                    adapter.unselectAll();
                }
                // Refreshes the button label to the new selected count.
                updateDeleteButton();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only with at least one selection. The outcome arrives later
                // through onDeleteSuccess or onDeleteFail.
                if (adapter.getSelectedItems() != null && adapter.getSelectedCount() > 0) {
                    deleteData(adapter.getSelectedItems());
                }
            }
        });
        // The first page loads at once. The dialog is dismissed on both the success and failure
        // paths.
        showLoadingDialog();
        requestData(true, pageIndex, 20);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean consumed = false;
        // Back in edit mode only leaves edit mode. The repeat-count check stops a held key from
        // also closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && titleBar.isEdited()) {
            titleBar.setEdited(false);
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Acts only when the list is empty. An unrecognised empty type shows no error state, but
     * errorView is still set as the empty view.
     */
    private void updateEmptyView() {
        if (adapter.isEmpty()) {
            switch (getEmptyType()) {
                case "noMessage":
                    errorView.show(ErrorView.ErrorStaus.NO_MESSAGE_LIST);
                    break;
                case "noMessageClassify":
                    errorView.show(ErrorView.ErrorStaus.NO_MESSAGE_CLASSIFY);
                    break;
            }
            listView.setEmptyView(errorView);
        }
    }

    private void showFailureView() {
        // A failed load-more keeps the rows already shown.
        if (adapter.isEmpty()) {
            errorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
            listView.setEmptyView(errorView);
        }
    }

    private void updateDeleteButton() {
        int selectedNum = adapter.getSelectedCount();
        if (selectedNum > 0) {
            // Shows the selected count in the label when there is one, and the plain text
            // otherwise.
            deleteButton.setText(getString(R.string.delete_with, selectedNum));
        } else {
            deleteButton.setText(getString(R.string.delete));
        }
    }

    protected void onRequestSuccess(boolean refresh, int total, List<T> list) {
        dismissLoadingDialog();
        listView.onRefreshComplete();
        // Both the refresh and load-more spinners are stopped whichever kind of request this was.
        listViewEx.onLoadMoreComplete();
        if (refresh) {
            // Refresh replaces the data and rechecks the empty state; load-more only appends.
            adapter.setData(list);
            updateEmptyView();
        } else {
            adapter.addData(list);
        }
        // With total 45, pages 1 and 2 give 20 and 40, which are below 45. Page 3 gives 60 and
        // marks the list all-loaded. With total 40, page 2 already marks it.
        if (pageIndex * 20 >= total) {
            listViewEx.setAllLoaded(true);
        }
        // Advances after a refresh too, so a refreshed first page leaves pageIndex at 2 for the
        // next load-more.
        pageIndex++;
    }

    protected void onRequestFail(boolean refresh) {
        dismissLoadingDialog();
        listView.onRefreshComplete();
        listViewEx.onLoadMoreComplete();
        if (refresh) {
            // A failed refresh clears the old rows before showing the failure view.
            adapter.clearData();
            showFailureView();
        }
    }

    protected void onDeleteSuccess() {
        // Removes the selected rows locally, updates the empty view and label, then leaves edit
        // mode through the title bar.
        adapter.removeSelected();
        updateEmptyView();
        updateDeleteButton();
        titleBar.setEdited(false);
    }

    /**
     * Does nothing by default, so the selection and edit mode stay as they were.
     */
    protected void onDeleteFail() {
    }

    protected abstract String getTitleText();

    protected abstract SelectableAdapter<T> getAdapter();

    /**
     * Implementations must end by calling onRequestSuccess or onRequestFail, which dismiss the
     * loading dialog and stop the spinners.
     */
    protected abstract void requestData(boolean refresh, int pageIndex, int count);

    protected abstract boolean canLoadMore();

    protected abstract String getEmptyType();

    protected abstract int getDividerHeight();

    protected abstract Drawable getDivider();

    protected abstract Drawable getRootViewBackground();

    protected abstract void onMessageClick(T t);

    /**
     * Receives the adapter's currently selected items.
     */
    protected abstract void deleteData(List<T> list);

}
