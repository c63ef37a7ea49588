/*
 * Base fragment for a plain pull-to-refresh list, with the same error overlay and presenter
 * callbacks as the expandable variant plus a loading-more footer. The footer view mLoadingMore,
 * inherited from the parent, is attached hidden when the list is first set up. It is detached when
 * initList runs again and attached again when a refresh completes or loading-more is shown.
 * notifyDataSetChanged also sends an analytics event with a stack trace when it is called from a
 * thread whose id is not 1.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPDataSetFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPDataSetPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPDataSetViewInterface;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.WrapedException;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class MVPPullToRefreshListFragment<V extends MVPDataSetViewInterface, P extends MVPDataSetPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>>
        extends MVPDataSetFragment<V, P> implements MVPDataSetViewInterface {

    /**
     * Created once in onCreateView; hidden by refreshComplete and shown when a refresh fails.
     */
    protected ErrorView mErrorView;

    private PullToRefreshListView mListView;
    protected BaseAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root and the overlay are kept in fields, so recreating the view reuses them instead
        // of inflating again.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_fragment, null, false);
        }
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Keeps the title bar visible above the overlay.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, layoutParams);
        }
        if (mErrorView != null) {
            mErrorView.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passing true asks the presenter to show its loading dialog during the retry.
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
        // Looked up by id on every call, so mViewGroup must already be inflated.
        return (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
    }

    private void initList() {
        // The first call creates the adapter once; later calls only detach the footer, which
        // refreshComplete or showLoadingMore attach again.
        if (null == mListView) {
            mListView = getListView();
            // A footer count of zero guards against adding mLoadingMore twice; it starts hidden
            // until showLoadingMore(true).
            if(mListView.getFooterViewsCount() == 0) {
                mLoadingMore.setVisibility(View.GONE);
                mListView.addFooterView(mLoadingMore);
            }
            mPresenter.initPullToRefresh(mListView);
            mAdapter = initAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            if(mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mLoadingMore);
            }
        }
    }

    /**
     * Returns null until initList has run.
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public abstract BaseAdapter initAdapter();

    protected void refreshDataSet(boolean showLoadingDialog) {
        mPresenter.refreshDataSet(showLoadingDialog);
    }

    @Override
    public void onRefreshComplete(Object data) {
        refreshComplete();
        // Scrolls to the first row after the shared success steps.
        mListView.getRefreshableView().setSelection(0);
    }

    /**
     * The success path used by onRefreshComplete: it hides the overlay, stops the pull header,
     * attaches the footer again if initList removed it, then redraws.
     */
    public void refreshComplete() {
        dismissLoadingDialog();
        if (null != mErrorView) {
            mErrorView.setVisibility(View.GONE);
        }
        if (null != mListView) {
            mListView.onRefreshComplete();
            if(mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mLoadingMore);
            }
        }
        // Unlike the list, the adapter is not null-checked, so this must run only after initList.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFail(Object data) {
        mListView.onRefreshComplete();
        // The pull header is stopped before the network-error tip is shown.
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
        // When noMore is false, onLoadDataDone removes the last-item listener; in both cases the
        // adapter is redrawn.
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
    public void notifyDataSetChanged() {
        // The try wraps only the reporting, so a failure while building or sending the report is
        // dropped and the adapter is still notified.
        try {
            // report calls made off the main thread
            if(Thread.currentThread().getId() != 1) {
                // A new Throwable captures the current call stack, which Log.getStackTraceString
                // turns into text for the "notifyDataSetInvokeMsg" event.
                String s = Log.getStackTraceString(new Throwable());
                HTTPAnalUtil.sendMTJStatistic(getContext(), "notifyDataSetInvokeMsg", s);
            }
        } catch (Exception e) {
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDataFound() {
        // Null-checked, so a call made before initList has run does nothing.
        if (null != mListView) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onPostDataFail(WrapedException data) {

    }

    @Override
    public void onServiceStop(String message) {
        // Puts the service-stop message and a refresh button label into the error view, then
        // dismisses the loading dialog.
        mErrorView.setStatusInfo(R.drawable.order_status_net_error, message, getString(R.string.waimai_showtips_refresh));
        dismissLoadingDialog();
    }

    @Override
    public void onLoadDataDone() {
        // Removes the last-item-visible listener, so reaching the end of the list no longer
        // triggers that callback.
        mListView.setOnLastItemVisibleListener(null);
    }

    @Override
    public void showLoadingMore(boolean isShow) {
        // If the footer was detached, it is attached again before the parent's showLoadingMore
        // runs; hiding leaves the footer attached.
        if(isShow) {
            if(mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mLoadingMore);
            }
            super.showLoadingMore(isShow);
        } else {
            super.showLoadingMore(isShow);
        }
    }
}
