/*
 * Drives the confirm-order bottom bar: the submit button with its amount and caption, an optional
 * advance-pay amount, the total discount, a delivery-address tip and a shop-closing countdown.
 * setWidgetModel is the main entry; it first resets the closing countdown from the shop info, then
 * recomputes the price texts from the order and payment. The closing countdown uses a
 * java.util.Timer whose task posts each tick to the UI thread through the activity, so setActivity
 * must be called before a countdown can fire. When the count reaches zero the submit button is
 * disabled until shop status or setSubmitListener enables it again.
 */
package com.baidu.lbs.waimai.widget;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentHelper;
import com.baidu.lbs.waimai.model.CfShopInfo;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 确认订单页底部自定义View
 */
public class ConfirmOrderBottomBar extends LinearLayout {
    /**
     * 商家关门相关
     */
    public static final int SHOPCLOSETIME = 600;
    private TextView addressTextView;
    private LinearLayout addressTipContainer;
    private Resources resources = WaimaiApplicationLike.getInstance().getResources();
    private Timer closeTimer = null;
    private ShopCloseTask closeTimerTask = null;
    private long shopCloseSeconds = 0;
    RelativeLayout shopCloseTimeContainer;
    private TextView shopCloseTimeView;
    private ImageView shopCloseCloseButton;
    private Activity activity;
    private CurrencyTextView advancePayView;
    private CurrencyTextView submitView;
    private CurrencyTextView discountPriceView;
    private TextView discountPriceInfoView;

