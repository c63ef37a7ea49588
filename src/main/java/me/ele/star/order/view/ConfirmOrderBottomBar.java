/*
 * Drives the order-confirmation bottom bar: it inflates its layout, then on each setWidgetModel
 * call fills in the dispatch-time line, the shop-closing countdown, and the price, prepaid and
 * discount amounts from the order result and the chosen payment. The countdown uses a
 * java.util.Timer whose task switches to the UI thread through the Activity given by setActivity,
 * so that Activity must be set before a countdown can tick. The countdown fields are shared by
 * updateShopClose, the close button and the task, and cancelCountdown clears them before a new
 * countdown starts. The submit button gets its listener from setSubmitListener, and the countdown
 * disables the button when the shop closes.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.UserSession;

import java.util.Timer;
import java.util.TimerTask;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.order.R;
import me.ele.star.order.model.CfShopInfo;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 订单确认页底部栏
 */
public class ConfirmOrderBottomBar extends LinearLayout {
    public static final String ADDRESS_PREFIX2 = "收货地址:";
    public static final int ADDRESS_PREFIX = 600;

    public CurrencyTextView advancePayText;
    public CurrencyTextView allPriceText;
    public CurrencyTextView discountPrice;
    public TextView discountPriceInfo;
    public TextView deliveryTimeText;
    public RelativeLayout shopCloseTimeContainer;
    public TextView shopCloseTimeText;
    public ImageView shopCloseButton;

    /**
     * startCountdown replaces the timer, task and remaining seconds together, and cancelCountdown
     * clears them together; the close button cancels them but leaves the references set.
     */
    public Timer countdownTimer = null;
    public CountdownTask countdownTask = null;
    public long shopCloseSeconds = 0;
    /**
     * Resolved once per instance from the application and used to format the countdown text.
     */
    public Resources resources = UserSession.getApplicationLike().getResources();

    public TextView hintText;
    public CurrencyTextView submitButton;

    public LinearLayout addressContainer;
    public TextView addressText;
    public Activity activity;

    /**
     * CountdownTask calls runOnUiThread on this Activity, so without it the first tick, one second
     * after a countdown starts, throws on the timer thread.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ConfirmOrderBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConfirmOrderBottomBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context ctx) {
        inflate(ctx, R.layout.order_confirm_bottom_bar, this);
        advancePayText = (CurrencyTextView) findViewById(R.id.tv_advance_pay);
        submitButton = (CurrencyTextView) findViewById(R.id.submit);
        discountPrice = (CurrencyTextView) findViewById(R.id.discount_price);
        discountPriceInfo = (TextView) findViewById(R.id.discount_price_info);
        shopCloseTimeContainer = (RelativeLayout) findViewById(R.id.confirmorder_food_shopclosetime_contain);
        shopCloseTimeText = (TextView) findViewById(R.id.confirmorder_food_shopclosetime);
        shopCloseButton = (ImageView) findViewById(R.id.confirmorder_food_shopclosetime_close);
        addressContainer = (LinearLayout) findViewById(R.id.address_bottom_container);
        addressText = (TextView) findViewById(R.id.address_text);
        deliveryTimeText = (TextView) findViewById(R.id.confirm_delivery_time);
        allPriceText = (CurrencyTextView) findViewById(R.id.all_price);
        // The dispatch line and the countdown banner stay hidden until setWidgetModel supplies
        // data for them.
        deliveryTimeText.setVisibility(GONE);
        shopCloseTimeContainer.setVisibility(GONE);
        addressContainer.setVisibility(GONE);
        // Dismissing the banner also stops the timer, so the countdown no longer ticks.
        shopCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCloseTimeContainer.setVisibility(GONE);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
            }
        });
    }

    public void setAddress(String address) {
        addressText.setText(ADDRESS_PREFIX2 + address);
    }

    public void refreshState() {
        // 无操作
    }

    /**
     * 隐藏地址栏
     */
    public void hideAddressContainer() {
        addressContainer.setVisibility(GONE);
    }

    /**
     * model must be non-null here, because getCfShopInfo and getOrderInfo are called on it
     * directly even though updateDeliveryTime tolerates null.
     */
    public void setWidgetModel(final ConfirmOrderTaskModel.Result model, Payment selectedPayment) {
        updateDeliveryTime(model);
        updateShopClose(model.getCfShopInfo());
        updatePriceInfo(model.getOrderInfo(), selectedPayment);
    }

    private void updateDeliveryTime(final ConfirmOrderTaskModel.Result result) {
        if (result != null && !TextUtils.isEmpty(result.getStartDispatchText())) {
            deliveryTimeText.setText(result.getStartDispatchText());
            deliveryTimeText.setVisibility(VISIBLE);
        } else {
            deliveryTimeText.setVisibility(GONE);
        }
    }

