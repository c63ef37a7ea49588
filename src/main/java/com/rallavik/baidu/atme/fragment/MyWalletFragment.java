/*
 * Displays the wallet page: a balance entry, a list of function items and a grid of third-party
 * entries. Each onResume runs MyWalletHttpTask through TasksRepository and sends a page statistic.
 * When a response has errorNo "0" and a non-null result, showWallet fills the three sections and
 * walletLayout becomes visible. The static helpers map an entry type to click statistic keys for
 * callers such as the balance entry.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.baidu.atme.activity.MyWalletActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.MyWalletModel;
import com.rallavik.baidu.atme.view.MyWalletFuncItemView;
import com.rallavik.router.web.WebRouter;

import trace.WalletThirdAdapter;
import trace.MyWalletHttpTask;

public class MyWalletFragment extends BaseFragment {

    LinearLayout walletLayout;
    WhiteTitleBar titleBar;
    RelativeLayout balanceWallet;
    TextView balanceTitle;
    NumberTextView balanceAmount;
    LinearLayout funcContainer;
    RelativeLayout thirdLayout;
    RecyclerView thirdContainer;

    /**
     * sendPayStat matches this key against the entry type and compares the two labels with the url
     * argument.
     */
    public static final String PAY_SETTINGS_KEY = "pay_settings";
    public static final String FREE_PAY_LABEL = "免密支付";
    public static final String SMART_PAY_LABEL = "极速支付";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AtmeResources.Layout.atme_fragment_my_wallet, null, false);
        walletLayout = (LinearLayout) view.findViewById(AtmeResources.Id.my_wallet_layout);
        titleBar = (WhiteTitleBar) view.findViewById(AtmeResources.Id.title_bar);
        balanceWallet = (RelativeLayout) view.findViewById(AtmeResources.Id.balance_wallet);
        balanceTitle = (TextView) view.findViewById(AtmeResources.Id.wallet_balance_title);
        balanceAmount = (NumberTextView) view.findViewById(AtmeResources.Id.wallet_balance_amount);
        funcContainer = (LinearLayout) view.findViewById(AtmeResources.Id.wallet_func_container);
        thirdLayout = (RelativeLayout) view.findViewById(AtmeResources.Id.wallet_third_layout);
        thirdContainer = (RecyclerView)view.findViewById(AtmeResources.Id.wallet_third_container);


        titleBar.setTitle("外卖钱包");
        // The back arrow finishes the hosting activity.
        titleBar.setLeftListener(v -> MyWalletFragment.this.getActivity().finish());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page refreshes after returning from any screen it
        // opened.
        loadWallet();
        StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
    }

    private void loadWallet() {
        // The failure, start and finish callbacks are empty, so a failed load leaves the page as
        // it was.
        TasksRepository.getInstance().buildTask(new MyWalletHttpTask(getActivity())).activateTask(new OnSubscriberListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleWallet((MyWalletModel) data);
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onFinish() {

            }

            public void handleWallet(MyWalletModel wallet) {
                // A non-"0" errorNo or a null result returns early, leaving the views and
                // walletLayout's visibility unchanged.
                if (!"0".equals(wallet.getErrorNo()) || wallet.getResult() == null) {
                    return;
                }
                showWallet(wallet.getResult());
                MyWalletFragment.this.walletLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showWallet(MyWalletModel.Result result) {
        if (result.getLeftPayInfo() != null) {
            balanceTitle.setText(result.getLeftPayInfo().getName());
            balanceAmount.setText(result.getLeftPayInfo().getAmount());
            // When clicked, this opens the balance entry's url through WebRouter and then sends
            // the click statistic for its type.
            balanceWallet.setOnClickListener(view -> {
                WebRouter.openUrl(result.getLeftPayInfo().getUrl(), getActivity());
                sendButtonStat(result.getLeftPayInfo().getType());
            });
            balanceWallet.setOnTouchListener(new AlphaOnTouchListener());
        }

        // Clearing first keeps repeated resumes from stacking duplicate function items.
        funcContainer.removeAllViews();
        if (!Utils.isListEmpty(result.getFuncList())) {
            for (MyWalletModel.FuncListInfo funcListInfo : result.getFuncList()) {
                MyWalletFuncItemView funcItemView = new MyWalletFuncItemView(getActivity());
                funcItemView.setData(funcListInfo);
                funcContainer.addView(funcItemView);
            }
        }

        if (!Utils.isListEmpty(result.getThirdList())) {
            // The grid has three columns and runs vertically, so seven entries fill rows of 3, 3
            // and 1. Each load installs a new adapter.
            thirdContainer.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
            thirdContainer.setAdapter(new WalletThirdAdapter(result.getThirdList()));
            thirdLayout.setVisibility(View.VISIBLE);
        } else {
            // Hides the third-party section when the list is empty, so an earlier non-empty list
            // does not stay on screen.
            thirdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes an empty url, so for "pay_settings" neither label matches and only the generic type
     * event is sent.
     */
    public static void sendButtonStat(String type) {
        sendPayStat(type, "");
    }

    /**
     * 发送统计
     * @param type
     *         入口类型
     * @param url
     *         入口名称
     */
    public static void sendPayStat(String type, String url) {
        // A switch on a null String throws NullPointerException. For type "pay_settings" with url
        // "免密支付", two events are sent: the free-password event and "wmwalletpg.pay_settingsbtn".
        switch (type) {
            case PAY_SETTINGS_KEY:
                if (FREE_PAY_LABEL.equals(url)) {
                    StatUtils.sendStatistic("wmwalletpg.withhold.freepasswordpaymenbtn", "click");
                } else if (SMART_PAY_LABEL.equals(url)) {
                    StatUtils.sendStatistic("wmwalletpg.withhold.smartpaybtn", "click");
                }
                break;
        }
        // Sent for every type, whether or not the switch matched.
        StatUtils.sendStatistic(String.format("wmwalletpg.%sbtn", type), "click");
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getCurrentReference() {
        // Looks up the statistics page name registered under "mywalletfragment".
        return StatReferManager.findStatisticsName("mywalletfragment");
    }

}
