/*
 * Shows a pull-to-refresh list whose rows come from a DataSetAdapter fed by the inherited data-set
 * controller, and keeps the list, its loading-more footer and an error view in step with load
 * results. onCreateView builds the layout and error view once, onViewCreated wires the list
 * through initList, and the controller callbacks (refresh done or failed, next page done, no data,
 * service stopped) then stop the pull animation, set error tips and refresh the adapter. Paging is
 * switched by the last-item-visible listener: onLoadDataDone detaches it and refreshDataSet
 * reattaches it. Each method first asks InstantFixClassMap for an IncrementalChange and, when one
 * is returned, hands the call to it instead of running its own body.
 */
package me.ele.star.waimaihostutils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import app.network.DataSetAdapter;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * S is the loaded model holding items of type IM, and IV is the row view that renders one IM;
 * subclasses only have to supply IV through createItemView.
 */
public abstract class PullToRefreshListFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends DataSetFragment<S, IM> {

    /**
     * Set on the first initList call and kept afterwards, so later view creations reuse the same
     * list instance.
     */
    public PullToRefreshListView mListView;
    /**
     * Created in initAdapter; null until initList has run, which is why notifyDataSetChanged
     * checks it.
     */
    public DataSetAdapter<S, IV, IM> mAdapter;

    public PullToRefreshListFragment() {
        InstantFixClassMap.get(3202, 20653);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20654);
        if (change != null) {
            change._access$dispatch(20654, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public PullToRefreshListView getListView() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20656);
        if (change != null) {
            return (PullToRefreshListView) change._access$dispatch(20656, this);
        }
        // Looks the list up inside mViewGroup, so it only works after onCreateView has inflated
        // the layout.
        return (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20657);
        if (change != null) {
            return (View) change._access$dispatch(20657, this, inflater, container, savedInstanceState);
        }
        // The inflated layout is kept in mViewGroup and reused, so a recreated view does not
        // inflate a second copy.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.pulltorefresh_fragment, null, false);
        }
        // The error view is added only once, below the title bar and filling the rest of the
        // layout, so it can cover the list.
        if (mErrorView == null) {
            mErrorView = new ErrorView(this.getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            mViewGroup.addView(mErrorView, params);
        }
        if (mErrorView != null) {
            // Retry reloads from scratch (resetData true) and hides the error view straight away
            // rather than waiting for the result.
            mErrorView.setBtnClickListener(new View.OnClickListener() {

                {
                    InstantFixClassMap.get(3199, 20647);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3199, 20648);
                    if (change != null) {
                        change._access$dispatch(20648, this, v);
                        return;
                    }
                    refreshDataSet(true);
                    mErrorView.setVisibility(View.GONE);
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20658);
        if (change != null) {
            change._access$dispatch(20658, this);
        } else {
            // The list is wired only after the view exists, since initList looks it up in the
            // inflated layout.
            initList();
        }
    }

    @Override
    public void onRefreshComplete(Object obj) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20659);
        if (change != null) {
            change._access$dispatch(20659, this, obj);
            return;
        }
        // A finished refresh clears every loading indicator first: the dialog, the error view and,
        // below, the pull animation.
        dismissLoadingDialog();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.onRefreshComplete();
            // With no items the error view becomes the list's empty view showing the no-shop tip;
            // otherwise the loading-more footer is put back if no footer is attached.
            if (mDataSetController.getDataSize() == 0) {
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
                mListView.setEmptyView(mErrorView);
            } else {
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(mLoadingMore);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Scrolls back to the first row so a fresh data set starts at the top.
            mListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void onRefreshFail(Object obj) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20660);
        if (change != null) {
            change._access$dispatch(20660, this, obj);
            return;
        }
        super.onRefreshFail(obj);
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // Shows the network-error tip and rebinds retry with the same reset-and-hide behaviour set
        // in onCreateView.
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        mErrorView.setBtnClickListener(new View.OnClickListener() {

            {
                InstantFixClassMap.get(3200, 20649);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(3200, 20650);
                if (change != null) {
                    change._access$dispatch(20650, this, v);
                    return;
                }
                refreshDataSet(true);
                mErrorView.setVisibility(View.GONE);
            }
        });
    }

