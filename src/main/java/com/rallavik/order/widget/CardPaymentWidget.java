/*
 * Renders the meal card payment row with the same layout and switch behaviour as the balance row:
 * a title with the amount, a prompt subtitle, an icon and a slip switch. createItemView binds the
 * channel through bindItem, then sets the prompt, sends the anticheat stat, enables the switch
 * when switching, combined pay and availability all allow it, and attaches the caller's listener.
 * Unlike the balance row, the prompt and stat belong to createItemView, so calling bindItem alone
 * leaves the subtitle unchanged. Toggling the switch rebuilds the title and reports the change.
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

/**
 * 饭卡界面
 */
public class CardPaymentWidget extends SwitchItemView {


    private TextView title;
    private SlipButton slipButton;
    private SimpleDraweeView icon;
    private TextView subtitle;
    private Context context;


    public CardPaymentWidget(Context context) {
        super(context);
        initViews(context);
    }

    public CardPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public PaymentItemView createItemView(PaymentChannel payment, Payment defaultPayment, OnPaymentSwitchListener listener) {
        this.bindItem(payment, defaultPayment);
        // An available, verified channel gets an empty prompt and so a hidden subtitle; an
        // unavailable or unverified one shows its own prompt.
        this.setPrompt(payment.isAvailable() && payment.isVerified() ? "" : payment.getPrompt());
        reportAnticheatStat();
        // Each of the three checks must pass; otherwise the switch is disabled and the row drawn
        // dimmed.
        setEnableLeftPayView( PaymentUtils.supportsSwitch(defaultPayment)
                && PaymentUtils.supportsCombinedPay(defaultPayment)
                && payment.isAvailable());
        this.setOnPaymentSwitchListener(listener);
        return this;
    }

    /**
     * The order matters: the switch state is set from the channel and default payment before
     * setName reads slipButton.isSwitchOn() to pick the title wording.
     */
    public PaymentItemView bindItem(final PaymentChannel payment, final Payment defaultPayment) {
        this.payment = payment;
        applySwitchState(slipButton,payment,defaultPayment);
        setName( payment, slipButton.isSwitchOn() );
        this.bindIcon();
        return this;
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout, so the lookups below find its views
        // inside this widget.
        inflate(this.context, OrderResources.Layout.order_pay_type_advance_item_view, this);
        title = (TextView) findViewById(OrderResources.Id.advance_item_title);
        slipButton = (SlipButton) findViewById(OrderResources.Id.advance_item_slipbtn);
        this.icon = (SimpleDraweeView) findViewById(OrderResources.Id.advance_item_icon);
        this.subtitle = (TextView) findViewById(OrderResources.Id.advance_item_subtitle);
    }

    @Override
    public void setOnPaymentSwitchListener(final OnPaymentSwitchListener listener) {
        slipButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                // Switching on passes the bound payment as the one to cancel; switching off passes
                // null.
                Payment toBeCancelledPayment = null;
                if (isSwitchOn) {
                    toBeCancelledPayment = payment;
                }
                // The title here is rebuilt from getPayment() cast to PaymentChannel, while the
                // listener below receives the payment field.
                CardPaymentWidget.this.setName( (PaymentChannel)getPayment(), isSwitchOn);
                // A null listener still gets the title updated, only the report is skipped.
                if (null != listener) {
                    listener.onSwitchChanged(isSwitchOn, payment, toBeCancelledPayment);
                }
            }
        });
    }

    public void setPrompt(String prompt) {
        // An empty or null prompt hides the subtitle; any other value sets its text and shows it.
        if (TextUtils.isEmpty(prompt)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(prompt);
            subtitle.setVisibility(View.VISIBLE);
        }
    }

    private void bindIcon() {
        // A URL is loaded through FrescoUtils.doubleUrl only when present; an empty or null one
        // hides the icon.
        if (!TextUtils.isEmpty(payment.getIconUrl())) {
            icon.setImageURI(Uri.parse(FrescoUtils.doubleUrl(payment.getIconUrl())));
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * The title shows the amount to pay when switched on and the available amount when off, both
     * in yuan.
     */
    public void setName(PaymentChannel payment, boolean isSwitchOn) {
        Spanny content = new Spanny();
        content.append("饭卡");
        if (isSwitchOn) {
            content.append("支付 ").append(payment.getPayAmount()).append(" 元");
        } else {
            content.append("可用 ").append(payment.getAvailableAmount()).append(" 元");
        }
        title.setText(content);
    }

    /**
     * Enabled shows an opaque switch, full title alpha and dark subtitle text, and disabled shows
     * a half-alpha switch background (125), half title alpha and light subtitle text; mutate stops
     * the alpha change from leaking into shared drawable state.
     */
    public void setEnableLeftPayView(boolean enable) {
        if (enable) {
            if (slipButton != null) {
                slipButton.getBackground().mutate().setAlpha(255);
                slipButton.setEnabled(true);
            }
            if (title != null) {
                title.setAlpha(1.0f);
            }
            if (subtitle != null) {
                subtitle.setTextColor(Color.parseColor("#4d4d4d"));
            }
        } else {
            if (slipButton != null) {
                slipButton.getBackground().mutate().setAlpha(125);
                slipButton.setEnabled(false);
            }
            if (title != null) {
                title.setAlpha(0.5f);
            }
            if (subtitle != null) {
                subtitle.setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }


    /**
     * True sets the split line's horizontal margins to 0dp, which needs RelativeLayout parameters;
     * false changes nothing.
     */
    public void setSplitLine(boolean isShow) {
        if (isShow) {
            View view = findViewById(OrderResources.Id.split_line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = WMUtils.dip2px(getContext(), 0);
            params.rightMargin = WMUtils.dip2px(getContext(), 0);
            view.setLayoutParams(params);
        }
    }

    private void reportAnticheatStat() {
        // Reported only when the channel is unavailable and carries prompt text.
        if(!payment.isAvailable()
           && ! TextUtils.isEmpty(payment.getPrompt())   ){ // 并且有文案
            StatUtils.sendStatistic("owncashier.na.mealcard.Anticheatinglv", "show");
        }
    }
}
