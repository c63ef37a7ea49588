/*
 * Shows the user's balance and daily payment limit, with entry points for recharge, withdrawal,
 * trade records, limit changes and enterprise recharge. When the view is built, it checks the
 * login state through HostBridge. Once the user is logged in, or has bound a phone, it runs
 * UserLeftHttpTask. The success callback passes the model to updateBalance, which caches amounts
 * and lists in fields, shows or hides the recharge and withdraw buttons, adjusts margins and fills
 * the text views. The shared click listener reads those cached fields to open other screens, and
 * every resume after the first reloads the balance.
 */
package com.rallavik.baidu.atme.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.baidu.atme.activity.MyBalanceActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.GetUserLeftModel;
import com.rallavik.baidu.atme.model.UserInfoModel;

import trace.UserInfoHttpTask;
import trace.UserLeftHttpTask;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import org.json.JSONObject;

public class MyBalanceSimpleFragment extends BaseFragment {

    private WhiteTitleBar titleBar;
    private NumberTextView balanceText;
    private TextView withdrawButton;
    private TextView rechargeButton;
    private TextView tradeRecordButton;
    private TextView limitText;
    private TextView enterpriseButton;
    private RelativeLayout limitContainer;
    private LinearLayout balanceContainer;

    /**
     * These values are cached from the last successful balance response for the click handler, and
     * they stay null until that response arrives.
     */
    private String leftAmount;
    private String refundAmount;
    private String dayPayLimit;
    private int enterpriseStatus = 0;
    private String enterpriseUrl = "";
    private UserLeftHttpTask balanceTask;
    private UserInfoHttpTask userInfoTask;

    /**
     * The first onResume skips loading because onCreateView has already started it through
     * loginThenLoad.
     */
    private boolean firstResume = true;
    /**
     * Passed as the last argument of UserLeftHttpTask, together with a fixed "1" and PAGE_SIZE.
     */
    private int recordType = 1;
    private List<GetUserLeftModel.MyBalanceEntranceModel> funcList ;//交易记录入口下方列表数据：充值、提现
    private String funcType;//充值、提现的类型：充值-recharge、提现-withdraw
    /**
     * These are fields, so they keep their previous value when a new func_list has no entry of
     * that type, and they stay null if no entry was ever received.
     */
    private String rechargeVisible;//充值入口是否展示，值为 0、1
    private String withdrawVisible;//提现入口是否展示，值为 0、1

    private static final int PAGE_SIZE = 10;
    private List<String> withdrawText;//提现文案
    private List<String> rechargeText;//充值文案
    private ArrayList<String> goodList;//充值商品列表
    private String payPlat;//支付平台

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both login callbacks and both balance callbacks dismiss this dialog.
        showLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Removes the window's background drawable, so only the inflated layout draws behind the
        // content.
        getActivity().getWindow().getDecorView().setBackground(null);

        View view = inflater.inflate(AtmeResources.Layout.atme_my_balance_simple_fragment, null, false);

        // 标题栏
        titleBar = (WhiteTitleBar) view.findViewById(AtmeResources.Id.title_bar);
        titleBar.setTitle("我的余额");
        titleBar.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        balanceText = (NumberTextView) view.findViewById(AtmeResources.Id.my_balance);
        balanceContainer = (LinearLayout) view.findViewById(AtmeResources.Id.my_balance_container);
        withdrawButton = (TextView) view.findViewById(AtmeResources.Id.my_balance_withdrawal);
        rechargeButton = (TextView) view.findViewById(AtmeResources.Id.my_balance_recharge);
        tradeRecordButton = (TextView) view.findViewById(AtmeResources.Id.btn_trade_record);
        limitText = (TextView) view.findViewById(AtmeResources.Id.my_limit);
        limitContainer = (RelativeLayout) view.findViewById(AtmeResources.Id.my_limit_container);
        enterpriseButton = (TextView) view.findViewById(AtmeResources.Id.btn_recharge_enterprise);

        withdrawButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        tradeRecordButton.setOnClickListener(clickListener);
        limitContainer.setOnClickListener(clickListener);
        enterpriseButton.setOnClickListener(clickListener);
        // Both buttons stay disabled until updateBalance() finds their func_list entry set to "1".
        // That method also hides and disables a button whose entry is "0".
        rechargeButton.setEnabled(false);
        withdrawButton.setEnabled(false);

