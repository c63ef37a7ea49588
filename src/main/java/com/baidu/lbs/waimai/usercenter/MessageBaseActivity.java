/*
 * Abstract base screen for a paged message list with pull-to-refresh, load-more and a multi-select
 * edit mode for deleting messages. onCreate finds the views, wires every listener, then shows a
 * loading dialog and asks the subclass for page 1 as a refresh. The subclass fetches in
 * requestData and reports back through onRequestSuccess or onRequestFail; deleteData reports back
 * through onDeleteSuccess or onDeleteFail. mPageIndex is shared by these paths: pull-to-refresh
 * resets it to 1, load-more reads it, and each successful response advances it. Edit mode,
 * switched from the title bar, turns off refresh and load-more and shows the delete button.
 */
package com.baidu.lbs.waimai.usercenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.usercenter.widget.MessageEditTitleBar;
import com.baidu.lbs.waimai.usercenter.widget.MessageListViewEx;
import com.baidu.lbs.waimai.usercenter.widget.MessagePullToRefreshListViewEx;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseListAdapter;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 消息页面基类
 * 
 */
public abstract class MessageBaseActivity<T> extends BaseActivity {

    /**
     * Set to this in onCreate before any subclass hook runs, so subclasses can use it inside those
     * hooks.
     */
    protected Activity mActivity;
    protected MessagePullToRefreshListViewEx mListViewContainer;
    private RelativeLayout mRootView;
    private MessageEditTitleBar mTitleBar;
    private Button mDeleteButton;
    private MessageListViewEx mListView;
    private BaseListAdapter<T> mAdapter;
    private ErrorView mErrorView;

    // 首页是1
    private int mPageIndex = 1;
    // 分页请求每页20条
    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getRootViewBackground below, because subclasses may read mActivity
        // there.
        mActivity = this;
        setContentView(R.layout.activity_message);

        mRootView = (RelativeLayout) findViewById(R.id.root_view);
        mRootView.setBackgroundDrawable(getRootViewBackground());

        mTitleBar = (MessageEditTitleBar) findViewById(R.id.message_title_bar);
        mDeleteButton = (Button) findViewById(R.id.message_delete_button);
        mListViewContainer = (MessagePullToRefreshListViewEx) findViewById(R.id.message_listview);
        // The inner list sits inside the pull container, so click positions include its header
        // views.
        mListView = (MessageListViewEx) mListViewContainer.getRefreshableView();
        mErrorView = (ErrorView) findViewById(R.id.plugin_error_view);

        mAdapter = getAdapter();
        // Every screen starts outside edit mode, matching the hidden delete button.
        mAdapter.setEditable(false);

