/*
 * Shows the user's wallet: a balance entry, a list of function items and an optional three-column
 * grid of third-party entries, all filled from one MyWalletTask response. onResume reloads this
 * data every time the fragment resumes and records a page view. bindResult rebuilds the dynamic
 * parts, so repeated loads replace views rather than stacking them. The static sendMyWalletStats
 * helpers record click events for wallet entries, and toMyWallet opens the hosting activity.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.MyWalletActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.WalletThirdAdapter;
import com.baidu.lbs.waimai.model.MyWalletModel;
import com.baidu.lbs.waimai.net.http.task.json.MyWalletTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.MyWalletFuncItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.router.web.WebRouter;

import gpt.TaskCallback;
import gpt.TaskExecutor;
import gpt.TouchFeedbackListener;

public class MyWalletFragment extends BaseFragment {

    /**
     * Only for this type does sendMyWalletStats also compare ext with the two labels below.
     */
    public static final String TYPE_PAYSETTINGS = "pay_settings";
    public static final String EXT_SMART = "极速支付";
    public static final String EXT_WITHHOLD = "免密支付";

    LinearLayout contentLayout;
    WhiteTitleBar titleBar;
    RelativeLayout balanceLayout;
    TextView balanceTitle;
    NumberTextView balanceAmount;
    LinearLayout funcContainer;
    RelativeLayout thirdLayout;
    RecyclerView thirdContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_my_wallet, null, false);
        contentLayout = (LinearLayout) content.findViewById(R.id.my_wallet_layout);
        titleBar = (WhiteTitleBar) content.findViewById(R.id.title_bar);
        balanceLayout = (RelativeLayout) content.findViewById(R.id.balance_wallet);
        balanceTitle = (TextView) content.findViewById(R.id.wallet_balance_title);
        balanceAmount = (NumberTextView) content.findViewById(R.id.wallet_balance_amount);
        funcContainer = (LinearLayout) content.findViewById(R.id.wallet_func_container);
        thirdLayout = (RelativeLayout) content.findViewById(R.id.wallet_third_layout);
        thirdContainer = (RecyclerView) content.findViewById(R.id.wallet_third_container);

        titleBar.setTitle("外卖钱包");
        // The back arrow closes the hosting activity.
        titleBar.setLeftListener(v -> getActivity().finish());
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, not only on first creation, so the shown data is refreshed each
        // time.
        loadWallet();
        StatTracker.trackPage(getCurrentReference(), getLastReference(), "ready", "");
    }

    private void loadWallet() {
        TaskExecutor.getInstance().submit(new MyWalletTask(getActivity()))
                .subscribe(new TaskCallback<MyWalletModel>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MyWalletModel data) {
                        // Binds only when errorNo is the string "0" and a result is present. Other
                        // codes and errors leave the views as they were, including the content
                        // layout's visibility.
                        if ("0".equals(data.getErrorNo()) && data.getResult() != null) {
                            bindResult(data.getResult());
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void bindResult(MyWalletModel.Result result) {
        if (result.getLeftPayInfo() != null) {
            balanceTitle.setText(result.getLeftPayInfo().getName());
            balanceAmount.setText(result.getLeftPayInfo().getAmount());

            // The click handler reads leftPayInfo from the captured result when tapped, routes to
            // its URL and records a click with its type.
            balanceLayout.setOnClickListener(view -> {
                WebRouter.route(result.getLeftPayInfo().getUrl(), getActivity());
                sendMyWalletStats(result.getLeftPayInfo().getType());
            });
            balanceLayout.setOnTouchListener(new TouchFeedbackListener());
        }

        // Cleared first because loadWallet runs on every resume; without this, each reload would
        // append another copy of the items.
        funcContainer.removeAllViews();
        if (!Utils.isEmpty(result.getFuncList())) {
            for (MyWalletModel.FuncListInfo info : result.getFuncList()) {
                MyWalletFuncItemView itemView = new MyWalletFuncItemView(getActivity());
                itemView.setData(info);
                funcContainer.addView(itemView);
            }
        }

        if (!Utils.isEmpty(result.getThirdList())) {
            // Vertical grid with three columns. The layout manager and adapter are set again on
            // each bind.
            thirdContainer.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
            thirdContainer.setAdapter(new WalletThirdAdapter(result.getThirdList()));
            thirdLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty or missing third list hides the whole section.
            thirdLayout.setVisibility(View.GONE);
        }
    }

    public static void sendMyWalletStats(String type) {
        // "" matches neither ext label, so only the generic event is sent.
        sendMyWalletStats(type, "");
    }

    /**
     * type must be non-null, because a switch on a null String throws NullPointerException. For
     * example, type "pay_settings" with ext "免密支付" sends the freepassword event and then
     * "wmwalletpg.pay_settingsbtn"; any other type sends only the generic event.
     */
    public static void sendMyWalletStats(String type, String ext) {
        switch (type) {
            case TYPE_PAYSETTINGS:
                if (EXT_WITHHOLD.equals(ext)) {
                    StatTracker.trackEvent("wmwalletpg.withhold.freepasswordpaymenbtn", "click");
                } else if (EXT_SMART.equals(ext)) {
                    StatTracker.trackEvent("wmwalletpg.withhold.smartpaybtn", "click");
                }
                break;
            default:
                break;
        }
        StatTracker.trackEvent(String.format("wmwalletpg.%sbtn", type), "click");
    }

    public static void toMyWallet(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @Override
    public String getCurrentReference() {
        // onResume passes this as the current reference to trackPage.
        return StatReferences.createReference("mywalletfragment");
    }

}
