/*
 * Presents one order's detail screen: it loads the order through a replaceable request, keeps the
 * result in shared fields, and drives the view and the follow-up flows from that data. A
 * successful load stores orderDetail and orderResult and rebuilds the status monitor. It then runs
 * the step queued in pendingAction, and once shows the payment controller when needsPopup is set.
 * pay, cancelOrder and openAddComment read those stored fields, so they expect a successful load
 * first, and setOrderId and setTrackingId must be called before loading because every request
 * reads them. Lifecycle callbacks keep a foreground flag that some network replies check before
 * touching the view.
 */
package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.R;
import me.ele.star.order.activity.AddCommentActivity;
import me.ele.star.order.activity.AddCommentDialogActivity;
import me.ele.star.order.base.BaseOrderController;
import me.ele.star.order.base.DefaultControllerFactory;
import me.ele.star.order.base.OrderHost;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.model.CancelPopupModel;
import me.ele.star.order.model.OnlineCancelModel;
import me.ele.star.order.model.OrderButtonModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.CallPhoneDialog;
import me.ele.star.order.view.OrderCancelPopup;
import me.ele.star.order.view.OrderDetailContentView;
import me.ele.star.order.view.RefundChoiceDialog;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;

/**
 * Implements OrderHost because handleOrderResult passes this presenter, with the loaded detail,
 * into DefaultControllerFactory to build the payment controller.
 */
public class OrderDetailPresenter2 extends BasePresenter2<OrderDetailContentView> implements OrderHost {

    /**
     * Sent with the detail load, cancel, online cancel and confirm requests, and used to validate
     * showPhoneDialog calls from the cancel flow.
     */
    public String orderId;

    public String trackingId;

    /**
     * One-shot flag: handleOrderResult clears it after the first load that sees it set, so the
     * payment controller is shown once per setNeedsPopup(true).
     */
    public boolean needsPopup;

    // 订单状态监测器
    public StatusMonitor statusMonitor;

    /**
     * Created lazily by getBottomHelper and cancelled in onStop; use the getter rather than this
     * field, which may still be null.
     */
    public OrderRemindPresenter bottomHelper;

    /**
     * Kept in fields so the anonymous callbacks can read the model of the request they belong to
     * once it completes.
     */
    public OrderHistoryRequest orderRequest;
    public CancelOrderRequest cancelRequest;
    public OrderStatusRequest confirmRequest;

    /**
     * orderResult and orderDetail are written together, only when a load returns error number "0";
     * until then both stay null.
     */
    public OrderModel.Result orderResult;

    public OrderModel.OrderDetailData orderDetail;

    private static final int PENDING_ACTION_LOAD = 0;

    private static final int PENDING_ACTION_CANCEL = 1;

    private static final int PENDING_ACTION_RECEIVED = 2;

    private static final int PENDING_ACTION_LOAD_FINISHED = -2;

    /**
     * Read by handleOrderResult after each successful load. It starts at LOAD, so the first good
     * load only hides the error view, and the payment and confirm callbacks reset it to LOAD
     * before the next load.
     */
    public AtomicInteger pendingAction = new AtomicInteger(PENDING_ACTION_LOAD);

    /**
     * Lazy getter, so the helper exists only once the status view is updated or the page stops.
     */
    private OrderRemindPresenter getBottomHelper() {
        if (bottomHelper == null) {
            bottomHelper = new OrderRemindPresenter();
        }
        return bottomHelper;
    }

