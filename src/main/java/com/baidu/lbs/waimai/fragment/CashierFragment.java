/*
 * Drives a payment cashier screen: it loads the order summary and the available pay platforms,
 * lets the user pick one, then asks the server for pay parameters and hands them to PayHelp. The
 * "pay_params" string written into the intent by toCashier is read in onCreate and sent with the
 * first request. cashierModel and selectedPayPlat are shared by the list click handler, the load
 * callback and submitPayment. Each network request shows a loading dialog right after execute, and
 * both callback paths dismiss it. Leaving through back or the error dialog reports a cancel to
 * PayFlowManager, and a successful payment reports success; both paths finish the activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.pay.PayFlowManager;
import com.baidu.lbs.pay.PayHandler;
import com.baidu.lbs.pay.PayHelp;
import com.baidu.lbs.waimai.CashierActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.PayPlatAdapter;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.CashierPayModel;
import com.baidu.lbs.waimai.model.PayPlatItemModel;
import com.baidu.lbs.waimai.net.http.task.json.CashierPayTask;
import com.baidu.lbs.waimai.net.http.task.json.CashierTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.CashierHeaderView;
import com.baidu.lbs.waimai.widget.RedTitleBar;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CashierFragment extends BaseFragment {

    private RedTitleBar titleBar;
    private CashierHeaderView headerView;
    private ListView platList;
    private PayPlatAdapter adapter;
    private LinearLayout payButton;
    private TextView payButtonText;

    /**
     * Kept as fields because each callback reads its model from the task object, not from the
     * callback argument.
     */
    private CashierTask cashierTask;
    private CashierPayTask payTask;
    private CashierModel cashierModel;
    /**
     * Null until the load preselects a platform or the user taps one; submitPayment does nothing
     * while it is null.
     */
    private PayPlatItemModel selectedPayPlat;

    private Activity activity;
    private String payParams;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.btn_cashier_to_pay:
                    submitPayment();
                    StatUtils.sendStatistic("cashierpg.confirmbtn", "click");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The adapter is created before the view so onCreateView can attach it at once; its data
        // arrives later from loadCashierData.
        adapter = new PayPlatAdapter(activity);

        Intent intent = activity.getIntent();
        // The key matches the extra written by toCashier; without it payParams stays null and is
        // still passed to CashierTask.
        if (intent.hasExtra("pay_params")) {
            payParams = intent.getStringExtra("pay_params");
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cashier_fragment, null);

        headerView = new CashierHeaderView(activity);
        platList = (ListView) view.findViewById(R.id.cashier_plat_list);
        // The header takes list position 0, so every platform row sits one position later than its
        // index in payPlats.
        platList.addHeaderView(headerView);
        platList.setAdapter(adapter);

        titleBar = (RedTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("示例收银台");
        titleBar.setLeftListener(clickListener);

        platList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position == 0) {
                    return;
                }

                ArrayList<PayPlatItemModel> payPlats = cashierModel.getPayPlats();

                // A platform whose status is 0 cannot be chosen, and tapping it leaves the current
                // selection unchanged.
                if (payPlats.get(position - 1).getStatus() == 0 || payPlats == null
                        || payPlats.size() <= 0) {
                    return;
                }

                PayPlatItemModel model;

                int len = payPlats.size();
                // Clears every other platform's selected flag so exactly one is marked. For
                // example, tapping position 3 marks index 2, makes it selectedPayPlat and shows
                // its amount on the pay button.
                for (int i = 0; i < len; i++) {
                    model = payPlats.get(i);
                    if (i == position - 1) {
                        model.setSelected(1);
                        selectedPayPlat = model;
                        setPayAmountText(model.getAmount());
                    } else {
                        model.setSelected(0);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        payButtonText = (TextView) view.findViewById(R.id.btn_cashier_to_pay_text);
        payButton = (LinearLayout) view.findViewById(R.id.btn_cashier_to_pay);
        payButton.setOnClickListener(clickListener);

        // The request starts here, not in onCreate, because its callback writes into headerView
        // and the adapter, which exist only after this view is built.
        loadCashierData();
        return view;
    }

    /**
     * 跳转到收银台页面
     *
     * @param context
     * @param cashierTaskParams cashierTask invoke params
     */
    public static void toCashier(Context context, String cashierTaskParams) {
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("pay_params", cashierTaskParams);
        context.startActivity(intent);
    }

    /**
     * load cashier data
     */
    private void loadCashierData() {
        cashierTask = new CashierTask(activity, new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();

                cashierModel = (CashierModel) cashierTask.getModel();

                // An error number of "0" means success. Any other value shows the server message
                // in a dialog whose confirm button cancels the pay flow.
                if (cashierModel.getErrorNo().equals("0")) {
                    CashierModel.Result result = cashierModel.getResult();
                    ArrayList<PayPlatItemModel> palts = cashierModel.getPayPlats();

                    headerView.setShopName(result.getGoods_name());
                    headerView.setPayLeftTime(result.getLeft_time());
                    headerView.setPayPrice(result.getAmount());
                    // Only the first platform the server marks as selected is preselected. If none
                    // is marked, selectedPayPlat stays null and the pay button does nothing until
                    // the user taps a row.
                    for (PayPlatItemModel model : palts) {
                        if (model.getSelected() == 1) {
                            selectedPayPlat = model;
                            setPayAmountText(model.getAmount());
                            break;
                        }
                    }
                    adapter.setData(palts);
                } else {
                    showErrorDialog(cashierModel.getErrorMsg());
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
                new MessageDialog(activity, "当前网络异常，请稍后重试").show();
            }
        }, payParams, PayHelp.getClientInfo());

        cashierTask.execute();
        showLoadingDialog();
    }

    /**
     * Checks, in order, that a platform is chosen, that the countdown shown in the header has not
     * run out, and that the network is up. Any failure stops before a request is sent.
     */
    private void submitPayment() {

        if (selectedPayPlat == null) {
            return;
        }

        // judge the pay time left
        if (headerView != null && headerView.hasPayTimeout()) {
            headerView.showTimeoutAlert();
            return;
        }

        // A status of 0 from checkNetStatus is treated as no connection.
        if (Utils.checkNetStatus(activity) == 0) {
            new MessageDialog(activity, "当前网络不可用，请稍后重试").show();
            return;
        }

        payTask = new CashierPayTask(activity, new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();

                CashierPayModel model = (CashierPayModel) payTask.getModel();
                if ("0".equals(model.getErrorNo())) {
                    // The supplier value is turned into a string with + "" because startPay takes
                    // it as text. payCallback then receives the outcome from the pay SDK.
                    PayHelp.startPay(getActivity(), selectedPayPlat.getPay_supplier() + "", model.getPayParams(), PayFlowManager.getInstance().getPayConfig(), payCallback);
                } else {
                    new MessageDialog(getActivity(), model.getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
                new MessageDialog(activity, "当前网络异常，请稍后重试").show();
            }
        }, selectedPayPlat.getPay_params(), selectedPayPlat.getPay_supplier());

        payTask.execute();
        showLoadingDialog();
    }

    private void setPayAmountText(String amount) {
        // An empty or null amount leaves the previous button text. For an amount of "12.5", the
        // text becomes "确认支付 12.5 元".
        if (!TextUtils.isEmpty(amount)) {
            payButtonText.setText("确认支付 " + amount + " 元");
        }
    }

    private PayHandler.PayCallback payCallback = new PayHandler.PayCallback() {

        @Override
        public void onPaySuccess(HashMap<String, Object> message) {
            PayFlowManager.getInstance().onPaySuccess();

            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onPayFail(HashMap<String, Object> message) {

        }

        @Override
        public void onPayCancel(HashMap<String, Object> message) {

        }

    };

    /**
     * Back never closes the screen by itself: the left button only dismisses the dialog, and the
     * right button reports a cancel to PayFlowManager and finishes the activity.
     */
    public void onBackPressed() {
        final Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", "确定放弃本次付款？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        bundle.putBoolean("rightRed", true);

        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayFlowManager.getInstance().onPayCancel();
                getActivity().finish();
                dialog.dismiss();
            }
        });
        // Non-cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showErrorDialog(String message) {
        // An empty server message shows no dialog at all, and the user stays on the screen with an
        // empty list.
        if (!TextUtils.isEmpty(message)) {
            final Bundle bundle = ConfirmDialog.createBundle();
            bundle.putString("infoText", message);
            bundle.putString("rightText", "确定");
            bundle.putBoolean("rightRed", true);

            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), bundle);
            dialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayFlowManager.getInstance().onPayCancel();
                    getActivity().finish();
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        if (headerView != null) {
            // Stops the payment countdown so it does not keep running after the fragment is gone.
            headerView.stopCountDown();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // headerView is built in onCreateView, which runs before onResume; the animation runs only
        // while the fragment is in the foreground and is stopped again in onPause.
        headerView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();

        headerView.stopAnimation();
    }
}
