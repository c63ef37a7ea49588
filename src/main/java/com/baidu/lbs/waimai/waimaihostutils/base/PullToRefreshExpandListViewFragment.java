/*
 * Hosts a pull-to-refresh expandable list inside a data-set fragment and keeps it in step with the
 * inherited data controller. onCreateView inflates the layout once and lays an error view over the
 * list. initList, run from onViewCreated, binds the list to the inherited listeners and to the
 * adapter that subclasses supply through initAdapter. Refresh, failure, paging and stop-service
 * callbacks from the base class end the pull animation, switch the error view between its tips and
 * notify the adapter. The last-item listener is removed once the data is done and set again on
 * every refresh.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public abstract class PullToRefreshExpandListViewFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends DataSetFragment<S, IM> {
    /**
     * Stays null until initList runs; most callbacks check it first, but showLoadingMore uses it
     * directly and so needs initList to have run.
     */
    private PullToRefreshExpandableListView mListView;
    /**
     * Set only by initList from the subclass's initAdapter; onRefreshComplete and
     * onLoadNextComplete call it without a null check, so they rely on initList having run.
     */
    protected BaseExpandableListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks the list up in mViewGroup on every call, so it needs onCreateView to have inflated the
     * layout first.
     */
    public PullToRefreshExpandableListView getListView() {
        return (PullToRefreshExpandableListView) mViewGroup
                .findViewById(R.id.list);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when mViewGroup is null reuses the existing view tree and its error view
        // on later calls.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_exp_fragment, null, false);
        }
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The error view fills the layout and is aligned to the list's top edge, covering the
            // list while it is visible.
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.list);
            mViewGroup.addView(mErrorView, lp);
        }
        if (mErrorView != null) {
            // Retry reloads the data set and hides the error view; onRefreshFail later replaces
            // this listener with one that first checks the network.
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            // An empty result shows the no-shop tip and makes the error view the list's empty
            // view; otherwise b receives the loading-more view only when a() returns 0.
            if (mDataSetController.getDataSize() == 0) {
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
                mListView.setEmptyView(mErrorView);
            } else {
                if (mListView.a() == 0) {
                    mListView.b(mLoadingMore);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Returns the selection to position 0 after every completed refresh.
            mListView.setListSelection(0);
        }
    }

    @Override
    public void onRefreshFail(Object data) {
        super.onRefreshFail(data);
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // Shown even when the list is not yet bound; the new retry reloads only when
        // checkNetStatus returns nonzero, so a tap while it returns 0 leaves the error view up.
        mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkStatsUtil.checkNetStatus(getActivity()) != 0) {
                    refreshDataSet(true);
                    mErrorView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The first call binds the list once: the loading-more view is hidden and passed to b when a()
     * is 0, the inherited last-item, refresh and pull listeners are set, and the adapter is
     * attached. Later calls only pass the loading-more view to a when a() is above 0.
     */
    private void initList() {
        if (mListView == null) {
            mListView = getListView();
            if (mListView.a() == 0) {
                mLoadingMore.setVisibility(View.GONE);
                mListView.b(mLoadingMore);
            }
            mListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
            mListView
                    .setOnRefreshListener(mDefaultExpandableListOnRefreshListener);
            mListView.setOnPullEventListener(mExpandableListRefreshEventListener);
            mAdapter = initAdapter();
            mListView.setListAdapter(mAdapter);
        } else {
            if (mListView.a() > 0) {
                mListView.a(mLoadingMore);
            }
        }
    }

    public abstract IV createItemView(Context context);

    @Override
    public void handleMessage(Message msg) {
        DataSetJSONModel taskDataSetModel = mDataSetController.getTaskModel();
        // A task model flagged as stopped overrides normal handling: the server-error tip is
        // shown, the dialog and pull animation end, and the base class never sees the message.
        if(taskDataSetModel != null && taskDataSetModel.isStopService()){
            mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
            dismissLoadingDialog();
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
        }else{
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
        // With no next page the data is marked done, which drops the last-item listener; the
        // adapter is notified either way.
        if (!hasNextPage) {
            onLoadDataDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean showIt) {
        // Order matters: when showing, b gets the view before the base class shows it; when
        // hiding, the base class acts first and the view is then passed to a.
        if (showIt) {
            if (mListView.a() == 0) {
                mListView.b(mLoadingMore);
            }
            super.showLoadingMore(showIt);
        } else {
            super.showLoadingMore(showIt);

            if (mListView.a() > 0) {
                mListView.a(mLoadingMore);
            }
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected abstract BaseExpandableListAdapter initAdapter();

    public BaseExpandableListAdapter getAdapter() {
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