    public ConfirmOrderBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmOrderBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    private void initView(Context context) {
        inflate(context, R.layout.confirm_order_bottom_bar, this);
        advancePayView = (CurrencyTextView) findViewById(R.id.tv_advance_pay);
        submitView = (CurrencyTextView) findViewById(R.id.submit);
        discountPriceView = (CurrencyTextView) findViewById(R.id.discount_price);
        discountPriceInfoView = (TextView) findViewById(R.id.discount_price_info);

        shopCloseTimeContainer = (RelativeLayout) findViewById(R.id.confirmorder_food_shopclosetime_contain);
        shopCloseTimeView = (TextView) findViewById(R.id.confirmorder_food_shopclosetime);
        shopCloseCloseButton = (ImageView) findViewById(R.id.confirmorder_food_shopclosetime_close);

        addressTipContainer = (LinearLayout) findViewById(R.id.address_bottom_container);
        addressTextView = (TextView) findViewById(R.id.address_text);

        // The close button only hides and stops the countdown; the timer fields stay set and are
        // cleared by the next canelTime.
        shopCloseCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCloseTimeContainer.setVisibility(GONE);
                if (closeTimer != null) {
                    closeTimer.cancel();
                }

                if (closeTimerTask != null) {
                    closeTimerTask.cancel();
                }
            }
        });
    }

    public void setAddress(String address) {
        addressTextView.setText("收货地址:" + address);
    }

    public void showAddressTip() {
        // The tip is hidden when the text is just the label prefix, which is what setAddress("")
        // produces.
        addressTipContainer.setVisibility("收货地址:".equals(addressTextView.getText().toString()) ? GONE : VISIBLE);
    }

    public void hideAddressTip() {
        addressTipContainer.setVisibility(GONE);
    }

    public void setWidgetModel(CfShopInfo cfShopInfo, ConfirmOrderTaskModel.Result.OrderInfo orderInfo, Payment payment) {
        setShopStatus(cfShopInfo);

        updateBottomBar(orderInfo, payment);
    }

    /**
     * 修改“去下单”按钮和价格的显示
     *
     * @param paymentInfo 支付信息
     */
    private void updateBottomBar(ConfirmOrderTaskModel.Result.OrderInfo orderInfo, Payment paymentInfo) {
        String discountPrice = "";
        StringBuilder btmLeftInfo = new StringBuilder();
        // The amount on the button is read from the payment's getIconUrl value.
        String orderPrice = paymentInfo != null ? paymentInfo.getIconUrl() : null;
        if (orderInfo != null) {
            discountPrice = orderInfo.getTotalDiscountPrice();
        }

        String leftPrice;
        // "先付"
        if (PaymentHelper.isAdvancePay(paymentInfo) && Utils.isValidAmount(orderPrice)) {
            if (Utils.isValidAmount(discountPrice)) {
                // When a discount line is also shown, the advance label starts with " + ", e.g. "
                // + 余额付".
                btmLeftInfo.append(" + ");
            }
            btmLeftInfo.append(paymentInfo.getName()).append("付");
            // 需要特别设置可能存在小数点的金钱显示
            advancePayView.setText(orderPrice, btmLeftInfo, null);
            advancePayView.setVisibility(View.VISIBLE);
            // 显示去下单的金额
            leftPrice = Utils.getStringWithoutDot0(paymentInfo.getLeftAmount());
        }else {
            // 显示去下单的金额
            leftPrice = Utils.getStringWithoutDot0(orderPrice);
            advancePayView.setVisibility(View.GONE);
        }

        // 设置按钮的文字
        String buttonText = buildButtonText(paymentInfo, leftPrice);
        // 不能显示具体金额时不显示金额
        leftPrice = canUseNow(paymentInfo, leftPrice) ? leftPrice : null;
        submitView.setText(leftPrice, buttonText, null);
        if (Utils.isValidAmount(discountPrice)) {
            discountPriceInfoView.setVisibility(VISIBLE);
            discountPriceInfoView.setText("已优惠");
            discountPriceView.setVisibility(VISIBLE);
            discountPriceView.setText(discountPrice);
        } else {
            discountPriceInfoView.setVisibility(GONE);
            discountPriceView.setVisibility(GONE);
        }
    }

    private void setShopStatus(CfShopInfo shopInfo) {
        // Any previous closing countdown is stopped before the new shop info decides whether to
        // start another one.
        canelTime();
        shopCloseSeconds = 0;
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShop_close_time())) {
            setShopCloseTime(shopInfo.getShop_close_time());
        } else {
            // 商家未打烊，去下单可用
            submitView.setEnabled(true);
        }
    }

    /**
     * 是否可以显示具体金额
     */
    private boolean canUseNow(Payment paymentInfo, String leftPrice) {
        return PaymentHelper.isOnlinePay(paymentInfo) && Utils.isValidAmount(leftPrice);
    }

    /**
     * 给按钮创建文案
     */
    private String buildButtonText(Payment paymentInfo, String leftPrice) {
        String buttonText;
        // Caption rule: with a valid amount, SmartPay type gives "极速支付 ", otherwise an online
        // payment gives "去支付 ", otherwise "去下单"; with no valid amount it is always "去下单".
        if (Utils.isValidAmount(leftPrice)) {
            buttonText = paymentInfo.getType() == PayHelp.SupportOnline.SmartPay.valueInt
                    ? "极速支付 " : canUseNow(paymentInfo, leftPrice) ? "去支付 " : "去下单";
        } else {
            buttonText = "去下单";
        }
        return buttonText;
    }

    private void setShopCloseTime(String closeTime) {
        /**
         * 商家关门剩余时间
         */
        if (Integer.valueOf(closeTime).intValue() <= SHOPCLOSETIME) {
            canelTime();
            closeTimer = new Timer();
            shopCloseSeconds = Long.valueOf(closeTime);
            shopCloseTimeContainer.setVisibility(VISIBLE);
            shopCloseTimeView.setText(String.format(resources.getString(R.string.confirmorder_shopclosetime), ClickThrottle.formatSeconds(shopCloseSeconds)));
            closeTimerTask = new ShopCloseTask();
            // The first tick comes after one second, so "3" shows 3, then 2, 1 and 0 one second
            // apart.
            closeTimer.schedule(closeTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels both the Timer and its task and clears the fields, so a later setShopCloseTime
     * starts from a fresh Timer.
     */
    public void canelTime() {
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }

        if (closeTimerTask != null) {
            closeTimerTask.cancel();
            closeTimerTask = null;
        }
    }

    public void setSubmitListener(OnClickListener listener) {
        submitView.setOnClickListener(listener);
        // Setting a listener always re-enables the button, even after a shop-closed countdown
        // disabled it.
        submitView.setEnabled(true);
    }

    private class ShopCloseTask extends TimerTask {

        @Override
        public void run() {
            // Timer runs this on a background thread; all field and view changes happen inside the
            // UI-thread runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shopCloseSeconds--;
                    shopCloseTimeView.setText(String.format(resources.getString(R.string.confirmorder_shopclosetime), ClickThrottle.formatSeconds(shopCloseSeconds)));
                    // At zero the timer is cancelled, the closed message replaces the countdown,
                    // and the button is greyed and disabled.
                    if (shopCloseSeconds <= 0) {
                        if (closeTimer != null) {
                            closeTimer.cancel();
                        }

                        shopCloseTimeView.setText("店铺关门啦,不能下单了");
                        submitView.setBackgroundResource(R.drawable.anticheat_voice_btn_disable);
                        submitView.setEnabled(false);
                    }
                }
            });
        }
    }
}
