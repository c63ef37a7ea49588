/*
 * Shows the signed-in user's balance screen: a pull-to-refresh list with a header that shows the
 * balance and the daily pay limit. onCreate picks the first filter and creates a
 * BalanceDataController bound to the base class handler. onCreateView builds the header, hides it,
 * shows a loading dialog and asks the account service for user info with the current BDUSS. Loaded
 * data comes back through onDataReceived and onNoMoreData, which both call updateViews to read the
 * controller's model and switch between the header and the error view.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.MyBalanceActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.GetUserLeftModel;
import com.baidu.lbs.waimai.net.http.task.json.UserInfoTask;
import com.baidu.lbs.waimai.widget.BalanceHeaderView;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.UserLeftItemView;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.sapi2.SapiAccountManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 用户余额
 *
 */
public class MyBalanceFragment extends PullToRefreshListFragment {
    private PullToRefreshListView listView;
    private WhiteTitleBar titleBar;
    private BalanceHeaderView headerView;
    /**
     * Lets onResume skip a reload on the first resume, because onCreateView has already started a
     * request by then.
     */
    private boolean firstLoad = true;

    /**
     * Holds a 1-based filter code, while setFilterType receives a 0-based position.
     */
    int filterType = 1;
    UserInfoTask balanceTask;

    String leftAmount;
    String dayPayLimit;
    String refundAmount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBalanceActivity.class));
    }

    /**
     * Maps positions 0, 1 and 2 to 1, 2 and 3, so position 2 gives 3; any other position leaves
     * the previous value unchanged.
     */
    void setFilterType(int position) {
        switch (position){
            case 0:
                filterType = 1;
                break;
            case 1:
                filterType = 2;
                break;
            case 2:
                filterType = 3;
                break;
        }
    }

    /**
     * The dialog is shown before the task runs, and the field is replaced by each new task.
     */
    void startBalanceTask() {
        showLoadingDialog();
        balanceTask = new UserInfoTask(new BalanceTaskCallback(this), getActivity());
        balanceTask.execute();
    }

    private void updateViews() {
        // Clears the empty state first so that a later successful load does not keep it;
        // onNoMoreData shows it again when the count is zero.
        headerView.hideEmpty();
        GetUserLeftModel model = dataSetController.getModel();
        // Success means a non-null model whose error code is the string "0"; any other code shows
        // the error view with a retry message.
        if (model != null && model.getErrorNo().equals("0")) {
            headerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            leftAmount = model.getResult().getLeftAmount();
            refundAmount = model.getResult().getRefundAmount();
            dayPayLimit = model.getResult().getDayPayLimit();
            headerView.setBalance(leftAmount);
            headerView.setLimitDesc(dayPayLimit);
            super.refreshAdapter();
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setStatusInfo(R.drawable.balance_load_error, "数据加载失败，请刷新重试", "刷新重试");
        }
    }

    @Override
    public final void onDataReceived(Object object) {
        // The base class handles the data first, so the controller holds the new model before
        // updateViews reads it.
        super.onDataReceived(object);
        updateViews();
    }

    @Override
    public final void onDataResult(boolean success, Object extraData) {
        super.onDataResult(success, extraData);
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        return new UserLeftItemView(getActivity());
    }

    @Override
    public final PullToRefreshListView createListView() {
        // Returns the list found in onCreateView, so it is null if called before that method runs.
        return listView;
    }

    @Override
    public final void onLoadError(Object object) {
        super.onLoadError(object);
    }

    @Override
    public final void showLoadMore(boolean visibility) {
        super.showLoadMore(visibility);
    }

    @Override
    public final void onNoMoreData() {
        super.onNoMoreData();
        updateViews();
        // With zero items, the header's empty state is shown, the adapter is refreshed and the
        // loading indicator is hidden.
        if(dataSetController.getTotalCount() == 0){
            headerView.showEmpty();
            super.refreshAdapter();
            hideLoading();
        }
    }

    @Override
    public final void refreshAdapter() {
        super.refreshAdapter();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFilterType(0);
        // Uses the application context, so the controller does not hold on to the activity.
        dataSetController = new BalanceDataController(this, getActivity().getApplicationContext(), handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept across view recreation, so the layout is inflated and the title bar
        // wired only once, while the header below is rebuilt and attached on every call.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.my_balance_fragment, null, false);
            listView = (PullToRefreshListView) contentView.findViewById(R.id.list);
            titleBar = (WhiteTitleBar) contentView.findViewById(R.id.title_bar);
            titleBar.setTitle("我的余额");
            titleBar.setLeftListener(new BalanceBackClickListener(this));
        }
        headerView = new BalanceHeaderView(getActivity());
        headerView.setOnLimitModifyListener(new EditLimitClickListener(this));
        headerView.setOnBalanceWithdrawalListener(new RechargeClickListener(this));
        headerView.setOnBalanceRechargeListener(new WithdrawClickListener(this));
        headerView.setOnFilterListener(new BalanceTabChangeListener(this));
        listView.c(headerView);
        // Stays hidden until updateViews receives a successful model.
        headerView.setVisibility(View.GONE);
        showLoadingDialog();
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new BindMobileUserInfoCallback(this), PassportHelper.getBDUSS());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads the data.
        if (!firstLoad) {
            startLoad(true);
        }
        firstLoad = false;
    }
}
