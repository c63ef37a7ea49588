/*
 * Runs a payment cashier as a bottom-anchored, full-width dialog that fills in a header and a
 * payment-method list, then starts payment. It works with two presenters: a CashierPayPresenter
 * created in onCreate, which loads from the activity intent, selects methods and pays, and a
 * CashierPresenter set from outside through setPresenter, which owns loading dialogs, errors, back
 * handling and the verify, recheck and finish steps. Calls reaching the outer presenter are
 * skipped while it is null. A successful load shows the header, an optional notice and the pay
 * button, whose text follows the chosen payment.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.CashierActivity;
import com.rallavik.order.base.CashierContract;
import com.rallavik.order.base.CashierPresenter;
import com.rallavik.order.base.PayCheckLoadingDialog;
import com.rallavik.order.model.AntispamVerifyModel;
import com.rallavik.order.model.CashierModel;
import com.rallavik.order.model.CashierPayModel;
import com.rallavik.order.model.PayPlatItemModel;
import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.paymethod.PayMethodList;
import com.rallavik.order.paymethod.PaymentUtils;
import com.rallavik.order.view.CashierHeaderView;
import com.rallavik.order.widget.PaymentSelectDialog;

import gpt.CashierPayPresenter;

/**
 * @desc: 收银台的fragment
 */
public class CashierFragment extends DialogFragment implements CashierContract.View {

    /**
     * Set only through setPresenter; every use checks it for null, so loading, back and result
     * calls are silently skipped until it is set.
     */
    private CashierPresenter presenter;
    /**
     * Created in onCreate before any view exists, so the header and the pay flow can be handed
     * this same instance in onCreateView.
     */
    private CashierPayPresenter payPresenter;
    private Activity activity;

