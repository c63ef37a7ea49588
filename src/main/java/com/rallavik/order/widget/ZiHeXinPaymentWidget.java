/*
 * Shows one balance-style payment channel as a row with an icon, a title, an optional prompt and a
 * SlipButton switch, built on SwitchItemView. createItemView binds the channel, decides from
 * PaymentUtils checks and the channel's own flag whether the row can be used, then wires the
 * switch listener and returns this view itself. bindPayment stores the channel in the inherited
 * payment field, which the switch callback, bindIcon and trackBalance all read. The title shows
 * the amount to pay while the switch is on and the available amount while it is off.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.itemview.PaymentItemView;
import com.rallavik.order.itemview.SwitchItemView;
import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.paymethod.PaymentChannel;
import com.rallavik.order.paymethod.PaymentUtils;
import com.rallavik.order.view.SlipButton;

public class ZiHeXinPaymentWidget extends SwitchItemView {

    private Context context;
    private TextView titleView;
    private TextView subtitleView;
    private SlipButton slipButton;
    private SimpleDraweeView iconView;

    public ZiHeXinPaymentWidget(Context context) {
        super(context);
        initView(context);
    }

    public ZiHeXinPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(this.context, OrderResources.Layout.order_pay_type_advance_item_view, this);
        titleView = (TextView) findViewById(OrderResources.Id.advance_item_title);
        subtitleView = (TextView) findViewById(OrderResources.Id.advance_item_subtitle);
        slipButton = (SlipButton) findViewById(OrderResources.Id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(OrderResources.Id.advance_item_icon);
    }

    /**
     * Rebuilds the whole title on each call; called from bindPayment after applySwitchState, and
     * again from the switch callback.
     */
    public void setName(PaymentChannel yuePaymentModel, boolean isCheckedState) {

        Spanny spanny = new Spanny();
        spanny.append("FUN");
        if (isCheckedState) {
            spanny.append("支付 ").append(yuePaymentModel.getPayAmount())
                    .append(" 元");
        } else {
            spanny.append("可用 ").append(yuePaymentModel.getAvailableAmount())
                    .append(" 元");
        }

        titleView.setText(spanny);
    }

    @Override
    public PaymentItemView createItemView(PaymentChannel channel,
            Payment seletedPayment, OnPaymentSwitchListener switchListener) {
        // Binding first ensures payment is set before the listener wired below can fire and read
        // it.
        bindPayment(channel, seletedPayment);
        // The row is usable only when the selected payment passes both PaymentUtils checks and
        // this channel is enabled; all three must hold.
        setEnableLeftPayView(PaymentUtils.isSelectable(seletedPayment) && PaymentUtils.isAvailable(seletedPayment) && channel.isEnabled());
        setOnPaymentSwitchListener(switchListener);
        return this;
    }

    public PaymentItemView bindPayment(PaymentChannel payment, Payment selectedPayment) {
        this.payment = payment;
        // The prompt is hidden only for an enabled channel that asks to hide it; a disabled
        // channel always shows its prompt, which is also the case trackBalance reports.
        setYuePrompt(payment.isEnabled() && payment.isPromptHidden() ? ""
                : payment.getPrompt());
        trackBalance();
        // Must run before setName, which reads the switch state that applySwitchState sets from
        // the selected payment.
        super.applySwitchState(slipButton, payment, selectedPayment);
        setName(payment, slipButton.isSwitchOn());
        bindIcon();
        return this;
    }

    /**
     * Hides the icon when the channel has no icon URL, so no earlier image is left showing.
     */
    private void bindIcon() {
        if (!TextUtils.isEmpty(payment.getIconUrl())) {
            iconView.setImageURI(Uri.parse(FrescoUtils
                    .doubleUrl(payment.getIconUrl())));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setYuePrompt(String yuePrompt) {
        // An empty or null prompt hides the subtitle line so it takes no space.
        if (TextUtils.isEmpty(yuePrompt)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(yuePrompt);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setEnableLeftPayView(boolean enableLeftPayView) {
        if (enableLeftPayView) {
            if (slipButton != null) {
                // mutate gives this button its own drawable state, so the alpha change does not
                // spread to other views sharing the same background drawable.
                slipButton.getBackground().mutate().setAlpha(255);
                slipButton.setEnabled(true);
            }
            if (titleView != null) {
                titleView.setAlpha(1.0f);
            }
            if (subtitleView != null) {
                subtitleView.setTextColor(Color.parseColor("#4d4d4d"));
            }
        } else {
            if (slipButton != null) {
                slipButton.getBackground().mutate().setAlpha(125);
                slipButton.setEnabled(false);
            }
            if (titleView != null) {
                titleView.setAlpha(0.5f);
            }
            if (subtitleView != null) {
                subtitleView.setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }

    /**
     * Only true changes anything: the split line's left and right margins are set to 0, while
     * false leaves the margins from the layout.
     */
    public void setSplitLine(boolean hasSplit) {
        if (hasSplit) {
            View splitLine = (View) findViewById(OrderResources.Id.split_line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
            params.leftMargin = WMUtils.dip2px(getContext(), 0);
            params.rightMargin = WMUtils.dip2px(getContext(), 0);
            splitLine.setLayoutParams(params);
        }

    }

    @Override
    public void setOnPaymentSwitchListener(final OnPaymentSwitchListener listener) {
        slipButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                // Switching off reports a null selected payment; switching on reports this channel
                // as the selection.
                Payment selectedPayment = isSwitchOn ? payment : null;
                // The cast relies on bindPayment having stored a PaymentChannel in payment.
                setName((PaymentChannel)payment, isSwitchOn);

                if (listener != null) {
                    listener.onSwitchChanged(isSwitchOn, payment, selectedPayment);
                }
            }
        });
    }

    private void trackBalance() {
        // Sends a show statistic only for a disabled channel that carries a prompt, once per bind.
        if (!payment.isEnabled() && !TextUtils.isEmpty(payment.getPrompt())) {
            StatUtils.sendStatistic("owncashier.na.balance.Anticheatinglv", "show");
        }
    }
}
