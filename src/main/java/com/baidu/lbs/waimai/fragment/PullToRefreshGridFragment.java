/*
 * Abstract base for data-set fragments that show their items in a pull-to-refresh grid; subclasses
 * supply only the item view through createItemView. onCreateView inflates the layout once, adds an
 * ErrorView whose button forces a refresh, and then hands off to the superclass. onViewCreated
 * creates the grid and a DataSetAdapter over mDataSetController. The data-set callbacks end the
 * pull-refresh state, switch the error and empty views, and notify the adapter. The last-item
 * listener is removed by onLoadDataDone and reattached by refreshDataSet, which switches paging
 * off and back on.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

import app.network.DataSetAdapter;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshGridView;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import me.ele.star.waimaihostutils.base.DataSetFragment;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public abstract class PullToRefreshGridFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends DataSetFragment<S, IM> {

    public ErrorView mErrorView;
    public PullToRefreshGridView mGridView;
    public DataSetAdapter<S, IV, IM> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public PullToRefreshGridView getGridView() {
        // Looks up R.id.list inside mViewGroup, so it works only after onCreateView has inflated
        // the layout.
        View view = this.mViewGroup.findViewById(R.id.list);
        return (PullToRefreshGridView) view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // mViewGroup and mErrorView survive view recreation, so the layout is inflated and the
        // error view added only once. The retry listener is set again on every call.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_fragment, null, false);
        }

        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            // The error view fills the parent below the title bar, which requires the inflated
            // root to be a RelativeLayout holding title_bar.
            RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            errorParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, errorParams);
        }
        if (mErrorView != null) {
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A forced refresh also reattaches the last-item listener through the
                    // refreshDataSet override.
                    refreshDataSet(true);
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        initList();
    }

    @Override
    public void handleMessage(Message msg) {
        DataSetJSONModel dataSetModel = mDataSetController.getTaskModel();
        // When the model reports a stopped service, the error view shows the server's message with
        // a refresh label and the pull indicator is closed. In that case the superclass never sees
        // the message.
        if (dataSetModel != null && dataSetModel.isStopService()) {
            mErrorView.setStatusInfo(R.drawable.waimai_showtip_failure,
                    dataSetModel.getErrContent(), getString(R.string.waimai_showtips_refresh));
            dismissLoadingDialog();
            if (mGridView != null) {
                mGridView.onRefreshComplete();
            }
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onRefreshComplete(Object task) {
        dismissLoadingDialog();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        mGridView.onRefreshComplete();

        // The empty view is set only when the controller holds no items.
        if (mDataSetController.getDataSize() == 0) {
            mGridView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
        }

        mAdapter.notifyDataSetChanged();

        GridViewWithHeaderAndFooter listView = mGridView.getRefreshableView();
        // After every refresh the grid scrolls back to the first position.
        listView.setSelection(0);
    }

    @Override
    public void onRefreshFail(Object task) {
        super.onRefreshFail(task);
        // After the superclass handles the failure, the pull indicator is closed and the error
        // view is set to network-error status.
        mGridView.onRefreshComplete();
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
    }

    private void initList() {
        // The guard means the grid and adapter are created once, and later onViewCreated calls
        // reuse them.
        if (mGridView == null) {
            mGridView = getGridView();
            mGridView.setOnLastItemVisibleListener(mLastItemVisibleListener);
            mGridView.setOnRefreshListener(mDefaultGridOnRefreshListener);
            mGridView.setOnPullEventListener(mGridRefreshEventListener);

            // The adapter reads items through mDataSetController, so it shows whatever the
            // fragment's controller holds. Each item view comes from the subclass.
            mAdapter = new DataSetAdapter<S, IV, IM>(mContext, mDataSetController) {

                @Override
                public IV createView(Context context) {
                    return createItemView(context);
                }

            };
            mGridView.setAdapter(mAdapter);
        }
    }

    public abstract IV createItemView(Context context);

    @Override
    public void onLoadNextComplete(boolean isListEnd, Object typeObject) {
        // When isListEnd is false, onLoadDataDone runs and the last-item listener stays removed
        // until the next refreshDataSet.
        if (!isListEnd) {
            onLoadDataDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean show) {
        if (show) {
            super.showLoadingMore(show);
        } else {
            super.showLoadingMore(show);
        }
    }

    @Override
    public void onGetInfoComplete(Object task) {
    }

    @Override
    public void onPostDataComplete(Object task) {
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        if (mGridView != null) {
            mGridView.onRefreshComplete();
        }

    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
        // With the listener removed, reaching the last item no longer asks for the next page.
        mGridView.setOnLastItemVisibleListener(null);
    }

    @Override
    public boolean refreshDataSet(boolean forceRefresh) {
        // The listener is reattached before the superclass refresh, so paging works again after an
        // earlier onLoadDataDone.
        mGridView.setOnLastItemVisibleListener(mLastItemVisibleListener);
        return super.refreshDataSet(forceRefresh);
    }

    @Override
    public View getLoadingMore(LayoutInflater inflater) {
        // Returns a fresh loading_more view each call, for display while the next page loads.
        return inflater.inflate(R.layout.loading_more, null, false);
    }

}
