/*
 * Confirms and submits either an order cancellation or a partial refund for an activity. Each
 * public entry point stores the order id and its callback in fields, then shows a two-button
 * confirm dialog. On confirmation it builds a request whose handler toasts success, shows the
 * server message for two specific error codes, or toasts failure for anything else. Both flows
 * share the orderId field, so starting one overwrites the id the other will use.
 */
package me.ele.star.order.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.network.OrderDetailRequest;
import app.network.OrderStatusRequest2;
import app.network.BaseRequest;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderRefundPresenter implements RefundActions {
    /**
     * Dialog text and button labels are fixed strings passed to CommonDialog through its argument
     * bundle.
     */
    public static final String REFUND_CONFIRM_INFO = "确认后订单将会取消并退款，退款金额将返还至您的支付账户。";

    public static final String PARTIAL_REFUND_INFO = "同意部分退款后缺货商品将会退款，剩余商品将会为您继续配送。";
    public static final String BTN_RECONSIDER = "再想想";
    public static final String BTN_CONFIRM = "确认";
    public static final String BTN_PARTIAL_REFUND = "部分退款";
    public static final String BTN_KNOW = "我知道了";

    /**
     * Compared as strings against the response's error number; either code routes to the info
     * dialog instead of the failure toast.
     */
    public static final String ERROR_CODE_PRIMARY = "111360";
    public static final String ERROR_CODE_SECONDARY = "111364";

    public Activity activity;
    public String orderId;
    /**
     * Called without a null check on success and on failure, so callers must pass a non-null
     * callback to the entry points.
     */
    public RefundCallback partialRefundCallback;
    public RefundCallback cancelCallback;

    public interface RefundCallback {
        void onComplete();
    }

    public OrderRefundPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showCancelConfirm(String orderId, RefundCallback callback) {
        this.cancelCallback = callback;
        this.orderId = orderId;
        showCancelDialog();
    }

    @Override
    public void showPartialRefundConfirm(String orderId, RefundCallback callback) {
        this.partialRefundCallback = callback;
        this.orderId = orderId;
        showPartialRefundDialog();
    }

    private void showCancelDialog() {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", REFUND_CONFIRM_INFO);
        bundle.putString("leftText", BTN_RECONSIDER);
        bundle.putString("rightText", BTN_CONFIRM);
        bundle.putBoolean("rightRed", true);

        CommonDialog dialog = new CommonDialog(activity, bundle);
        // The first listener only closes the dialog; the second sends the cancel request and then
        // closes it.
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancelOrder();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPartialRefundDialog() {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", PARTIAL_REFUND_INFO);
        bundle.putString("leftText", BTN_RECONSIDER);
        bundle.putString("rightText", BTN_PARTIAL_REFUND);
        bundle.putBoolean("rightRed", true);

        CommonDialog dialog = new CommonDialog(activity, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPartialRefund();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 单按钮信息提示对话框
     *
     * @param content    提示的内容
     * @param onComplete 点确定成功后执行的回调
     */
    private void showInfoDialog(String content, final RefundCallback onComplete) {
        // Single-button variant: only leftText is set and the second listener is null. The lone
        // button runs the callback, if any, before dismissing, and a show statistic is reported
        // each time the dialog appears.
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", content);
        bundle.putString("leftText", BTN_KNOW);

        final CommonDialog dialog = new CommonDialog(activity, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onComplete != null) {
                    onComplete.onComplete();
                }
                dialog.dismiss();
            }
        }, null);
        dialog.show();
        StatReporter2.sendStatistic("orderpg.bftkchaoshibtn", "show");
    }

    private void requestPartialRefund() {
        // Builds an OrderDetailRequest for the stored orderId and hands it, with the response
        // handler, to sendRequest.
        OrderDetailRequest request = new OrderDetailRequest(activity, orderId);

        sendRequest(request, new ResponseCallback2() {
            @Override public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONModel) data);
            }

            @Override public void onFinish() {

            }

            public void handleResponse(JSONModel model) {
                String errorNo;
                // A null response is treated as a failure rather than a success.
                if (model == null) {
                    onFailure(new Throwable("Model is Null"));
                    return;
                }

                // Example: error number "0" toasts success and completes at once. "111364" shows
                // the server's message and completes only when the user taps the button. "5"
                // becomes a Throwable with message "5" and ends in the failure toast.
                errorNo = model.getErrorNo();

                if ("0".equals(errorNo)) {
                    new CustomToast(activity, "部分退款成功").show();
                    partialRefundCallback.onComplete();

                } else if (ERROR_CODE_PRIMARY.equals(errorNo) || ERROR_CODE_SECONDARY.equals(errorNo)) {
                    showInfoDialog(model.getErrorMsg(), partialRefundCallback);
                } else {
                    onFailure(new Throwable(errorNo));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                new CustomToast(activity, "部分退款失败").show();
                // Failure still calls the callback, so the caller is notified whether or not the
                // refund went through.
                partialRefundCallback.onComplete();
            }
        });
    }

    private void requestCancelOrder() {
        // Same response handling as the partial refund flow, but with the status request, the
        // cancel messages and cancelCallback.
        OrderStatusRequest2 request = new OrderStatusRequest2(activity, orderId);

        sendRequest(request, new ResponseCallback2() {
            @Override public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONModel) data);
            }

            @Override public void onFinish() {

            }

            public void handleResponse(JSONModel model) {
                String errorNo;
                if (model == null) {
                    onFailure(new Throwable("Model is Null"));
                    return;
                }

                errorNo = model.getErrorNo();

                if ("0".equals(errorNo)) {
                    new CustomToast(activity, "成功取消订单").show();
                    cancelCallback.onComplete();

                } else if (ERROR_CODE_PRIMARY.equals(errorNo) || ERROR_CODE_SECONDARY.equals(errorNo)) {
                    showInfoDialog(model.getErrorMsg(), cancelCallback);
                } else {
                    onFailure(new Throwable(errorNo));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                new CustomToast(activity, "取消订单失败").show();
                cancelCallback.onComplete();
            }
        });
    }

    private <T extends BaseRequest> void sendRequest(T request, ResponseCallback2<JSONModel> callback) {
        // Passes the request to the shared dispatcher through setPrimary, then hands the callback
        // to removeCallback on the returned object.
        RequestDispatcherImpl.getInstance().setPrimary(request).removeCallback(callback);
    }
}
