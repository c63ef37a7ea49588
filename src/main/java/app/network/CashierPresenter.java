/*
 * Runs the cashier flow for one order. onCancel fetches a cashier model, and buildPaymentMethods
 * turns it into a PaymentList and a default Payment. submitPayment then posts that Payment, and
 * the reply either starts a pay channel through launchPay or first asks for the withhold result.
 * Result Intents pass through onResultIntent and onErrorIntent, which close the screen, reload the
 * cashier or re-check the order through onRetry. The anonymous callbacks share payment,
 * antiSpamParams, payOrderId and finished through static helpers, and each method other than the
 * constructor first hands its call to _access$dispatch whenever InstantFixClassMap returns an
 * IncrementalChange.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.rallavik.bumblebee.ComponentManager;
import com.rallavik.bumblebee.RouteBuilder;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.base.CashierContract;
import me.ele.star.order.base.PayCheckPresenter;
import me.ele.star.order.fragment.OrderListFragment;
import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.order.model.CashierAntiSpamParams;
import me.ele.star.order.model.CashierCheckPayModel;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.CashierPayModel;
import me.ele.star.order.model.CashierUniParams;
import me.ele.star.order.model.OnlinePayModel;
import me.ele.star.order.model.PayWithHoldReqTaskModel;
import me.ele.star.order.paymethod.PayMethodManager;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.order.view.ConfirmCallback;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.pay.CashierManager;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * Drives the cashier screen. onCancel loads the payment methods, submitPayment submits the selected
 * payment, launchPay starts the pay channel, and onRetry or showPayConfirm checks the order before
 * the activity closes.
 */
public class CashierPresenter implements CashierContract.ResultHandler {

    /**
     * Intent extra key. onErrorIntent copies its string into payParamsJson, so the next cashier
     * load sends it.
     */
    public static final String PAY_PARAMS = "pay_params";

    public Activity activity;
    public CashierContract.PayView view;

    /**
     * Built by buildPaymentMethods after each cashier load, and null before the first one. It is
     * passed to the view together with the current payment.
     */
    public PaymentList paymentMethod; // 总体的PaymentList 包含一些支付状态
    public PayMethodManager paymentFactory; // 支付工厂
    /**
     * The selection that submitPayment sends, where null makes submitPayment do nothing. Each
     * cashier load resets it to the factory's default copy, and setPayment replaces it.
     */
    public Payment payment;

    /**
     * Guard for finish(). While it is true, later finish calls return at once, so
     * CashierManager.onPaySuccess and activity.finish are not repeated.
     */
    public boolean finished = false;
    /**
     * The latest pay request built by submitPayment, replaced on every submission.
     */
    public CashierPayRequest cashierTask;
    /**
     * Created empty in the constructor. The error branch for 118451 to 118499 blanks its ivrcode
     * and ext in place.
     */
    public CashierAntiSpamParams antiSpamParams;
    /**
     * The latest cashier load request, built and executed by onCancel.
     */
    public CashierRequest cashierHttpTask;
    /**
     * Stored only when a non-withhold Alipay or WeChat payment is launched. onRetry sends a check
     * request only while this is non-empty.
     */
    public String payOrderId;

    /**
     * Extra pay parameters sent with the cashier request. It is null until onErrorIntent sets it,
     * and empty when the error Intent lacks PAY_PARAMS.
     */
    public String payParamsJson;


