/*
 * Runs an order's remind button: loadOrder binds a TextView, fetches the order detail and stores
 * it in orderDetail, then applyRemindSection picks an action from the detail's remind section.
 * Section "1" only shows a prompt and greys the button. Sections "2" and "3" send a remind request
 * whose reply starts a per-order wait in EndTimeCache and, by the returned phone type, shows a
 * message dialog or places a call to the shop or rider. The canceled flag, set by cancel() and
 * cleared by bindView, stops both network callbacks from acting on the view after cancellation.
 * Loading-dialog show and dismiss are posted through one Handler.
 */
package app.network;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderRemindModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;

public class OrderRemindPresenter {
    private String orderId;

    private String orderSection;
    private OrderModel.OrderDetailData orderDetail;
    private TextView textView;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this presenter, so the
     * posted dialog work runs on that thread; construction needs a Looper thread.
     */
    private Handler handler = new Handler();
    private Dialog loadingDialog;
    /**
     * Read only by the order request's onStart; sendRemind takes its own showLoading parameter,
     * which shadows this field inside that callback.
     */
    private Boolean showLoading = false;
    private Boolean countdownEnabled = true;
    private boolean canceled = false;
    private CountDownTimer countDownTimer = null;
    private OrderHistoryRequest detailRequest;

    /**
     * Leaves textView null, so getContext() and everything using it throws until loadOrder binds a
     * view.
     */
    public OrderRemindPresenter() {
    }

    public OrderRemindPresenter(TextView withView) {
        bindView(withView);
    }

    /**
     * Each call makes a fresh loading dialog for the view's context and clears canceled, so a
     * presenter reused after cancel() reacts to replies again.
     */
    private void bindView(TextView withView) {
        canceled = false;
        textView = withView;
        loadingDialog = LoadingDialog.create(textView.getContext());
    }

