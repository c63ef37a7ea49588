/*
 * Shows a paged, pull-to-refresh list of the user's refunds. It builds on the base list fragment,
 * which owns the data-set controller, the handler and the root view. onCreate installs a
 * controller whose task factory issues RefundListTask requests using the controller's own page
 * start and size. The first load is posted from onCreateView. The empty-state view appears only
 * when a load finds no data and nothing is held. Loading stops once the number of items held
 * equals the server's total.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RefundListActivity;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.net.http.task.json.RefundListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.RefundItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gpt.DataTask;

public class RefundListFragment extends PullToRefreshListFragment<RefundListModel, RefundItemView, RefundItemModel> {

    private PullToRefreshListView listView;
    private WhiteTitleBar titleBar;
    private ErrorView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        // The controller is created here, before any view exists, because the refresh posted from
        // onCreateView needs it.
        mDataSetController = new DataSetController<RefundListModel, RefundItemModel>(getActivity().getApplicationContext(), mHandler) {

            @Override
            public DataTask createTask(HttpCallBack callBack, long pn) {
                return createRefundTask(callBack, pn);
            }

            // The request uses getPageStart and getPageSize from the controller rather than the pn
            // argument.
            public RefundListTask createRefundTask(HttpCallBack callBack, long pn) {
                return new RefundListTask(mContext, callBack, getPageStart(), getPageSize());
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and set up only once; a later onCreateView reuses the existing
        // view group and skips the initial refresh.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.refund_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleBar.setTitle("我的退款");
            // Posting the refresh delays the first load until the current view setup on the UI
            // thread has finished.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });
            errorView = (ErrorView) mViewGroup.findViewById(R.id.error_empty_view);
        }
        // The base class receives the prepared mViewGroup and finishes wiring the list.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public RefundItemView createItemView(Context context) {

        return new RefundItemView(getActivity());
    }

    public static void toRefundList(Context context) {
        context.startActivity(new Intent(context, RefundListActivity.class));
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-state view is shown only when no items are held at all. A page that comes back
        // empty after earlier pages keeps the existing items visible.
        if (mDataSetController.getItemCount() == 0) {
            errorView.show(ErrorView.ErrorStaus.NO_REFUND_LIST);
            listView.setEmptyView(errorView);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete(Object data) {
        super.onRefreshComplete(data);
        if (mDataSetController.getModel() != null) {
            // When the item count reaches the server total, for example 20 of 20, no more pages
            // are requested.
            if (mDataSetController.getItemCount() == mDataSetController.getModel().getTotal()) {
                onLoadDataDone();
            }
        }
    }
}
