/*
 * Drives an order-confirmation screen: it loads the order summary, books the order, runs the
 * chosen payment, and then either opens the order detail or cancels the order and reloads. Control
 * runs from loadConfirmOrder through applyConfirmResult into the view, then from submitOrder
 * through submitPayment and handleBookResult. From there it goes to startWaimaiPay and
 * pollPayStatus, or to payByMethod, and ends in payCallback, handleBookSuccess or cancelOrder.
 * Every step reads and writes the shared orderInfo, while payExtras and loadingDialog are set
 * during booking and used by the later payment steps. Fields that submitting relies on, such as
 * the pay type description and the enabled flag, are filled only by a successful confirm load.
 */
package app.network;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.bumblebee.RouteBuilder;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.R;
import me.ele.star.order.base.PayCheckSubscriber;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.model.AdvancePayModel;
import me.ele.star.order.model.BookTaskModel;
import me.ele.star.order.model.CancelOrderModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.OnlinePayModel;
import me.ele.star.order.model.SmartPayTaskModel;
import me.ele.star.order.paymethod.PayMethodManager;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.view.OrderTaskView;
import me.ele.star.order.view.SmartPayDialog;
import me.ele.star.order.view.SmartPayLoadingHelper;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.UtmTracker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for OrderTaskView; the view can be gone when async callbacks land, so some callbacks
 * check getViewInterface() for null before using it.
 */
public class ConfirmOrderPresenter extends BasePresenter2<OrderTaskView> {


    /**
     * Held so cancelOrderRequest can detach it; each loadConfirmOrder call replaces it.
     */
    public ConfirmOrderRequest orderRequest;
    /**
     * Kept in a field because the cancel callback reads the parsed model back from the request
     * object itself.
     */
    public CancelOrderRequest cancelRequest;
    /**
     * Set from the first address in a confirm result; only whether it is non-null is passed to the
     * view.
     */
    public AddressItemModel address;

    /**
     * Forwarded unchanged into every ConfirmOrderRequest; set through setExtraParams before
     * loading.
     */
    public HashMap<String, String> extraParams;
    /**
     * Popup for the smart pay flow, created in startWaimaiPay; every branch of that flow that
     * finishes must dismiss it.
     */
    public PopupDialog loadingDialog;
    /**
     * Order state shared by loading, booking and payment; a confirm result overwrites its fields
     * and booking reads them.
     */
    public OrderPayment orderInfo = new OrderPayment();


    public static final int MAX_RETRY_COUNT = 4;
    // delays between the smart pay status checks
    public static final long[] POLL_INTERVALS = new long[]{3, 5, 5, 0};
    /**
     * Pay parameters built from the booked order id in handleBookResult; payByMethod and
     * handleBookSuccess read them, so they must be set before either runs.
     */
    public HashMap<String, Object> payExtras;

    /**
     * Receives the outcome from PayHelp.pay: a success opens the order detail, while a failure or
     * a cancel first reports a failed payment and then cancels the order.
     */
    public PayCallback payCallback = new PayCallback() {

        @Override
        public void onPaySuccess(HashMap<String, Object> extra) {
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            String orderId = String.valueOf(extra.get("order_id"));

            AnalyticsTracker.getInstance().trackPayment(getContext(), orderId, orderInfo.getUserId(), true, true, true);

            handleBookSuccess(extra);
        }

        @Override
        public void onPayFailed(HashMap<String, Object> extra) {
            String orderId = String.valueOf(extra.get("order_id"));

            AnalyticsTracker.getInstance().trackPayment(getContext(), orderId, orderInfo.getUserId(), false, false, false);

            cancelOrder(extra);

        }

        // A processing result takes no action here: the page stays open and the order is neither
        // opened nor cancelled.
        @Override
        public void onPayProcessing(HashMap<String, Object> extra) {
        }

        public void onPayCancel(HashMap<String, Object> extra) {
            String orderId = String.valueOf(extra.get("order_id"));

            AnalyticsTracker.getInstance().trackPayment(getContext(), orderId, orderInfo.getUserId(), false, false, false);

            cancelOrder(extra);
        }
    };

