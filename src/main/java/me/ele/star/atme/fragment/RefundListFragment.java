/*
 * Shows the user's refunds as a pull-to-refresh list. Paging is handled by the
 * PullToRefreshListFragment base together with a DataSetController subclass that builds one
 * RefundListRequest per page. onCreate installs the controller, and onCreateView inflates the
 * layout once and posts the first refresh onto the title bar's queue. The base class then calls
 * back into getListView, createItemView, onNoDataFound and onRefreshComplete as results arrive.
 * Most methods first ask InstantFixClassMap for a registered IncrementalChange; when one exists,
 * the call is forwarded to it with the method's id and the local body is skipped.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.DataSetListRequest;
import app.network.RefundListRequest;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.RefundListActivity;
import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.atme.model.RefundListModel;
import me.ele.star.atme.view.RefundItemView;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class RefundListFragment extends PullToRefreshListFragment {
    public static void startRefundList(Context context) {
        // Unless a patched version is registered, this opens RefundListActivity with an explicit
        // intent that carries no extras.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8607);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8607, context);
        } else {
            context.startActivity(new Intent(context, RefundListActivity.class));
        }
    }

    /**
     * These views are filled only by the first pass of onCreateView and stay null until then, so
     * getListView and onNoDataFound depend on the view having been created.
     */
    public WhiteTitleBar titleBar;
    public PullToRefreshListView listView;
    public ErrorView errorView;

    public RefundListFragment() {
        // The constructor only queries InstantFixClassMap and has no dispatch branch.
        InstantFixClassMap.get(1362, 8602);
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8604);
        // Returns null unless a patched implementation is registered.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(8604, this) : null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8603);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8603, this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            getActivity().getWindow().setBackgroundDrawableResource(AtmeResource.color.white);
            // The controller is built here, before onCreateView, because the posted refresh,
            // onNoDataFound and onRefreshComplete all read mDataSetController. It receives the
            // application context rather than the activity, plus the inherited mHandler.
            mDataSetController = new DataSetController<RefundListModel, RefundItemModel>
                    (getActivity().getApplicationContext(), mHandler) {
                {
                    InstantFixClassMap.get(1359, 8594);
                }

                @Override
                public DataSetListRequest getDataSetTask(HttpCallBack callBack, long maxId) {
                    // This simply delegates to createHttpTask. That method receives maxId but
                    // builds the request from getStartId() and getReqCount(), so the page position
                    // comes from the controller's own state.
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1359, 8597);
                    return incrementalChange != null ? (DataSetListRequest) incrementalChange
                            ._access$dispatch(8597, this, callBack, new Long(maxId)) : createHttpTask(callBack, maxId);
                }

                public RefundListRequest createHttpTask(HttpCallBack callBack, long maxId) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1359, 8595);
                    return incrementalChange != null ? (RefundListRequest) incrementalChange._access$dispatch(8595,
                            this, callBack, new Long(maxId)) : new RefundListRequest(mContext, callBack, getStartId(),
                            getReqCount());
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8605);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(8605, this, inflater, container, savedInstanceState);
        } else {
            // Inflation happens only while mViewGroup is null. When the view is recreated, the
            // same tree, title listener and error view are reused, and no second refresh is
            // posted.
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(AtmeResource.layout.atme_refund_list_fragment, null, false);
                listView = (PullToRefreshListView) mViewGroup.findViewById(AtmeResource.id.list);
                titleBar = (WhiteTitleBar) mViewGroup.findViewById(AtmeResource.id.title_bar);
                // The back button finishes the activity; clicks that ClickThrottle.isFastClick
                // flags are ignored.
                titleBar.setLeftListener(new View.OnClickListener() {
                    {
                        InstantFixClassMap.get(1360, 8598);
                    }

                    @Override
                    public void onClick(View v) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(1360, 8599);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(8599, this, v);
                        } else if (!ClickThrottle.isFastClick((v))) {
                            getActivity().finish();
                        }
                    }
                });
                titleBar.setTitle("我的退款");

                // Posting the first refresh runs it later on the view's queue instead of inside
                // onCreateView, so it starts after this method and super.onCreateView have
                // returned.
                titleBar.post(new Runnable() {
                    {
                        InstantFixClassMap.get(1361, 8600);
                    }

                    @Override
                    public void run() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(1361, 8601);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(8601, this);
                        } else {
                            // The static bridge passes true as the refresh flag to refreshDataSet.
                            refreshData(RefundListFragment.this, true);
                        }
                    }
                });

                // It is looked up now but used only when onNoDataFound sees an empty result.
                errorView = (ErrorView) mViewGroup.findViewById(AtmeResource.id.error_empty_view);
            }
            // Both the first and later calls end here, so the returned view always comes from the
            // base implementation.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * Each row is built from getActivity(), and the context parameter is ignored; createItemView
     * routes here.
     */
    public RefundItemView newItemView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8606);
        return incrementalChange != null ? (RefundItemView) incrementalChange._access$dispatch(8606, this, context)
                : new RefundItemView(getActivity());
    }

    @Override
    public PullToRefreshListView getListView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8608);
        // Gives the base class the list found in onCreateView; this is null if called before
        // inflation.
        return incrementalChange != null ? (PullToRefreshListView) incrementalChange._access$dispatch(8608, this) :
                listView;

    }

    @Override
    public void onNoDataFound() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8609);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8609, this);
        } else {
            super.onNoDataFound();
            // Only a completely empty data set switches the error view to NO_REFUND_LIST and
            // installs it as the list's empty view, with notifyDataSetChanged refreshing the
            // display. If earlier pages already hold items, the rows stay and no empty view is
            // set.
            if (mDataSetController.getDataSize() == 0) {
                errorView.setStatus(ErrorView.ErrorStaus.NO_REFUND_LIST);
                listView.setEmptyView(errorView);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefreshComplete(Object model) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8610);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8610, this, model);
        } else {
            super.onRefreshComplete(model);
            // Loading is declared finished when the held item count equals the total in the task
            // model. For example, 25 held of a total of 25 calls onLoadDataDone, while 20 of 25
            // does not. The null check keeps the cast from running before any task model exists.
            if (mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == ((RefundListModel) mDataSetController
                    .getTaskModel()).getTotal()) {
                onLoadDataDone();
            }
        }
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8611);
        // This is the base-class row factory hook; it delegates to newItemView, so every row is a
        // RefundItemView unless patched.
        return incrementalChange != null ? (BaseListItemView) incrementalChange._access$dispatch(8611, this, context) : newItemView(context);
    }

    // Accessor used by the posted title bar runnable.
    public static boolean refreshData(RefundListFragment fragment, boolean refresh) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1362, 8612);
        // Returns refreshDataSet's boolean result, giving the anonymous Runnable a route to that
        // inherited method.
        return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(8612, fragment, refresh) : fragment.refreshDataSet(refresh);
    }
}