    /**
     * These static helpers take the presenter as an explicit argument, so the anonymous callbacks
     * can read its fields and call its private methods. This one returns the value it assigns, as
     * the assignment expression does.
     */
    public static String setOrderId(CashierPresenter cashierPresenter, String orderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4898);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(4898, cashierPresenter, orderId);
        }
        return cashierPresenter.payOrderId = orderId;
    }

    public static CashierContract.PayView getView(CashierPresenter cashierPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4894);
        if (incrementalChange != null) {
            return (CashierContract.PayView) incrementalChange._access$dispatch(4894, cashierPresenter);
        }
        return cashierPresenter.view;
    }

    /**
     * Forwards to the private reportPayFailure, which records something only for the Alipay code.
     */
    public static void reportPayFailure(CashierPresenter cashierPresenter, int valueInt) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4902);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4902, cashierPresenter, valueInt);
        } else {
            cashierPresenter.reportPayFailure(valueInt);
        }
    }

    /**
     * Forwards to buildPaymentMethods. The load callback calls it before the view reads
     * paymentMethod and payment.
     */
    public static void handleCashierModel(CashierPresenter cashierPresenter, CashierModel cashierModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4903);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4903, cashierPresenter, cashierModel);
        } else {
            cashierPresenter.buildPaymentMethods(cashierModel);
        }
    }

    /**
     * Forwards to queryWithHoldResult, and is used when the pay reply says withholding applies.
     */
    public static void handleUniParams(CashierPresenter cashierPresenter, CashierUniParams cashierUniParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4896);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4896, cashierPresenter, cashierUniParams);
        } else {
            cashierPresenter.queryWithHoldResult(cashierUniParams);
        }
    }

    public static Payment getPayment(CashierPresenter cashierPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4895);
        if (incrementalChange != null) {
            return (Payment) incrementalChange._access$dispatch(4895, cashierPresenter);
        }
        return cashierPresenter.payment;
    }

    /**
     * Static form of the private launchPay with the same name. Java picks between them by
     * parameter count.
     */
    public static void launchPay(CashierPresenter cashierPresenter, CashierUniParams cashierUniParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4897);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4897, cashierPresenter, cashierUniParams);
        } else {
            cashierPresenter.launchPay(cashierUniParams);
        }
    }

    public static CashierAntiSpamParams getAntiSpamParams(CashierPresenter cashierPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4899);
        if (incrementalChange != null) {
            return (CashierAntiSpamParams) incrementalChange._access$dispatch(4899, cashierPresenter);
        }
        return cashierPresenter.antiSpamParams;
    }

    /**
     * Forwards to the private showPayConfirm, which starts a pay-result query.
     */
    public static void showPayConfirm(CashierPresenter cashierPresenter, CashierUniParams cashierUniParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4901);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4901, cashierPresenter, cashierUniParams);
        } else {
            cashierPresenter.showPayConfirm(cashierUniParams);
        }
    }

    public static Activity getActivity(CashierPresenter cashierPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4900);
        if (incrementalChange != null) {
            return (Activity) incrementalChange._access$dispatch(4900, cashierPresenter);
        }
        return cashierPresenter.activity;
    }

    public static PaymentList getPaymentMethod(CashierPresenter cashierPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4904);
        if (incrementalChange != null) {
            return (PaymentList) incrementalChange._access$dispatch(4904, cashierPresenter);
        }
        return cashierPresenter.paymentMethod;
    }

    public CashierPresenter(CashierContract.PayView payView) {
        InstantFixClassMap.get(686, 4873);

        // Takes the Activity from the view once, at construction.
        this.activity = payView.getActivity();
        this.view = payView;
        // Starts with an empty object, so submitPayment and onCancel have parameters before
        // setAntiSpamParams is ever called.
        antiSpamParams = new CashierAntiSpamParams();
    }

    /**
     * Ends the flow at most once per flag state: it reports success to CashierManager, sets the
     * flag, then closes the activity if there is one. It is reached from pay success, confirm, a
     * successful check, a success Intent and, for card payments, right after a valid pay reply.
     */
    public void finish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4883);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4883, this);
        } else {
            if (finished) {
                return;
            }
            CashierManager.getInstance().onPaySuccess();
            setFinished(true);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void submitPayment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4874);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4874, this);
            return;
        }
        // With no selected payment this call is a no-op. The selection comes from
        // buildPaymentMethods or setPayment.
        if (payment != null) {
            // Built from the current payment and anti-spam parameters, and kept in cashierTask.
            cashierTask = new CashierPayRequest(activity, payment, antiSpamParams);
            // The callback passed to removeCallback handles the reply. onFinish hides loading,
            // onSuccess routes by error number, and onFailure hides loading and toasts the
            // message.
            RequestDispatcherImpl.getInstance().setPrimary(cashierTask).removeCallback(new ResponseCallback2() {

                {
                    InstantFixClassMap.get(680, 4844);
                }

                @Override
                public void onStart() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(680, 4845);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4845, this);
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(680, 4846);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4846, this);
                    } else {
                        getView(CashierPresenter.this).hideLoading();
                    }
                }

                @Override
                public void onSuccess(Object model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(680, 4849);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4849, this, model);
                    } else {
                        handlePayModel((CashierPayModel) model);
                    }
                }

                // Routes by error number, and needs a non-null model. 0 goes on to payment.
                // Exactly 118450 shows the pay result. 118451 through 118499 inclusive, e.g.
                // 118460, blank the phone and the anti-spam ivrcode and ext, then show the pay
                // model again. 118500 shows it unchanged. Any other value, e.g. 1, goes to
                // onFailure with the server message.
                public void handlePayModel(CashierPayModel model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(680, 4847);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4847, this, model);
                    } else if (model.getErrorNoInt() == 0) {
                        // Runs before the result check, so even the null-result failure runs with
                        // the dialog already dismissed.
                        getView(CashierPresenter.this).dismissDialog();
                        if (model.getResult() == null) {
                            onFailure(new Throwable("CashierPayModel is Null"));
                        } else {
                            // Card payments finish here but still go on to build parameters and
                            // launch below. The finished flag makes any later finish call a no-op.
                            if (PaymentUtils.isWaimaiCard(getPayment(CashierPresenter.this))) {
                                finish();
                            }
                            CashierUniParams cashierUniParams = new CashierUniParams(model);
                            // The platform code comes from the local selection, not from the
                            // reply, so a setPayment call between submit and reply changes it.
                            cashierUniParams.setPayPlat(getPayment(CashierPresenter.this).getPayCode());
                            // Withhold replies ask for the withhold outcome instead of launching
                            // directly.
                            if (model.isPayWithHold()) {
                                handleUniParams(CashierPresenter.this, cashierUniParams);
                            } else {
                                launchPay(CashierPresenter.this, cashierUniParams);
                                // Only Alipay and WeChat launches keep the order id, and
                                // onResultIntent's call to onRetry later checks that order.
                                if (PaymentUtils.isAliPay(getPayment(CashierPresenter.this)) || PaymentUtils.isWxPay(getPayment(CashierPresenter.this))) {
                                    setOrderId(CashierPresenter.this, cashierUniParams.getOrderId());
                                }
                            }
                        }
                    } else if (118450 == model.getErrorNoInt()) {
                        getView(CashierPresenter.this).showPayResult(model);
                    } else if (model.getErrorNoInt() >= 118451 && model.getErrorNoInt() <= 118499) {
                        // The result must be non-null in this range, since setUserPhone is called
                        // on it directly.
                        model.getResult().setUserPhone("");
                        getAntiSpamParams(CashierPresenter.this).setIvrcode("");
                        getAntiSpamParams(CashierPresenter.this).setExt("");
                        getView(CashierPresenter.this).showPayModel(model);
                    } else if (118500 == model.getErrorNoInt()) {
                        getView(CashierPresenter.this).showPayModel(model);
                    } else {
                        onFailure(new Throwable(model.getErrorMsg()));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(680, 4848);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4848, this, error);
                    } else {
                        getView(CashierPresenter.this).hideLoading();
                        new CustomToast(getActivity(CashierPresenter.this), error.getLocalizedMessage()).show();
                    }
                }
            });
        }
    }

    /**
     * Asks the server for the withhold outcome and acts on it. Success or unknown opens the
     * pay-result query, failure launches the normal channel and reports it, and an invalid reply
     * also launches the channel. A valid reply in none of the three states does nothing, and
     * onFailure ignores request errors.
     */
    private void queryWithHoldResult(final CashierUniParams cashierUniParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4875);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4875, this, cashierUniParams);
        } else {
            RequestDispatcherImpl.getInstance().setPrimary(new WithholdPayRequest(activity, cashierUniParams)).removeCallback(new ResponseCallback2() {

                {
                    InstantFixClassMap.get(681, 4850);
                }

                @Override
                public void onStart() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(681, 4851);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4851, this);
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(681, 4852);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4852, this);

                    }
                }

                @Override
                public void onSuccess(Object model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(681, 4855);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4855, this, model);
                    } else {
                        handleWithHoldModel((PayWithHoldReqTaskModel) model);
                    }
                }

                public void handleWithHoldModel(PayWithHoldReqTaskModel model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(681, 4853);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4853, this, model);
                    } else if (model != null && "0".equals(model.getErrorNo()) && model.getResult() != null) {
                        if (model.isSuccess()) {
                            showPayConfirm(CashierPresenter.this, cashierUniParams);
                        } else if (model.isFailed()) {
                            launchPay(CashierPresenter.this, cashierUniParams);
                            // Reported after launching. Only the Alipay code produces a statistic.
                            reportPayFailure(CashierPresenter.this, cashierUniParams.getPayPlat());
                        } else if (model.isUnknown()) {
                            showPayConfirm(CashierPresenter.this, cashierUniParams);
                        }
                    } else {
                        launchPay(CashierPresenter.this, cashierUniParams);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(681, 4854);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4854, this, error);
                    }
                }

            });
        }
    }

    /**
     * Cancel shows a toast and success finishes. In every case onRetry then re-checks the order,
     * and it sends a request only when payOrderId is set. If that check also succeeds after a
     * success Intent, the finished flag makes the second finish a no-op.
     */
    @Override
    public void onResultIntent(Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4876);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4876, this, data);
        } else {
            if (isCancelIntent(data)) {
                new CustomToast(activity, "支付取消").show();
            } else if (isSuccessIntent(data)) {
                finish();
            }
            onRetry();
        }
    }

    @Override
    public void onErrorIntent(Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4877);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4877, this, data);
        } else if (isSuccessIntent(data) || isCancelIntent(data)) {
            if (ComponentManager.hasComponent("home")) {
                RouteBuilder.create("home").context((Context) activity).action("home_order_list").build().call();
            } else {
                OrderListFragment.startOrderListActivity(activity);
            }
            activity.finish();
        } else {
            // Stores an empty string rather than null when the extra is missing, then reloads the
            // cashier with it.
            payParamsJson = data.hasExtra(PAY_PARAMS) ? data.getStringExtra(PAY_PARAMS) : "";
            onCancel();
        }
    }

    @Override
    public void onRetry() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4878);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4878, this);
        } else if (hasPayOrderId()) {
            RequestDispatcherImpl.getInstance().setPrimary(new CheckPayRequest(activity, payOrderId)).removeCallback(new ResponseCallback2() {

                {
                    InstantFixClassMap.get(682, 4856);
                }

                @Override
                public void onStart() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(682, 4857);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4857, this);

                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(682, 4858);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4858, this);
                    }
                }

                @Override
                public void onSuccess(Object model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(682, 4861);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4861, this, model);
                    } else {
                        handleCheckModel((CashierCheckPayModel) model);
                    }
                }

                public void handleCheckModel(CashierCheckPayModel model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(682, 4859);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4859, this, model);
                    } else if (model != null && "0".equals(model.getErrorNo()) && model.getResult() != null) {
                        if (model.isSuccess()) {
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(682, 4860);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4860, this, throwable);
                    }
                }

            });
        }
    }

    /**
     * Compares the data Uri host exactly. A missing Uri or host gives false, but the Intent itself
     * must not be null.
     */
    private boolean isCancelIntent(Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4879);
        return incrementalChange != null ? (boolean) incrementalChange._access$dispatch(4879, this, data) : data.getData() != null && data.getData().getHost() != null && data.getData().getHost().contentEquals("WMCancelAliPayWithHoldNotifyHost");
    }

    /**
     * Same test as isCancelIntent with a different host, so at most one of the two matches.
     */
    private boolean isSuccessIntent(Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4880);
        return incrementalChange != null ? (boolean) incrementalChange._access$dispatch(4880, this, data) : data.getData() != null && data.getData().getHost() != null && data.getData().getHost().contentEquals("WMSuccessAliPayWithHoldNotifyHost");
    }

    @Override
    public void onCancel() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4881);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4881, this);
        } else {
            // Loads the cashier with payParamsJson, antiSpamParams and the channels PayHelp
            // supports. A null model is ignored, and a network exception hides loading and shows a
            // retry toast.
            cashierHttpTask = new CashierRequest(activity, new HttpCallBack() {
                {
                    InstantFixClassMap.get(683, 4862);
                }

                @Override
                public void onStart(HttpTask response) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(683, 4863);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4863, this, response);
                    }
                }

                @Override
                public void onSuccess(HttpTask response) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(683, 4864);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4864, this, response);
                    } else {
                        // The HttpTask passed back is cast to CashierRequest, the type built
                        // above.
                        CashierModel cashierModel = ((CashierRequest) response).getModel();
                        if (cashierModel != null) {
                            handleCashierModel(CashierPresenter.this, cashierModel);
                            // Must follow handleCashierModel, which sets the paymentMethod and
                            // payment that these two view calls read.
                            getView(CashierPresenter.this).showCashier(cashierModel, getPaymentMethod(CashierPresenter.this));
                            getView(CashierPresenter.this).onMethodSelected(getPaymentMethod(CashierPresenter.this), getPayment(CashierPresenter.this));
                        }
                    }
                }

                @Override
                public void onException(HttpTask response, EXCEPTION_TYPE error, Exception exception) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(683, 4865);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4865, this, response, error, exception);
                    } else {
                        getView(CashierPresenter.this).hideLoading();
                        new CustomToast(getActivity(CashierPresenter.this), "当前网络异常，请稍后重试").show();
                    }
                }
            }, payParamsJson, antiSpamParams, PayHelp.getSupportedChannels());
            // The request is stored in cashierHttpTask before it runs, so the field always holds
            // the latest load.
            cashierHttpTask.execute();
            view.showLoading();
        }
    }

    private void launchPay(final CashierUniParams cashierUniParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4882);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4882, this, cashierUniParams);
        } else {
            // Only onPaySuccess acts, by calling finish. Processing and failed results change
            // nothing here.
            PayCallback payCallback = new PayCallback() {

                {
                    InstantFixClassMap.get(684, 4866);
                }

                @Override
                public void onPaySuccess(HashMap<String, Object> params) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(684, 4867);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4867, this, params);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onPayProcessing(HashMap<String, Object> params) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(684, 4868);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4868, this, params);
                    }
                }

                @Override
                public void onPayFailed(HashMap<String, Object> params) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(684, 4869);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4869, this, params);
                    }
                }
            };
            // Tries the Alipay app first. If that path opens the app, payCallback is never handed
            // to anything.
            if (!tryLaunchAlipay(cashierUniParams)) {
                PayHelp.pay(activity, cashierUniParams.getPayPlatString(), cashierUniParams.getPayParams(), CashierManager.getInstance().getParams(), payCallback);
            }
        }
    }

    public boolean hasPayOrderId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4884);
        // TextUtils.isEmpty treats null and "" alike, so both mean there is no order to check.
        return incrementalChange != null ? (boolean) incrementalChange._access$dispatch(4884, this) : !TextUtils.isEmpty(payOrderId);
    }

    /**
     * Only finish calls this, and always with true.
     */
    private void setFinished(boolean finished) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4885);
        if (incrementalChange != null) {
            // The dispatch takes objects, so the flag is boxed.
            incrementalChange._access$dispatch(4885, this, new Boolean(finished));
        } else {
            this.finished = finished;
        }
    }

    /**
     * Attaches the view's loading dialog to a fresh PayCheckPresenter, then asks it to dismiss
     * loading. No query is started.
     */
    private void showLoadingDialog() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4886);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4886, this);
        } else {
            PayCheckPresenter payCheckPresenter = new PayCheckPresenter(activity);
            payCheckPresenter.attachLoadingDialog(view.getLoadingDialog());
            payCheckPresenter.dismissLoading();
        }
    }

    private void showPayConfirm(final CashierUniParams params) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4887);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4887, this, params);
        } else {
            // Confirming finishes the flow. Cancelling launches the same payment again with the
            // same params.
            ConfirmCallback confirmCallback = new ConfirmCallback() {
                {
                    InstantFixClassMap.get(685, 4870);
                }

                @Override
                public void onConfirm() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(685, 4871);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4871, this);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(685, 4872);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(4872, this);
                    } else {
                        launchPay(CashierPresenter.this, params);
                    }
                }
            };
            // The platform code is passed as text, so code 3 becomes "3".
            PayCheckPresenter payCheckPresenter = new PayCheckPresenter(activity, confirmCallback, params.getOrderId(), "" + params.getPayPlat());
            // The dialog and fragment manager are attached before queryPayResult starts.
            payCheckPresenter.attachLoadingDialog(view.getLoadingDialog());
            payCheckPresenter.setFragmentManager(view.getFragmentManager());
            payCheckPresenter.queryPayResult();
        }
    }

    private boolean tryLaunchAlipay(CashierUniParams params) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4888);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(4888, this, params);
        }
        // Returns false at once when the Alipay app package is missing, so the caller falls back
        // to PayHelp.pay.
        if (CommonUtils.isAppNotInstalled(activity.getApplicationContext(), "com.eg.android.AlipayGphone")) {
            return false;
        }
        String signParams = params.getSignParams();
        // Only a non-empty value starting with alipays is opened as a VIEW Intent and returns
        // true. A value starting with https returns false.
        if (!TextUtils.isEmpty(signParams) && signParams.startsWith("alipays")) {
            Uri uri = Uri.parse(signParams);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    private void reportPayFailure(int payPlat) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4889);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4889, this, payPlat);
        } else if (payPlat == PayHelp.SupportOnline.AliPay.valueInt) {
            StatReporter2.sendStatistic("freepasswordpayment.alipay.owncashier.failedlv", "show");
        }
    }

    private void buildPaymentMethods(CashierModel cashierModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4890);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4890, this, cashierModel);
        } else {
            // 准备model 准备支付工厂 获取支付Payment 对象
            AdvancePayModel leftModel = new AdvancePayModel(cashierModel, PayHelp.SupportOnline.WaimaiLeft.valueInt);
            AdvancePayModel cardModel = new AdvancePayModel(cashierModel, PayHelp.SupportOnline.WaimaiFanka.valueInt);
            AdvancePayModel zhxModel = new AdvancePayModel(cashierModel, PayHelp.SupportOnline.ZiHeXinPay.valueInt);
            OnlinePayModel onlineModel = new OnlinePayModel(cashierModel);
            paymentFactory = new PayMethodManager(cardModel, leftModel, zhxModel, onlineModel);
            paymentMethod = paymentFactory.getPaymentGroup();
            // The discount comes from the last advance entry, or from the last fold balance entry
            // when the advance list is empty. A list of three entries gives index 2, and two empty
            // lists leave the discount unset.
            if (CommonUtils.isListNotEmpty(cashierModel.getAdvanceList())) {
                paymentMethod.setDiscount(cashierModel.getAdvanceList().get(cashierModel.getAdvanceList().size() - 1).getLeft_supplier());
            } else if (CommonUtils.isListNotEmpty(cashierModel.getFoldBalanceList())) {
                paymentMethod.setDiscount(cashierModel.getFoldBalanceList().get(cashierModel.getFoldBalanceList().size() - 1).getLeft_supplier());
            }
            // When copy() throws, payment is cleared, so submitPayment submits nothing until a
            // method is selected.
            try {
                // 作为默认选择的支付方式
                payment = paymentFactory.copy();
            } catch (Payment.InvalidPayment e) {
                e.printStackTrace();
                payment = null;
            }
        }
    }

    /**
     * submitPayment and onCancel read this field when they build their requests, so the replacement
     * applies from the next request on.
     */
    public void setAntiSpamParams(CashierAntiSpamParams antiSpamParams) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4891);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4891, this, antiSpamParams);
        } else {
            this.antiSpamParams = antiSpamParams;
        }
    }

    /**
     * Replaces the selection that submitPayment submits and that the success branch reads for card,
     * isAliPay and isWxPay checks.
     */
    public void setPayment(Payment payment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4892);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4892, this, payment);
        } else {
            this.payment = payment;
        }
    }

    /**
     * Null until an Alipay or WeChat launch stores an order id.
     */
    public String getPayOrderId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(686, 4893);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4893, this) : payOrderId;
    }

}
