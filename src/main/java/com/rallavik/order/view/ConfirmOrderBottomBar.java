/*
 * Renders the bottom bar of the order confirmation page: expected delivery time, a shop-closing
 * reminder with countdown, an optional address line, the discount total and the submit button with
 * its price. setWidgetModel takes each server result and in turn refreshes the delivery text,
 * restarts the shop-close countdown and rebuilds the price area from the selected payment. The
 * countdown runs on a java.util.Timer whose task posts each one-second decrement to the UI thread
 * through the activity, so setActivity must be called before a countdown starts. When the count
 * reaches zero the submit button is disabled. cancelCountdown stops the timer and also runs before
 * every new countdown.
 */
package com.rallavik.order.view;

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

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.CfShopInfo;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.paymethod.PaymentUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 确认订单页面底部购物车View。
 */
public class ConfirmOrderBottomBar extends LinearLayout {

    private TextView addressText;
    private CurrencyTextView discountPriceView, submitView, advancePayView;
    private TextView discountInfoView;

    private TextView deliveryTimeView;
    private RelativeLayout shopCloseContainer;
    private TextView shopCloseText;
    private ImageView shopCloseButton;
    private LinearLayout addressContainer;

    /**
     * Host application resources, used for the shop-close format string.
     */
    private Resources resources = HostBridge.getApplicationLike().getResources();
    private Timer timer = null;
    private ShopCloseTask closeTask = null;
    /**
     * Seconds until the shop closes, decremented once per second on the UI thread.
     */
    private long shopCloseCountdown = 0;
    private static final String ADDRESS_PREFIX = "收货地址:";
    /**
     * Reminder threshold in seconds: 600, so the countdown only appears when the shop closes
     * within ten minutes.
     */
    private static final int CLOSE_TIME_LIMIT = 10 * 60;
    private Activity activity;

    public ConfirmOrderBottomBar(final Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmOrderBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.Layout.order_confirm_bottom_bar, this);
        advancePayView = (CurrencyTextView) findViewById(OrderResources.Id.tv_advance_pay);
        submitView = (CurrencyTextView) findViewById(OrderResources.Id.submit);

        discountPriceView = (CurrencyTextView) findViewById(OrderResources.Id.discount_price);
        discountInfoView = (TextView) findViewById(OrderResources.Id.discount_price_info);

        shopCloseContainer = (RelativeLayout) findViewById(OrderResources.Id.confirmorder_food_shopclosetime_contain);
        shopCloseText = (TextView) findViewById(OrderResources.Id.confirmorder_food_shopclosetime);
        shopCloseButton = (ImageView) findViewById(OrderResources.Id.confirmorder_food_shopclosetime_close);

        addressContainer = (LinearLayout) findViewById(OrderResources.Id.address_bottom_container);
        addressText = (TextView) findViewById(OrderResources.Id.address_text);

        deliveryTimeView = (TextView) findViewById(OrderResources.Id.confirm_delivery_time);
        // All three rows stay hidden until data arrives.
        deliveryTimeView.setVisibility(View.GONE);
        shopCloseContainer.setVisibility(View.GONE);
        addressContainer.setVisibility(View.GONE);