    public OrderRemindPresenter setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public OrderRemindPresenter setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
        return this;
    }

    /**
     * Nulling loadingDialog turns any later posted show or dismiss into a no-op, and the running
     * countdown, if any, is stopped and dropped.
     */
    public void cancel() {
        this.canceled = true;
        this.loadingDialog = null;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private void showLoadingDialog() {
        showDialog(true);
    }

    /**
     * The flag only controls whether a touch outside closes the dialog; an exception from show is
     * printed, not propagated to the caller.
     */
    private void showDialog(final boolean canceable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(canceable);
                        loadingDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void dismissDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Dereferences textView directly; the null checks elsewhere test the returned context, not the
     * view.
     */
    private Context getContext() {
        return textView.getContext();
    }

    /**
     * Must run before any remind, since requestRemind reads orderId and the remind handler reads
     * orderDetail set from this reply.
     */
    public void loadOrder(TextView withView, String orderId, String section) {
        bindView(withView);
        this.orderId = orderId;
        this.orderSection = section;
        requestOrder(new ResponseCallback2<OrderModel>() {
            @Override
            public void onSuccess(OrderModel result) {
                handleOrder(result);
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }

            public void handleOrder(OrderModel result) {
                // After cancel, or when the reply or its result is null, nothing happens at all:
                // no section handling and no toast.
                if (!canceled && result != null && result.getResult() != null) {
                    orderDetail = result.getResult().getOrderdetailData();
                    applyRemindSection(textView);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dismissDialog();
                if (getContext() != null) {
                    new CustomToast(getContext(), "订单数据获取失败，请重试").showFor(0);
                }
            }
        });
    }

    /**
     * A network type of 0 is treated as offline: a toast shows and no request is made, so none of
     * the callbacks, including onStart's loading dialog, run.
     */
    private void requestOrder(ResponseCallback2<OrderModel> apiCallback2) {
        if (getContext() != null) {
            if (NetworkUtils.getNetworkType(getContext()) == 0) {
                new CustomToast(getContext(), "当前网络不可用，请稍后重试").showFor(0);
                return;
            }
            detailRequest = new OrderHistoryRequest(getContext(), orderId, orderSection);
            RequestDispatcherImpl.getInstance().replacePrimary(detailRequest).removeCallback(apiCallback2);
        }
    }

    /**
     * Example: section "3" with no running wait for the order leads to sendRemind(button, true,
     * "3"), a remind with loading dialog; a non-empty section other than "1" to "3" does nothing.
     */
    private void applyRemindSection(TextView remindButton) {
        String section = this.orderDetail.getOrder_remind_section();
        // An empty section dismisses any loading dialog and shows a failure toast; both branches
        // return, so the switches below never see it.
        if (TextUtils.isEmpty(section)) {
            dismissDialog();
            if (getContext() != null) {
                new CustomToast(getContext(), "订单数据获取失败，请重试").showFor(0);
                return;
            }
            return;
        }
        int sectionIndex = -1;
        // 49, 50 and 51 are the String.hashCode values of "1", "2" and "3"; the equals checks
        // confirm the match before an index is set.
        switch (section.hashCode()) {
            case 49:
                if (section.equals("1")) {
                    sectionIndex = 0;
                    break;
                }
                break;
            case 50:
                if (section.equals("2")) {
                    sectionIndex = 1;
                    break;
                }
                break;
            case 51:
                if (section.equals("3")) {
                    sectionIndex = 2;
                    break;
                }
                break;
        }
        switch (sectionIndex) {
            case 0:
                // Section "1" is final: the detail's prompt is shown and the button text turns
                // gray without any request.
                new CustomToast(getContext(), this.orderDetail.getRemindPromptMsg()).showFor(0);
                remindButton.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
                StatReporter2.sendStatistic("orderdetailpg.reminder.undelivered", "click");

                return;
            case 1:
                // canRemind shows its own toast when it refuses, so a false result just returns.
                if (canRemind(this.orderDetail)) {
                    sendRemind(remindButton, false, "2");
                    return;
                }
                return;
            case 2:
                if (canRemind(this.orderDetail)) {
                    sendRemind(remindButton, true, "3");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The section argument selects the branch in the reply handler below; the showLoading argument
     * decides whether onStart shows the dialog.
     */
    private void sendRemind(final TextView remindButton, final Boolean showLoading, final String section) {
        requestRemind(new ResponseCallback2<OrderRemindModel>() {
            @Override
            public void onSuccess(OrderRemindModel result) {
                handleRemindResult(result);
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    OrderRemindPresenter.this.showLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }

            public void handleRemindResult(OrderRemindModel result) {
                if (!canceled && result != null) {
                    // An error number of "0" means success; anything else, or a missing result,
                    // shows the server's message or the default one.
                    if (!"0".equals(result.getErrorNo())) {
                        showRemindError(result.getErrorMsg());
                        return;
                    }
                    OrderRemindModel.Result remindData = result.getResult();
                    if (remindData == null) {
                        showRemindError(result.getErrorMsg());
                        return;
                    }
                    // The interval is in seconds, as startCountdown multiplies it by 1000. The
                    // cache entry starts even when countdownEnabled is false, so canRemind still
                    // blocks repeats without a visible countdown.
                    long nextRemindInterval = remindData.getNextRemindInterval();
                    if (nextRemindInterval > 0) {
                        EndTimeCache.getInstance().start(orderDetail.getOrderId(), nextRemindInterval);
                        if (countdownEnabled) {
                            startCountdown(remindButton, nextRemindInterval);
                        }
                    }
                    String remindType = remindData.getRemind_phone_type();
                    // The wait and countdown are already started here, so a missing phone type
                    // still blocks the next remind.
                    if (TextUtils.isEmpty(remindType)) {
                        showRemindError("");
                        return;
                    }
                    OrderModel.OrderDetailData.PhoneInfo phoneInfo = orderDetail.getPhone_info();
                    // 65535 matches neither case, so an unmatched section falls to default and
                    // returns without action.
                    char c = 65535;
                    switch (section.hashCode()) {
                        case 50:
                            if (section.equals("2")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 51:
                            if (section.equals("3")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            // For section "2": type "-1" shows the prompt without an image
                            // (drawable -1), "0" calls the shop, "1" calls the rider, and any
                            // other type shows the default error dialog.
                            if ("-1".equals(remindType)) {
                                showMessageDialog(result.getResult().getRemind_prompt_msg(), -1);
                                StatReporter2.sendStatistic("orderdetailpg.reminder.undelivered", null);

                                return;
                            } else if ("0".equals(remindType)) {
                                if (phoneInfo != null) {
                                    OrderContactHelper.getInstance().callWithTarget(getContext(), orderDetail.getShortNumberSelected(), phoneInfo.getShop_phone(), result.getResult().getRemind_prompt_msg(), orderDetail.getOrderId());
                                    StatReporter2.sendStatistic("orderdetailpg.reminder.undelivered", "click");

                                    return;
                                } else {
                                    new CustomToast(getContext(), "无法获取商家电话").showFor(1);
                                    return;
                                }
                            } else if ("1".equals(remindType)) {
                                // A null or empty rider phone stops here with a toast, before any
                                // number is extracted.
                                if (phoneInfo == null || TextUtils.isEmpty(phoneInfo.getRider_phone())) {
                                    new CustomToast(getContext(), "无法获取骑士电话").showFor(1);
                                    return;
                                }
                                String riderPhone = "";
                                if (!(phoneInfo == null || phoneInfo.getRider_phone() == null)) {
                                    // Only the first comma-separated number is dialled; for
                                    // example " 123,456 " is trimmed to "123,456" and split to
                                    // give "123".
                                    riderPhone = orderDetail.getPhone_info().getRider_phone().trim().split(",")[0];
                                }
                                OrderContactHelper.getInstance().dispatchCallWithLabel(getContext(), orderDetail.getShortNumberSelected(), riderPhone, result.getResult().getRemind_prompt_msg(), orderDetail.getOrderId(), "打给骑士");
                                StatReporter2.sendStatistic("orderdetailpg.reminder.undelivered", "click");

                                return;
                            } else {
                                showRemindError("");
                                return;
                            }
                        case 1:
                            // For section "3" there is no "-1" branch, so that type reaches the
                            // error dialog. With type "0" the statistic is sent even when
                            // phoneInfo is null and no call is placed.
                            if ("0".equals(remindType)) {
                                if (phoneInfo != null) {
                                    OrderContactHelper.getInstance().callWithTarget(getContext(), orderDetail.getShortNumberSelected(), phoneInfo.getShop_phone(), result.getResult().getRemind_prompt_msg(), orderDetail.getOrderId());
                                }
                                StatReporter2.sendStatistic("orderdetailpg.reminder.undelivered", "click");

                                return;
                            } else if ("1".equals(remindType)) {
                                if (phoneInfo == null || TextUtils.isEmpty(phoneInfo.getRider_phone())) {
                                    new CustomToast(getContext(), "无法获取骑士电话").showFor(0);
                                    return;
                                }
                                String riderPhone2 = "";
                                if (!(phoneInfo == null || phoneInfo.getRider_phone() == null)) {
                                    riderPhone2 = orderDetail.getPhone_info().getRider_phone().trim().split(",")[0];
                                }
                                OrderContactHelper.getInstance().dispatchCallWithLabel(getContext(), orderDetail.getShortNumberSelected(), riderPhone2, result.getResult().getRemind_prompt_msg(), orderDetail.getOrderId(), "打给骑士");
                                // Section "3" rider calls report under a different statistic key
                                // than section "2".
                                StatReporter2.sendStatistic("orderdetailpg.reminderknight", "click");

                                return;
                            } else {
                                showRemindError("");
                                return;
                            }
                        default:
                            return;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dismissDialog();
                if (getContext() != null) {
                    new CustomToast(getContext(), "订单数据获取失败，请重试").showFor(0);
                }
            }
        });
    }

    /**
     * A null or empty message falls back to the default text; the dialog always carries the
     * network-error image.
     */
    private void showRemindError(String errorMsg) {
        String msg = errorMsg;
        if (TextUtils.isEmpty(msg)) {
            msg = "催单失败，请刷新试试";
        }
        showMessageDialog(msg, OrderResources.DrawableRes2.order_status_net_error);
    }

    /**
     * Uses the orderId stored by loadOrder and applies the same offline check as requestOrder,
     * again skipping all callbacks when offline.
     */
    private void requestRemind(ResponseCallback2<OrderRemindModel> apiCallback2) {
        if (getContext() != null) {
            if (NetworkUtils.getNetworkType(getContext()) == 0) {
                new CustomToast(getContext(), "当前网络不可用，请稍后重试").showFor(0);
                return;
            }
            OrderCancelInfoRequest request = new OrderCancelInfoRequest(getContext(), orderId);
            RequestDispatcherImpl.getInstance().replacePrimary(request).removeCallback(apiCallback2);
        }
    }

    /**
     * Blocks while EndTimeCache reports a running wait for this order; the toast quotes the
     * detail's default remind minutes, not the time actually left.
     */
    private boolean canRemind(OrderModel.OrderDetailData orderDetail2) {
        if (EndTimeCache.getInstance().isRunning(orderDetail2.getOrderId())) {
            new CustomToast(getContext(), orderDetail2.getDefault_remind_minute() + "分钟后才能再催单").showFor(0);
            return false;
        }
        return true;
    }

    /**
     * Seconds become milliseconds with a one-second tick; for example 60 gives a 60000 ms timer
     * with 60 ticks. The timer receives this presenter and the button.
     */
    private void startCountdown(TextView remindButton, long time) {
        countDownTimer = new RemindCountdownTimer(this, time * 1000, 1000, remindButton);
        countDownTimer.start();
    }

    /**
     * Restores the default label and black text, undoing the gray set for section "1".
     */
    public void resetRemindButton(TextView remindButton) {
        remindButton.setText("催单");
        remindButton.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_black));
    }

    /**
     * A drawable of -1 means no image; the OK listener is empty, and setCancelable(true) lets back
     * press close the dialog.
     */
    private void showMessageDialog(String msg, int drawable) {
        ImageDialogBuilder builder = new ImageDialogBuilder(getContext());
        builder.setTitle(msg);
        builder.setOkButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (-1 != drawable) {
            builder.setImage(getContext().getResources().getDrawable(drawable));
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Replaces the stored timer, which is the one cancel() stops.
     */
    public void setCountDownTimer(CountDownTimer countDownTimer2) {
        this.countDownTimer = countDownTimer2;
    }
}
