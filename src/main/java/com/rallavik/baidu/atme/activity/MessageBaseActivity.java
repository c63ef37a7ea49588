/*
 * Abstract base for a screen that shows a paged, pull-to-refresh list of messages and has an edit
 * mode for selecting and deleting them. onCreate wires the views, the adapter from createAdapter
 * and every listener, then requests page 1. Subclasses fetch data in requestPage and report back
 * through onPageLoaded or onLoadError; after deleteMessages they report through onItemsDeleted or
 * onDeleteFailed. pageIndex is state shared by these paths: refresh resets it to 1, each loaded
 * page advances it, and load-more requests it. While the title bar is in edit mode,
 * pull-to-refresh and load-more are switched off.
 */
package com.rallavik.baidu.atme.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseSelectableGroupAdapter;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.view.MessageEditTitleBar;
import com.rallavik.baidu.atme.view.MessageListViewEx;
import com.rallavik.baidu.atme.view.MessagePullToRefreshListViewEx;

import java.util.List;

public abstract class MessageBaseActivity<T> extends BaseActivity {

    static final String TYPE_ID_EXTRA = "type_id";
    static final String TYPE_NAME_EXTRA = "type_name";
    static final String RELEASE_ID_EXTRA = "release_id";
    static final String SHOP_ID_EXTRA = "shop_id";
    static final String URL_EXTRA = "url";
    static final String ORDER_ID_EXTRA = "order_id";
    static final String FROM_EXTRA = "from";

    /**
     * Every request uses this size, and onPageLoaded multiplies it by pageIndex to decide whether
     * all items are loaded.
     */
    static final int PAGE_SIZE = 20;

    /**
     * getEmptyStateKey returns one of these two keys to choose the empty message in
     * updateEmptyView; any other key shows no message but still sets the error view as the empty
     * view.
     */
    static final String NO_MESSAGE_STATE = "noMessage";
    static final String NO_MESSAGE_CLASSIFY_STATE = "noMessageClassify";

    protected Activity activity;

    private MessageEditTitleBar titleBar;
    protected MessagePullToRefreshListViewEx pullRefreshListView;
    private MessageListViewEx listView;
    private BaseSelectableGroupAdapter<T> adapter;
    private Button deleteButton;
    private ErrorView errorView;
    private RelativeLayout rootView;