    private ViewGroup rootView;
    private ListView platList;
    private LinearLayout payButton;
    private TextView payButtonText;
    private PayCheckLoadingDialog loadingDialog;
    private CashierHeaderView header;
    private TextView noticeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        payPresenter = new CashierPayPresenter(this);
        // Applies the transparent dialog theme; setStyle must be called before the dialog is
        // created to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, OrderResources.Style.global_transparent_90_dialog2);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(OrderResources.Style.dialog_view_animation);
        // Sizes the window to the full screen width and anchors it to the bottom, so it opens like
        // a sheet with the given animation.
        lp.width = WMUtils.getScreenWidth(getActivity());
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every back event that is not cancelled is consumed, so the dialog never closes
                // itself on back; only the key-up reaches the presenter, giving one onBackPressed
                // per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {
                    if (presenter != null && event.getAction() == KeyEvent.ACTION_UP) {
                        presenter.onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payPresenter != null) {
            // Hands the current activity intent to the pay presenter on each resume.
            payPresenter.onResume(getActivity().getIntent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(OrderResources.Layout.order_cashier_fragment, container, false);
        header = (CashierHeaderView) rootView.findViewById(OrderResources.Id.cashier_header);
        header.setActivity(activity);
        header.setCashierPayPresenter(payPresenter);
        header.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.onBackPressed();
                }
            }
        });
        platList = (ListView) rootView.findViewById(OrderResources.Id.cashier_plat_list);
        payButtonText = (TextView) rootView.findViewById(OrderResources.Id.btn_cashier_to_pay_text);
        payButton = (LinearLayout) rootView.findViewById(OrderResources.Id.btn_cashier_to_pay);
        payButton.setOnClickListener(payClickListener);
        // The loading view lives inside this layout and is exposed through getLoadingDialog.
        loadingDialog = (PayCheckLoadingDialog) rootView.findViewById(OrderResources.Id.paycheck_loading_view);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (payPresenter != null) {
            // Loading starts only after the views exist, so the presenter's callbacks into
            // showCashier and showPayments can touch them.
            payPresenter.init(getActivity().getIntent());
        }
        StatUtils.sendStatistic("owncashier.na.showlv", "show");
    }

    /**
     * hideLoading and showLoading only forward to the outer presenter and do nothing while it is
     * null.
     */
    @Override
    public void hideLoading() {
        if (presenter != null) {
            presenter.dismissLoadingDialog();
        }
    }

    @Override
    public void showLoading() {
        if (presenter != null) {
            presenter.showLoadingDialog();
        }
    }

    @Override
    public PayCheckLoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void showCashier(CashierModel model,PayMethodList payMethodList) {
        hideLoading();
        // The header is filled and the root view made visible only for errorNo "0" with a non-null
        // result; an error shows the server message instead.
        if (model.getErrorNo().equals("0")){
            CashierModel.Result result = model.getResult();
            if (result != null) {
                header.setShopName(result.getGoods_name());
                header.setPayLeftTime(result.getLeft_time());
                header.setPayPrice(result.getAmount());
                showNotice(result);
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            //弹出错误提示
            if (presenter != null) {
                presenter.showErrorMessage(model.getErrorMsg());
            }
        }

    }

    @Override
    public void showPayments(PayMethodList payMethodList, Payment payment) {
        // Binds the selector to the list; each choice updates the button text before telling the
        // pay presenter.
        new PaymentSelectDialog(getActivity())
                .setPayments(payMethodList, payment)
                .attachTo(platList)
                .setOnPaymentSelectListener(new PaymentSelectDialog.OnPaymentSelectListener() {
                    @Override
                    public void onPaymentSelected(Payment payment) {
                        WMLog.i("payInCashier", "code : " + payment.getType() + ", selected : " + payment.getPayName());
                        updatePayButtonText(payment);
                        payPresenter.selectPayment(payment);
                    }
                })
                .show();
        // Sets the button text for the initially chosen payment straight away, without waiting for
        // a selection.
        updatePayButtonText(payment);
    }

    @Override
    public void onPayNeedVerify(CashierPayModel model) {
        // Each pay outcome is wrapped or forwarded to the outer presenter, which runs the verify,
        // recheck or finish step.
        if (presenter != null) {
            presenter.startVerify(new AntispamVerifyModel(model));
        }
    }

    @Override
    public void onPayNeedRecheck(CashierPayModel model) {
        if (presenter != null) {
            presenter.startRecheck(new AntispamVerifyModel(model));
        }
    }

    @Override
    public void onPayFinished() {
        if (presenter != null) {
            presenter.finishPay();
        }
    }

    private void trackPlatSelection(PayPlatItemModel payPlatItemModel) {
        // Sends a selection statistic only for the AliPay and WxPay supplier codes; other codes
        // send nothing.
        int payCode = payPlatItemModel.getPay_supplier();
        if (payCode == PayHelp.SupportOnline.AliPay.valueInt) {
            StatUtils.sendStatistic("owncashier.na.alipay.selectbtn", "click");
        } else if (payCode == PayHelp.SupportOnline.WxPay.valueInt) {
            StatUtils.sendStatistic("owncashier.na.wechat.selectbtn", "click");
        }
    }

    public CashierPayPresenter getPayPresenter() {
        return payPresenter;
    }

    public void setPresenter(CashierPresenter presenter) {
        this.presenter = presenter;
    }

    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The id check limits the action to the pay button; the statistic is sent after
            // submitPayment returns.
            if (id == OrderResources.Id.btn_cashier_to_pay) {
                submitPayment();
                StatUtils.sendStatistic("cashierpg.confirmbtn", "click");
            }
        }
    };

    private void submitPayment() {
        // An expired countdown shows the timeout dialog and skips the network check and the
        // payment.
        if (header != null && header.isTimeUp()) {
            header.showTimeoutDialog();
            return;
        }

        int netStatus = NetworkStatsUtil.checkNetStatus(activity);
        if (netStatus == 0) {
            CustomToast customToast = new CustomToast(activity, "当前网络不可用，请稍后重试");
            customToast.show();
        } else {
            // Payment starts before the loading view is shown.
            payPresenter.pay();
            showLoading();
        }
    }

    private void updatePayButtonText(Payment payment) {
        String amount;
        // Uses the payment's own amount when PaymentUtils says it is compatible, otherwise its
        // subtitle.
        if (PaymentUtils.isCompatibleWith(payment)) {
            amount = payment.getPayAmount();
        } else {
            amount = payment.getSubtitle();
        }

        // Example: a checked payment with amount 23.5 reads "确认免密支付 23.5 元"; when
        // CheckNotZeroOrNull rejects the amount, only the prefix is shown.
        String buttonPrefix = (payment.isChecked() ? "确认免密支付 " : "确认支付 ");
        if (Utils.CheckNotZeroOrNull(amount)) {
            payButtonText.setText(buttonPrefix + amount + " 元");
        } else {
            payButtonText.setText(buttonPrefix);
        }
    }

    @Override
    public void onDestroy() {
        if (header != null) {
            // Stops the header countdown before the fragment is destroyed.
            header.cancelCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static void start(Context context, String payParams) {
        Intent intent = new Intent(context, CashierActivity.class);
        // The extra is stored under "pay_params" for CashierActivity.
        intent.putExtra("pay_params", payParams);
        context.startActivity(intent);
    }

    private void showNotice(CashierModel.Result result) {
        // The old notice header is always removed first, so repeated loads never stack notices and
        // a result without a notice leaves none.
        platList.removeHeaderView(noticeView);
        if (result != null && !WMUtils.isEmpty(result.getNotice())) {
            // The notice view is built once and reused; only its text changes on later loads.
            if (noticeView == null) {
                noticeView = new TextView(activity);
                noticeView.setTextSize(11f);
                noticeView.setTextColor(Color.parseColor("#999999"));
                Drawable drawable = activity.getResources().getDrawable(OrderResources.Drawable2.notice_icon);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
                // to its minimum width and height here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                noticeView.setCompoundDrawablePadding(WMUtils.dip2px(activity, 4f));
                noticeView.setCompoundDrawables(drawable, null, null, null);
                // 22dp of left padding and 20dp of top padding are converted to pixels for the
                // device density.
                noticeView.setPadding(WMUtils.dip2px(activity, 22f), WMUtils.dip2px(activity, 20f), 0, 0);
            }
            noticeView.setText(result.getNotice());
            platList.addHeaderView(noticeView);
        }
    }
}
