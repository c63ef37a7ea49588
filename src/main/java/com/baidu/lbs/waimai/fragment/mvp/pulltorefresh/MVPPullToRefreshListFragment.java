/*
 * Base fragment that shows a presenter's data set in a pull-to-refresh ListView, with a retrying
 * error view and a loading-more footer. onCreateView inflates the layout and adds the error view
 * once; onViewCreated runs initList. On its first run, initList hides and adds the footer, binds
 * the list to the presenter and installs the adapter from initAdapter; on later runs it removes
 * the footer instead. The presenter's DataSetView callbacks then drive the list: refreshComplete
 * re-adds the footer for non-empty data, showLoadingMore adds it on demand, and onLoadDataDone
 * detaches the last-item-visible listener after the final page.
 */
package com.baidu.lbs.waimai.fragment.mvp.pulltorefresh;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.DataSetPresenter;
import com.baidu.lbs.waimai.fragment.mvp.DataSetView;
import com.baidu.lbs.waimai.fragment.mvp.MVPDataSetFragment;
import com.baidu.lbs.waimai.net.exception.NetException;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class MVPPullToRefreshListFragment<V extends DataSetView, P extends DataSetPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>> extends MVPDataSetFragment<V, P> implements DataSetView  {

    private PullToRefreshListView pullToRefreshListView;
    protected BaseAdapter mAdapter;
    protected ErrorView mErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in mViewGroup, so the same view tree is reused on later
        // onCreateView calls.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_fragment, null, false);
        }

        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams mErrorLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placing the error view below the title bar keeps the title visible while the error
            // covers the list area.
            mErrorLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, mErrorLayoutParams);
        }

        if (mErrorView != null) {
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry button asks the presenter for a refresh with showLoading set to
                    // true.
                    refreshDataSet(true);
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        initList();
    }

    @Override
    public PullToRefreshListView getListView() {
        return ((PullToRefreshListView) mViewGroup.findViewById(R.id.list));
    }

    private void initList() {
        if (pullToRefreshListView == null) {
            pullToRefreshListView = getListView();
            //如果没有添加过（ListView本身没有添加过FooterView），就先添加上，隐藏起来，在需要显示的时候再显示
            if (pullToRefreshListView.getFooterViewsCount() == 0) {
                // Hiding the footer before adding it keeps it invisible until something sets it
                // visible.
                mLoadingMore.setVisibility(View.GONE);
                pullToRefreshListView.addFooterView(mLoadingMore);
            }

            // Binding and adapter creation happen only on this first run, so initAdapter is called
            // once per fragment instance.
            mPresenter.bindListView(pullToRefreshListView);
            mAdapter = initAdapter();
            pullToRefreshListView.setAdapter(mAdapter);

        } else {
            //已经初始化过时，把Footer从ListView中移除
            if (pullToRefreshListView.getFooterViewsCount() > 0) {
                // After this, the footer stays off until refreshComplete finds data or
                // showLoadingMore(true) adds it back.
                pullToRefreshListView.removeFooterView(mLoadingMore);
            }
        }
    }

    /**
     * Returns null until initList has run.
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 子类必须实现该方法，创建adapter
     */
    public abstract BaseAdapter initAdapter();

    /**
     * 刷新当前页面的数据集
     * 
     * @param showLoading 交给presenter的刷新参数
     */
    protected void refreshDataSet(boolean showLoading) {
        mPresenter.refreshDataSet(showLoading);
    }

    @Override
    public void onRefreshComplete(Object response) {
        refreshComplete();
        // Once refreshComplete has redrawn, the inner ListView scrolls back to the first row.
        pullToRefreshListView.getRefreshableView().setSelection(0);
    }

    /**
     * 刷新完成时调用此函数
     */
    public void refreshComplete() {
        dismissLoadingDialog();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        // The null check lets this run before initList, but mAdapter below is used directly, so it
        // must already be set.
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            // Empty data gets the empty view and no footer; non-empty data puts the footer back if
            // initList removed it.
            if (mPresenter.isDataSetEmpty()) {
                pullToRefreshListView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
            } else {
                if (pullToRefreshListView.getFooterViewsCount() == 0) {
                    pullToRefreshListView.addFooterView(mLoadingMore);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFail(Object response) {
        // Stops the pull indicator before showing the network error tip over the list.
        pullToRefreshListView.onRefreshComplete();
        mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
    }

    @Override
    public void onGetInfoComplete(Object response) {

    }

    @Override
    public void onServiceStop(String errorContent) {
        // The error view gets the service message with the refresh label for its button, whose
        // listener still calls refreshDataSet.
        mErrorView.setStatusInfo(R.drawable.order_status_net_error, errorContent,
                getString(R.string.waimai_showtips_refresh));
        dismissLoadingDialog();
    }

    @Override
    public void onLoadNextComplete(boolean hasMore, Object response) {
        // A false hasMore means the last page arrived, so the last-item listener is removed before
        // the redraw.
        if (!hasMore) {
            onLoadDataDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean show) {
        //显示时，如果还没添加Footer需要添加一下
        if (show) {
            // A footer count of 0 means the footer was never added or was removed by initList, so
            // it is added before the superclass handles the show.
            if (pullToRefreshListView.getFooterViewsCount() == 0) {
                pullToRefreshListView.addFooterView(mLoadingMore);
            }
            super.showLoadingMore(show);
        } else {
            super.showLoadingMore(show);
        }
    }

    @Override
    public void onPostDataComplete(Object response) {

    }

    @Override
    public void onPostDataFail(NetException exception) {

    }

    @Override
    public void notifyDataSetChanged() {
        // A thread id other than 1 is treated as a worker thread: its stack trace is sent as a
        // tracking event. Any exception from that is swallowed, so the adapter is still notified
        // below.
        if (Thread.currentThread().getId() != 1) {
            //子线程调用 notifyDataSetChanged
            try {
                String log = Log.getStackTraceString(new Throwable());
                Utils.trackEvent(getContext(), "notifyDataSetInvokeMsg", log);
            } catch (Exception e) {

            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDataFound() {
        // Only stops the pull indicator; the error and empty views are left as they are.
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadNextFail(Object response) {

    }

    @Override
    public void onGetInfoFail(Object response) {

    }

    @Override
    public void onLoadDataDone() {
        // With the listener cleared, reaching the end of the list no longer fires the callback
        // that was bound to it.
        pullToRefreshListView.setOnLastItemVisibleListener(null);
    }
}
