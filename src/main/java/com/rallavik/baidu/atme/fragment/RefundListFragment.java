/*
 * Paged list of the user's refunds, built on the pull-to-refresh list base class. onCreate
 * installs a data controller whose HTTP task is a RefundListTask, seeded with the controller's
 * start id and request count. onCreateView inflates the layout once, wires up the title bar and
 * posts the first refreshDataSet(true). Each row is a RefundItemView. An empty result shows an
 * error view, and loading is reported done once the loaded count reaches the total in the task
 * model. openRefundList starts the hosting activity.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.RefundListActivity;
import com.rallavik.baidu.atme.model.RefundItemModel;
import com.rallavik.baidu.atme.model.RefundListModel;
import com.rallavik.baidu.atme.view.RefundItemView;

import gpt.RefundListTask;

/**
 * 我的退款
 */
public class RefundListFragment extends PullToRefreshListFragment {

    private PullToRefreshListView listView;
    private WhiteTitleBar titleBar;
    private ErrorView errorView;


    @Override
    public BaseListItemView createItemView(Context context) {
        return createRefundItemView(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The window background is set here, which requires the fragment to be attached to an
        // activity.
        super.onCreate(bundle);
        //白色背景
        getActivity().getWindow().setBackgroundDrawableResource(AtmeResources.Color2.white);

        // The controller gets the application context and the base class's handler; paging values
        // come from its own getStartId and getReqCount.
        mDataSetController = new DataSetController<RefundListModel, RefundItemModel>(getActivity().getApplicationContext(), mHandler) {
            @Override
            public RefundListTask getHttpTask(HttpCallBack callback, long count) {
                return new RefundListTask(mContext, callback, getStartId(), getReqCount());
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The view tree is built once and kept in mViewGroup, so a recreated view reuses it, and
        // the initial refresh is posted only on the first build.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(AtmeResources.Layout.atme_refund_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(AtmeResources.Id.list);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(AtmeResources.Id.title_bar);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleBar.setTitle("我的退款");
            // Posting defers the first load until the queued message runs, after this method and
            // the base onCreateView have returned.
            titleBar.post(new Runnable() {

                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });
            errorView = (ErrorView) mViewGroup.findViewById(AtmeResources.Id.error_empty_view);
        }
        return super.onCreateView(inflater, container, savedState);
    }

    public RefundItemView createRefundItemView(Context context) {
        // Built with the activity, not with the context argument.
        RefundItemView refundItemView = new RefundItemView(getActivity());
        return refundItemView;
    }

    /**
     * Starts RefundListActivity from any context; the caller's context must be able to start
     * activities.
     */
    public static void openRefundList(Context context){
        Intent intent = new Intent(context,RefundListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty state is shown only when nothing is loaded at all; an empty later page keeps
        // the rows already shown.
        if (mDataSetController.getDataSize() == 0) {
            errorView.show(ErrorView.ErrorStaus.NO_REFUND_LIST);
            listView.setEmptyView(errorView);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // Loading is reported done once the loaded count equals the total from the latest task
        // model; a null model skips the check.
        if (null != mDataSetController.getTaskModel()
                && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            onLoadDataDone();
        }
    }


}
