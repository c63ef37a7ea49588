/*
 * Adds a pull-to-refresh expandable list to DataSetFragment, driven by the inherited mViewGroup,
 * mErrorView, mLoadingMore and mDataSetController. onCreateView inflates the layout once, overlays
 * an ErrorView on the list area and defers to the superclass. onViewCreated then wires the list's
 * footer, refresh and pull listeners and the adapter from createAdapter. The refresh, failure and
 * message callbacks end the pull animation and switch the error view between tips. The last-item
 * listener that triggers paging is detached by onLoadDataDone and reattached by refreshDataSet, so
 * paging resumes after every refresh.
 */
package me.ele.star.waimaihostutils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshExpandableListView;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public abstract class PullToRefreshExpandListViewFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends DataSetFragment<S, IM> {


    /**
     * Null until initListView first runs; callbacks that check it for null leave the list alone
     * before then.
     */
    public PullToRefreshExpandableListView refreshListView;

    public BaseExpandableListAdapter expandListAdapter;


    public PullToRefreshExpandListViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public PullToRefreshExpandableListView findListView() {
        // The inflated layout must contain R.id.list as a PullToRefreshExpandableListView, or the
        // cast fails.
        return (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.list);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the view group and the error view survive view recreation, so inflation and addView
        // happen once per fragment instance.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_exp_fragment, null, false);
        }
        if (mErrorView == null) {
            mErrorView = new ErrorView(getActivity());
            RelativeLayout.LayoutParams errorViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // These rules only take effect if the inflated root is a RelativeLayout; the error
            // view fills the parent starting at the list's top edge.
            errorViewLp.addRule(RelativeLayout.ALIGN_TOP, R.id.list);
            mViewGroup.addView(mErrorView, errorViewLp);
        }

        if (mErrorView != null) {
            // A retry reloads with the loading indicator and hides the error view; onRefreshFail
            // later replaces this listener with one that checks the network first.
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshDataSet(true);
                    mErrorView.setVisibility(View.GONE);
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated() {
        initListView();
    }

    @Override
    public void onRefreshComplete(Object obj) {
        dismissLoadingDialog();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            // An empty result switches the error view to the no-shop tip and makes it the list's
            // empty view; otherwise the loading footer is added back if it is missing.
            if (mDataSetController.getDataSize() == 0) {
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
                refreshListView.setEmptyView(mErrorView);
            } else {
                if (refreshListView.getFooterViewsCount() == 0) {
                    refreshListView.addFooterView(mLoadingMore);
                }
            }

            expandListAdapter.notifyDataSetChanged();
            // Each successful refresh returns the list to its first item.
            refreshListView.setListSelection(0);
        }
    }


    @Override
    public void onRefreshFail(Object obj) {
        super.onRefreshFail(obj);

        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getNetworkType returns 0, the tap is ignored, the error view stays visible
                // and no reload starts.
                if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                    return;
                }
                refreshDataSet(true);
                mErrorView.setVisibility(View.GONE);
            }
        });
    }

    private void initListView() {

        // The first call builds the list and adapter; later calls, after the view is recreated,
        // only remove the loading footer.
        if (refreshListView == null) {
            refreshListView = findListView();

            if (refreshListView.getFooterViewsCount() == 0) {
                // add the footer only if it is not there yet
                mLoadingMore.setVisibility(View.GONE);
                // The footer is added hidden, so showLoadingMore can reveal it later without
                // another add.
                refreshListView.addFooterView(mLoadingMore);
            }

            // This listener requests the next page; it is detached by onLoadDataDone and
            // reattached by refreshDataSet.
            refreshListView.setOnLastItemVisibleListener(mLastItemVisibleListener);

            refreshListView.setOnRefreshListener(mDefaultExpandableListOnRefreshListener);
            refreshListView.setOnPullEventListener(mExpandableListRefreshEventListener);

            expandListAdapter = createAdapter();

            refreshListView.setListAdapter(expandListAdapter);
        } else {
            if (refreshListView.getFooterViewsCount() > 0) {
                refreshListView.removeFooterView(mLoadingMore);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        DataSetJSONModel taskModel = mDataSetController.getTaskModel();
        // When the task model reports a stopped service, normal message handling is skipped: the
        // error view shows the server tip, the dialog is dismissed and the pull animation ends.
        if (taskModel != null && taskModel.isStopService()) {
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
            dismissLoadingDialog();
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onLoadNextComplete(boolean modalError, Object obj) {
        if (!modalError) {
            // Without a modal error, onLoadDataDone detaches the last-item listener, so reaching
            // the end requests no further page.
            onLoadDataDone();
        }
        expandListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean isVisible) {
        // When showing, the footer is attached before the superclass makes it visible; when
        // hiding, the superclass hides it before the footer is removed.
        if (isVisible) {
            if (refreshListView.getFooterViewsCount() == 0) {
                refreshListView.addFooterView(mLoadingMore);
            }
            super.showLoadingMore(isVisible);
        } else {
            super.showLoadingMore(isVisible);
            if (refreshListView.getFooterViewsCount() > 0) {
                refreshListView.removeFooterView(mLoadingMore);
            }
        }
    }

    @Override
    public void onGetInfoComplete(Object obj) {
    }

    @Override
    public void onPostDataComplete(Object obj) {
    }

    public void notifyAdapterChanged() {
        // The adapter exists only after initListView, so calls made earlier do nothing.
        if (expandListAdapter != null) {
            expandListAdapter.notifyDataSetChanged();
        }
    }

    public abstract IV createItemView(Context context);

    public abstract BaseExpandableListAdapter createAdapter();

    public BaseExpandableListAdapter getExpandAdapter() {
        return expandListAdapter;
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();

        if (refreshListView != null) {
            // Clearing the listener stops further load-next requests when the end of the list is
            // reached.
            refreshListView.setOnLastItemVisibleListener(null);
        }

    }

    @Override
    public boolean refreshDataSet(boolean showLoading) {

        if (refreshListView != null) {
            // The listener is reattached before the superclass reloads, so paging works again on
            // the new data set.
            refreshListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
        }
        return super.refreshDataSet(showLoading);
    }
}
