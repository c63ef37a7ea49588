/*
 * Shows the balance option of a payment list as one row with an icon, a title, an optional
 * subtitle and an on/off switch, built on SwitchItemView. createItemView fills the row through
 * updateFromPayment, then enables or greys out the row and wires the switch to the caller's
 * listener. updateFromPayment stores the payment in the inherited payment field, which updateIcon,
 * reportAnticheat and the switch callback read later, so it has to run before them. Turning the
 * switch rewrites the title and passes the new state on to the listener.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.R;
import me.ele.star.order.itemview.PaymentItemView;
import me.ele.star.order.itemview.SwitchItemView;
import me.ele.star.order.paymethod.CompositePayment;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.order.view.SlipButton;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class BalancePaymentWidget extends SwitchItemView {
    /**
     * Both constructors inflate the layout and look up the child views, so the view fields are set
     * before any other method runs.
     */
    public BalancePaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BalancePaymentWidget(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public PaymentItemView createItemView(CompositePayment payment, Payment usedGroup, SwitchItemView.PaymentSwitchListener listener) {
        // Runs first so the payment field and the switch state are in place before the enable
        // check and the listener wiring.
        updateFromPayment(payment, usedGroup);
        // All three conditions must hold for the row to be enabled; for example, a usedGroup that
        // is a cash payment greys out the row even when payment.isAvailable() is true.
        setEnableLeftPayView((PaymentUtils.isNotSmartPayment(usedGroup)
                && PaymentUtils.isNotCashPayment(usedGroup) && payment.isAvailable()));
        setOnPaymentSwitchListener(listener);
        return this;
    }

    public PaymentItemView updateFromPayment(CompositePayment payment, Payment usedGroup) {
        this.payment = payment;
        // The subtitle is hidden only when the payment is both available and selected; otherwise
        // it gets getDesc(), which setYuePrompt still hides when that text is empty or null.
        setYuePrompt((payment.isAvailable() && payment.isSelected() ? "" : payment.getDesc()));

        reportAnticheat();

        // applySwitchState must come before setName, because the title wording is chosen from
        // slipButton.isOn() right after it.
        applySwitchState(slipButton, payment, usedGroup);
        setName(payment, slipButton.isOn());
        updateIcon();
        return this;
    }

    @Override
    public void setOnPaymentSwitchListener(final PaymentSwitchListener listener) {

        // Replaces any switch listener set earlier; the callback reads the payment field when the
        // switch turns, not when the listener is wired.
        slipButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isChecked) {
                // serial is the payment when the switch turns on and null when it turns off, so
                // the listener gets null as its third argument in the off state.
                Payment serial = null;
                serial = isChecked ? payment : serial;
                setName((CompositePayment) payment, isChecked);

                if (listener != null) {
                    listener.onPaymentSwitched(isChecked, payment, serial);
                }
            }
        });
    }

    public TextView titleView;
    public TextView subtitleView;
    public SlipButton slipButton;
    public SimpleDraweeView iconView;

    public Context context;

    /**
     * The four lookups depend on the inflated layout having these ids; setEnableLeftPayView
     * null-checks each view before it uses it.
     */
    private void initViews(Context context) {
        this.context = context;

        inflate(this.context, R.layout.order_pay_type_advance_item_view, this);

        titleView = (TextView) findViewById(R.id.advance_item_title);
        subtitleView = (TextView) findViewById(R.id.advance_item_subtitle);

        slipButton = (SlipButton) findViewById(R.id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(R.id.advance_item_icon);
    }

    /**
     * With isSerial true the title shows getPayTitle() as the amount to pay; otherwise it shows
     * getTotalAmount() as the amount available, after the same fixed prefix and before the same
     * currency suffix.
     */
    public void setName(final CompositePayment payment, final boolean isSerial) {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append("余额");

        if(isSerial){
            builder.append("支付 ").append(payment.getPayTitle()).append(" 元");
        }else{
            builder.append("可用 ").append(payment.getTotalAmount()).append(" 元");
        }

        titleView.setText(builder);
    }

    /**
     * An empty or null icon URL hides the icon with GONE so it takes no space; otherwise the URL
     * goes through ImageLoader2.formatImageUrl before it is loaded.
     */
    private void updateIcon() {
        if (!TextUtils.isEmpty(payment.getIconUrl())) {
            iconView.setImageURI(Uri.parse(ImageLoader2.formatImageUrl(payment.getIconUrl())));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so an empty prompt takes no room in the row.
     */
    public void setYuePrompt(String text) {
        if (TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(text);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Enabled means an opaque switch background, title alpha 1 and a dark subtitle colour;
     * disabled means background alpha 125 of 255, title alpha 0.5, a light grey subtitle and a
     * switch that takes no input. mutate() keeps the alpha change on this drawable instead of on
     * others that share its state.
     */
    public void setEnableLeftPayView(boolean enable) {

        if (enable) {
            if (slipButton != null) {
                slipButton.getBackground().mutate().setAlpha(255);
                slipButton.setEnabled(true);
            }
            if (titleView != null) {
                titleView.setAlpha(1F);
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
     * Acts only when toMargin is true, setting both margins of the split line to 0 dp; false
     * leaves the layout's margins as they are. The cast expects the line to sit in a
     * RelativeLayout.
     */
    public void setSplitLine(boolean toMargin) {
        if (toMargin) {
            final View line = findViewById(R.id.split_line);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            params.leftMargin = CommonUtils.dipToPx(this.getContext(), 0F);
            params.rightMargin = CommonUtils.dipToPx(this.getContext(), 0F);
            line.setLayoutParams(params);
        }
    }

    /**
     * Sends one "show" event each time the row is filled while the balance is unavailable and has
     * a description, which is exactly when the subtitle shows that description.
     */
    private void reportAnticheat() {
        if (!payment.isAvailable() && !TextUtils.isEmpty(payment.getDesc())) {
            StatReporter2.sendStatistic("owncashier.na.balance.Anticheatinglv", "show");
        }
    }
}