    /**
     * Fetches the confirm-order summary for the current address and hands the result to the view;
     * it is also reached again after a cancel.
     */
    public void loadConfirmOrder() {
        // Without a user id no request is built and the view keeps its current state.
        if (TextUtils.isEmpty(orderInfo.getUserId())) {
            return;
        }
        // Resets the logistics code before each load; applyConfirmResult overwrites it only when
        // the result carries shop info.
        orderInfo.logisticsCode = "0";
        String addressId = getAddressId();

        orderRequest = new ConfirmOrderRequest(getActivity(), orderInfo.buildSimpleInfo(), addressId, extraParams, orderInfo.logisticsText, orderInfo.getSubtitle(),
                orderInfo.getStatusCode(), orderInfo.snapshot.extras, orderInfo.description, orderInfo.getCouponText(), orderInfo.getDiscountText(),
                orderInfo.getRiderPhone(), orderInfo.getContactPhone(), orderInfo.getTagsText()
        );
        // Registers this request as the dispatcher's primary one and attaches the callbacks
        // through removeCallback as the code calls it.
        RequestDispatcherImpl.getInstance().setPrimary(orderRequest).removeCallback(new ResponseCallback2<ConfirmOrderTaskModel>() {

            @Override
            public void onStart() {
                if (getViewInterface() != null) {
                    getViewInterface().showLoadingDialog(false);
                }
            }

            @Override
            public void onSuccess(ConfirmOrderTaskModel model) {
                handleConfirmResult(model);

            }

            @Override
            public void onFinish() {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                }
            }

            // The enabled flag is set on any response, error or not, and it is later sent with the
            // booking request.
            public void handleConfirmResult(ConfirmOrderTaskModel model) {
                orderInfo.enabled = true;
                ConfirmOrderTaskModel.Result result = model.getResult();
                // A result counts as usable only if error_no is 0 and a result body is present;
                // otherwise the view gets the code, the message and whatever result there is.
                if (model.getError_no() == 0 && result != null) {
                    applyConfirmResult(result);

                    // resolvePayMode yields 2 or 1, and that value is what the view receives here.
                    getViewInterface().showErrorCode(resolvePayMode(result));
                    getViewInterface().showConfirmTaskResult(result);
                    getViewInterface().showConfirmTaskResult(result, address != null);
                    getViewInterface().setCountdown(0);

                } else {
                    getViewInterface().showConfirmResult(model.getError_no(), model.getError_msg(), result);
                }
            }

            @Override
            public void onFailure(Throwable reason) {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                    // The title text means that the page failed to load; passing false and -1
                    // shows it without a refresh action.
                    getViewInterface().showTaskInfo("页面加载失败", "", R.drawable.order_status_net_error, false, -1, "");
                }
            }

        });

    }

    /**
     * Copies the server's confirm data into orderInfo and address; fields whose source block is
     * absent keep their previous values, except the detail text, which is cleared.
     */
    private void applyConfirmResult(ConfirmOrderTaskModel.Result result) {
        if (CommonUtils.isListNotEmpty(result.getAddress())) {
            this.address = result.getAddress().get(0);
        }
        if (result.getTakeout_cost_info_ext() != null) {
            orderInfo.logisticsText = result.getTakeout_cost_info_ext().getSendPrice();
        }
        if (result.getCfShopInfo() != null) {
            orderInfo.logisticsCode = result.getCfShopInfo().getIs_store();
        }
        orderInfo.snapshot.logisticsRemark = result.getXinDiscountFlag();

        // The fingerprint is stored as the pay id.
        orderInfo.payId = result.getFingerPrint();

        if (result.getPayInfo() != null && result.getPayInfo().getFirst_smartpay() != null) {
            // This value is what submitOrder compares with "1" to decide whether to show the smart
            // pay dialog.
            orderInfo.setPayTypeDesc(result.getPayInfo().getFirst_smartpay());
        }

        if (result.getPrivacyProtectinfo() != null && !TextUtils.isEmpty(result.getPrivacyProtectinfo().getSelected())) {
            orderInfo.setStatus(result.getPrivacyProtectinfo().getSelected());
        }

        // Detail text priority: the zsd block when it has highlight info, otherwise star info,
        // otherwise null. For example, with no zsd block but star info present, the star info's
        // punctuality value is used.
        if (result.getZsd_info() != null && result.getZsd_info().getHighlight_info() != null) {
            orderInfo.setDetailText(result.getZsd_info().getUse_punctuality_service());
        } else if (result.getStarInfo() != null) {
            orderInfo.setDetailText(result.getStarInfo().getUsePunctualityService());
        } else {
            orderInfo.setDetailText(null);
        }

        if (result.getStarInfo() != null) {
            orderInfo.setExtraText(result.getStarInfo().getUseProLogisticsService());
            orderInfo.setTipText(result.getStarInfo().getUseRightsList());
        }
        if (result.getGuestInfo() != null) {
            orderInfo.setRemarkText(result.getGuestInfo().getGuestId());
        }
    }

    /**
     * Builds the card, balance and online pay models from the result and returns 2 when the
     * payment group holds a waimai payment, else 1. The third PayMethodManager argument is passed
     * as null.
     */
    private int resolvePayMode(ConfirmOrderTaskModel.Result result) {
        AdvancePayModel left = new AdvancePayModel(result.getLeft_pay_info());
        AdvancePayModel fanka = new AdvancePayModel(result.getCard_pay_info());
        OnlinePayModel online = new OnlinePayModel(result.getPayInfo());
        PayMethodManager selector = new PayMethodManager(fanka, left, null, online);
        return selector.getPaymentGroup().hasWaimaiPayment() ? 2 : 1;
    }

    /**
     * Entry point for submitting; the view decides through shouldRetry whether submission proceeds
     * at all.
     */
    public void submitOrder(boolean check, boolean retry) {
        if (getViewInterface().shouldRetry(retry)) {
            final Payment payment = orderInfo.getPayment();
            // When the pay type description is "1", booking waits for the user to confirm the
            // smart pay dialog; dismissing it without confirming books nothing.
            if (orderInfo.getPayTypeDesc() != null && "1".equals(orderInfo.getPayTypeDesc())) {
                SmartPayDialog confirmDialog = new SmartPayDialog(getActivity());
                confirmDialog.setListener(new SmartPayDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitPayment(check, payment);

                    }
                });
                confirmDialog.createDialog().show();
            } else {
                submitPayment(check, payment);
            }

        }

    }

    /**
     * Books the order: the anti-cheat data is fetched first and then fed into the booking request,
     * whose result goes to handleBookResult on the main thread.
     */
    private void submitPayment(boolean check, Payment payment) {
        final String payParams = buildPayParams(payment);

        // The serialized pay JSON is stored on orderInfo through setShopName.
        orderInfo.setShopName(payParams);

        if (getViewInterface().getCurrentAddress() != null) {
            AnalyticsTracker.getInstance().trackOrder(getContext(), orderInfo.getUserId(), "", "", "", "", getViewInterface().getCurrentAddress().getUser_phone(), "",
                    getViewInterface().getCurrentAddress().getAddress(), getViewInterface().getCurrentAddress().getUser_name(), "", false, false, true);
        }

        // flatMap chains the booking request after the anti-cheat lookup, so booking always
        // carries that data; the work runs on the background scheduler and the callbacks on the
        // main thread.
        AntiCheatUtils.getCheatInfoObservable(getActivity())
                .flatMap(new rx.functions.Func1<HashMap<String, String>, rx.Observable<BookTaskModel>>() {

                    @Override
                    public rx.Observable<BookTaskModel> call(HashMap<String, String> data) {
                        BookOrderRequest taskRequest = new BookOrderRequest(getActivity(), getViewInterface().getCurrentAddress(), orderInfo.buildDetailInfo(), orderInfo.snapshot,
                                check, orderInfo.enabled, orderInfo.emptyText, data, orderInfo.description, orderInfo.getCouponText(), orderInfo.getDiscountText());
                        return taskRequest.doRequestObservable();
                    }
                })
                .subscribeOn(BackgroundScheduler.get())
                .unsubscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CallbackSubscriber<BookTaskModel>(new ResponseCallback2<BookTaskModel>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookTaskModel model) {
                        handleBookTask(model);
                    }

                    @Override
                    public void onFinish() {
                        if (getViewInterface() != null) {
                            getViewInterface().dismissLoadingDialog();
                        }
                    }

                    public void handleBookTask(BookTaskModel model) {
                        if (getViewInterface() != null) {
                            getViewInterface().dismissLoadingDialog();
                        }
                        // emptyText is cleared after every response or failure, so its value
                        // reaches only a single booking request.
                        orderInfo.emptyText = "";
                        handleBookResult(model);
                    }

                    @Override
                    public void onFailure(Throwable reason) {
                        if (getViewInterface() != null) {
                            getViewInterface().dismissLoadingDialog();
                        }
                        orderInfo.emptyText = "";
                    }
                }));

        // The loading dialog is shown only for non-smart payments; the smart pay flow shows its
        // own popup in startWaimaiPay.
        if (PaymentUtils.isNotSmartPayment(payment)) {
            getViewInterface().showLoadingDialog(false);
        }

        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mCode + "-0-1", "", "");

        // Click statistics send the getUserId value as shop_id; the empty catch keeps a JSON error
        // here from affecting the submission already started.
        try {
            JSONObject extParamsObject = new JSONObject();
            JSONObject commonObject = new JSONObject();
            commonObject.put("shop_id", orderInfo.getUserId());
            extParamsObject.put("common", commonObject);
            StatReporter2.sendStatisticRequest("submitorderpg.submitbk.submitbtn", "click", extParamsObject.toString());
        } catch (Exception ex) {

        }

    }

    /**
     * Sends a booking response down a single path chosen by its error number: success starts
     * payment, known codes go to their own view actions, and anything else shows an error.
     */
    private void handleBookResult(BookTaskModel model) {
        if (model == null) {
            return;
        }
        final Payment payment = orderInfo.getPayment();
        // UTM values are cleared for every non-null response, success or error.
        UtmTracker.clearUtmValues();
        if (model.getErrorNo() == 0) {
            getViewInterface().clearTask();
            if (model.getResult() != null) {
                // payExtras must exist before payment starts, because the payment callbacks and
                // handleBookSuccess rely on the order id it carries.
                payExtras = PayHelp.buildParams(model.getResult().getOrderId());
                // Only the SmartPay code takes the polling flow. A null payment sends an empty pay
                // code to payByMethod.
                boolean isSmart = payment != null && payment.getPayCode() == PayHelp.SupportOnline.SmartPay.valueInt;
                if (isSmart) {
                    startWaimaiPay(model);
                } else {
                    payByMethod(model, payment != null ? payment.getPayCode() + "" : "");
                }
            }
        } else if (111056 == model.getErrorNo()) {
            getViewInterface().onRetry();
        } else if (111057 == model.getErrorNo()) {
            getViewInterface().isTaskRunning();
        } else if (111070 == model.getErrorNo()) {
            getViewInterface().refreshOrder();
        } else if (118450 == model.getErrorNo()) {
            getViewInterface().updateBookTask(model);
        } else if (model.getErrorNo() >= 118451 && model.getErrorNo() <= 118499) {
            model.getResult().setUserPhone("");
            orderInfo.snapshot.logisticsCode = "";
            orderInfo.snapshot.logisticsText = "";
            getViewInterface().showBookTask(model);
        } else if (118500 == model.getErrorNo()) {
            getViewInterface().showBookTask(model);
        } else if (model.getErrorNo() >= 111150 && model.getErrorNo() <= 111200) {
            getViewInterface().showToast(model.getErrorMsg());
        } else {
            try {
                if (model.getResult() != null && 1 == model.getResult().getNeed_jump() && model.getResult().getJump_content() != null) {
                    getViewInterface().showBookResult(model.getResult());
                } else {
                    // b is true only when need_refresh equals "1"; if that value is null the call
                    // throws, and the catch below shows the message with no refresh option.
                    boolean b = ("".equals(model.getNeed_refresh()) || !model.getNeed_refresh().equals("1")) ? false : true;
                    getViewInterface().showTaskInfo(model.getErrorMsg(), "", R.drawable.order_status_net_error, b, -1, "");
                }
                // Runs only when no exception was thrown above; only code 111252 sends a
                // statistic.
                trackErrorCode(model.getErrorNo());
            } catch (Exception e) {
                getViewInterface().showTaskInfo(model.getErrorMsg(), "", R.drawable.order_status_net_error, false, -1, "");
            }
        }
    }

    /**
     * Starts smart pay on the booked order and acts on the first status: 0 starts polling, 1
     * completes the order, and 2 falls back to WaimaiPay.
     */
    private void startWaimaiPay(BookTaskModel bookTask) {
        loadingDialog = new SmartPayLoadingHelper(getActivity()).buildLoadingPopup();
        loadingDialog.show();
        String payParams = bookTask.getResult().getPayParams();
        RequestDispatcherImpl.getInstance().setPrimary(new SmartPayRequest(getActivity(), payParams)).removeCallback(new ResponseCallback2<SmartPayTaskModel>() {


            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(SmartPayTaskModel model) {
                handleSmartPayResult(model);

            }


            @Override
            public void onFinish() {

            }

            public void handleSmartPayResult(SmartPayTaskModel model) {
                // The error number is a String here, unlike the int in BookTaskModel. With a
                // non-zero code the second check below cannot pass, so at most one of the two
                // branches runs.
                if (!"0".equals(model.getErrorNo())) {
                    loadingDialog.dismiss();
                    // Error 118401 falls back to WaimaiPay; any other error goes to onFailure,
                    // which dismisses the popup and shows the message as a toast.
                    if ("118401".equals(model.getErrorNo())) {
                        payByMethod(bookTask, PayHelp.SupportOnline.WaimaiPay.value + "");
                    } else {
                        onFailure(new Throwable(model.getErrorMsg()));
                    }
                }
                if (model.getResult() != null && "0".equals(model.getErrorNo())) {
                    int status = model.getResult().getStatus();
                    if (status == 0) {
                        // The popup stays open while polling; pollPayStatus dismisses it when it
                        // reaches a final outcome.
                        ConfirmOrderPresenter.this.pollPayStatus(bookTask);

                    } else if (1 == status) {
                        loadingDialog.dismiss();
                        handleBookSuccess(payExtras);
                    } else if (2 == status) {
                        loadingDialog.dismiss();
                        payByMethod(bookTask, PayHelp.SupportOnline.WaimaiPay.value + "");
                    }
                }
            }


            @Override
            public void onFailure(Throwable reason) {
                loadingDialog.dismiss();
                new CustomToast(getActivity(), reason.getLocalizedMessage()).show();
            }
        });


    }

    /**
     * Repeats the smart pay status check with the delays in POLL_INTERVALS, stopping once
     * pollContinueFilter passes a response, and sends each response to the callback along with its
     * retry count.
     */
    private void pollPayStatus(BookTaskModel bookTask) {

        PayCheckSubscriber<SmartPayTaskModel> callback = new PayCheckSubscriber<SmartPayTaskModel>(new PayCheckSubscriber.PayCheckCallback<SmartPayTaskModel>() {

            @Override
            public void onResult(SmartPayTaskModel model, int retryCount) {

                // A missing result is treated as a failed check.
                if (model.getResult() == null) {
                    onError(new Throwable("model is null"), retryCount);
                    return;
                }
                int status = model.getResult().getStatus();
                String error = model.getResult().getStatus_msg();
                // A pending status counts as a failure only from the fourth check on. Before that
                // it falls to the else branch, and onError ignores it below 4, so polling goes
                // on.
                if (status == 0 && retryCount >= 4) {
                    onError(new Throwable(error), retryCount);
                } else if (1 == status) {
                    loadingDialog.dismiss();
                    handleBookSuccess(payExtras);
                } else if (2 == status) {
                    loadingDialog.dismiss();
                    payByMethod(bookTask, PayHelp.SupportOnline.WaimaiPay.value + "");
                } else {
                    // Any status other than 0, 1 or 2 is treated as a failed check.
                    onError(new Error("status num is wrong"), retryCount);
                }
            }

            @Override
            public void onError(Throwable e, int retryCount) {

                // Below the limit a failed check does nothing, so the next delayed check decides.
                // At the limit the popup is dismissed and payment falls back to WaimaiPay, so the
                // booked order still gets a payment step.
                if (retryCount >= 4) {
                    loadingDialog.dismiss();
                    payByMethod(bookTask, PayHelp.SupportOnline.WaimaiPay.value + "");
                }

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }
        });


        // The literal 4 here, the 4 checked in onResult and onError, MAX_RETRY_COUNT and the four
        // entries of POLL_INTERVALS all describe the same limit; change them together.
        RequestDispatcherImpl.getInstance().retryWithDelays(new SmartPayCheckRequest(getActivity(), bookTask.getResult().getPayParams()), POLL_INTERVALS, 4, pollContinueFilter, callback);


    }


    // true once the smart pay status is no longer pending
    public rx.functions.Func1<Object, Boolean> pollContinueFilter = new rx.functions.Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object obj) {
            // The cast assumes the dispatcher only passes SmartPayTaskModel values, which is the
            // only request type used with this filter.
            SmartPayTaskModel model = (SmartPayTaskModel) obj;
            return model.getResult() != null && model.getResult().getStatus() != 0 ? true : false;
        }
    };


    /**
     * Hands the booked order's pay params to PayHelp with the given code; the outcome arrives
     * later through payCallback.
     */
    private void payByMethod(BookTaskModel model, String payCode) {
        boolean result = PayHelp.pay(getActivity(), payCode, model.getResult().getPayParams(), payExtras, payCallback);
        // When PayHelp does not start a payment, offline, balance and card codes count as done and
        // open the order detail; any other code shows a toast with the success icon saying the
        // order was placed but online payment failed.
        if (!result) {
            if (PayHelp.SupportOnline.OffLinePay.value.equals(payCode) || PayHelp.SupportOnline.WaimaiLeft.value.equals(payCode) || PayHelp.SupportOnline.WaimaiFanka.value.equals(payCode)) {
                handleBookSuccess(payExtras);
            } else {
                new CustomToast(getActivity(), R.drawable.book_success, "订单提交成功,在线支付失败").showFor(0);
            }
        }
    }


    /**
     * Picks the JSON layout from the pay mode and payment. With no pay mode and no payment, every
     * field is empty. A card or balance payment gets an empty left value. Any other payment uses
     * the layout without a left amount.
     */
    private String buildPayParams(Payment payment) {
        if (TextUtils.isEmpty(orderInfo.getPayMode())) {
            if (payment == null) {
                return buildOrderJsonWithLeft("", "", "").toString();
            } else if (PaymentUtils.isWaimaiFanka(payment) || PaymentUtils.isWaimaiLeft(payment)) {
                return buildOrderJsonWithLeft(payment.getPayAmount(), "", payment.getPayTitle()).toString();
            } else {
                return buildOrderJson(payment.getPayAmount(), "").toString();
            }
        }
        return buildPayJson(payment, orderInfo.getPayMode()).toString();
    }

    /**
     * The payment title is passed as the left amount and the pay code as the products text, in the
     * order buildOrderJsonWithLeft takes them.
     */
    private JSONObject buildPayJson(Payment payment, String payCode) {
        return buildOrderJsonWithLeft(payment.getPayAmount(), payment.getPayTitle(), payCode);
    }

    public static final String PRODUCTS_KEY = "products";

    public static final String SHOP_ID_KEY = "shop_id";

    public static final String TOTAL_PRICE_KEY = "total_price";

    public static final String LEFT_PAY_AMOUNT_KEY = "left_pay_amount";

    /**
     * new JSONArray(payTitle) throws on text that is not a JSON array, such as "". The catch then
     * returns the object holding only total_price.
     */
    private JSONObject buildOrderJson(String payAmount, String payTitle) {
        JSONObject objectJson = new JSONObject();
        try {
            objectJson.put(TOTAL_PRICE_KEY, payAmount);
            objectJson.put(PRODUCTS_KEY, new JSONArray(payTitle));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return objectJson;
    }

    /**
     * Trimming throws on null input, so null values make the catch return an empty object.
     */
    private JSONObject buildOrderJsonWithLeft(String payAmount, String left, String payTitle) {
        JSONObject objectJson = new JSONObject();
        try {
            payAmount = payAmount.trim();
            left = left.trim();
            objectJson.put(TOTAL_PRICE_KEY, payAmount);
            objectJson.put(PRODUCTS_KEY, new JSONArray(payTitle));
            // left_pay_amount is written only when it differs from the total. For example, ("12.5
            // ", "12.5", "[]") gives total_price "12.5" and no left amount, while ("12.5", "",
            // "[]") also adds an empty left_pay_amount.
            if (!payAmount.equals(left)) {
                objectJson.put(LEFT_PAY_AMOUNT_KEY, left);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return objectJson;
    }

    /**
     * Final step of a completed order: it opens the order detail for the order id, posts
     * BOOK_SUCCESS, clears the cart for the getUserId value and finishes the activity. A null map
     * does nothing.
     */
    private void handleBookSuccess(final HashMap<String, Object> extra) {
        if (extra == null) {
            return;
        }
        getViewInterface().resetView();
        OrderDetailFragment.startOrderDetailWithHongbao(getActivity(), String.valueOf(extra.get("order_id")), "confirmOrder", null, true);
        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BOOK_SUCCESS));

        //发送清除购物车消息
        RouteBuilder.create("shopmenu").context((android.content.Context) getActivity())
                .action("clear_shopcar")
                .param("shopId", orderInfo.getUserId())
                .build().call();

        // Finishing last lets the route call above still use this activity as its context.
        getActivity().finish();

    }


    /**
     * Cancels the order whose payment failed or was cancelled. The server's jump flag then decides
     * between opening the order detail and reloading the confirm page.
     */
    private void cancelOrder(HashMap<String, Object> extra) {
        if (extra == null) {
            return;
        }
        final String orderId = String.valueOf(extra.get("order_id"));

        getViewInterface().showLoadingDialog(true);

        cancelRequest = new CancelOrderRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                }
                CancelOrderModel model = cancelRequest.getModel();
                if (model != null) {
                    String jumpSwitch = model.getJumpOrderDetail();
                    if (!TextUtils.isEmpty(jumpSwitch) && jumpSwitch.equals("1")) {
                        // The jump flag "1" opens the order detail even though the payment did not
                        // complete.
                        handleBookSuccess(extra);
                    } else {
                        loadConfirmOrder();
                    }

                    // CANCEL_SUCCESS is posted only when a cancel model was parsed; a null model
                    // leaves the loading dialog dismissed and the page as it is.
                    de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception ex) {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                }
                // On a network error the confirm page reloads, so the user can resubmit.
                loadConfirmOrder();
            }
        }, getActivity(), orderId, "", "1");
        cancelRequest.execute();
    }

    /**
     * Reads the address id kept statically by ConfirmAddressWidget, so the id comes from whatever
     * that widget last selected.
     */
    private String getAddressId() {
        return ConfirmAddressWidget.getCurrentAddressId();
    }


    /**
     * Must be set before loadConfirmOrder for the params to reach the request.
     */
    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }


    public OrderPayment getOrderInfo() {
        return orderInfo;
    }

    /**
     * Only code 111252 is reported; every other code is ignored.
     */
    private void trackErrorCode(int errorCode) {
        if (111252 == errorCode) {
            StatReporter2.sendStatistic("submitorderpg.advanceserlv", "show");
        }
    }

    /**
     * Detaches only the confirm request held in orderRequest; the booking subscription and the
     * cancel request are left as they are.
     */
    public void cancelOrderRequest() {

        RequestDispatcherImpl.getInstance().detachRequest(orderRequest);

    }
}
