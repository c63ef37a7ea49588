/*
 * Shows the user's balance transactions as a paged list on top of PullToRefreshListFragment. A
 * DataSetController builds one GetUserLeftTask per page, with a page size of 10 and this
 * fragment's pageType. The first load runs only after a login check, or after a relogin succeeds;
 * every resume after the first refreshes the list. When a refresh completes or finds no data, the
 * error view is shown or hidden based on the controller's last model.
 */
package com.baidu.lbs.waimai.fragment.balanceFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.MyBalanceTradingRecordActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.GetUserLeftModel;
import com.baidu.lbs.waimai.model.UserLeftItemModel;
import com.baidu.lbs.waimai.net.http.task.json.GetUserLeftTask;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.UserLeftItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.MessageAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gpt.FeatureSwitch;
import gpt.SessionManager;
import gpt.ListHttpTask;
import gpt.ExceptionLogger;

import org.json.JSONObject;

public class MyBalanceTradingRecordFragment extends PullToRefreshListFragment<GetUserLeftModel, UserLeftItemView, UserLeftItemModel> {
    /**
     * Starts at 1, but onCreate's setPageType(2) turns it into 3, the value each task then
     * receives as its last argument.
     */
    private int pageType = 1;
	private PullToRefreshListView listView;
	private WhiteTitleBar titleBar;
	private ErrorView errorView;
    
    private boolean isFirstResume = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageType(2);
        // createTask runs once for each page request; getPage() supplies the current page, so this
        // controller must be set before any refresh is triggered.
        mDataSetController = new DataSetController<GetUserLeftModel, UserLeftItemModel>(getActivity()
                .getApplicationContext(), mHandler) {

            @Override
            public ListHttpTask<GetUserLeftModel, UserLeftItemModel> createTask(HttpCallBack callBack, long timeSeq) {
                return new GetUserLeftTask(callBack, context, getPage(), 10, pageType);
            }
        };
    }
	
	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public UserLeftItemView createItemView(Context context) {
		return new UserLeftItemView(getActivity());
	}

	@Override
	public PullToRefreshListView getListView() {
		return listView;
	}

	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The view and its children are looked up only on the first call, but checkSessionAndLoad
        // runs on every onCreateView.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) paramLayoutInflater.inflate(R.layout.my_balance_trading_record_fragment, null, false);
            listView = (PullToRefreshListView)mViewGroup.findViewById(R.id.list);
            // Pulling is turned off, so the list reloads only through the session check, resume or
            // the error view.
            listView.setPullToRefreshEnabled(false);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setTitle("交易明细");
            titleBar.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            errorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);
        }
        checkSessionAndLoad();
        return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    }

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because checkSessionAndLoad already started the initial
		// refresh.
		if(!isFirstResume){
			refreshDataSet(true);
		}
		isFirstResume = false;
	}

    @Override
    public void onRefreshComplete(Object status) {
        super.onRefreshComplete(status);
        updateErrorView();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        updateErrorView();
        // An empty list shows the no-records state on this class's own errorView, after
        // updateErrorView has already set mErrorView from the model.
        if (mDataSetController.getCount() == 0) {
            errorView.show(ErrorView.ErrorStaus.NO_BALANCE_RECORD_LIST);
            this.notifyDataSetChanged();
            onLoadDataDone();
        }
    }

    /**
     * Maps 0 to 1, 1 to 2 and 2 to 3; any other value leaves pageType unchanged.
     */
    private void setPageType(int type) {
        try {
            switch (type) {
            case 0:
                pageType = 1;
                break;
            case 1:
                pageType = 2;
                break;
            case 2:
                pageType = 3;
            default:
                break;
            }
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
    }
    
    private void updateErrorView() {
        // A null model or an errorNo other than "0" shows mErrorView with a retry message;
        // otherwise it hides that view and redraws the list.
        GetUserLeftModel model = mDataSetController.getModel();
        if (model == null || !model.getErrorNo().equals("0")) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatusInfo(R.drawable.balance_load_error, "数据加载失败，请刷新重试", "刷新重试");
        } else {
            mErrorView.setVisibility(View.GONE);
            this.notifyDataSetChanged();
        }
    }
	

    public static void toMyBalance(Context context) {
        // Starts MyBalanceTradingRecordActivity with no extras.
        Intent intent = new Intent(context, MyBalanceTradingRecordActivity.class);
        context.startActivity(intent);
}
    
    private void checkSessionAndLoad() {
        // The same session flow as the balance screen: a valid id and login key refresh the list
        // at once; otherwise a relogin runs, refreshing on success and finishing the activity on
        // cancel; a failure only shows its error message.
        showLoadingDialog();
        FeatureSwitch.checkLogin(new SessionManager.SessionCallback() {

            @Override
            public void onReceived(JSONObject strBaiduId) {
            }

            @Override
            public void onFailure(JSONObject baiDuId, String errorMsg) {
                dismissLoadingDialog();
                MessageAlertDialog alert = new MessageAlertDialog(getActivity(), errorMsg);
                alert.show(0);
            }

            @Override
            public void onResult(JSONObject baiDuId, String loginKey) {
                dismissLoadingDialog();
                if (baiDuId != null && !TextUtils.isEmpty(loginKey)) {
                    // 二者都获取成功，无需重新登录
                    refreshDataSet(true);
                } else {
                    // 两个都获取失败或者任何一个没有成功，都需要重置session
                    SessionManager.LoginCallback callback = new SessionManager.LoginCallback() {

                        @Override
                        public void onLoginSuccess() {
                            refreshDataSet(true);
                        }

                        @Override
                        public void onLoginCancel() {
                            getActivity().finish();
                        }
                    };
                    SessionManager.getInstance().setLoginCallback(callback);
                    FeatureSwitch.relogin(getActivity());
                }
            }
        }, true);
    }
}