    /**
     * One-based index of the next page to request: onPageLoaded increments it after each page, and
     * a pull-to-refresh sets it back to 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(AtmeResources.Layout.atme_activity_message);

        rootView = (RelativeLayout) findViewById(AtmeResources.Id.root_view);
        rootView.setBackgroundDrawable(getBackground());

        titleBar = (MessageEditTitleBar) findViewById(AtmeResources.Id.message_title_bar);
        deleteButton = (Button) findViewById(AtmeResources.Id.message_delete_button);

        pullRefreshListView = (MessagePullToRefreshListViewEx) findViewById(AtmeResources.Id.message_listview);
        listView = (MessageListViewEx) pullRefreshListView.getRefreshableView();

        errorView = (ErrorView) findViewById(AtmeResources.Id.plugin_error_view);

        // The adapter starts non-selectable, so taps open items until edit mode turns selection
        // on.
        adapter = createAdapter();
        adapter.setSelectable(false);

        listView.setDivider(getDivider());
        listView.setDividerHeight(getDividerHeight());
        listView.setCanLoadMore(canLoadMore());
        listView.setLoadMoreView(
                View.inflate(this, com.rallavik.baidu.atme.AtmeResources.Layout.loading_more, null));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the ListView count header views, so subtract them to get the
                // adapter index; with one header, a tap at position 3 maps to item 2.
                position = position - listView.getHeaderViewsCount();
                if (adapter.isSelectable()) {
                    adapter.toggleSelectItem(position);

                    // The title bar's all-selected flag is set only when the selection becomes
                    // full or empty; a partial selection leaves the flag as it was.
                    if (adapter.isAllSelected()) {
                        titleBar.setAllSelected(true);
                    } else if (adapter.isNoneSelected()) {
                        titleBar.setAllSelected(false);
                    }
                    updateDeleteButton();
                } else {
                    Object item = adapter.getItem(position);
                    if (item != null) {
                        onItemClicked((T) item);
                    }
                }
            }
        });

        listView.setOnLoadMoreListener(new MessageListViewEx.OnLoadMoreListener() {

            @Override
            public void onLoadMore(ListView listView) {
                // pageIndex already points past the last loaded page, so load-more asks for the
                // next one.
                requestPage(false, pageIndex, PAGE_SIZE);
            }

        });

        pullRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Reset before the request so that onPageLoaded's all-loaded check and
                        // increment start again from page 1, and so load-more is allowed again.
                        pageIndex = 1;
                        listView.setAllLoaded(false);
                        requestPage(true, pageIndex, PAGE_SIZE);
                    }

                });

        titleBar.setName(getTitleName());
        titleBar.setOnEditedChangeListener(new MessageEditTitleBar.OnEditedChangeListener() {

            @Override
            public void onEditedChanged(boolean edited) {
                // Edit-mode changes are applied only while the pull-to-refresh view is idle
                // (RESET); during a refresh this listener leaves the list and adapter unchanged.
                if (PullToRefreshBase.State.RESET == pullRefreshListView.getState()) {
                    adapter.setSelectable(edited);
                    if (edited) {
                        // While editing, pulling and load-more are off so the list is not reloaded
                        // under a selection; leaving edit mode restores pull-from-start and the
                        // subclass's canLoadMore value.
                        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        listView.setCanLoadMore(false);
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
                        updateDeleteButton();
                    }
                });

        deleteButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Delete runs only with a non-empty selection; items are removed from the
                        // list only later, when the subclass calls onItemsDeleted.
                        if (adapter.getSelectedItems() != null && adapter.getSelectedCount() > 0) {
                            deleteMessages(adapter.getSelectedItems());
                        }
                    }
                });

        // The first load is a refresh, so setGroup replaces the contents and the empty view is
        // evaluated.
        showLoadingDialog();
        requestPage(true, pageIndex, PAGE_SIZE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while in edit mode leaves edit mode instead of closing the screen; checking a
        // repeat count of 0 ignores auto-repeats of a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && titleBar.isEditMode()) {
            titleBar.setEdited(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract void onItemClicked(T t);

    private void updateEmptyView() {
        // Runs only when the adapter holds no items; a non-empty list leaves the error view
        // untouched.
        if (adapter.isEmpty()) {
            switch (getEmptyStateKey()) {
                case NO_MESSAGE_STATE:
                    errorView.show(ErrorView.ErrorStaus.NO_MESSAGE_LIST);
                    break;
                case NO_MESSAGE_CLASSIFY_STATE:
                    errorView.show(ErrorView.ErrorStaus.NO_MESSAGE_CLASSIFY);
                    break;
                default:
                    break;
            }
            pullRefreshListView.setEmptyView(errorView);
        }
    }

    private void showRequestFailure() {
        if (adapter.isEmpty()) {
            errorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
            pullRefreshListView.setEmptyView(errorView);
        }
    }

    /**
     * The label includes the count while items are selected; with none selected it falls back to
     * the plain delete text.
     */
    private void updateDeleteButton() {
        int count = adapter.getSelectedCount();
        if (count > 0) {
            deleteButton.setText(getString(AtmeResources.Str.delete_with, count));
        } else {
            deleteButton.setText(getString(AtmeResources.Str.delete));
        }
    }

    protected abstract void requestPage(boolean refresh, int page, int pageSize);

    protected abstract String getEmptyStateKey();

    /**
     * With PAGE_SIZE 20 and a total of 35, page 1 checks 20 >= 35 and more can load. Page 2 checks
     * 40 >= 35 and marks everything loaded. pageIndex then becomes 3.
     */
    protected void onPageLoaded(boolean refresh, int total, List<T> list) {
        // All three loading indicators are closed first, whichever path started the request.
        dismissLoadingDialog();
        pullRefreshListView.onRefreshComplete();
        listView.finishLoadMore();
        // A refresh replaces the items and rechecks the empty state, while load-more appends to
        // them.
        if (refresh) {
            adapter.setGroup(list);
            updateEmptyView();
        } else {
            adapter.addGroup(list);
        }
        if (pageIndex * PAGE_SIZE >= total) {
            listView.setAllLoaded(true);
        }
        pageIndex++;
    }

    /**
     * A failed refresh clears the list and shows the failure view. A failed load-more keeps the
     * items and leaves pageIndex unchanged, so the next load-more asks for the same page again.
     */
    protected void onLoadError(boolean refresh) {
        dismissLoadingDialog();
        pullRefreshListView.onRefreshComplete();
        listView.finishLoadMore();
        if (refresh) {
            adapter.clear();
            showRequestFailure();
        }
    }

    /**
     * Removes the selected items locally after the server call succeeds, refreshes the empty view
     * and button label, then leaves edit mode through the title bar.
     */
    protected void onItemsDeleted() {
        adapter.removeSelectedItems();
        updateEmptyView();
        updateDeleteButton();
        titleBar.setEdited(false);
    }

    /**
     * By default a failed delete keeps the items, the selection and edit mode as they were.
     */
    protected void onDeleteFailed() {
    }

    protected abstract String getTitleName();

    protected abstract BaseSelectableGroupAdapter<T> createAdapter();

    /**
     * Read once at creation and again each time edit mode ends.
     */
    protected abstract boolean canLoadMore();

    protected abstract int getDividerHeight();

    protected abstract Drawable getDivider();

    protected abstract Drawable getBackground();

    protected abstract void deleteMessages(List<T> list);

}
