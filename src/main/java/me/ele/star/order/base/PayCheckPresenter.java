/*
 * Polls the server for the result of a payment on one order and turns it into UI actions.
 * queryPayResult builds a PaymentSupplierRequest and passes it, with RETRY_INTERVALS,
 * MAX_RETRY_COUNT and resultFilter, to ApiClient.retryWithDelays. Each outcome reaches a
 * PayCheckSubscriber, whose callback shows the loading view on start. Each numbered result then
 * confirms the order (sometimes after a smart-pay sign dialog), cancels it, or is ignored. Errors
 * and unknown statuses act only once the attempt count reaches MAX_RETRY_COUNT, and failure and
 * no-result outcomes are also sent as statistics chosen by payType.
 */
package me.ele.star.order.base;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentManager;

import app.network.ApiClient;
import app.network.PaymentSupplierRequest;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.fragment.SmartPaySignFragment;
import com.baidu.lbs.waimai.model.PayWithHoldPerdCheckTaskModel;
import me.ele.star.order.view.ConfirmCallback;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class PayCheckPresenter implements PayCheckLoadingContract.CompletionCallback {

    /**
     * Attempt number at which an unknown status or an error stops being ignored; the subscriber
     * counts from 1, so the fourth delivered item or error is the one acted on.
     */
    public static final int MAX_RETRY_COUNT = 4;

    public static final int STATUS_DONE = 2;
    public static final long[] RETRY_INTERVALS = new long[]{3, 5, 5, 0};
    /**
     * These payType values choose the statistic key in sendFailedStat and sendNoResultStat; any
     * other value reports nothing.
     */
    public static final String TYPE_BAIFUBAO = "1";
    public static final String TYPE_ALIPAY = "3";
    public final PayCheckLoadingContract.PayCheckLoadingView payCheckView;
    public Activity activity;
    public ConfirmCallback orderView;
    public PayCheckSubscriber pollSubscriber;
    public String orderId;
    public PaymentSupplierRequest payCheckRequest;
    public String payType;

    /**
     * Must be set through setFragmentManager before a success with smartpay_notice 1 arrives,
     * because the sign dialog is shown through it.
     */
    public FragmentManager fragmentManager;

    // only results with a known status pass the poll
    public rx.functions.Func1<Object, Boolean> resultFilter = new rx.functions.Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object obj) {
            // The cast expects every item to be a PayWithHoldPerdCheckTaskModel; a model whose
            // getResult() is null yields false instead of throwing.
            PayWithHoldPerdCheckTaskModel model = (PayWithHoldPerdCheckTaskModel) obj;
            return model.getResult() != null && model.getResult().getStatus() != 0;
        }
    };

    public PayCheckPresenter(Activity activity, ConfirmCallback orderView,
            String orderId, String payType) {
        this.activity = activity;
        this.orderView = orderView;
        this.orderId = orderId;
        this.payType = payType;
        payCheckView = new PayCheckLoadingHolder(activity);
        // The presenter registers itself as the view's completion callback, so the loading view is
        // what reaches onComplete below.
        payCheckView.setCallback(this);
    }

    public PayCheckPresenter(Activity activity) {
        // Only the loading view is wired here; activity, orderView, orderId and payType stay null
        // unless they are assigned later through the public fields.
        payCheckView = new PayCheckLoadingHolder(activity);
        payCheckView.setCallback(this);
    }

    public void dismissLoading() {
        if (payCheckView == null) {
            new CustomToast(activity, "paycheckLoading is null").show();
        } else {
            payCheckView.dismissLoading();
        }
    }

    public void attachLoadingDialog(PayCheckLoadingDialog loadingDialog) {
        payCheckView.setLoadingDialog(loadingDialog);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void queryPayResult() {
        // Each call makes a fresh request and subscriber, so pollSubscriber is replaced and the
        // attempt count starts again at 1.
        payCheckRequest = new PaymentSupplierRequest(getActivity(), orderId, payType);
        pollSubscriber = new PayCheckSubscriber<>(
                new PayCheckSubscriber.PayCheckCallback<PayWithHoldPerdCheckTaskModel>() {

                    @Override
                    public void onStart() {
                        // The loading view is shown as soon as the subscription starts. An
                        // exception here is only logged, so the poll still goes on.
                        if (payCheckView != null) {
                            try {
                                payCheckView.showLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // End of the stream causes no UI change; every outcome is handled in onResult
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onResult(final PayWithHoldPerdCheckTaskModel model, int attempCount) {
                        // Only a response with errorNo "0" and a result body is read for its
                        // status; anything else takes the final else branch as an outright
                        // failure.
                        if (model != null && "0"
                                .equals(model.getErrorNo())
                                && model.getResult() != null) {
                            int pay_status = model.getResult().getStatus();
                            String pay_status_msg = model.getResult().getStatus_msg();
                            if (payCheckView != null) {
                                // Example: status 0 with attempCount 4 meets MAX_RETRY_COUNT and
                                // takes this branch, while the same status on attempts 1 to 3
                                // falls to the last else branch.
                                if (pay_status == 0
                                        && attempCount >= MAX_RETRY_COUNT) //未知状态
                                {
                                    // An unknown status after the last attempt goes through
                                    // onError, so it ends in no-result like a request error.
                                    onError(new Throwable(pay_status_msg), attempCount);
                                }
                                else if (1
                                        == pay_status) // 成功状态
                                {
                                    // orderView is confirmed only after the loading view has
                                    // finished dismissing, either directly or through the sign
                                    // dialog's action.
                                    payCheckView
                                            .dismissWithCallback(new LoadingIndicator.DismissCallback() {
                                                @Override
                                                public void onComplete() {
                                                    if (1
                                                            == model.getResult()
                                                            .getSmartpay_notice()) {
                                                        // When smartpay_notice is 1, success alone does not
                                                        // confirm the order; onConfirm runs only when the
                                                        // user acts in the sign dialog.
                                                        final SmartPaySignFragment smartPaySignFragment = new SmartPaySignFragment();
                                                        smartPaySignFragment
                                                                .setListener(new SmartPaySignFragment
                                                                        .SmartPaySignListener() {
                                                                    @Override
                                                                    public void onAction() {
                                                                        orderView.onConfirm();
                                                                    }
                                                                });
                                                        smartPaySignFragment
                                                                .setOrderId(orderId);
                                                        // If show throws IllegalStateException it is only
                                                        // logged, so for this result no statistic is sent
                                                        // and onConfirm is never called.
                                                        try {
                                                            smartPaySignFragment.show(
                                                                    fragmentManager,
                                                                    "smartCashierDialog");

                                                            StatReporter2.sendStatistic(
                                                                    "owncashier.na.smartcashier.smartpaysignlv",
                                                                    "show");
                                                        } catch (IllegalStateException stateException) {
                                                            stateException.printStackTrace();
                                                        }
                                                    }
                                                    else {
                                                        orderView.onConfirm();
                                                    }
                                                }
                                            });
                                }
                                else if (2 == pay_status) //失败状态
                                {
                                    // Status 2 ends the poll on any attempt: the loading view
                                    // closes, the order is cancelled and the failure statistic is
                                    // sent.
                                    payCheckView.dismissLoading();
                                    orderView.onCancel();
                                    sendFailedStat();
                                }
                                else {
                                    // Status 0 before the last attempt also lands here. onError
                                    // ignores it until attemptCount reaches MAX_RETRY_COUNT, so
                                    // earlier polls change nothing on screen.
                                    onError(new Error("status num is wrong"), attempCount);
                                }
                            }
                        }
                        else {
                            // Reached for a null model, an errorNo other than "0" or a missing
                            // result, on any attempt, and it ends the poll the same way as status
                            // 2.
                            payCheckView.dismissLoading();
                            orderView.onCancel();
                            sendFailedStat();
                        }
                    }

                    @Override
                    public void onError(Throwable e, int attempCount) {
                        // Before the last attempt nothing changes on screen. At the last attempt
                        // the loading view closes, but orderView is neither confirmed nor
                        // cancelled. Calls from onResult reuse that result's count and do not
                        // advance the subscriber's counter.
                        if (payCheckView != null && attempCount >= MAX_RETRY_COUNT) {
                            payCheckView.dismissLoading();
                            sendNoResultStat();
                        }
                    }
                }
        );

        // pollSubscriber receives the outcomes of the polling set up here, and its onNext and
        // onError feed onResult and onError above with a numbered attempt.
        ApiClient.getInstance().retryWithDelays(payCheckRequest, RETRY_INTERVALS, MAX_RETRY_COUNT,
                resultFilter, pollSubscriber);
    }

    @Override
    public void onComplete() {
        // Shows a failure toast only; orderView is not told anything from here.
        new CustomToast(getActivity(), "抱歉,查询结果失败").show();
    }

    /**
     * A null payType matches neither constant and, like any other value, sends nothing.
     */
    private void sendFailedStat() {
        if (TYPE_BAIFUBAO.equals(payType)) {
            StatReporter2.sendStatistic("freepasswordpayment.baifubao.owncashier.failedlv",
                    "show");
        }
        else if (TYPE_ALIPAY.equals(payType)) {
            StatReporter2.sendStatistic("freepasswordpayment.alipay.owncashier.failedlv",
                    "show");
        }
    }

    /**
     * Uses the same payType choice as sendFailedStat, for polls that ran out of attempts without a
     * final status.
     */
    private void sendNoResultStat() {
        if (TYPE_BAIFUBAO.equals(payType)) {
            StatReporter2.sendStatistic("freepasswordpayment.baifubao.owncashier.noresultlv",
                    "show");
        }
        else if (TYPE_ALIPAY.equals(payType)) {
            StatReporter2.sendStatistic("freepasswordpayment.alipay.owncashier.noresultlv",
                    "show");
        }

    }

    public Dialog getDialog() {
        return payCheckView.getDialog();
    }

    private Activity getActivity() {
        return activity;
    }
}
