/*
 * Drives an order detail screen from a fetched order. renderOrder stores the order, builds a
 * StatusMonitor from it, and pushes header, prompt, subtitle, rider and order info sections to the
 * attached OrderDetailView. While the order waits for payment, a one-second CountDownTimer writes
 * the remaining seconds back into the order's latest feed entry and updates the view. When the
 * timer ends it posts an ORDER_OPERATE event on the default EventBus. Attaching registers the
 * presenter with that bus and detaching unregisters it, and callRider dials the first listed rider
 * number through OrderContactHelper.
 */
package app.network;

import android.os.CountDownTimer;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderDetailView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.base.mvp.MvpView2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;

public class OrderDetailPresenter extends BasePresenter {
    /**
     * Assigned on every renderOrder call, even to null, and read by the timer callbacks, callRider
     * and isOrderFinished.
     */
    public OrderModel.OrderDetailData orderDetail;
    public CountDownTimer countDownTimer;

    /**
     * Rebuilt only when the order and its latest feed entry are non-null; checkCountdown and the
     * subtitle branches read it, so it must be created before checkCountdown runs.
     */
    public StatusMonitor statusMonitor;
    public OrderCommentRequest orderRefresher;

    private boolean hasPartRefund() {
        return orderDetail.getPartRefundInfo() != null;
    }

    private void checkCountdown() {
        // A render replaces the countdown of the previous one.
        cancelCountdown();
        // The timer starts only when the monitor reports in progress and waiting for payment and
        // both values are positive, e.g. pay type 1 with 90 seconds left starts a 90-second timer;
        // any other case hides the dialogs instead.
        int init = orderDetail.getPayType();
        int remain = orderDetail.getOrder_feed_last().getCountdown_seconds();
        if (statusMonitor.isInProgress()) {
            if (statusMonitor.isWaitingForPayment() && init > 0 && remain > 0) {
                startCountdown(remain);
                return;
            }
        }

        ((OrderDetailView) getViewInterface()).hideDialogs();
    }