    private void updatePriceInfo(final ConfirmOrderTaskModel.Result.OrderInfo orderInfo, Payment selectedPayment) {
        String payTitle = null;
        if (selectedPayment != null) {
            payTitle = selectedPayment.getPayTitle();
        }

        String advancePay;

        StringBuilder advanceInfo = new StringBuilder();

        // Holds the order's total discount, or stays empty when orderInfo is null; it decides both
        // the " + " joiner and whether the discount widgets below are shown.
        String singleTierLateDiscountUnformatted = "";
        if (orderInfo != null) {
            singleTierLateDiscountUnformatted = orderInfo.getTotalDiscountPrice();
        }

        // Balance or card payment with an amount: the label reads the pay title plus "<name>付",
        // prefixed with " + " when a discount is shown. The prepaid amount (the pay title) becomes advancePay.
        if (PaymentUtils.isFankaOrLeft(selectedPayment) && Utils.hasAmount(payTitle)) {
            if (Utils.hasAmount(singleTierLateDiscountUnformatted)) {
                advanceInfo.append(" + ");
            }

            advanceInfo.append(selectedPayment.getName()).append("付");
            advancePayText.setText(payTitle, advanceInfo, null);
            advancePayText.setVisibility(VISIBLE);
            // Both branches take advancePay from the pay title; the branches differ only in
            // whether the prepaid label is shown.
            advancePay = Utils.formatAmount(selectedPayment.getPayTitle());
        } else {
            advancePay = Utils.formatAmount(payTitle);
            advancePayText.setVisibility(GONE);
        }

        // 结果未使用，按钮文字固定为“去支付”
        getPayButtonText(selectedPayment, advancePay);
        // Example: a non-cash payment whose pay title holds an amount puts that formatted amount
        // into the total, while a cash payment or one without an amount gives null, which is then
        // passed to allPriceText.
        String onlinePayText = isOnlinePayable(selectedPayment, advancePay) ? advancePay : null;

        submitButton.setText("去支付");

        allPriceText.setText(onlinePayText, null, null);

        if (Utils.hasAmount(singleTierLateDiscountUnformatted)) {
            discountPriceInfo.setVisibility(VISIBLE);
            discountPriceInfo.setText("已优惠");
            discountPrice.setVisibility(VISIBLE);
            discountPrice.setText(singleTierLateDiscountUnformatted);
        } else {
            discountPriceInfo.setVisibility(GONE);
            discountPrice.setVisibility(GONE);
        }
    }

    private void updateShopClose(CfShopInfo shopInfo) {
        // Any running countdown is stopped and the seconds are reset first, so a refresh with new
        // data never leaves two timers ticking.
        cancelCountdown();
        shopCloseSeconds = 0;
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShop_close_time())) {
            startCountdown(shopInfo.getShop_close_time());
        } else {
            // With no close time the button is re-enabled, which undoes a disable left by an
            // earlier countdown.
            submitButton.setEnabled(true);
        }
    }

    /**
     * 是否是金额有效的线上支付
     */
    private boolean isOnlinePayable(Payment selectedPayment, String advancePay) {
        if (PaymentUtils.isNotCashPayment(selectedPayment) && Utils.hasAmount(advancePay)) {
            return true;
        }

        return false;
    }

    /**
     * SmartPay is tested before the general online check, so it wins when both hold;
     * selectedPayment is dereferenced only when advancePay has an amount.
     */
    private String getPayButtonText(Payment selectedPayment, String advancePay) {
        String buttonText;

        if (Utils.hasAmount(advancePay)) {
            if (selectedPayment.getPayCode() == PayHelp.SupportOnline.SmartPay.valueInt) {
                buttonText = "极速支付 ";
            } else if (isOnlinePayable(selectedPayment, advancePay)) {
                buttonText = "去支付 ";
            } else {
                buttonText = "去下单";
            }

        } else {
            buttonText = "去下单";
        }
        return buttonText;
    }

    private void startCountdown(String shopCloseTime) {
        // Integer.valueOf throws NumberFormatException on non-numeric text, and times above 600
        // seconds leave the banner hidden with no timer started. Example: "300" shows the banner
        // with 300 seconds formatted, ticks first after 1000 ms and then every 1000 ms, and
        // reaches zero after 300 ticks.
        if (Integer.valueOf(shopCloseTime) <= 10 * 60) {//10分钟及以内才显示
            cancelCountdown();
            countdownTimer = new Timer();

            shopCloseSeconds = Long.valueOf(shopCloseTime);
            shopCloseTimeContainer.setVisibility(View.VISIBLE);
            shopCloseTimeText.setText(String.format(resources.getString(R.string.confirmorder_shopclosetime), TimeFormatter.formatSeconds(shopCloseSeconds)));
            countdownTask = new CountdownTask();
            countdownTimer.schedule(countdownTask, 1000, 1000L);
        }
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Runs on the Timer thread but hands all its work to the UI thread, so each decrement and each
     * view update happen there.
     */
    public class CountdownTask extends TimerTask {

        private CountdownTask() {
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shopCloseSeconds--;
                    shopCloseTimeText.setText(String.format(resources.getString(R.string.confirmorder_shopclosetime), TimeFormatter.formatSeconds(shopCloseSeconds)));
                    // At zero the timer is stopped, the banner switches to the closed message, and
                    // the submit button is greyed and disabled; setSubmitListener or a refresh
                    // without a close time re-enables it.
                    if (shopCloseSeconds <= 0L) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        shopCloseTimeText.setText("店铺关门啦,不能下单了");
                        submitButton.setBackgroundResource(R.drawable.anticheat_voice_btn_disable);
                        submitButton.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Also enables the button, which clears any disable left by a finished countdown.
     */
    public void setSubmitListener(OnClickListener onClickListener) {
        submitButton.setOnClickListener(onClickListener);
        submitButton.setEnabled(true);
    }
}