    private void initList() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20661);
        if (change != null) {
            change._access$dispatch(20661, this);
            return;
        }
        // First call: fetches the list, adds the footer hidden, binds the inherited last-item,
        // refresh and pull listeners, then creates and attaches the adapter.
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
            // Later calls keep the existing list and adapter and only detach the loading-more
            // footer.
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mLoadingMore);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20662);
        if (change != null) {
            change._access$dispatch(20662, this, msg);
            return;
        }
        DataSetJSONModel taskModel = mDataSetController.getTaskModel();
        // When the task model reports that the service is stopped, the server-error tip is shown,
        // the indicators are cleared and the inherited handling is skipped; any other case goes to
        // the superclass.
        if (taskModel != null && taskModel.isStopService()) {
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
            dismissLoadingDialog();
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onLoadNextComplete(boolean failed, Object obj) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20663);
        if (change != null) {
            change._access$dispatch(20663, this, new Boolean(failed), obj);
            return;
        }
        // A successful next-page load runs onLoadDataDone, which detaches the last-item listener,
        // so no further pages load until refreshDataSet reattaches it; the adapter is redrawn
        // whether or not the load failed.
        if (!failed) onLoadDataDone();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingMore(boolean show) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20664);
        if (change != null) {
            change._access$dispatch(20664, this, new Boolean(show));
            return;
        }
        // When showing, the footer is attached before the superclass updates it; when hiding, the
        // superclass runs first and the footer is removed afterwards. Counting footers prevents
        // the footer from being added twice.
        if (show) {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mLoadingMore);
            }
            super.showLoadingMore(show);
        } else {
            super.showLoadingMore(show);
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mLoadingMore);
            }
        }
    }

    /**
     * The local body is empty, so without a replacement these two callbacks do nothing.
     */
    @Override
    public void onGetInfoComplete(Object obj) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20665);
        if (change != null) {
            change._access$dispatch(20665, this, obj);
        }
    }

    @Override
    public void onPostDataComplete(Object obj) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20666);
        if (change != null) {
            change._access$dispatch(20666, this, obj);
        }
    }


    public void notifyDataSetChanged() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20667);
        if (change != null) {
            change._access$dispatch(20667, this);
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public DataSetAdapter<S, IV, IM> initAdapter() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20668);
        if (change != null) {
            return (DataSetAdapter) change._access$dispatch(20668, this);
        }
        // The anonymous adapter is bound to mContext and the shared data-set controller, and
        // builds each row by calling the subclass's createItemView.
        mAdapter = new DataSetAdapter<S, IV, IM>(mContext, mDataSetController) {

            {
                InstantFixClassMap.get(3201, 20651);
            }

            @Override
            public IV createView(Context context) {
                IncrementalChange change = InstantFixClassMap.get(3201, 20652);
                if (change != null) {
                    return (IV) change._access$dispatch(20652, this, context);
                }
                return createItemView(context);
            }
        };
        return mAdapter;
    }

    public DataSetAdapter<S, IV, IM> getAdapter() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20669);
        if (change != null) {
            return (DataSetAdapter) change._access$dispatch(20669, this);
        }
        return mAdapter;
    }

    public abstract IV createItemView(Context context);

    @Override
    public void onNoDataFound() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20670);
        if (change != null) {
            change._access$dispatch(20670, this);
        } else {
            // Besides the inherited no-data handling, stops the pull animation so the list does
            // not stay in its refreshing state.
            super.onNoDataFound();
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onLoadDataDone() {
        IncrementalChange change = InstantFixClassMap.get(3202, 20671);
        if (change != null) {
            change._access$dispatch(20671, this);
        } else {
            super.onLoadDataDone();
            if (mListView != null) {
                // Detaching the listener stops scrolling to the last row from asking for another
                // page.
                mListView.setOnLastItemVisibleListener(null);
            }
        }
    }

    @Override
    public boolean refreshDataSet(boolean resetData) {
        IncrementalChange change = InstantFixClassMap.get(3202, 20672);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20672, this, new Boolean(resetData))).booleanValue();
        }
        if (mListView != null) {
            // Reattached before the reload so paging works again after a refresh, reversing
            // onLoadDataDone.
            mListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
        }
        return super.refreshDataSet(resetData);
    }
}