    public OrderDetailPresenter2() {
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setNeedsPopup(boolean needsPopup) {
        this.needsPopup = needsPopup;
    }

    public void loadOrderDetail(boolean showLoading) {
        fetchOrderDetail(showLoading);
    }

    /**
     * Each call builds a new request, and the callback drives the loading dialog. A failure shows
     * a toast and closes the activity, so a failed first load leaves no empty page behind.
     */
    public void fetchOrderDetail(final boolean showLoading) {
        sendRequest(new ResponseCallback2<OrderModel>() {
            @Override
            public void onStart() {
                if (showLoading && getViewInterface() != null) {
                    getViewInterface().showLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                }
            }

            @Override
            public void onSuccess(OrderModel response) {
                // A response without a result is ignored, so the page keeps whatever it showed
                // before.
                if (response != null && response.getResult() != null) {
                    OrderDetailPresenter2.this.handleOrderResult(response);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                if (getViewInterface() != null) {
                    getViewInterface().dismissLoadingDialog();
                    // The activity is closed only when the view and the activity are both still
                    // attached.
                    if (getActivity() != null) {
                        new CustomToast(OrderDetailPresenter2.this.getActivity(), "订单数据获取失败，请重试").showFor(0);
                        OrderDetailPresenter2.this.getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * A network type of 0 is treated as no connection: a toast is shown and nothing is sent.
     * Without an activity nothing happens at all.
     */
    private void sendRequest(ResponseCallback2 callback) {
        if (getActivity() != null) {
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                return;
            }
            // A fresh request is built with the current orderId and trackingId, then handed to the
            // dispatcher as the new primary request in place of any earlier one.
            orderRequest = new OrderHistoryRequest(getActivity(), orderId, trackingId);
            RequestDispatcherImpl.getInstance().replacePrimary(orderRequest).removeCallback(callback);
        }
    }

    private void handleOrderResult(OrderModel response) {
        try {
            // Error number "0" marks success. Any other value only shows the failure toast, and
            // the stored detail stays as it was.
            if ("0".equals(response.getErrorNo())) {
                orderDetail = response.getResult().getOrderdetailData();
                orderResult = response.getResult();
                // The field monitor is rebuilt from each new detail, so getStatusMonitor always
                // matches the last good load.
                statusMonitor = new StatusMonitor(orderDetail);
                getViewInterface().showRecipient(orderDetail);
                // Handles the step queued in pendingAction: LOAD (0) hides the error view, CANCEL
                // (1) reopens the cancel flow once, RECEIVED (2) sets visibility from show_track == 1,
                // LOAD_FINISHED (-2) notifies the view. Any other value does nothing.
                switch (pendingAction.get()) {
                    case PENDING_ACTION_CANCEL:
                        // Resetting to LOAD before cancelOrder means a reload triggered later by
                        // that flow only hides the error view instead of reopening the cancel
                        // dialog.
                        pendingAction.set(PENDING_ACTION_LOAD);
                        cancelOrder();
                        break;
                    case PENDING_ACTION_RECEIVED:
                        getViewInterface().setVisible(orderDetail.getOrder_feed_last().getShow_track() == 1);
                        break;
                    case PENDING_ACTION_LOAD_FINISHED:
                        getViewInterface().onLoadFinished();
                        break;
                    case PENDING_ACTION_LOAD:
                        getViewInterface().hideError();
                        break;
                }
            } else {
                CustomToast toast = new CustomToast(getActivity(), "订单数据获取失败，请重试");
                toast.showFor(Toast.LENGTH_SHORT);
            }
            // Runs whatever the error number was, reading the detail straight from this response
            // rather than from the stored field.
            if (needsPopup) {
                BaseOrderController factory = new DefaultControllerFactory(OrderDetailPresenter2.this,
                        response.getResult().getOrderdetailData()).createController();
                if (factory != null) {
                    // The view gets the controller before initialize, so the controller is already
                    // attached when it starts.
                    getViewInterface().showPayment(factory);
                    factory.initialize();
                }
                needsPopup = false;
            }
        } catch (Exception e) {
            CustomToast toast = new CustomToast(getActivity(), "订单数据获取失败，请重试");
            toast.showFor(Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Needs both orderDetail and orderResult from a successful load: the order id and pay type
     * come from the detail, and the pay parameters string from the result.
     */
    public void pay() {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            CustomToast toast = new CustomToast(getActivity(), getResources().getString(R.string.waimai_showtips_net_error));
            toast.showFor(Toast.LENGTH_SHORT);
        } else {
            HashMap<String, Object> params = PayHelp.buildParams(orderDetail.getOrderId());
            String str = orderResult.getPayParams();
            String pay_way_type = String.valueOf(orderDetail.getPayType());
            PayHelp.pay(getActivity(), pay_way_type, str, params, payCallback);
        }
    }

    /**
     * A payment success queues a plain LOAD, sets needsPopup so the next successful load shows the
     * payment controller, and posts BOOK_SUCCESS. It reloads nothing itself, while a payment
     * failure reloads at once with the loading dialog.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(HashMap<String, Object> resultMap) {
            pendingAction.set(PENDING_ACTION_LOAD);
            setNeedsPopup(true);
            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BOOK_SUCCESS));
        }

        @Override
        public void onPayFailed(HashMap<String, Object> resultMap) {
            pendingAction.set(PENDING_ACTION_LOAD);
            OrderDetailPresenter2.this.fetchOrderDetail(true);
        }

        @Override
        public void onPayProcessing(HashMap<String, Object> resultMap) {
        }
    };

    /**
     * Picks one cancel path. A finished order only gets a toast, and displayCancel "0" does
     * nothing. userCanCancel "1" opens a refund choice or confirm dialog. Otherwise
     * userCanOtcancel 1 starts the online cancel request, and every other case opens the phone
     * dialog with type 1.
     */
    private void cancelOrder() {
        if (orderDetail == null) return;
        // This local monitor hides the field and is built from the current detail, so the finished
        // check never uses a stale monitor.
        StatusMonitor statusMonitor = new StatusMonitor(orderDetail);
        if (statusMonitor.isFinished()) {
            new CustomToast(getActivity(), "订单已完成，无法取消订单").show();
        } else if (!"0".equals(orderDetail.getDisplayCancel())) {
            if ("1".equals(orderDetail.getUserCanCancel())) {
                StatReporter2.sendStatistic("orderdetailpg.unconfirmedcancelbtn", "click");
                // Refund account plus pay status 1 means the user picks a reason in
                // RefundChoiceDialog, and that reason is sent with the cancel request.
                if (orderDetail.getIsRefundAccount() == 1 && orderDetail.getPayStatus() == 1) {
                    RefundChoiceDialog dialog = new RefundChoiceDialog(getActivity());
                    dialog.setAmount(orderDetail.getTotalPrice());
                    dialog.setListener(new RefundChoiceDialog.RefundChoiceListener() {
                        @Override
                        public void onChoose(String reason) {
                            requestCancelOrder(reason);
                        }
                    });
                    dialog.createDialog().show();
                } else {
                    Bundle bundle = CommonDialog.createArguments();
                    boolean has_amount = false;
                    boolean has_show_amount = false;
                    OrderModel.OrderDetailData.FanYueInfo fanYueInfo = orderDetail.getFan_yue_info();
                    if (fanYueInfo != null) {
                        String fan_yue_amount = fanYueInfo.getFan_yue_amount();
                        // An amount counts only when it is non-empty and parses above zero. For
                        // example, "5" with is_show_fan_yue "1" gives the 免单 warning text and a
                        // "取消" right button, while "0" or an empty value gives the plain question
                        // and a "确定" button.
                        if (!TextUtils.isEmpty(fan_yue_amount) && NumberUtils.toFloat(fan_yue_amount) > 0) {
                            has_amount = true;
                            if ("1".equals(fanYueInfo.getIs_show_fan_yue())) {
                                has_show_amount = true;
                            }
                        }
                    }

                    if (!has_amount) {
                        bundle.putString("infoText", "确定要取消订单？");
                    } else {
                        bundle.putString("infoText", has_show_amount ? "订单取消后，免单机会也将取消" : "订单取消后，返现机会也将取消");
                    }
                    bundle.putString("leftText", "不取消");
                    bundle.putString("rightText", has_amount ? "取消" : "确定");
                    bundle.putBoolean("rightRed", true);
                    final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
                    dialog.setButtonClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The plain confirm dialog sends an empty reason.
                            requestCancelOrder("");
                        }
                    });
                    dialog.show();
                }
            } else if (orderDetail.getUserCanOtcancel() == 1) {
                requestOnlineCancel(orderId);
            } else {
                StatReporter2.sendStatistic("orderdetailpg.confirmedcancelbtn", "click");
                showPhoneDialog(orderDetail.getPhone_info(), orderId, 1, 101,
                        orderDetail.getShortNumberSelected());
            }
        }
    }

    /**
     * Does nothing when the phone info is missing or the order id is empty.
     */
    public void showPhoneDialog(OrderModel.OrderDetailData.PhoneInfo info, String orderId, int type, int pageType, String shortNumber) {
        if (info == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        CallPhoneDialog dialog = new CallPhoneDialog(getActivity(), info, orderId, type, pageType, shortNumber);
        dialog.show();
    }

    /**
     * Shows the loading dialog before sending. A success that arrives while the page is in the
     * background returns before touching the view. A successful cancel posts CANCEL_SUCCESS and
     * leaves the reload to whoever handles that event.
     */
    private void requestCancelOrder(String cancel_reason) {
        getViewInterface().showLoadingDialog();
        cancelRequest = new CancelOrderRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask result) {
            }

            @Override
            public void onSuccess(HttpTask result) {
                if (!forground) return;
                getViewInterface().dismissLoadingDialog();
                // The reply is read from the cancelRequest field, so this callback relies on that
                // field still holding this request.
                if (null != cancelRequest && null != cancelRequest.getModel()) {
                    if ("0".equals(cancelRequest.getModel().getErrorNo())) {
                        new CustomToast(getActivity(), "订单取消成功").showFor(0);
                        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else {
                        showErrorDialog("订单取消失败，请刷新试试",
                                R.drawable.order_status_net_error);
                    }
                }
            }

            @Override
            public void onException(HttpTask result, EXCEPTION_TYPE type, Exception exception) {
                getViewInterface().dismissLoadingDialog();
                showErrorDialog("订单取消失败，请刷新试试",
                        R.drawable.order_status_net_error);
            }

        }, getActivity(), orderId, cancel_reason, "");
        cancelRequest.execute();
    }

    // 请求线上取消
    public void requestOnlineCancel(String order_id) {
        new OnlineCancelRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask result) {
            }

            @Override
            public void onSuccess(HttpTask result) {
                final OnlineCancelModel model = ((OnlineCancelRequest) result).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg())) {
                            new CustomToast(getActivity(), model.getToastMsg()).show();
                            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                        } else {
                            if (1 == model.getShowPhone()) {
                                showPhoneDialog(orderDetail.getPhone_info(), orderDetail.getOrderId(),
                                        2, 101, orderDetail.getShortNumberSelected());
                            } else {
                                if (!TextUtils.isEmpty(model.getNotice()) && CommonUtils.isListNotEmpty(model.getButtonList())) {
                                    final String cancel_type;
                                    StatusMonitor monitor = new StatusMonitor(orderDetail);
                                    // Online cancel type "3" gives "oneminCancel" even for a
                                    // finished order. Otherwise a finished order gives
                                    // "partialRefund", and any other order gives "onlineCancel".
                                    if ("3".equals(model.getOnlineCancleType())) {
                                        cancel_type = "oneminCancel";
                                    } else if (monitor.isFinished()) {
                                        cancel_type = "partialRefund";
                                    } else {
                                        cancel_type = "onlineCancel";
                                    }

                                    OrderCancelPopup popup = new OrderCancelPopup(getActivity(), getActivity().getWindow().getDecorView(),
                                            CancelPopupModel.createFrom(model, OrderButtonModel
                                                    .createFrom(orderDetail), cancel_type));
                                    popup.show();
                                }
                            }
                        }
                    } else {
                        // A non-zero error number shows the server's own error message.
                        new CustomToast(getActivity(), model.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask result, EXCEPTION_TYPE type, Exception exception) {
                showErrorDialog("订单取消失败，请刷新试试",
                        R.drawable.order_status_net_error);
            }
        }, getActivity(), order_id).execute();
    }

    /**
     * Forwards to the helper, which loads the order status into the given text view under the
     * presenter's ids.
     */
    public void updateStatusView(boolean showLoading, TextView status) {
        getBottomHelper().setShowLoading(showLoading)
                .loadOrder(status, orderId, trackingId);
    }

    /** Whether the page is in the foreground; answers that arrive while it is not are dropped. */
    private boolean forground = true;

    @Override
    public void onResume() {
        super.onResume();
        // This flag is checked by the cancel and confirm-delivery replies.
        forground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        forground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the helper's work whenever the page leaves the screen.
        getBottomHelper().cancel();
    }

    public void showInfoDialog(String title, String info) {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("title", title);
        bundle.putString("infoText", info);
        bundle.putString("leftText", "知道了");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        // Only the left button gets a listener, and it dismisses the dialog.
        dialog.setButtonClickListeners(v -> dialog.dismiss(), null);
        dialog.show();
    }

    /**
     * Nothing is sent until the user taps the right button, which closes the dialog and then calls
     * requestConfirmArrived.
     */
    public void confirmDelivered() {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "是否确认商品已经送达？");
        bundle.putString("leftText", "否");
        bundle.putString("rightText", "是");
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestConfirmArrived();
            }
        });
        dialog.show();
    }

    /**
     * The loading dialog is shown right after execute. Both reply paths dismiss it, and a success
     * closes it before the foreground check, so it closes even when the reply is dropped.
     */
    private void requestConfirmArrived() {
        confirmRequest = new OrderStatusRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask result) {
            }

            @Override
            public void onSuccess(HttpTask result) {
                try {
                    getViewInterface().dismissLoadingDialog();
                    if (!forground) return;
                    if (null != confirmRequest && null != confirmRequest.getModel()) {
                        if ("0".equals(confirmRequest.getModel().getErrorNo())) {
                            new CustomToast(getActivity(), "确认成功").showFor(0);
                            // 0 is PENDING_ACTION_LOAD, so the next successful load only hides the
                            // error view.
                            pendingAction.set(0);
                            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));
                            // Runs after CONFIRM_ARRIVED is posted and needs orderDetail for the
                            // order id.
                            openAddComment();
                        } else {
                            new CustomToast(getActivity(), "确认失败").showFor(0);
                        }
                    }
                } catch (Exception e) {
                    // failures here are ignored
                }
            }

            @Override
            public void onException(HttpTask result, EXCEPTION_TYPE type, Exception exception) {
                getViewInterface().dismissLoadingDialog();
                showErrorDialog("订单取消失败，请刷新试试",
                        R.drawable.order_status_net_error);
            }

        }, getActivity(), orderId);
        confirmRequest.execute();
        getViewInterface().showLoadingDialog();
    }

    /**
     * Launches the comment screen; both callbacks forward their arguments to
     * AddCommentDialogActivity, one with the tip range and one with the refund amount.
     */
    private void openAddComment() {
        AddCommentActivity.launch(getActivity(), orderDetail.getOrderId(), new AddCommentActivity.DashangDialogCallback() {
            @Override
            public void showDashang(String orderId, String shopId, String is_show_dashang, String order_icomment,
                                    String dashang_min, String dashang_max, String from) {
                AddCommentDialogActivity.start(getActivity(), orderId, shopId, is_show_dashang,
                        order_icomment, dashang_min, dashang_max, from);
            }

            @Override
            public void showRefundDashang(String orderId, String shopId, String refundAmount) {
                AddCommentDialogActivity.startWithRefund(getActivity(), orderId, shopId, refundAmount);
            }
        });
    }

    private void showErrorDialog(String title, int drawRes) {
        ImageDialogBuilder builder = new ImageDialogBuilder(getActivity());
        builder.setTitle(title);
        builder.setOkButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Passing -1 leaves the dialog without an image; callers here always pass the network
        // error drawable.
        if (-1 != drawRes) {
            builder.setImage(getResources().getDrawable(drawRes));
        }
        Dialog dialog = builder.create();
        // Cancelable, so the back key can also close the dialog besides the OK button.
        dialog.setCancelable(true);
        dialog.show();
    }

    public String getShopId() {
        // Returns an empty string rather than null before the first successful load.
        return orderDetail != null ? orderDetail.getShopId() : "";
    }

    public OrderModel.OrderDetailData getOrderDetail() {
        return orderDetail;
    }

    public StatusMonitor getStatusMonitor() {
        return statusMonitor;
    }

    /**
     * Public pass-through to getActivity for callers outside this presenter.
     */
    public Activity getActivity3() {
        return getActivity();
    }

    /**
     * Both page visibility hooks required by OrderHost are no-ops here; foreground tracking is
     * done in onResume and onPause instead.
     */
    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }
}
