/*
 * Bottom-anchored payment dialog that is the view half of a presenter pair. onCreate builds a
 * CashierPresenter around this fragment, onViewCreated asks it to load from the hosting activity's
 * intent, and onResume passes that same intent to handleResume. The presenter answers through the
 * CashierView callbacks, which fill the header with goods, time left and price, bind the payment
 * list, and keep the pay button text in step with the chosen payment. Loading, error, back and
 * anti-spam dialogs all go to an optional CashierEventHandler, so each of them does nothing until
 * setEventHandler has been called.
 */
package com.baidu.lbs.waimai.fragment.cashier;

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

import com.baidu.lbs.waimai.CashierActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentHelper;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentList;
import com.baidu.lbs.waimai.confirmorder.widget.PaymentSelectDialog;
import com.baidu.lbs.waimai.model.AntispamVerifyModel;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.CashierPayModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.CashierHeaderView;
import com.baidu.lbs.waimai.widget.payloading.PayCheckLoadingDialog;
import com.baidu.waimai.comuilib.log.Logger;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class CashierFragment extends DialogFragment implements CashierContract.CashierView {
    /**
     * Only the pay button is routed here; the click statistic is sent after startPayment,
     * whichever of its branches ran.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_cashier_to_pay:
                    startPayment();

                    StatUtils.sendStatistic("cashierpg.confirmbtn", "click");
                    break;

            }
        }
    };
    private ViewGroup rootView;
    private CashierHeaderView headerView;
    private ListView platList;
    private TextView payText;
    private LinearLayout payButton;

    private PayCheckLoadingDialog payCheckDialog;
    private CashierEventHandler eventHandler;
    private TextView noticeView;
    private CashierPresenter presenter;
    /**
     * Activity captured in onCreate and used later for the header, the toast and the notice view.
     */
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        presenter = new CashierPresenter(this);
        // The style must be set here, before onCreateDialog builds the dialog from it.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.global_transparent_90_dialog2);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window spans the full screen width and sits at the bottom; the edited attributes are
        // written back with setAttributes so the change takes effect.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        layoutParams.width = DensityUtils.getScreenWidth(getActivity());
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and the up event of a back press are consumed, which blocks the
                // dialog's default dismissal. Only ACTION_UP reaches eventHandler, so one press
                // gives one onBackPressed call; a canceled key event falls through to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {

                    if (eventHandler != null && event.getAction() == KeyEvent.ACTION_UP) {
                        eventHandler.onBackPressed();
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

        if (presenter != null) {
            // Hands the activity's intent to the presenter each time the fragment resumes, for
            // example on return from another screen.
            presenter.handleResume(getActivity().getIntent());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.cashier_fragment, container, false);
        headerView = (CashierHeaderView) rootView.findViewById(R.id.cashier_header);
        // The header gets the activity and the presenter directly; its close button goes through
        // eventHandler, just like the back key.
        headerView.setActivity(activity);
        headerView.setCashierPayPresenter(presenter);

        headerView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.onBackPressed();
                }
            }
        });

        platList = (ListView) rootView.findViewById(R.id.cashier_plat_list);
        payText = (TextView) rootView.findViewById(R.id.btn_cashier_to_pay_text);
        payButton = (LinearLayout) rootView.findViewById(R.id.btn_cashier_to_pay);
        payButton.setOnClickListener(payClickListener);

        // Pay-check loading view from this layout, returned to callers by getPayCheckDialog.
        payCheckDialog = (PayCheckLoadingDialog) rootView.findViewById(R.id.paycheck_loading_view);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (presenter != null) {
            // Data is requested only once the views exist, because the presenter's callbacks write
            // into headerView, platList and payText.
            presenter.loadData(getActivity().getIntent());
        }

        StatUtils.sendStatistic("owncashier.na.showlv", "show");
    }

    @Override
    public void dismissLoadingDialog() {

        if (eventHandler != null) {
            eventHandler.dismissLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {

        if (eventHandler != null) {
            eventHandler.showLoadingDialog();
        }
    }

    /**
     * Static entry point: starts CashierActivity with the payment parameters under the
     * "pay_params" extra.
     */
    public static void toCashier(Context context, String payParams) {
        Intent intent = new Intent(context, CashierActivity.class);

        intent.putExtra("pay_params", payParams);
        context.startActivity(intent);
    }

    @Override
    public PayCheckLoadingDialog getPayCheckDialog() {
        return payCheckDialog;
    }

    @Override
    public void processCashierHeader(CashierModel model, PaymentList paymentList) {
        // The loading dialog is closed first, whatever the result.
        dismissLoadingDialog();

        // Error number "0" takes the display path. Any other value shows the model's error message
        // through eventHandler and leaves the header unfilled. A "0" model with a null result
        // changes nothing on screen.
        if (model.getErrorNo().equals("0")) {

            CashierModel.Result result = model.getResult();
            if (result != null) {
                headerView.switchHeaderVersion(result.getGoods_name());
                headerView.setPayLeftTime(result.getLeft_time());
                headerView.setPayPrice(result.getAmount());

                showNotice(result);
                // The only place in this class that makes rootView visible.
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            if (eventHandler != null) {
                eventHandler.showErrorAlert(model.getErrorMsg());
            }
        }
    }

    @Override
    public void processPaymentList(PaymentList platlist, Payment payment) {
        // PaymentSelectDialog renders the choices into platList. On each selection the button text
        // is updated first, then the presenter's selected payment.
        new PaymentSelectDialog(getActivity())
                .setData(platlist, payment)
                .setListView(platList)
                .setOnPaymentSelectListener(new PaymentSelectDialog.OnPaymentSelectListener() {
                    @Override
                    public void onPaymentSelected(Payment unSelectPay) {
                        Logger.log("payInCashier", "code : " + unSelectPay.getCode() + ", selected : " + unSelectPay.isSelected());

                        updatePayText(unSelectPay);
                        presenter.setSelectedPayment(unSelectPay);
                    }
                }).build();

        // Sets the first button text from the payment passed in, before the user has chosen
        // anything.
        updatePayText(payment);
    }

    @Override
    public void showAntispamVerifyDialog(CashierPayModel model) {

        if (eventHandler != null) {
            eventHandler.showAntispamVerifyDialog(new AntispamVerifyModel(model));
        }
    }

    @Override
    public void refreshAntispamVerifyDialog(CashierPayModel model) {

        if (eventHandler != null) {
            eventHandler.refreshAntispamVerifyDialog(new AntispamVerifyModel(model));
        }
    }

    @Override
    public void dismissAntispamVerifyDialog() {

        if (eventHandler != null) {
            eventHandler.dismissAntispamVerifyDialog();
        }
    }

    private void startPayment() {

        // The checks run in order. An expired pay timer shows the header's timeout alert, and a
        // network status of 0 shows a toast. Only otherwise is presenter.pay called and the
        // loading dialog shown.
        if (headerView != null && headerView.hasPayTimeout()) {

            headerView.showTimeoutAlert();
        } else if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
            CustomToast toast = new CustomToast(activity, "当前网络不可用，请稍后重试");
            toast.show();
        } else {
            presenter.pay();
            showLoadingDialog();
        }
    }

    /**
     * Builds the label from a prefix and an optional amount. A checked payment showing amount
     * 12.50 gives "确认免密支付 12.50 元"; an unchecked one with no amount to show gives just "确认支付 ",
     * with its trailing space.
     */
    private void updatePayText(Payment payment) {

        String text;
        if (PaymentHelper.shouldShowAmount(payment)) {
            text = payment.getAmount();
        } else {
            text = "";
        }

        String prefix;
        if (payment.isChecked()) {
            prefix = "确认免密支付 ";
        } else {
            prefix = "确认支付 ";
        }

        if (Utils.isNotEmpty(text)) {

            payText.setText(prefix + text + " 元");
        } else {
            payText.setText(prefix);
        }
    }

    @Override
    public void onDestroy() {

        // The header's countdown is stopped before the fragment is torn down by super.onDestroy.
        if (headerView != null) {
            headerView.stopCountDown();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showNotice(CashierModel.Result result) {

        // The old notice is removed first so repeated header callbacks never stack two notices; if
        // the new result has no notice, the list is left without one.
        platList.removeHeaderView(noticeView);

        if (result != null && !DensityUtils.isEmpty(result.getNotice())) {

            // Built once and reused: grey 11sp text with the notice icon on the left, 4dp icon
            // padding, and 22dp left and 20dp top padding.
            if (noticeView == null) {
                noticeView = new TextView(activity);

                noticeView.setTextSize(11);
                noticeView.setTextColor(Color.parseColor("#999999"));

                Drawable drawable = activity.getResources().getDrawable(R.drawable.notice_icon);
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                noticeView.setCompoundDrawablePadding(DensityUtils.dip2px(activity, 4.0F));
                noticeView.setCompoundDrawables(drawable, null, null, null);
                noticeView.setPadding(DensityUtils.dip2px(activity, 22.0F), DensityUtils.dip2px(activity, 20.0F), 0, 0);
            }

            noticeView.setText(result.getNotice());
            platList.addHeaderView(noticeView);
        }
    }

    /**
     * Gives the host access to the presenter created in onCreate; this is null before onCreate has
     * run.
     */
    public CashierPresenter getCashierPresenter() {
        return presenter;
    }

    public void setEventHandler(CashierEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }
}
