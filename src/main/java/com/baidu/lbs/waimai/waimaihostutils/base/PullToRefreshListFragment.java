/*
 * Shows the inherited data set in a pull-to-refresh list view, filled through a ListAdapter whose
 * rows come from the subclass's createItemView. onCreateView inflates the layout once and places
 * an error view below the title bar. initList, run from onViewCreated, sets the inherited
 * listeners and the adapter. Base-class callbacks end the pull animation, switch the error view
 * between no-data, network and stop-service tips, and add or remove the loading-more footer.
 * Paging stops when onLoadDataDone clears the last-item listener and restarts when refreshDataSet
 * sets it again.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.api.ListAdapter;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class PullToRefreshListFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends DataSetFragment<S, IM> {
    /**
     * Null until initList runs; showLoadingMore uses it without a check, so it must not be called
     * earlier.
     */
    private PullToRefreshListView mListView;
    /**
     * Assigned by initAdapter and again by initList with the same instance; onRefreshComplete and
     * onLoadNextComplete need it set.
     */
    private ListAdapter<S, IV, IM> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public PullToRefreshListView getListView() {
        // Looks the list up in mViewGroup on every call, so onCreateView must have run.
        return (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when mViewGroup is null keeps the same tree and error view across
        // repeated onCreateView calls.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_fragment, null, false);
        }
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed below the title bar, so the title bar stays visible while the error view
            // covers the rest.
            lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, lp);
        }
        if (mErrorView != null) {
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Default retry; onRefreshFail later replaces it with an identical listener.
                    refreshDataSet(true);
                    mErrorView.setVisibility(View.GONE);
                }
            });
        }
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        initList();
    }

    @Override
    public void onRefreshComplete(Object data) {
        dismissLoadingDialog();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.onRefreshComplete();
            // Empty result: the no-shop tip becomes the list's empty view. Otherwise the
            // loading-more footer is added only when the list has no footers, so it is never added
            // twice.
            if (mDataSetController.getDataSize() == 0) {
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
                mListView.setEmptyView(mErrorView);
            } else {
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(mLoadingMore);
                }
            }

            mAdapter.notifyDataSetChanged();
            // getRefreshableView returns the wrapped ListView, whose selection is reset to the
            // first row after each refresh.
            mListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void onRefreshFail(Object data) {
        super.onRefreshFail(data);
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

        // Shown whether or not the list is bound, so mErrorView must already exist from
        // onCreateView.
        mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);

        // This retry reloads and hides the error view without any network check.
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDataSet(true);
                mErrorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The first call binds the list once: the loading-more view is added hidden as a footer if
     * none exists, the inherited listeners are set and the adapter from initAdapter is attached.
     * Later calls only remove the footer when the list has any footers.
     */
    private void initList() {
        if (mListView == null) {
            mListView = getListView();
            if (mListView.getFooterViewsCount() == 0) {
                mLoadingMore.setVisibility(View.GONE);
                mListView.addFooterView(mLoadingMore);
            }
            mListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
            mListView.setOnRefreshListener(mDefaultListOnRefreshListener);
            mListView.setOnPullEventListener(mListRefreshEventListener);
            mAdapter = initAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mLoadingMore);
            }
        }
    }

    public abstract IV createItemView(Context context);

    @Override
    public void handleMessage(Message msg) {
        DataSetJSONModel taskDataSetModel = mDataSetController.getTaskModel();
        // A stopped-service task model replaces normal handling: the server-error tip shows, the
        // dialog and pull animation end, and the base class never gets the message.
        if (taskDataSetModel != null && taskDataSetModel.isStopService()) {
            mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
            dismissLoadingDialog();
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onGetInfoComplete(Object data) {
        // Do nothing
    }

    @Override
    public void onPostDataComplete(Object data) {
        // Do nothing
    }

    @Override
    public void onLoadNextComplete(boolean hasNextPage, Object data) {
        // No next page marks the data done, which clears the last-item listener; the adapter is
        // notified in both cases.
        if (!hasNextPage) {
            onLoadDataDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean showIt) {
        // When showing, the footer is added before the base class reveals it; when hiding, the
        // base class acts first and the footer is then removed.
        if (showIt) {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mLoadingMore);
            }
            super.showLoadingMore(showIt);
        } else {
            super.showLoadingMore(showIt);

            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mLoadingMore);
            }
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds an anonymous ListAdapter over mContext and the data controller whose createView
     * delegates to createItemView, so subclasses supply only the row view.
     */
    public ListAdapter<S, IV, IM> initAdapter() {
        mAdapter = new ListAdapter<S, IV, IM>(mContext, mDataSetController) {
            @Override
            public IV createView(Context context) {
                return PullToRefreshListFragment.this.createItemView(context);
            }
        };
        return mAdapter;
    }

    public ListAdapter<S, IV, IM> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
        if (mListView != null) {
            mListView.setOnLastItemVisibleListener(null);
        }
    }

    @Override
    protected boolean refreshDataSet(boolean setResult) {
        if (mListView != null) {
            mListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
        }
        return super.refreshDataSet(setResult);
    }
}
