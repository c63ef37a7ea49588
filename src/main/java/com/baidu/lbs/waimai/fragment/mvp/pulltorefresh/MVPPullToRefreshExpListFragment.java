/*
 * Base fragment that shows a presenter's data set in a pull-to-refresh expandable list, with an
 * error view whose button retries by refreshing. onCreateView inflates the layout and adds the
 * error view only when they are still null, so a re-created view reuses them. onViewCreated then
 * looks up the list, binds it to the presenter and installs the adapter from initAdapter. The
 * presenter reports back through the DataSetView callbacks: a refresh hides the error view, stops
 * the pull indicator and redraws. A failure shows the network error tip, and a final page detaches
 * the last-item-visible listener.
 */
package com.baidu.lbs.waimai.fragment.mvp.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.DataSetPresenter;
import com.baidu.lbs.waimai.fragment.mvp.DataSetView;
import com.baidu.lbs.waimai.fragment.mvp.MVPDataSetFragment;
import com.baidu.lbs.waimai.net.exception.NetException;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public abstract class MVPPullToRefreshExpListFragment<V extends DataSetView, P extends DataSetPresenter<? extends DataSetJSONModel,
        ? extends BaseListItemModel, V>> extends MVPDataSetFragment<V, P> implements DataSetView {

    /**
     * Both list fields stay null until initList runs, and most callbacks below use them directly,
     * so the view must be built before the presenter reports.
     */
    private PullToRefreshExpandableListView pullToRefreshListView;
    private ExpandableListView expListView;
    protected BaseExpandableListAdapter mAdapter;
    protected ErrorView mErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in mViewGroup, so one view tree serves every
        // onCreateView call; the passed container is not used here.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_exp_fragment, null, false);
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
            // The retry button asks the presenter for a refresh with showLoading set to true.
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshDataSet(true);
                }
            });
        }

        // The returned view comes from the superclass; the layout and error view set up above
        // already exist when it runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        initList();
    }

    @Override
    public PullToRefreshExpandableListView getListView() {
        return ((PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.list));
    }

    private void initList() {
        // The null check makes the presenter binding and adapter creation happen once per fragment
        // instance, even if the view is created again.
        if (pullToRefreshListView == null) {
            pullToRefreshListView = getListView();
            expListView = getListView().getRefreshableView();

            // If the refreshable view is missing, neither the presenter nor the adapter is wired
            // and mAdapter stays null.
            if (expListView != null) {
                mPresenter.bindListView(pullToRefreshListView);
                mAdapter = initAdapter();
                expListView.setAdapter(mAdapter);
            }

        }
    }

    /**
     * 初始化adapter，需要子类实现该抽象方法
     */
    protected abstract BaseExpandableListAdapter initAdapter();

    @Override
    public void onRefreshComplete(Object response) {
        dismissLoadingDialog();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        pullToRefreshListView.onRefreshComplete();
        // The empty view is attached only when the presenter reports no data.
        if (mPresenter.isDataSetEmpty()) {
            pullToRefreshListView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
        }
        mAdapter.notifyDataSetChanged();
        // Jumps back to the first row so a fresh result set is shown from the top.
        expListView.setSelection(0);
    }



    @Override
    public void onRefreshFail(Object response) {
        pullToRefreshListView.onRefreshComplete();
        mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
    }

    @Override
    public void onGetInfoComplete(Object response) {
    }

    @Override
    public void onGetInfoFail(Object response) {
    }

    @Override
    public void onLoadNextFail(Object response) {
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
        super.showLoadingMore(show);
    }

    @Override
    public void onPostDataComplete(Object response) {
    }

    @Override
    public void onPostDataFail(NetException exception) {
    }

    @Override
    public void onServiceStop(String errorContent) {
        // The error view gets the service message with the refresh label for its button, whose
        // listener from onCreateView still calls refreshDataSet.
        mErrorView.setStatusInfo(R.drawable.order_status_net_error, errorContent,
                getString(R.string.waimai_showtips_refresh));
        dismissLoadingDialog();
    }

    @Override
    public void notifyDataSetChanged() {
        // The null check covers calls before initList, or after initList found no refreshable
        // view.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDataFound() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadDataDone() {
        // With the listener cleared, reaching the end of the list no longer fires the callback
        // that was bound to it.
        pullToRefreshListView.setOnLastItemVisibleListener(null);
    }

    /**
     * 刷新数据集
     * @param showLoading 交给presenter的刷新参数
     */
    protected void refreshDataSet(boolean showLoading) {
        mPresenter.refreshDataSet(showLoading);
    }
}