        // The balance loads only after the login check confirms a user, so no request goes out
        // while logged out.
        loginThenLoad();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked before the flag is cleared, so only the second and later resumes reload.
        if (!firstResume) {
            loadBalance();
        }

        firstResume = false;
    }

    // 加载充值、提现的开关、限额信息
    private void loadBalance() {
        // A failed request only dismisses the dialog, so the amounts, cached fields and button
        // states from the previous load remain.
        balanceTask = new UserLeftHttpTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                updateBalance();
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(),"1",PAGE_SIZE,recordType);

        balanceTask.execute();
    }

    private void updateBalance() {
        // The fields and views change only when errorNo is "0". Any other response leaves the
        // screen as it was.
        GetUserLeftModel model = balanceTask.getModel();
        if (model != null && model.getErrorNo().equals("0")) {
            leftAmount = model.getResult().getLeftAmount();
            refundAmount = model.getResult().getRefundAmount();
            dayPayLimit = model.getResult().getDayPayLimit();
            // Copied into a new ArrayList because RechargeFragment.launch takes this ArrayList
            // field directly.
            goodList = new ArrayList<>(model.getResult().getGood_list());
            payPlat = model.getResult().getPay_plat();
            enterpriseStatus = model.getResult().getEnterpriseFoodAllowance().getStatus();
            enterpriseUrl = model.getResult().getEnterpriseFoodAllowance().getUrl();
            withdrawText = model.getResult().getWithdraw_text();
            rechargeText = model.getResult().getRecharge_text();
            funcList = model.getResult().getFunc_list();
            //充值、提现入口是否展示，0不展示；1展示
            for(int i= 0,size = funcList.size();i<size;i++){
                funcType = funcList.get(i).getType();
                if("recharge".equals(funcType)){
                    rechargeVisible = funcList.get(i).getIs_show();
                    if("1".equals(rechargeVisible)){//充值入口展示
                        rechargeButton.setVisibility(View.VISIBLE);
                        rechargeButton.setEnabled(true);
                    }else{
                        rechargeButton.setVisibility(View.GONE);
                        rechargeButton.setEnabled(false);
                    }
                }else if("withdraw".equals(funcType)){
                    withdrawVisible = funcList.get(i).getIs_show();
                    if("1".equals(withdrawVisible)){//提现入口展示
                        withdrawButton.setVisibility(View.VISIBLE);
                        withdrawButton.setEnabled(true);
                    }else{
                        withdrawButton.setVisibility(View.GONE);
                        withdrawButton.setEnabled(false);
                    }
                }
            }


            // With recharge "1" and withdraw "1", the withdraw button gets a 15dp top margin and a
            // 57dp bottom margin. With both "0", the balance container gets a 20dp bottom margin.
            // Any other pair, such as "1" and "0" or a null value, gives the container a 57dp
            // bottom margin.
            if("1".equals(rechargeVisible) && "1".equals(withdrawVisible)){//充值、提现入口都展示
                LinearLayout.LayoutParams withdrawParams = (LinearLayout.LayoutParams) withdrawButton.getLayoutParams();
                int dp15 = Utils.dip2px(MyBalanceSimpleFragment.this.getActivity(), 15);
                int dp57 = Utils.dip2px(MyBalanceSimpleFragment.this.getActivity(), 57);
                withdrawParams.topMargin = dp15;
                withdrawParams.bottomMargin = dp57;
                withdrawButton.setLayoutParams(withdrawParams);
            }else if ("0".equals(rechargeVisible) && "0".equals(withdrawVisible)){//充值、提现入口都不展示
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) balanceContainer.getLayoutParams();
                int dp20 = Utils.dip2px(MyBalanceSimpleFragment.this.getActivity(), 20);
                params.bottomMargin = dp20;
                balanceContainer.setLayoutParams(params);
            }else{//充值、提现入口其中有一个不展示
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) balanceContainer.getLayoutParams();
                int dp57 = Utils.dip2px(MyBalanceSimpleFragment.this.getActivity(), 57);
                params.bottomMargin = dp57;
                balanceContainer.setLayoutParams(params);
            }
            // Called only after the fields above are filled, so it shows values from this
            // response.
            showAmount(leftAmount);
            showDayLimit(dayPayLimit);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 57dp at density 1.5
     * gives 85.5 + 0.5 = 86.
     */
    private int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void showAmount(String amount) {
        // Double.parseDouble throws on a null or non-numeric amount.
        double amountResult = Double.parseDouble(amount);

        if (balanceText != null) {
            // Formats to two decimals, so "12.5" shows as "12.50". The decimal separator follows
            // the default locale.
            Formatter f = new Formatter();
            balanceText.setText(f.format("%.2f", amountResult).toString());
        }
    }

    private void showDayLimit(String limit) {
        if (limitText != null) {
            // Appends a closing parenthesis to the limit, so "500" shows as "500)".
            limitText.setText(limit + ")");
        }
    }

    /**
     * One listener serves all five clickable views and chooses the action by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == AtmeResources.Id.btn_trade_record) {
                MyBalanceTradingRecordFragment.launch(getActivity());
            } else if (view.getId() == AtmeResources.Id.my_balance_withdrawal) {
                // The cast needs the model's withdraw_text list to be an ArrayList, otherwise it
                // throws ClassCastException.
                WithdrawalFragment.start(getActivity(), leftAmount, refundAmount,(ArrayList<String>) withdrawText);
                StatUtils.sendStatistic("wmwalletpg.tixianbtn", "click");
            } else if (view.getId() == AtmeResources.Id.my_balance_recharge) {
                // Falls back to "6" when the response carried no pay_plat.
                RechargeFragment.launch(getActivity(),goodList,payPlat == null ? "6" : payPlat,(ArrayList<String>) rechargeText);
            } else if (view.getId() == AtmeResources.Id.my_limit_container) {
                // Passes the limit cached from the last balance load. openModifyLimit fetches the
                // mobile number before opening the limit screen.
                openModifyLimit(dayPayLimit);
            } else if (view.getId() == AtmeResources.Id.btn_recharge_enterprise) {
                RechargeEnterpriseFragment.launch(getActivity());
            }
        }
    };

    @Override
    public String getCurrentReference() {
        // Reports no statistics page name for this fragment.
        return null;
    }

    private void loginThenLoad() {
        showLoadingDialog();
        HostBridge.getLoginInfo(new GlobalListenerManager.GetUserInfoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject, String username) {
                dismissLoadingDialog();
                // A non-null JSON object and a non-empty username count as logged in.
                if (jsonObject != null && !TextUtils.isEmpty(username)) {
                    loadBalance();
                } else {
                    GlobalListenerManager.BindPhoneListener bindPhoneListener = new GlobalListenerManager.BindPhoneListener() {
                        @Override
                        public void onSuccess() {
                            loadBalance();
                        }

                        @Override
                        public void onFailure() {
                            getActivity().finish();
                        }
                    };
                    // The listener is registered before the bind screen opens, so the bind result
                    // has a receiver. A successful bind loads the balance, and a failed bind
                    // closes this activity.
                    GlobalListenerManager.getInstance().registerBindPhoneListener(bindPhoneListener);
                    HostBridge.toBindWidgetActivity(getActivity());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, String message) {
                dismissLoadingDialog();

                // A failed login check only shows the message, and no balance is loaded.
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

    /**
     * Starts MyBalanceActivity with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyBalanceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The dayPayLimit parameter holds the value captured at click time, not any value a later
     * balance reload produces.
     */
    private void openModifyLimit(final String dayPayLimit) {
        showLoadingDialog();
        // Each call replaces userInfoTask, and the callback reads whichever task is in the field
        // when it fires.
        userInfoTask = new UserInfoHttpTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();

                if (userInfoTask != null && userInfoTask.getModel() != null) {
                    // Opens the limit screen only when the user-info model exists, passing its
                    // mobile number with the limit.
                    ModifyLimitFragment.start(getActivity(), ((UserInfoModel) userInfoTask.getModel()).getMobile(), dayPayLimit);
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity());

        userInfoTask.execute();
    }
}
