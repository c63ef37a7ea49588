/*
 * Shows the wallet screen. onCreateView binds the views and the title, and each onResume requests
 * the wallet data again and sends a ready event. A response with errorNo "0" and a non-null result
 * goes through applyResult to renderWallet. renderWallet fills the balance row, rebuilds the
 * function rows and shows or hides the grid of third entries, and then the whole layout is made
 * visible. Tapping the balance row routes to its URL and reports a click statistic built from its
 * type.
 */
package me.ele.star.atme.fragment;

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

import app.network.PressAlphaTouchListener;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.WalletRequest;
import app.network.WalletThirdItemAdapter;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.MyWalletActivity;
import me.ele.star.atme.model.MyWalletModel;
import me.ele.star.atme.view.MyWalletFuncItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class MyWalletFragment extends BaseFragment {

    /**
     * Type value for which trackPayEvent sends an extra withhold statistic.
     */
    public static final String PAY_SETTINGS = "pay_settings";
    /**
     * These two names are compared with the name argument of trackPayEvent to choose that extra
     * statistic.
     */
    public static final String FREE_PAY_TYPE = "免密支付";
    public static final String SMART_PAY_TYPE = "极速支付";

    /**
     * Made visible only after a successful load; until then its visibility comes from the layout.
     */
    public LinearLayout myWalletLayout;

    public WhiteTitleBar titleBar;

    public RelativeLayout balanceWallet;

    public TextView balanceTitle;

    public NumberTextView balanceAmount;

    public LinearLayout funcContainer;

    public RelativeLayout thirdLayout;

    public RecyclerView thirdContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.atme_fragment_my_wallet, null, false);

        myWalletLayout = (LinearLayout) view.findViewById(R.id.my_wallet_layout);

        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);

        balanceWallet = (RelativeLayout) view.findViewById(R.id.balance_wallet);
        balanceTitle = (TextView) view.findViewById(R.id.wallet_balance_title);
        balanceAmount = (NumberTextView) view.findViewById(R.id.wallet_balance_amount);

        funcContainer = (LinearLayout) view.findViewById(R.id.wallet_func_container);

        thirdLayout = (RelativeLayout) view.findViewById(R.id.wallet_third_layout);
        thirdContainer = (RecyclerView) view.findViewById(R.id.wallet_third_container);

        titleBar.setTitle("外卖钱包");
        // The back arrow closes the hosting activity.
        titleBar.setLeftListener(v -> onBackClick(v));

        return view;
    }

    public final void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a routed page shows fresh data.
        loadWallet();
        StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("mywalletfragment");
    }

    private void loadWallet() {
        // The request goes to the dispatcher's shared instance along with the callback; only
        // onSuccess acts, while start, finish and failure do nothing.
        RequestDispatcherImpl.
                getInstance()
                .setPrimary(new WalletRequest(getActivity()))
                .removeCallback(new ResponseCallback2() {

                    @Override
                    public void onSuccess(Object response) {
                        handleWallet((MyWalletModel) response);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleWallet(MyWalletModel response) {
                        // Both a "0" errorNo and a result are required; otherwise the layout keeps
                        // its current visibility and contents.
                        if ("0".equals(response.getErrorNo()) && response.getResult() != null) {
                            applyResult(MyWalletFragment.this, response.getResult());
                            myWalletLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void renderWallet(MyWalletModel.Result result) {
        // Without pay info, the balance row keeps its earlier text and listeners.
        if (result.getLeftPayInfo() != null) {
            balanceTitle.setText(result.getLeftPayInfo().getName());
            balanceAmount.setText(result.getLeftPayInfo().getAmount());

            // The lambda captures this result, so a tap uses the data of the latest render that
            // had pay info.
            balanceWallet.setOnClickListener(v -> onBalanceClick(result, v));
            balanceWallet.setOnTouchListener(new PressAlphaTouchListener());
        }

        // Cleared first so that repeated resumes do not stack duplicate rows.
        funcContainer.removeAllViews();
        // A missing or empty list leaves the container empty.
        if (!Utils.isEmpty(result.getFuncList())) {
            for (MyWalletModel.FuncListInfo info : result.getFuncList()) {
                MyWalletFuncItemView funcView = new MyWalletFuncItemView(getActivity());
                funcView.setData(info);
                funcContainer.addView(funcView);
            }
        }

        if (!Utils.isEmpty(result.getThirdList())) {
            // Three columns, vertical.
            thirdContainer.setLayoutManager(new GridLayoutManager(getActivity(), 3 , GridLayoutManager.VERTICAL, false));
            thirdContainer.setAdapter(new WalletThirdItemAdapter(result.getThirdList()));
            thirdLayout.setVisibility(View.VISIBLE);
        } else {
            // Hidden on an empty list, so a later empty response also removes an earlier grid.
            thirdLayout.setVisibility(View.GONE);
        }
    }

    public final void onBalanceClick(MyWalletModel.Result result, View v) {
        // Routes first, then records the click using the same pay info's type.
        UrlRouter.route(result.getLeftPayInfo().getUrl(), getActivity());
        trackPayType(result.getLeftPayInfo().getType());
    }

    public static void trackPayType(String type) {
        // With an empty name neither withhold branch matches: type "pay_settings" sends only
        // "wmwalletpg.pay_settingsbtn".
        trackPayEvent(type, "");
    }

    public static void trackPayEvent(String type, String name) {
        // Only PAY_SETTINGS adds a statistic chosen by name, and every type then sends
        // wmwalletpg.<type>btn; for example, "pay_settings" with FREE_PAY_TYPE sends the
        // free-password key first and then "wmwalletpg.pay_settingsbtn".
        switch (type) {
            case PAY_SETTINGS:
                if (FREE_PAY_TYPE.equals(name)) {
                    StatReporter2.sendStatistic("wmwalletpg.withhold.freepasswordpaymenbtn", "click");
                } else if (SMART_PAY_TYPE.equals(name)) {
                    StatReporter2.sendStatistic("wmwalletpg.withhold.smartpaybtn", "click");
                }
                break;
        }
        StatReporter2.sendStatistic(String.format("wmwalletpg.%sbtn", type), "click");
    }

    /**
     * Static entry used by the request callback to render into the given fragment.
     */
    public static void applyResult(MyWalletFragment fragment, MyWalletModel.Result result) {
        fragment.renderWallet(result);
    }

    /**
     * Starts the activity that hosts the wallet screen.
     */
    public static void startWallet(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

}
