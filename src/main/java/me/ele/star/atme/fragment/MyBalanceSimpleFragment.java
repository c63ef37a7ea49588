/*
 * Shows the user's wallet balance and daily payment limit, and routes taps to the withdraw,
 * recharge, trade-record, limit-change and enterprise-recharge screens. On view creation it asks
 * UserSession for user info. Depending on that reply it either loads the balance or goes through
 * phone binding first. loadBalance sends a UserLeftRequest, and bindBalance copies the response
 * into fields that the click handlers later pass on. Each resume after the first reloads the
 * balance, so coming back from a child screen refreshes it.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.HttpTask;
import app.network.CallbackRegistry;
import app.network.UserInfoRequest2;
import app.network.UserLeftRequest;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.MyBalanceActivity;
import me.ele.star.atme.model.GetUserLeftModel;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

import org.json.JSONObject;

/**
 * launch opens MyBalanceActivity. The fragment keeps the last balance response in fields so that
 * clicks can forward it without sending another request.
 */
public class MyBalanceSimpleFragment extends BaseFragment {

    /**
     * Stays true until the first onResume has run; after that, every resume triggers loadBalance.
     */
    private boolean firstResume = true;
    private WhiteTitleBar titleBar;
    private NumberTextView balanceView;
    private LinearLayout balanceContainer;
    private TextView withdrawButton;
    private TextView rechargeButton;
    private TextView tradeRecordButton;
    private TextView limitView;
    private RelativeLayout limitContainer;
    private String leftAmount;
    private String refundAmount;
    private String dayPayLimit;
    private int enterpriseStatus = 0;
    private String enterpriseUrl = "";
    private UserLeftRequest balanceRequest;
    private UserInfoRequest2 limitRequest;
    private ArrayList<String> goodList;
    private String payPlat;
    private List<String> withdrawText;
    private List<String> rechargeText;
    private List<GetUserLeftModel.MyBalanceEntranceModel> funcList;
    private String funcType;
    private String rechargeShow;
    private String withdrawShow;
    /**
     * pageSize and pageNo are sent unchanged with every UserLeftRequest; pageNo is never advanced
     * in this class.
     */
    private static final int pageSize = 10;
    private int pageNo = 1;
    private TextView enterpriseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the dialog is already showing when
        // checkEnterpriseStatus starts its request.
        showLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the window background, leaving the inflated layout to paint the whole screen.
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(AtmeResource.layout.atme_my_balance_simple_fragment, null, false);
        titleBar = (WhiteTitleBar) view.findViewById(AtmeResource.id.title_bar);
        titleBar.setTitle("我的余额");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick(view))
                    getActivity().finish();
            }
        });
        balanceView = (NumberTextView) view.findViewById(AtmeResource.id.my_balance);
        balanceContainer = (LinearLayout) view.findViewById(AtmeResource.id.my_balance_container);
        withdrawButton = (TextView) view.findViewById(AtmeResource.id.my_balance_withdrawal);
        rechargeButton = (TextView) view.findViewById(AtmeResource.id.my_balance_recharge);
        tradeRecordButton = (TextView) view.findViewById(AtmeResource.id.btn_trade_record);
        limitView = (TextView) view.findViewById(AtmeResource.id.my_limit);
        limitContainer = (RelativeLayout) view.findViewById(AtmeResource.id.my_limit_container);
        enterpriseButton = (TextView) view.findViewById(AtmeResource.id.btn_recharge_enterprise);
        withdrawButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        tradeRecordButton.setOnClickListener(clickListener);
        limitContainer.setOnClickListener(clickListener);
        enterpriseButton.setOnClickListener(clickListener);
        // Both buttons start disabled, and only bindBalance enables them, after a successful load
        // whose func_list gives them is_show "1". Disabled views receive no clicks, so their
        // handlers never forward amounts that are still null.
        rechargeButton.setEnabled(false);
        withdrawButton.setEnabled(false);
        // Starts the first balance load indirectly; onResume skips its first call so that load
        // isn't sent twice.
        checkEnterpriseStatus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load is started by checkEnterpriseStatus()
        if (!firstResume) {
            loadBalance();
        }
        firstResume = false;
    }

    /**
     * One handler for all five clickable views, dispatching on view id once the fast-click check
     * passes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickThrottle.isFastClick(view)) {
                if (view.getId() == AtmeResource.id.btn_trade_record) {
                    MyBalanceTradingRecordFragment.launch(getActivity());

                } else if (view.getId() == AtmeResource.id.my_balance_withdrawal) {
                    // Forwards the amounts and withdraw text from the last successful load, then
                    // reports a click statistic.
                    WithdrawalFragment.start(getActivity(), leftAmount, refundAmount, (ArrayList<String>) withdrawText);
                    StatReporter2.sendStatistic("wmwalletpg.tixianbtn", "click");
                } else if (view.getId() == AtmeResource.id.my_balance_recharge) {
                    // payPlat falls back to "6" when the response carried none.
                    RechargeFragment.launch(getActivity(), goodList, payPlat == null ? "6" : payPlat, (ArrayList<String>) rechargeText);
                } else if (view.getId() == AtmeResource.id.my_limit_container) {
                    // Passes the dayPayLimit field as last loaded; it is null if the limit row is
                    // tapped before any successful load.
                    startModifyLimit(dayPayLimit);
                } else if (view.getId() == AtmeResource.id.btn_recharge_enterprise) {
                    RechargeEnterpriseFragment.launch(getActivity());
                }
            }
        }
    };

    /**
     * Sends a UserLeftRequest with the fixed argument "1" and the paging fields. On success the
     * response is bound; on exception only the dialog is closed and the screen keeps its previous
     * values. No dialog is shown here, so reloads from onResume run without one.
     */
    private void loadBalance() {
        balanceRequest = new UserLeftRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask apiResponse) {

            }

            @Override
            public void onSuccess(HttpTask apiResponse) {
                dismissLoadingDialog();
                bindBalance();
            }

            @Override
            public void onException(HttpTask apiResponse, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), "1", pageSize, pageNo);
        balanceRequest.execute();
    }

    private void bindBalance() {
        // Reads the model held by balanceRequest, so this must run from that request's success
        // callback. A null model, or any error number other than "0", leaves all fields and views
        // unchanged.
        GetUserLeftModel model = balanceRequest.getModel();
        if (model == null || !model.getErrorNo().equals("0")) {
            return;
        }
        leftAmount = model.getResult().getLeftAmount();
        refundAmount = model.getResult().getRefundAmount();
        dayPayLimit = model.getResult().getDayPayLimit();
        // The goodList field is typed ArrayList, so the response list is copied into a new one.
        goodList = new ArrayList<>(model.getResult().getGood_list());
        payPlat = model.getResult().getPay_plat();
        enterpriseStatus = model.getResult().getEnterpriseFoodAllowance().getStatus();
        enterpriseUrl = model.getResult().getEnterpriseFoodAllowance().getUrl();
        withdrawText = model.getResult().getWithdraw_text();
        rechargeText = model.getResult().getRecharge_text();
        funcList = model.getResult().getFunc_list();
        // rechargeShow and withdrawShow are fields, so a type missing from func_list keeps its
        // value from an earlier load. An is_show other than "1" hides and disables the button.
        int size = funcList.size();
        // Each entry's type selects a button. Types other than recharge and withdraw are ignored,
        // and a later entry of the same type overrides an earlier one.
        for (int i = 0; i < size; i++) {
            funcType = funcList.get(i).getType();
            if ("recharge".equals(funcType)) {
                rechargeShow = funcList.get(i).getIs_show();
                if ("1".equals(rechargeShow)) {
                    rechargeButton.setVisibility(View.VISIBLE);
                    rechargeButton.setEnabled(true);
                } else {
                    rechargeButton.setVisibility(View.GONE);
                    rechargeButton.setEnabled(false);
                }
            } else if ("withdraw".equals(funcType)) {
                withdrawShow = funcList.get(i).getIs_show();
                if ("1".equals(withdrawShow)) {
                    withdrawButton.setVisibility(View.VISIBLE);
                    withdrawButton.setEnabled(true);
                } else {
                    withdrawButton.setVisibility(View.GONE);
                    withdrawButton.setEnabled(false);
                }
            }
        }
        // Spacing depends on both flags together. If both are "1", the withdraw button gets 15dp
        // top and 57dp bottom margins. If both are "0", the balance block gets a 20dp bottom
        // margin. Any other mix, such as recharge "1" with withdraw "0", or a flag still null,
        // gives the balance block 57dp.
        if ("1".equals(rechargeShow) && "1".equals(withdrawShow)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) withdrawButton.getLayoutParams();
            layoutParams.topMargin = Utils.dip2px(getActivity(), 15);
            layoutParams.bottomMargin = Utils.dip2px(getActivity(), 57);
            withdrawButton.setLayoutParams(layoutParams);
        } else if ("0".equals(rechargeShow) && "0".equals(withdrawShow)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) balanceContainer.getLayoutParams();
            layoutParams.bottomMargin = Utils.dip2px(getActivity(), 20);
            balanceContainer.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) balanceContainer.getLayoutParams();
            layoutParams.bottomMargin = Utils.dip2px(getActivity(), 57);
            balanceContainer.setLayoutParams(layoutParams);
        }
        setBalanceText(leftAmount);
        // Text is written after visibility and margins are settled, and only on a successful,
        // error-free response.
        setLimitText(dayPayLimit);
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Parses the amount as a double and shows it with two decimals, e.g. "12.5" becomes "12.50".
     * The null check covers only the view, so the string itself must be numeric.
     */
    private void setBalanceText(String leftAmount) {
        double amount = Double.parseDouble(leftAmount);
        if (balanceView != null) {
            // new Formatter() uses the default locale, so the decimal separator follows the device
            // settings.
            balanceView.setText(new Formatter().format("%.2f", amount).toString());
        }
    }


    private void setLimitText(String dayPayLimit) {
        if (limitView != null) {
            // Appends a closing parenthesis to the raw limit text, e.g. "500" is shown as "500)".
            limitView.setText(dayPayLimit + ")");
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Requests user info while the dialog is showing. Every callback except the empty onSuccess
     * closes the dialog, and only onSuccessMessage can lead to a balance load.
     */
    private void checkEnterpriseStatus() {
        showLoadingDialog();
        UserSession.getUserInfo(new CallbackRegistry.JsonCallback() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                    }

                                    @Override
                                    public void onFailureData(JSONObject jsonObject, String s) {
                                        dismissLoadingDialog();
                                        // This is the only path that shows the message text. No
                                        // failure or cancel path loads the balance, so the screen
                                        // keeps its empty, disabled state.
                                        new CustomToast(getActivity(), s).showFor(0);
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
                                    public void onSuccessMessage(JSONObject jsonObject, String s) {
                                        dismissLoadingDialog();
                                        // A null object or an empty message sends the user to
                                        // phone binding; any other reply loads the balance at
                                        // once.
                                        if (jsonObject == null || TextUtils.isEmpty(s)) {
                                            CallbackRegistry.ActionCallback actionCallback = new CallbackRegistry.ActionCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    loadBalance();
                                                }

                                                @Override
                                                public void onFailure() {
                                                    getActivity().finish();
                                                }
                                            };
                                            // The callback is stored in the CallbackRegistry
                                            // singleton before UserSession.bindPhone is invoked.
                                            // Its onSuccess loads the balance, and its onFailure
                                            // closes the activity.
                                            CallbackRegistry.getInstance().setActionCallback(actionCallback);
                                            UserSession.bindPhone(getActivity());
                                        } else {
                                            loadBalance();
                                        }
                                    }
                                }
                , true);
    }

    /**
     * Builds an explicit intent for MyBalanceActivity with no extras and starts it from the given
     * context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyBalanceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches user info with UserInfoRequest2. On success with a model, it opens
     * ModifyLimitFragment with the returned mobile and the limit captured at tap time. On
     * exception or a null model, only the dialog closes.
     */
    private void startModifyLimit(final String dayPayLimit) {
        showLoadingDialog();
        limitRequest = new UserInfoRequest2(new HttpCallBack() {
            @Override
            public void onStart(HttpTask apiResponse) {
            }

            @Override
            public void onSuccess(HttpTask apiResponse) {
                dismissLoadingDialog();
                // limitRequest is a field, so a second tap before the first reply replaces it. The
                // callback then reads whichever request was assigned last.
                if (limitRequest != null && limitRequest.getModel() != null) {
                    ModifyLimitFragment.launch(getActivity(), limitRequest.getModel().getMobile(), dayPayLimit);
                }
            }

            @Override
            public void onException(HttpTask apiResponse, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity());
        limitRequest.execute();
    }


}
