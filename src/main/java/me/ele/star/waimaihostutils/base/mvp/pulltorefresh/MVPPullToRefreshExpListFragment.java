/*
 * Base fragment that shows a presenter-driven data set in a pull-to-refresh expandable list, with
 * an error view laid over the content below the title bar. onCreateView inflates the layout and
 * adds the error view, whose retry button asks the presenter to reload. The parameterless
 * onViewCreated hook then hands the list to the presenter and installs the subclass adapter, so it
 * relies on onCreateView having set mViewGroup. The presenter reports back through the
 * BaseListView callbacks, and several of those callbacks are left empty.
 */
package me.ele.star.waimaihostutils.base.mvp.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshAdapterViewBase;
import me.ele.star.pulltorefresh.library.PullToRefreshExpandableListView;
import me.ele.star.waimaihostutils.base.mvp.MVPDataSetFragment;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.base.mvp.BaseListView;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.net.exception.ResultHolder;

public abstract class MVPPullToRefreshExpListFragment<V extends BaseListView, P extends BaseListPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>> extends MVPDataSetFragment<V, P> implements BaseListView {
    public PullToRefreshExpandableListView mPullToRefreshExpList;
    public ExpandableListView mExpListView;

    public BaseExpandableListAdapter mExpAdapter;

    public ErrorView mErrorView;

    @Override
    public PullToRefreshAdapterViewBase getListView() {
        // The wrapper is looked up by id in the inflated layout on every call, not cached.
        return getExpandableListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when mViewGroup is null means a recreated view reuses the same tree,
        // including the error view added below.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_exp_fragment, null, false);
        }

        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The error view fills the parent but starts below the view with the title_bar id, so
            // the title bar stays visible over an error.
            params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, params);
        }

        if (mErrorView != null) {
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying always asks for the full data set again and shows the loading
                    // dialog.
                    reloadDataSet(true);
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called once, from initExpList, after the presenter has set up pull-to-refresh on the
     * wrapper.
     */
    public abstract BaseExpandableListAdapter initAdapter();

    @Override
    public void onViewCreated() {
        initExpList();
    }

    public PullToRefreshExpandableListView getExpandableListView() {
        return (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.list);
    }

    private void initExpList() {
        // The null check makes setup one-shot: later calls keep the existing wrapper, inner list
        // and adapter.
        if (null == mPullToRefreshExpList) {
            mPullToRefreshExpList = getExpandableListView();
            mExpListView = getExpandableListView().getRefreshableView();

            // The presenter and adapter are only wired when the wrapper yields an inner
            // ExpandableListView.
            if (null != mExpListView) {
                mPresenter.initPullToRefresh(mPullToRefreshExpList);
                mExpAdapter = initAdapter();
                mExpListView.setAdapter(mExpAdapter);
            }
        }
    }

    @Override
    public void onRefreshComplete(Object obj) {
        dismissLoadingDialog();
        if (null != mErrorView) {
            mErrorView.setVisibility(View.GONE);
        }

        // Expects initExpList to have run, since the wrapper, adapter and inner list are used
        // without null checks.
        mPullToRefreshExpList.onRefreshComplete();
        mExpAdapter.notifyDataSetChanged();
        // After a refresh the list jumps back to the first row, so new data is shown from the top.
        mExpListView.setSelection(0);
    }

    @Override
    public void onRefreshFail(Object obj) {
        mPullToRefreshExpList.onRefreshComplete();
        // On failure the adapter is left alone; only the spinner stops and the network-error state
        // is shown.
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
    }

    @Override
    public void onLoadNextComplete(boolean hasNext, Object obj) {
        if (!hasNext) {
            // With no next page, clearing the last-item listener stops further paging, and the
            // adapter is still notified so the final page appears.
            onLoadDataDone();
        }
        mExpAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean show) {
        super.showLoadingMore(show);
    }

    @Override
    public void onGetInfoComplete(Object obj) {
    }

    @Override
    public void onPostDataComplete(Object obj) {
    }

    @Override
    public void onLoadNextFail(Object obj) {
    }

    @Override
    public void onGetInfoFail(Object obj) {
    }

    @Override
    public void onPostDataFail(ResultHolder result) {
    }

    @Override
    public void onServiceStop(String message) {
        // Shows the caller's message with the network-error image and the refresh label on the
        // error view.
        mErrorView.setStatusInfo(R.drawable.order_status_net_error, message, getString(R.string.waimai_showtips_refresh));
        dismissLoadingDialog();
    }

    @Override
    public void notifyDataSetChanged() {
        // The null check allows calls before initExpList has created the adapter.
        if (null != mExpAdapter)
            mExpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoDataFound() {
        // An empty result only stops the spinner; the error view and adapter are not touched.
        if (null != mPullToRefreshExpList) {
            mPullToRefreshExpList.onRefreshComplete();
        }
    }

    @Override
    public void onLoadDataDone() {
        // Once cleared, nothing here sets the listener again, so reaching the end of the list no
        // longer triggers loading.
        mPullToRefreshExpList.setOnLastItemVisibleListener(null);
    }

    public void reloadDataSet(boolean isShowLoadingDialog) {
        mPresenter.refreshDataSet(isShowLoadingDialog);
    }


}