    private void startCountdown(int remain) {
        try {
            // remain * 1000 is computed in int before widening to the long parameter, and the
            // timer ticks every 1000 ms.
            countDownTimer = new CountDownTimer(remain * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Division truncates, so 89,600 ms stores 89; a later render restarts the
                    // countdown from this stored value.
                    orderDetail.getOrder_feed_last().setCountdown_seconds((int) (millisUntilFinished / 1000));
                    if (isViewAttached()) {
                        ((OrderDetailView) getViewInterface()).setCountdown(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    ((OrderDetailView) getViewInterface()).hideDialogs();
                    // Carries the string "0" and the ORDER_OPERATE type so bus subscribers can
                    // react to the countdown ending.
                    EventBus.getDefault().post(new MessageEvent("0", MessageEvent.Type.ORDER_OPERATE));
                    cancelCountdown();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            cancelCountdown();
        }
    }

    /**
     * Cancelling a null or already finished timer does nothing, and any exception is printed and
     * swallowed; the field still holds the old reference afterwards.
     */
    public void cancelCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public OrderDetailPresenter() {

    }

    public void renderOrder(OrderModel.OrderDetailData orderPayment) {
        this.orderDetail = orderPayment;
        // The field is assigned before this check, so a null render clears orderDetail but leaves
        // the previous statusMonitor and timer as they were.
        if (orderPayment == null || orderPayment.getOrder_feed_last() == null) {
            return;
        }
        statusMonitor = new StatusMonitor(orderDetail);
        ((OrderDetailView) getViewInterface()).showOrderDetail(orderPayment);

        OrderItemModel.OrderFeedLast orderFeedLast = orderPayment.getOrder_feed_last();

        OrderModel.OrderDetailData.TyingZsdPlus tyingZsd = orderPayment.getTying_zsd_plus();

        if (orderDetail.getJump_info() != null) {
            // The brand flag is true only for a non-empty front logistics brand name; the feedback
            // prompt appears only when its jump link is non-empty.
            final boolean showBrandName = orderDetail.getFront_logistics_brand() != null
                    && !TextUtils.isEmpty(orderDetail.getFront_logistics_brand().getBrand());
            if (!TextUtils.isEmpty(orderDetail.getJump_info().getFeedback_normeal_jump())) {
                ((OrderDetailView) getViewInterface()).showPrompt(orderDetail.getJump_info().getFeedback_normeal_jump(),
                        showBrandName, "\u5c1a\u672a\u9001\u8fbe\uff1f");
            }
        }
        if (orderFeedLast.getPromptInfo() != null && orderFeedLast.getPromptInfo().getHighlightInfo() != null
                && !TextUtils.isEmpty(orderFeedLast.getPromptInfo().getHighlightInfo().getText())) {
            ((OrderDetailView) getViewInterface()).showPromptInfo(orderFeedLast.getPromptInfo());
        } else {
            ((OrderDetailView) getViewInterface()).hideTyingZsd();
        }

        checkCountdown();

        // Only the first matching branch runs, in this priority: tying info, sub prompt, zsd info,
        // brand or source name, then hideSubTitle.
        if (tyingZsd != null && !TextUtils.isEmpty(tyingZsd.getZsd_plus_status())) {
            // isNeedUpdate is true only for the order status strings "10" and "9".
            boolean isNeedUpdate = "10".equals(orderPayment.getOrderStatus()) || "9".equals(orderPayment.getOrderStatus());
            ((OrderDetailView) getViewInterface()).showTyingZsd(tyingZsd, isNeedUpdate);
        } else if (!TextUtils.isEmpty(orderFeedLast.getDisplay_sub_prompt())) {
            String out = orderFeedLast.getDisplay_sub_prompt();

            // While picking up or delivering, a non-empty rider distance is appended through the
            // format, e.g. prompt P and distance D give P, the separator, then D.
            if (statusMonitor.isPickingUp() || statusMonitor.isDelivering()) {
                String distance = orderPayment.getRiderDistance();
                if (!TextUtils.isEmpty(distance)) {
                    String format = "%s\uff0c%s";
                    out = String.format(format, orderFeedLast.getDisplay_sub_prompt(), distance);
                }
            }
            ((OrderDetailView) getViewInterface()).showMessage(out);
        } else if (orderFeedLast.getZsdInfo() != null && orderFeedLast.getZsdInfo().getIsShow().equals("1")) {
            ((OrderDetailView) getViewInterface()).showPunctualInfo(orderFeedLast.getZsdInfo());
        } else if (statusMonitor.isInProgress()) {
            FrontLogisticsBrand brandInfo = orderPayment.getFront_logistics_brand();
            if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBrand())) {
                ((OrderDetailView) getViewInterface()).showMessage(brandInfo.getBrand());
            } else {
                ((OrderDetailView) getViewInterface()).showMessage(orderPayment.getSourceCnName());
            }
        } else {
            ((OrderDetailView) getViewInterface()).hideSubTitle();
        }

        OrderModel.OrderDetailData.RiderInfo riderInfo = orderPayment.getRiderInfo();
        // Without a rider delivery name the view only completes its refresh; otherwise it shows
        // the sub order section.
        if (riderInfo == null || TextUtils.isEmpty(riderInfo.getDelivery_name())) {
            ((OrderDetailView) getViewInterface()).onRefreshComplete();
        } else {
            ((OrderDetailView) getViewInterface()).showSubOrder(orderPayment);
        }
        ((OrderDetailView) getViewInterface()).showOrderInfo(orderPayment);
    }


    public void callRider() {
        String riderPhone = "";
        // The rider phone may hold several comma-separated numbers; it is trimmed and the first
        // one kept, so "111,222" dials "111". It stays empty when no number is present.
        if (orderDetail != null && orderDetail.getPhone_info() != null && orderDetail.getPhone_info().getRider_phone() != null) {
            final String phone = orderDetail.getPhone_info().getRider_phone().trim();
            final String[] split = phone.split(",");
            riderPhone = split[0];
        }
        if (orderDetail == null) {
            return;
        }
        OrderContactHelper.getInstance().dispatchCall(getContext(), orderDetail.getShortNumberSelected(), riderPhone, orderDetail.getOrderId());
    }

    public boolean isOrderFinished() {
        // Builds a fresh StatusMonitor from the current orderDetail rather than using the stored
        // statusMonitor field.
        return new StatusMonitor(orderDetail).isFinished();
    }

    @Override
    public void attachView(MvpView2 view) {
        // Routes the generic attach through bindView, so both entry points register with the bus.
        bindView((OrderDetailView) view);
    }

    public void bindView(OrderDetailView view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters after the base detach, pairing with the registration done in bindView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MessageEvent posts here while the presenter is registered; null events
     * return early and every type reaches the default branch, which does nothing.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            default:
                break;
        }
    }

}
