/*
 * Shows a paged list of balance transaction records on top of the pull-to-refresh list base class.
 * onCreate installs a data-set controller that builds a UserLeftHttpTask for each page from the
 * controller's start id, a page size of 10 and record type 3. onCreateView inflates the layout
 * only once, turns off pull-to-refresh and starts a login check that triggers the first refresh.
 * Each completed refresh and each empty result goes through updateErrorState. That method shows a
 * retry error unless the last model's error number is "0". Every resume after the first refreshes
 * again.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.baidu.atme.activity.MyBalanceTradingRecordActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.GetUserLeftModel;
import com.rallavik.baidu.atme.model.UserLeftItemModel;
import com.rallavik.baidu.atme.view.UserLeftItemView;

import trace.UserLeftHttpTask;

import org.json.JSONObject;

/**
 * 交易记录
 */
public class MyBalanceTradingRecordFragment extends PullToRefreshListFragment {

    private WhiteTitleBar titleBar;
    private PullToRefreshListView recordList;
    private ErrorView balanceErrorView;
    /**
     * Starts at 1 but is overwritten in onCreate before any request is made.
     */
    private int recordType = 1;

    private boolean firstResume = true;

    private static final int PAGE_SIZE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Maps 2 to 3, the record type that every page request of this list sends.
        setRecordType(2);
        mDataSetController = new DataSetController<GetUserLeftModel, UserLeftItemModel>(
                getActivity().getApplicationContext(), mHandler) {

            @Override
            public DataSetJSONHttpTask<GetUserLeftModel, UserLeftItemModel> getHttpTask(
                    HttpCallBack httpCallBack, long l) {
                // Paging comes from the controller's getStartId; the long argument is not used in
                // building the task.
                return new UserLeftHttpTask(httpCallBack, mContext,
                        getStartId(), PAGE_SIZE,recordType);
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        return newItemView(context);
    }

    /**
     * Rows are built with the hosting activity rather than the context passed in.
     */
    public UserLeftItemView newItemView(Context context) {

        return new UserLeftItemView(getActivity());
    }


    /**
     * Null until onCreateView has inflated the layout.
     */
    @Override
    public PullToRefreshListView getListView() {
        return recordList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated only while mViewGroup is null, so a recreated view reuses the earlier hierarchy
        // and the references found in it.
        if (null == mViewGroup) {

            mViewGroup = (ViewGroup) inflater.inflate(AtmeResources.Layout.atme_my_balance_trading_record_fragment, null, false);

            recordList = (PullToRefreshListView) mViewGroup.findViewById(AtmeResources.Id.list);
            // With pulling disabled, refreshes come only from the login check and from later
            // resumes.
            recordList.setPullToRefreshEnabled(false);

            titleBar = (WhiteTitleBar) mViewGroup.findViewById(AtmeResources.Id.title_bar);
            titleBar.setTitle("交易明细");
            titleBar.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

            balanceErrorView = (ErrorView) mViewGroup.findViewById(AtmeResources.Id.error_view);
        }

        // Runs on every onCreateView call, even when the layout is reused.
        loginThenRefresh();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!firstResume) {
            refreshDataSet(true);
        }

        firstResume = false;
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // The error view is re-evaluated after the base class has handled the result.
        updateErrorState();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();

        updateErrorState();

        // The empty-list message, the notify and the load-done call happen only when no rows are
        // held at all; an empty response with rows already present only updates the error state.
        if (mDataSetController.getDataSize() == 0) {
            balanceErrorView.show(ErrorView.ErrorStaus.NO_BALANCE_RECORD_LIST);
            notifyDataSetChanged();
            onLoadDataDone();
        }
    }

    // 将传入的类型 0、1、2 映射为请求用的记录类型 1、2、3
    private void setRecordType(int recordType) {
        // Values outside 0 to 2 match no case and leave the current type unchanged.
        try {
            switch (recordType) {
                case 0:
                    this.recordType = 1;
                    break;
                case 1:
                    this.recordType = 2;
                    break;
                case 2:
                    this.recordType = 3;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Judges the last task's model. A null model or a non-"0" error number shows the base error
     * view with the retry text; otherwise it hides that view and redraws the list.
     * balanceErrorView is a separate view used only for the empty case.
     */
    private void updateErrorState() {
        GetUserLeftModel model = mDataSetController.getTaskModel();
        if (model == null || !model.getErrorNo().equals("0")) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatusInfo(AtmeResources.Drawable2.balance_load_error, "数据加载失败，请刷新重试", "刷新重试");
        } else {
            mErrorView.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyBalanceTradingRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * A JSON object with a non-empty username refreshes the list. Otherwise the bind-phone screen
     * opens: a successful bind refreshes, and a failed bind closes the activity. A login failure
     * shows the message in a toast.
     */
    private void loginThenRefresh() {
        showLoadingDialog();
        HostBridge.getLoginInfo(new GlobalListenerManager.GetUserInfoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject, String username) {
                dismissLoadingDialog();
                if (jsonObject != null && !TextUtils.isEmpty(username)) {
                    refreshDataSet(true);
                } else {
                    GlobalListenerManager.BindPhoneListener bindPhoneListener = new GlobalListenerManager.BindPhoneListener() {
                        @Override
                        public void onSuccess() {
                            refreshDataSet(true);
                        }

                        @Override
                        public void onFailure() {
                            getActivity().finish();
                        }
                    };
                    GlobalListenerManager.getInstance().registerBindPhoneListener(bindPhoneListener);
                    HostBridge.toBindWidgetActivity(getActivity());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, String message) {
                dismissLoadingDialog();

                new CustomToast(getActivity(), message).show(0);
            }

            @Override
            public void onBdussExpired(JSONObject jsonObject) {

            }

            @Override
            public void onFinish() {

            }
        }, true);
    }
}
