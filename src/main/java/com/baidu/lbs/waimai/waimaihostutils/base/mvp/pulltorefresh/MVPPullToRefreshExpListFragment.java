/*
 * Base fragment that shows a pull-to-refresh expandable list plus a full-size error view, and
 * turns presenter callbacks into list and error-view updates. onCreateView builds the layout once
 * and adds an ErrorView whose button asks the presenter to refresh. onViewCreated then runs
 * initList, which hands the pull widget to the presenter and attaches the adapter the subclass
 * builds. The refresh, load-next and service-stop callbacks use mListView, mAdapter and mErrorView
 * without null checks, so they rely on initList having set them first.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPDataSetFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPDataSetPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPDataSetViewInterface;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.WrapedException;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public abstract class MVPPullToRefreshExpListFragment<V extends MVPDataSetViewInterface, P extends MVPDataSetPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>>
        extends MVPDataSetFragment<V, P> implements MVPDataSetViewInterface {

    protected ErrorView mErrorView;

    private PullToRefreshExpandableListView mListView;
    private ExpandableListView mExpListView;
    protected BaseExpandableListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and kept in mViewGroup, so recreating the view reuses
        // the same tree and the ErrorView added below it.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_exp_fragment, null, false);
        }
        // Added once, filling the parent below the title bar; the BELOW rule only takes effect if
        // the inflated root is a RelativeLayout.
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, layoutParams);
        }
        if (mErrorView != null) {
            // The listener is set again on every onCreateView; tapping the error button refreshes
            // with the loading dialog shown.
            mErrorView.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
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
    public PullToRefreshExpandableListView getListView() {
        // Looked up on each call rather than cached, so it returns null before the layout exists.
        return (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.list);
    }

    private void initList() {
        // This guard makes setup run once: the presenter is bound to the pull widget and
        // initAdapter is called only the first time.
        if (null == mListView) {
            mListView = getListView();
            mExpListView = getListView()
                    .getRefreshableView();
            // If the inner list is missing, the presenter is not bound and mAdapter stays null.
            if (mExpListView != null) {
                mPresenter.initPullToRefresh(mListView);
                mAdapter = initAdapter();
                mExpListView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onRefreshComplete(Object data) {
        // On success the loading dialog and error view are hidden, the pull indicator stops, rows
        // are redrawn and the list jumps back to its first position.
        dismissLoadingDialog();
        if (null != mErrorView) {
            mErrorView.setVisibility(View.GONE);
        }
        mListView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
        mExpListView.setSelection(0);
    }

    @Override
    public void onRefreshFail(Object data) {
        // On failure the existing rows stay and the network-error tip is shown over them.
        mListView.onRefreshComplete();
        mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
    }

    @Override
    public void onGetInfoComplete(Object data) {
    }

    @Override
    public void onPostDataComplete(Object data) {
    }

    @Override
    public void onLoadNextComplete(boolean noMore, Object data) {
        // onLoadDataDone runs only when noMore is false; the adapter is redrawn in both cases.
        if (!noMore) {
            onLoadDataDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNextFail(Object data) {
    }

    @Override
    public void onGetInfoFail(Object data) {
    }

    @Override
    public void onPostDataFail(WrapedException e) {

    }

    @Override
    public void onServiceStop(String message) {
        // Only the error view's picture, message and button text change here; its visibility is
        // left as it was.
        mErrorView.setStatusInfo(R.drawable.order_status_net_error, message, getString(R.string.waimai_showtips_refresh));
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingMore(boolean isShow) {
        super.showLoadingMore(isShow);
    }

    /**
     * Called once, from initList, the first time the list is set up.
     */
    protected abstract BaseExpandableListAdapter initAdapter();

    @Override
    public void notifyDataSetChanged() {
        // Guards notifications that arrive before initList has set the adapter.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDataFound() {
        if (null != mListView) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadDataDone() {
        // Removing the listener means reaching the last item no longer triggers anything.
        mListView.setOnLastItemVisibleListener(null);
    }

    protected void refreshDataSet(boolean showLoadingDialog) {
        mPresenter.refreshDataSet(showLoadingDialog);
    }
}