        mListView.setDivider(getDivider());
        mListView.setDividerHeight(getDividerHeight());
        //是否支持加载更多
        mListView.setCanLoadMore(canLoadMore());
        mListView.setLoadMoreView(View.inflate(this, R.layout.loading_more, null));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 加上HeaderView，索引少1
                position = position - mListView.getHeaderViewsCount();
                // 编辑状态
                if (mAdapter.isEditable()) {
                    // 状态变更
                    mAdapter.toggleSelected(position);
                    // If every item is selected, the title bar's select-all is checked. If any
                    // item is unselected, it is cleared. If neither holds, it is left as it is.
                    if (mAdapter.isAllSelected()) {
                        mTitleBar.setAllSelected(true);
                    } else if (mAdapter.hasUnselected()) {
                        mTitleBar.setAllSelected(false);
                    }
                    // 更新“删除”按钮
                    updateDeleteButton();
                } else {
                    // The unchecked cast relies on the adapter holding T items; a null item is
                    // ignored.
                    T t = (T) mAdapter.getItem(position);
                    if (t != null) {
                        onMessageClick(t);
                    }
                }
            }
        });
        mListView.setOnLoadMoreListener(new MessageListViewEx.LoadMoreListener() {
            @Override
            public void onLoadMore(ListView listView) {
                // mPageIndex was already advanced by the last success, so this asks for the next
                // page; after page 1 it requests page 2.
                requestData(false, mPageIndex, PAGE_SIZE);
            }
        });

        mListViewContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                // Clears the all-loaded flag so load-more can fire again after a refresh that had
                // reached the end.
                mListView.setAllLoaded(false);

                requestData(true, mPageIndex, PAGE_SIZE);
            }
        });

        mTitleBar.setName(getTitleText());// 标题文字
        mTitleBar.setOnEditedChangeListener(new MessageEditTitleBar.EditedListener() {
            @Override
            public void onEditedChanged(boolean edited) {
                // 正在刷新时，不允许编辑
                if (PullToRefreshBase.State.RESET == mListViewContainer.getState()) {
                    // The adapter changes only when no refresh is running; otherwise the edit
                    // change is ignored here.
                    mAdapter.setEditable(edited);
                    if (edited) {
                        //编辑时禁用下拉刷新
                        mListViewContainer.setMode(PullToRefreshBase.Mode.DISABLED);
                        //编辑时禁用加载更多
                        mListView.setCanLoadMore(false);
                        //编辑时显示删除按钮
                        mDeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        //退出编辑时启用下拉刷新
                        mListViewContainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        //退出编辑时启用加载更多
                        mListView.setCanLoadMore(canLoadMore());
                        //退出编辑时隐藏删除按钮
                        mDeleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        mTitleBar.setOnAllSelectedChangeListener(new MessageEditTitleBar.AllSelectedListener() {
            @Override
            public void onAllSelectedChanged(boolean selected) {
                if (selected) {
                    mAdapter.selectAll();
                } else {
                    mAdapter.unselectAll();
                }
                // Keeps the button label's count in step with a bulk select or clear.
                updateDeleteButton();
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion is handed to the subclass only when at least one item is selected.
                if (mAdapter.getSelectedItems() != null && mAdapter.getSelectedCount() > 0) {
                    deleteData(mAdapter.getSelectedItems());
                }
            }
        });

        showLoadingDialog();
        // The first request is a refresh, so its result replaces the list and can show the empty
        // view.
        requestData(true, mPageIndex, PAGE_SIZE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back while editing is consumed, by leaving edit mode; any other
        // key event takes the default path.
        boolean handled = false;

        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 编辑状态退出编辑状态
            if (mTitleBar.isEdited()) {
                mTitleBar.setEdited(false);
                handled = true;
            }
        }

        return handled ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing while the list has items. An empty type other than the two known strings shows
     * no error state, but the error view is still set as the empty view.
     */
    private void showEmptyView() {
        if (mAdapter.isEmpty()) {
            switch (getEmptyType()) {
                case "noMessage":
                    mErrorView.show(ErrorView.ErrorStaus.NO_MESSAGE_LIST);
                    break;
                case "noMessageClassify":
                    mErrorView.show(ErrorView.ErrorStaus.NO_MESSAGE_CLASSIFY);
                    break;
                default:
                    break;
            }
            mListViewContainer.setEmptyView(mErrorView);
        }
    }

    /**
     * Shown only when the list is empty, so a failed refresh after clearData always shows it.
     */
    private void showFailureView() {
        if (mAdapter.isEmpty()) {
            mErrorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
            mListViewContainer.setEmptyView(mErrorView);
        }
    }

    /**
     * With 3 selected the label is delete_with formatted with 3; with 0 it falls back to the plain
     * delete text.
     */
    private void updateDeleteButton() {
        int count = mAdapter.getSelectedCount();
        if (count > 0) {
            mDeleteButton.setText(getString(R.string.delete_with, count));
        } else {
            mDeleteButton.setText(getString(R.string.delete));
        }
    }

    /**
     * Spinners stop first, so they end even when the page is empty. A refresh replaces the list; a
     * load-more appends. With total 45: page 1 checks 20 >= 45, page 2 checks 40 >= 45, and page 3
     * checks 60 >= 45, which marks everything loaded.
     */
    protected void onRequestSuccess(boolean refresh, int total, List<T> list) {
        dismissLoadingDialog();
        mListViewContainer.onRefreshComplete();
        mListView.onLoadMoreComplete();

        if (refresh) {
            mAdapter.setData(list); // 覆盖原数组
            showEmptyView(); // 请求成功，但数据列表是空的状态提示
        } else {
            mAdapter.addData(list); // 增加到原数组的最后
        }
        //判断是否加载全部
        if (mPageIndex * PAGE_SIZE >= total) {
            mListView.setAllLoaded(true);
        }
        // Incremented after refreshes too, so after the first page the next load-more asks for
        // page 2.
        mPageIndex++;
    }

    /**
     * mPageIndex is not advanced, so retrying load-more asks for the same page. A failed load-more
     * keeps the items already shown.
     */
    protected void onRequestFail(boolean refresh) {
        dismissLoadingDialog();
        mListViewContainer.onRefreshComplete();
        mListView.onLoadMoreComplete();

        if (refresh) {
            mAdapter.clearData();
            showFailureView();// 请求失败，但数据列表是空的状态提示
        }
    }

    protected void onDeleteSuccess() {
        // Items are removed first so that showEmptyView and updateDeleteButton see the new state;
        // the button then reads the plain delete text.
        mAdapter.removeSelected();
        showEmptyView();
        updateDeleteButton();
        // Leaving edit mode through the title bar also resets the select-all state the user sees.
        mTitleBar.setEdited(false);// 退出编辑状态
    }

    /**
     * Empty hook; the list and edit mode stay as they were.
     */
    protected void onDeleteFail() {
        //删除失败
    }

    /**
     * Only "noMessage" and "noMessageClassify" pick an error state in showEmptyView.
     */
    protected abstract String getEmptyType(); // 获取空数据展示类型
    protected abstract String getTitleText(); // 获取标题文字
    protected abstract int getDividerHeight(); // 获取分割线高度
    protected abstract Drawable getDivider(); // 获取分割线
    protected abstract Drawable getRootViewBackground(); // 获取根布局背景色

    protected abstract BaseListAdapter<T> getAdapter(); // 获取Adapter

    /**
     * Implementations must end in onRequestSuccess or onRequestFail, which stop the loading dialog
     * and both spinners.
     */
    protected abstract void requestData(boolean refresh, int page, int size); // 请求数据

    /**
     * Implementations call onDeleteSuccess to drop the selected rows or onDeleteFail to leave
     * them.
     */
    protected abstract void deleteData(List<T> list); // 删除
    protected abstract void onMessageClick(T t); // 消息点击
    /**
     * Read at creation and again each time edit mode ends.
     */
    protected abstract boolean  canLoadMore();//是否支持分页
}
