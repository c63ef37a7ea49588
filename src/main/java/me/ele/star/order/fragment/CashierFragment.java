/*
 * Shows a cashier as a bottom dialog: a header with goods name, pay countdown and amount, an
 * optional notice, a list of payment methods and a pay button. It is the view half of
 * CashierPresenter, which it creates in onCreate. The presenter gets the host activity's intent
 * through onErrorIntent when the view is created and onResultIntent on every resume, and answers
 * through the PayView methods. Loading, error messages, verification results and back or close
 * presses are passed on to an AntispamView set with setCallback. Every use of that callback is
 * guarded, so they are dropped while it is unset.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.network.CashierPresenter;
import app.network.SpmEventHelper;
import app.network.SpmTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.CashierActivity;
import me.ele.star.order.base.AntispamView;
import me.ele.star.order.base.CashierContract;
import me.ele.star.order.base.PayCheckLoadingDialog;
import me.ele.star.order.model.AntispamVerifyModel;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.CashierPayModel;
import me.ele.star.order.model.PayPlatItemModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.order.view.CashierHeaderView;
import me.ele.star.order.widget.PaymentListView;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class CashierFragment extends DialogFragment
        implements CashierContract.PayView {

    /**
     * Cached in onCreate and used later for the header, the network check, the toast and the
     * notice view, so it is read only after onCreate has run.
     */
    public Activity activity;

    /**
     * Created in onCreate with this fragment as its view, then shared with the header view in
     * onCreateView.
     */
    public CashierPresenter payPresenter;

    public CashierHeaderView headerView;

    public ListView platList;

    public TextView noticeView;

    public TextView payButtonText;

    public LinearLayout payButton;

    public ViewGroup rootView;

    /**
     * Taken from the inflated layout and handed out through getLoadingDialog.
     */
    public PayCheckLoadingDialog loadingDialog;

    /**
     * Null until setCallback is called; while null, loading, messages, verify results and back
     * presses go nowhere.
     */
    public AntispamView callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        payPresenter = new CashierPresenter(this);
        // The style has to be set here, before onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(DialogFragment.STYLE_NORMAL,
                OrderResources.ResStyle.global_transparent_90_dialog2);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(
                OrderResources.ResStyle.dialog_view_animation);
        // Full screen width plus bottom gravity makes the dialog sit as a sheet along the bottom
        // edge.
        params.width = CommonUtils.getScreenWidth(getActivity());
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                    KeyEvent keyEvent) {
                // The back key is consumed and handed to the callback.
                if (keyCode == KeyEvent.KEYCODE_BACK && !keyEvent.isCanceled()) {
                    // Both the down and up events are consumed, but only ACTION_UP calls the
                    // callback, so one press gives one onBackPressed.
                    if (callback != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        callback.onBackPressed();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payPresenter != null) {
            // This runs on every resume, including the first one right after onViewCreated, and
            // always reads the host activity's current intent.
            payPresenter.onResultIntent(getActivity().getIntent());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached to the container; the dialog fragment attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(OrderResources.LayoutRes2.order_cashier_fragment,
                container, false);

        headerView = (CashierHeaderView) rootView.findViewById(OrderResources.IdRes2.cashier_header);

        headerView.setActivity(activity);

        headerView.setCashierPayPresenter(payPresenter);

        headerView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackPressed();
                }
            }
        });

        platList = (ListView) rootView.findViewById(OrderResources.IdRes2.cashier_plat_list);

        payButtonText = (TextView) rootView.findViewById(OrderResources.IdRes2.btn_cashier_to_pay_text);

        payButton = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.btn_cashier_to_pay);

        // The shared listener checks the view id, so it only reacts to this button.
        payButton.setOnClickListener(payClickListener);

        loadingDialog =
                (PayCheckLoadingDialog) rootView.findViewById(OrderResources.IdRes2.paycheck_loading_view);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (payPresenter != null) {
            // The intent is loaded each time the view is created. In onResume, onResultIntent runs on
            // every resume after that.
            payPresenter.onErrorIntent(getActivity().getIntent());
        }
        StatReporter2.sendStatistic("owncashier.na.showlv", "show");
    }

    @Override
    public void hideLoading() {
        if (callback != null) {
            callback.dismissLoadingDialog();
        }
    }

    @Override
    public void showLoading() {
        if (callback != null) {
            callback.showLoadingDialog();
        }
    }

    @Override
    public void showCashier(CashierModel cashierModel, PaymentList paymentList) {
        // Loading is hidden whether the response succeeds or fails.
        hideLoading();

        // An error number of "0" means success. The root view is made visible only when that holds
        // and the result is non-null; otherwise the callback shows the error message.
        if (cashierModel.getErrorNo().equals("0")) {
            CashierModel.Result result = cashierModel.getResult();
            if (result != null) {
                headerView.setShopName(result.getGoods_name());
                headerView.setPayLeftTime(result.getLeft_time());
                headerView.setPayPrice(result.getAmount());
                updateNoticeHeader(result);
                rootView.setVisibility(View.VISIBLE);
            }
        } else if (callback != null) {
            callback.showMessage(cashierModel.getErrorMsg());
        }
    }

    @Override
    public void onMethodSelected(PaymentList paymentList,
            Payment currentPayment) {
        // A new PaymentListView is built on each call but binds to the same platList, so it
        // replaces what the list showed before.
        PaymentListView paymentListView = new PaymentListView(getActivity());

        paymentListView.bind(paymentList, currentPayment)
                .setListView(platList)
                .setPaymentCallback(new PaymentListView.PaymentSelectedCallback() {
                    @Override
                    public void onPaymentSelected(Payment payment) {
                        Logger.log("payInCashier",
                                "code : " + payment.getPayCode() + ", available : " + payment.isAvailable());

                        // The label and the presenter's payment change together, so the next
                        // submitPayment uses the payment the user last picked.
                        updatePayButtonText(payment);
                        payPresenter.setPayment(payment);
                    }
                }).show();

        // Sets the label for the initial selection before the user picks anything.
        updatePayButtonText(currentPayment);
    }

    @Override
    public void showPayResult(CashierPayModel cashierPayModel) {
        if (callback != null) {
            // showPayResult, showPayModel and dismissDialog each turn a presenter result into a
            // callback event. The first two wrap the pay model in an AntispamVerifyModel and ask
            // for verification or report failure; dismissDialog reports success.
            callback.showVerify(new AntispamVerifyModel(cashierPayModel));
        }
    }

    @Override
    public void showPayModel(CashierPayModel payModel) {
        if (callback != null) {
            callback.onVerifyFailed(new AntispamVerifyModel(payModel));
        }
    }

    @Override
    public void dismissDialog() {
        if (callback != null) {
            callback.onVerifySuccess();
        }
    }

    @Override
    public PayCheckLoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Opens CashierActivity with the payment parameters under the "pay_params" extra.
     */
    public static void startCashierActivity(Context context, String payParam) {
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("pay_params", payParam);
        context.startActivity(intent);
    }

    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes2.btn_cashier_to_pay) {
                confirmPayment();
                StatReporter2.sendStatistic("cashierpg.confirmbtn", "click");

                // The "index" value and getSpmd both return "1", so the tracked event and its
                // source describe the same button position.
                Map<String, String> params = new HashMap<>();
                params.put("index", "1");
                SpmEventHelper.trackViewWithPre(v, "Page_SubmitOrder",
                        "Button_Cashier_To_Pay", params,
                        new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Button_Cashier_To_Pay";
                            }

                            @Override
                            public String getSpmd() {
                                return "1";
                            }
                        });
            }
        }
    };

    private void confirmPayment() {
        // An expired countdown takes priority: the header handles the timeout and nothing is
        // submitted, even when the network is up.
        if (headerView != null && headerView.isPayTimeUp()) {
            headerView.onPayTimeout();
            return;
        }

        // Network type 0 is treated as no connection; a toast is shown and the payment is not
        // submitted.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            (new CustomToast(activity, "当前网络不可用，请稍后重试")).show();
            return;
        }

        // Loading is shown only after submitting. It is hidden again by hideLoading, for example
        // when showCashier runs.
        payPresenter.submitPayment();

        showLoading();
    }

    private void updatePayButtonText(Payment currentPayment) {
        String text;
        String priceText;
        // For the payment kinds PaymentUtils.isFankaOrLeft accepts, the pay title fills the price
        // slot; for the rest it is the amount.
        if (PaymentUtils.isFankaOrLeft(currentPayment)) {
            priceText = currentPayment.getPayTitle();
        } else {
            priceText = currentPayment.getPayAmount();
        }
        // Payments that can be withheld get the password-free confirm label, the rest get the
        // plain confirm label.
        if (currentPayment.canWithhold()) {
            text = "确认免密支付 ";
        } else {
            text = "确认支付 ";
        }
        // The unit is added only when there is a price. For example, amount "12.5" without
        // withholding gives "确认支付 12.5 元", while an empty amount leaves just "确认支付 ".
        if (Utils.isNotEmpty(priceText)) {
            payButtonText.setText(text + priceText + " 元");
        } else {
            payButtonText.setText(text);
        }
    }

    public void setCallback(AntispamView callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        if (headerView != null) {
            // The header countdown is stopped before the fragment is torn down, so it does not
            // keep ticking.
            headerView.cancelCountdown();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void trackPayPlatClick(PayPlatItemModel model) {
        // Only AliPay and WxPay suppliers send a statistic; any other supplier sends nothing.
        int payType = model.getPay_supplier();
        if (payType == PayHelp.SupportOnline.AliPay.valueInt) {
            StatReporter2.sendStatistic("owncashier.na.alipay.selectbtn", "click");
        } else if (payType == PayHelp.SupportOnline.WxPay.valueInt) {
            StatReporter2.sendStatistic("owncashier.na.wechat.selectbtn", "click");
        }
    }

    private void updateNoticeHeader(CashierModel.Result result) {
        // The header is removed before it is added, so repeated showCashier calls keep at most one
        // notice; an empty notice leaves it removed.
        platList.removeHeaderView(noticeView);
        if (result != null && !CommonUtils.isStringEmpty(result.getNotice())) {
            // The notice view is built once and reused: 11sp grey text, the notice icon on its
            // left with 4dp spacing, and 22dp left and 20dp top padding.
            if (noticeView == null) {
                noticeView = new TextView(activity);
                noticeView.setTextSize(11);
                noticeView.setTextColor(Color.parseColor("#999999"));
                Drawable drawable = activity.getResources().getDrawable(
                        OrderResources.DrawableRes2.notice_icon);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                noticeView.setCompoundDrawablePadding(CommonUtils
                        .dipToPx(activity, 4.0F));
                noticeView.setCompoundDrawables(drawable, null, null, null);
                noticeView.setPadding(CommonUtils.dipToPx(activity, 22.0F),
                        CommonUtils.dipToPx(activity, 20.0F), 0, 0);
            }
            noticeView.setText(result.getNotice());
            platList.addHeaderView(noticeView);
        }
    }

    /**
     * Returns the presenter created in onCreate; it is null before onCreate runs.
     */
    public CashierPresenter getPayPresenter() {
        return payPresenter;
    }
}