        // Closing the reminder hides it and stops the ticks, leaving the submit button's enabled
        // state unchanged.
        shopCloseButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                shopCloseContainer.setVisibility(GONE);
                if (timer != null) {
                    timer.cancel();
                }
                if (closeTask != null) {
                    closeTask.cancel();
                }
            }
        });
    }

    public void setAddress(String address) {
        // The prefix is always added, so an empty address leaves just the prefix, which
        // updateAddressVisibility reads as no address.
        addressText.setText(ADDRESS_PREFIX + address);
    }

    public void updateAddressVisibility() {
        // Text equal to the bare prefix means no address was set, for example after
        // setAddress("").
        boolean isEmpty = ADDRESS_PREFIX.equals(addressText.getText().toString());
        addressContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public void hideAddress() {
        addressContainer.setVisibility(View.GONE);
    }

    /**
     * result must not be null, since getCfShopInfo and getOrderInfo are called on it directly.
     */
    public void setWidgetModel(ConfirmOrderTaskModel.Result result, Payment selectedPayment) {
        // 更新预计送达时间
        updateDeliveryTime(result);

        // 更新关店提醒
        updateShopClose(result.getCfShopInfo());

        // 更新底部价格区域
        updatePriceInfo(result.getOrderInfo(), selectedPayment);
    }

    private void updateDeliveryTime(ConfirmOrderTaskModel.Result result) {
        if (result == null || TextUtils.isEmpty(result.getStartDispatchText())) {
            deliveryTimeView.setVisibility(GONE);
        } else {
            deliveryTimeView.setText(result.getStartDispatchText());
            deliveryTimeView.setVisibility(VISIBLE);
        }
    }

    private void updatePriceInfo(ConfirmOrderTaskModel.Result.OrderInfo orderInfo, Payment selectedPayment) {
        String subtitle = null, nextPrice = null;
        if (selectedPayment != null) {
            subtitle = selectedPayment.getSubtitle();
        }
        String totalDiscount = orderInfo != null ? orderInfo.getTotalDiscountPrice() : "";

        StringBuilder advancePayInfo = new StringBuilder();

        // For combined pay with a non-zero subtitle, the subtitle goes to advancePayView, labelled
        // with the payment's name, and the button price is the payment's remaining price.
        // Otherwise the subtitle is the button price and advancePayView is hidden.
        if (PaymentUtils.isCombinedPay(selectedPayment) && Utils.CheckNotZeroOrNull(subtitle)) {
            // The " + " joiner is added only when a discount is shown next to it.
            if (Utils.CheckNotZeroOrNull(totalDiscount)) {
                advancePayInfo.append(" + ");
            }
            advancePayInfo.append(selectedPayment.getPayName()).append("付");

            advancePayView.setText(subtitle, advancePayInfo, null);
            advancePayView.setVisibility(View.VISIBLE);

            nextPrice = Utils.getStringWithoutDot0(selectedPayment.getRemainingPrice());
        } else {
            nextPrice = Utils.getStringWithoutDot0(subtitle);
            advancePayView.setVisibility(View.GONE);
        }


        // The label is chosen from the price before that price may be cleared below.
        String buttonText = buildSubmitText(selectedPayment, nextPrice);

        // Non-online payments and zero or empty prices pass null as the first part, so the button
        // shows only its label.
        if (!isPayable(selectedPayment, nextPrice)) {
            nextPrice = null; // hide first line
        }
        submitView.setText(nextPrice, buttonText, null);

        // The discount row shows only for a non-zero, non-null total; a null orderInfo gives ""
        // and hides it.
        if (Utils.CheckNotZeroOrNull(totalDiscount)) {
            discountInfoView.setVisibility(View.VISIBLE);
            discountInfoView.setText("已优惠");
            discountPriceView.setVisibility(View.VISIBLE);
            discountPriceView.setText(totalDiscount);
        } else {
            discountInfoView.setVisibility(View.GONE);
            discountPriceView.setVisibility(View.GONE);
        }
    }

    private void updateShopClose(CfShopInfo cfShopInfo) {
        // Each update stops the old countdown and resets the seconds. With no close time the
        // submit button is enabled again, undoing a disable from an earlier countdown.
        cancelCountdown();
        shopCloseCountdown = 0;
        if (cfShopInfo == null || TextUtils.isEmpty(cfShopInfo.getShop_close_time())) {
            submitView.setEnabled(true);
        } else {
            startShopCloseCountdown(cfShopInfo.getShop_close_time());
        }
    }

    private boolean isPayable(Payment payment, String nextPrice) {
        return PaymentUtils.isOnlinePay(payment) && Utils.CheckNotZeroOrNull(nextPrice);
    }

    private String buildSubmitText(Payment selectedPayment, String nextPrice) {
        if (Utils.CheckNotZeroOrNull(nextPrice)) {
            // Smart pay takes precedence over the plain pay label; a priced but non-online payment
            // still reads 去下单, as does a zero or empty price.
            if (selectedPayment.getType() == PayHelp.SupportOnline.SmartPay.valueInt) {
                return "极速支付 ";
            } else if (isPayable(selectedPayment, nextPrice)) {
                return "去支付 ";
            } else {
                return "去下单";
            }
        } else {
            return "去下单";
        }
    }

    private void startShopCloseCountdown(String shopCloseLeftTime) {
        // The value is seconds left; a non-numeric string throws NumberFormatException out of
        // setWidgetModel. For "300" the reminder shows and counts down; for "720" nothing is shown
        // and the submit button keeps its state.
        int shopClose = Integer.valueOf(shopCloseLeftTime);
        if (shopClose <= CLOSE_TIME_LIMIT) {
            cancelCountdown();
            timer = new Timer();
            shopCloseCountdown = Long.valueOf(shopCloseLeftTime);
            shopCloseContainer.setVisibility(View.VISIBLE);
            shopCloseText.setText(String.format(resources.getString(OrderResources.Strings.confirmorder_shopclosetime),
                    TimeUtil.formatMMss(shopCloseCountdown)));
            closeTask = new ShopCloseTask();
            // First run is one second after scheduling, then every second, on the timer's own
            // thread.
            timer.schedule(closeTask, 1000, 1000);
        }
    }

    /**
     * Nulling both fields lets later calls and the close button see that no countdown runs.
     */
    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (closeTask != null) {
            closeTask.cancel();
            closeTask = null;
        }
    }

    public void setSubmitListener(OnClickListener listener) {
        submitView.setOnClickListener(listener);
        // Enables the button regardless of any earlier shop-closed disable.
        submitView.setEnabled(true);
    }

    private class ShopCloseTask extends TimerTask {

        @Override public void run() {
            // Views may only be touched on the UI thread, so each tick is posted through the
            // activity.
            activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                    shopCloseCountdown--;
                    shopCloseText.setText(String.format(resources.getString(OrderResources.Strings.confirmorder_shopclosetime),
                            TimeUtil.formatMMss(shopCloseCountdown)));

                    // At zero the timer stops, the reminder switches to a closed message and the
                    // button is disabled with a disabled background. It stays disabled until
                    // updateShopClose or setSubmitListener enables it.
                    if (shopCloseCountdown <= 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        shopCloseText.setText("店铺关门啦,不能下单了");
                        submitView.setBackgroundResource(OrderResources.Drawable2.anticheat_voice_btn_disable);
                        submitView.setEnabled(false);
                    }
                }
            });
        }
    }
}
