/*
 * Base fragment that shows a presenter-driven data set in a pull-to-refresh ListView, with an
 * error view below the title bar and a loading-more footer taken from the parent class.
 * onCreateView inflates the layout once and adds the error view, whose button asks the presenter
 * for the full data set again. The parameterless onViewCreated hook sets up the list, footer,
 * presenter and subclass adapter, and depends on mViewGroup from onCreateView. The presenter
 * reports results through the BaseListView callbacks. notifyDataSetChanged also records a stack
 * trace when it is called off the main thread.
 */
package me.ele.star.waimaihostutils.base.mvp.pulltorefresh;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.mvp.MVPDataSetFragment;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.base.mvp.BaseListView;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.net.exception.ResultHolder;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;

public abstract class MVPPullToRefreshListFragment<V extends BaseListView, P extends BaseListPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>> extends MVPDataSetFragment<V, P> implements BaseListView {
    public PullToRefreshListView mListView;
    public BaseAdapter mAdapter;

    public ErrorView mErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mViewGroup == null) {
            // Inflating only once keeps the same view tree, error view included, when the fragment
            // view is recreated.
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_fragment, null, false);
        }

        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The error view fills the parent below the view with the title_bar id.
            params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, params);
        }

        if (mErrorView != null) {
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshDataSet(true);
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called once, on first setup, after the footer is added and the presenter has wired
     * pull-to-refresh.
     */
    public abstract BaseAdapter initAdapter();

    @Override
    public void onViewCreated() {
        initList();
    }

    @Override
    public PullToRefreshListView getListView() {
        return (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
    }

    private void initList() {
        if (null == mListView) {
            mListView = getListView();

            // On first setup the footer is hidden and added before setAdapter, so it is part of
            // the list from the start.
            if (mListView.getFooterViewsCount() == 0) {
                mLoadingMore.setVisibility(View.GONE);
                mListView.addFooterView(mLoadingMore);
            }

            mPresenter.initPullToRefresh(mListView);
            mAdapter = initAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            // On a later call the list is reused as is, but the footer is removed; refreshComplete
            // and showLoadingMore(true) add it back.
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mLoadingMore);
            }
        }
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void refreshDataSet(boolean isShowLoadingDialog) {
        mPresenter.refreshDataSet(isShowLoadingDialog);
    }

    public void refreshFirstPage(boolean isShowLoadingDialog) {
        mPresenter.refreshFirstPage(isShowLoadingDialog);
    }

    @Override
    public void onRefreshComplete(Object obj) {
        // The shared completion steps live in refreshComplete, so callers can finish a refresh
        // without the jump to the top that follows here.
        refreshComplete();

        mListView.getRefreshableView().setSelection(0);
    }

    public void refreshComplete() {
        dismissLoadingDialog();

        if (null != mErrorView) {
            mErrorView.setVisibility(View.GONE);
        }

        if (null != mListView) {
            mListView.onRefreshComplete();

            // Re-adds the footer that initList removes on reuse, but only when the list has no
            // footer at all, so it is never added twice.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mLoadingMore);
            }
        }

        // Unlike mListView, the adapter is not null-checked, so this needs initList to have run.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFail(Object obj) {
        mListView.onRefreshComplete();
        // A failed refresh stops the spinner and shows the network-error state without touching
        // the adapter.
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
    }

    @Override
    public void onServiceStop(String message) {
        // Shows the caller's message with the network-error image and the refresh label.
        mErrorView.setStatusInfo(R.drawable.order_status_net_error, message, getString(R.string.waimai_showtips_refresh));
        dismissLoadingDialog();
    }

    @Override
    public void onLoadNextComplete(boolean hasNext, Object obj) {
        if (!hasNext) {
            // With no next page the last-item listener is cleared before notifying, so the final
            // page shows and paging stops.
            onLoadDataDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean show) {
        if (show) {
            // Showing makes sure the footer is attached before the parent toggles it; hiding
            // leaves the footer attached.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mLoadingMore);
            }
            super.showLoadingMore(show);
        } else {
            super.showLoadingMore(show);
        }
    }

    @Override
    public void onGetInfoComplete(Object obj) {
    }

    @Override
    public void onPostDataComplete(Object obj) {
    }

    @Override
    public void notifyDataSetChanged() {
        // Record the call stack when invoked off the main thread
        if (Thread.currentThread().getId() != 1) {
            try {
                // The stack of a new Throwable is saved under the notifyDataSetInvokeMsg key. Any
                // exception while saving is swallowed, so the adapter is still notified.
                String msg = Log.getStackTraceString(new Throwable());
                HTTPAnalUtil.saveRecord(getContext(), "notifyDataSetInvokeMsg", msg);
            } catch (Exception ex) {
            }
        }
        // The null check allows calls before initList has created the adapter.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDataFound() {
        if (null != mListView) {
            // An empty result only stops the spinner; the footer, error view and adapter are left
            // as they are.
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadNextFail(Object obj) {

    }

    @Override
    public void onGetInfoFail(Object obj) {

    }

    @Override
    public void onPostDataFail(ResultHolder resultHolder) {

    }

    @Override
    public void onLoadDataDone() {
        // Nothing in this class sets the listener again, so scrolling to the last item stops
        // loading more.
        mListView.setOnLastItemVisibleListener(null);
    }
}
