/*
 * Shows a paged list of balance transactions. onCreate builds a DataSetController whose requests
 * ask for PAGE_SIZE records from the controller's start id, together with the current pageStage.
 * onCreateView inflates the layout once and then runs fetchRecords, which checks the user's info.
 * A success with a body and a message reloads the list; otherwise it first binds a phone through
 * CallbackRegistry. Every resume after the first reloads the list, and the refresh-complete and
 * no-data callbacks set the error view from the controller's task model.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.network.CallbackRegistry;
import app.network.DataSetListRequest;
import app.network.UserLeftRequest;
import app.network.UserSession;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.MyBalanceTradingRecordActivity;
import me.ele.star.atme.model.GetUserLeftModel;
import me.ele.star.atme.model.UserLeftItemModel;
import me.ele.star.atme.view.UserLeftItemView;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

import org.json.JSONObject;

public class MyBalanceTradingRecordFragment extends PullToRefreshListFragment {

    /**
     * Number of records asked for in each request.
     */
    public static final int PAGE_SIZE = 10;

    public PullToRefreshListView listView;

    public WhiteTitleBar titleBar;

    public ErrorView errorView;

    /**
     * Stage value sent with every request; onCreate replaces the default 1 with 3 through
     * setPageStage(2).
     */
    public int pageStage = 1;

    /**
     * Stays true until the first onResume ends, so that first resume skips the reload and the
     * initial load is left to fetchRecords.
     */
    public boolean firstResume = true;

    public MyBalanceTradingRecordFragment() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyBalanceTradingRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stage 2 maps to pageStage 3, which each request built below reads when it is created.
        setPageStage(2);
        mDataSetController = new DataSetController<GetUserLeftModel, UserLeftItemModel>(getActivity().getApplicationContext(), mHandler) {
            @Override
            public DataSetListRequest<GetUserLeftModel, UserLeftItemModel> getDataSetTask(HttpCallBack callBack, long id) {
                // A new request is built for each page: getStartId() from the controller sets
                // where the page begins, and the request asks for PAGE_SIZE (10) items.
                return new UserLeftRequest(callBack, mContext, getStartId(), PAGE_SIZE, pageStage);
            }
        };
    }

    @Override
    public String getCurrentReference() {
        // No page reference is reported for this screen.
        return null;
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        return newItemView(context);
    }

    public UserLeftItemView newItemView(Context context) {
        return new UserLeftItemView(getActivity());
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the layout's own background shows.
        getActivity().getWindow().getDecorView().setBackground(null);
        // The view tree is inflated and the fields are bound only once; later calls reuse
        // mViewGroup and go straight to fetchRecords.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.atme_my_balance_trading_record_fragment, null, false);

            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            // Pull-down refresh is off, so reloads come only from resume and the fetch callbacks.
            listView.setPullToRefreshEnabled(false);

            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setTitle("交易明细");
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap that ClickThrottle does not flag as fast closes the screen.
                    if (!ClickThrottle.isFastClick(v)) {
                        getActivity().finish();
                    }
                }
            });

            errorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);
        }

        // Runs on every onCreateView, including the calls that reuse the cached view.
        fetchRecords();

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            // Later resumes, such as returning from phone binding, reload the list with
            // refreshDataSet(true).
            refreshDataSet(true);
        }
        firstResume = false;
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // Runs after each load so the error view matches the latest response.
        updateErrorView();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        updateErrorView();
        // Only an empty list switches to the no-record status; rows that are already shown are
        // left as they are.
        if (mDataSetController.getDataSize() == 0) {
            errorView.setStatus(ErrorView.ErrorStaus.NO_BALANCE_RECORD_LIST);
            notifyDataSetChanged();
            onLoadDataDone();
        }
    }

    /**
     * Maps 0, 1 and 2 to pageStage 1, 2 and 3; any other value leaves pageStage unchanged.
     */
    private void setPageStage(int stage) {
        try {
            switch (stage) {
                case 0:
                    pageStage = 1;
                    break;
                case 1:
                    pageStage = 2;
                    break;
                case 2:
                    pageStage = 3;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateErrorView() {
        // Response model of the controller's last task; null means no response is available.
        GetUserLeftModel model = (GetUserLeftModel) mDataSetController.getTaskModel();
        // A missing model or any errorNo other than "0" shows the retry state; "0" hides the error
        // view and redraws the list.
        if (model == null || !model.getErrorNo().equals("0")) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatusInfo(R.drawable.balance_load_error, "数据加载失败，请刷新重试", "刷新重试");
        } else {
            mErrorView.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    private void fetchRecords() {
        // Every callback except onSuccess dismisses this dialog.
        showLoadingDialog();
        UserSession.getUserInfo(new CallbackRegistry.JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
            }

            @Override
            public void onFailureData(JSONObject jsonObject, String message) {
                // A failure shows its message and does not reload the list.
                dismissLoadingDialog();
                new CustomToast(getActivity(), message).showFor(0);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccessMessage(JSONObject jsonObject, String message) {
                dismissLoadingDialog();
                // A success with no body or no mobile starts phone binding. The callback is
                // registered before bindPhone so the result reaches it: success reloads and
                // failure closes the screen. Any other success reloads directly.
                if (jsonObject == null || TextUtils.isEmpty(message)) {
                    CallbackRegistry.ActionCallback callback = new CallbackRegistry.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            refreshDataSet(true);
                        }

                        @Override
                        public void onFailure() {
                            getActivity().finish();
                        }
                    };
                    CallbackRegistry.getInstance().setActionCallback(callback);
                    UserSession.bindPhone(getActivity());
                } else {
                    refreshDataSet(true);
                }

            }
        }, true);
    }

}
