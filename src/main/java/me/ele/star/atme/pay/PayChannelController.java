/*
 * Closes password-free payment for the channel picked in the list, after the user confirms it. A
 * click saves the selected index to the PayConfig singleton, sends a statistic and shows the
 * confirm dialog built in setupViews. Confirming calls requestClose, which reads the channel back
 * from PayConfig and sets a SignCloseRequest as the dispatcher's primary request. closeCallback
 * treats only status "2" as success: it notifies the listener and finishes the host activity. Any
 * other result goes to onFailure, which shows a failure dialog with a customer-service call
 * option. setupViews must run before the first click, and setCallback must run before a successful
 * close.
 */
package me.ele.star.atme.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.NoSecretPayCloseActivity;
import me.ele.star.atme.model.PayWithHoldCloseTaskModel;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class PayChannelController extends BasePayView {

    /**
     * Message for the Throwable that handleCloseResult builds itself; onFailure matches it to tell
     * a refused close from a request that failed.
     */
    public static final String STATUS_NOT_2_MESSAGE = "statusCode is not 2";
    public Dialog dialog;
    public Context context2;
    public PayStatusListener listener;

    public PayChannelController(Context context) {
        super(context, AtmeResource.layout.atme_get_with_hold_turn_off_btn);
        context2 = context;
    }

    @Override
    public void setupViews() {
        // Built once and reused: onItemClick shows it on every click, and the callbacks dismiss
        // it. ClickThrottle drops rapid repeat taps so one confirmation sends one close request.
        dialog = new HoldCloseDialog(getContext())
                .setMessage("确定关闭免密支付?")
                .setImage(AtmeResource.drawable.pay_with_hold_pic)
                .setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isFastClick(v)) return;
                        requestClose();
                    }
                }).getDialog();
    }

    @Override
    public void onItemClick(View clickedView) {
        // -1 means nothing is selected; it throws rather than store an invalid channel.
        if (getSelectedIndex() == -1)
            throw new NullPointerException("signChannel cannot be null");
        // Stored here because requestClose and reportQueryFailure read the channel from PayConfig,
        // not from the current selection.
        PayConfig.getInstance().setPayChannel(getSelectedIndex());

        // 1 and 2 send channel-specific events; any other index sends none.
        switch (getSelectedIndex()) {
            case 1:
                StatReporter2.sendStatistic("freepasswordpayment.baifubao.closesetup", "click");
                break;
            case 2:
                StatReporter2.sendStatistic("freepasswordpayment.alipay.closessetup", "click");
                break;
        }

        dialog.show();
    }

    private void requestClose() {
        // Uses the channel saved by the last onItemClick, so that click must come before
        // confirmation.
        RequestDispatcherImpl
                .getInstance()
                .setPrimary(new SignCloseRequest(getContext(), PayConfig.getInstance().getPayChannel()))
                .removeCallback(closeCallback);

        switch (PayConfig.getInstance().getPayChannel()) {
            case 1:
                StatReporter2.sendStatistic("freepasswordpayment.baifubao.confirmbtn", "click");
                break;
            case 2:
                StatReporter2.sendStatistic("freepasswordpayment.alipay.confirmbtn", "click");
                break;
        }
    }

    /**
     * Left button only dismisses; right button dials the number and then dismisses. Both ignore
     * rapid repeat taps.
     */
    private void showCallDialog() {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "555-0100");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "呼叫");
        bundle.putBoolean("rightRed", true);
        final CommonDialog commonDialog = new CommonDialog(getContext(), bundle);
        commonDialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) return;
                commonDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) return;
                CommonUtils.callPhone(getContext(), "5550100");
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    public ResponseCallback2<PayWithHoldCloseTaskModel> closeCallback = new ResponseCallback2<PayWithHoldCloseTaskModel>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            // dialog is null if setupViews has not run, hence the check.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onSuccess(PayWithHoldCloseTaskModel payWithHoldCloseTaskModel) {
            handleCloseResult(payWithHoldCloseTaskModel);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // onFailure is also called directly from handleCloseResult, so the confirm dialog is
            // closed here rather than left to onFinish.
            if (dialog != null) {
                dialog.dismiss();
            }

            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick(v)) return;
                    if (context2 instanceof NoSecretPayCloseActivity) ((NoSecretPayCloseActivity) context2).finish();
                }
            };

            new HoldCloseDialog(getContext())
                    .setMessage("关闭免密支付失败")
                    .setImage(AtmeResource.drawable.pay_with_hold_pic)
                    .setSubText("联系客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickThrottle.isFastClick(v)) return;
                            showCallDialog();
                        }
                    })
                    .setConfirmButton("确定", closeListener)
                    .setCloseListener(closeListener)
                    .getDialog()
                    .show();
            // For example, status "1" reaches here with STATUS_NOT_2_MESSAGE, so true is passed
            // and the disable statistic is sent; a network error has another message, so false is
            // passed and the query statistic is sent. A null message gives false, since equals is
            // called on the constant.
            reportQueryFailure(STATUS_NOT_2_MESSAGE.equals(throwable.getMessage()));
        }

        void handleCloseResult(PayWithHoldCloseTaskModel payWithHoldCloseTaskModel) {
            // "2" is the only success value; calling equals on the literal sends a null status to
            // the failure branch instead of throwing.
            if ("2".equals(payWithHoldCloseTaskModel.getStatus())) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // listener has no null check here, so setCallback must have been called before a
                // successful close.
                listener.onStatusChanged(payWithHoldCloseTaskModel.getStatus());
                if (context2 instanceof NoSecretPayCloseActivity) ((NoSecretPayCloseActivity) context2).finish();
            } else {
                onFailure(new Throwable(STATUS_NOT_2_MESSAGE));
            }
        }
    };

    // disable is true when the server answered but the close was rejected
    private void reportQueryFailure(boolean disable) {
        // Channels other than 1 and 2 send no statistic.
        switch (PayConfig.getInstance().getPayChannel()) {
            case 1:
                if (disable)
                    StatReporter2.sendStatistic("freepasswordpayment.baifubao.disablefailedlv", "show");
                else
                    StatReporter2.sendStatistic("freepasswordpayment.baifubao.queryfailedlv", "show");
                break;
            case 2:
                if (disable)
                    StatReporter2.sendStatistic("freepasswordpayment.alipay.disablefailedlv", "show");
                else
                    StatReporter2.sendStatistic("freepasswordpayment.alipay.queryfailedlv", "show");
                break;
        }
    }

    public interface PayStatusListener {
        /**
         * Receives the server status string, which is "2" on this path.
         */
        void onStatusChanged(String status);
    }

    public void setCallback(PayStatusListener listener) {
        this.listener = listener;
    }

}
