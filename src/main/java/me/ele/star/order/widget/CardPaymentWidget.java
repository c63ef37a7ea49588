/*
 * Shows a card payment option as one switchable row with an icon, a title and an optional
 * subtitle, built on SwitchItemView. createItemView calls updateFromPayment to store the payment
 * and set the switch, title and icon, then sets the subtitle, sends the report, applies the
 * enabled look and wires the switch listener. updateFromPayment on its own leaves the subtitle and
 * the report untouched. Turning the switch rewrites the title and passes the new state on to the
 * caller's listener.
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

public class CardPaymentWidget extends SwitchItemView {
    /**
     * Both constructors inflate the layout and find the child views, so the view fields exist
     * before createItemView is called.
     */
    public CardPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardPaymentWidget(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public PaymentItemView createItemView(CompositePayment payment, Payment usedGroup, SwitchItemView.PaymentSwitchListener listener) {
        // Must run first: reportAnticheat reads the payment field that updateFromPayment stores.
        updateFromPayment(payment, usedGroup);
        // The subtitle is set only here, so a later updateFromPayment call leaves its text and
        // visibility as they were; it is hidden only when the payment is both available and
        // selected.
        setPrompt((payment.isAvailable() && payment.isSelected() ? "" : payment.getDesc()));
        reportAnticheat();
        // For example, an available card payment is still greyed out while usedGroup is a smart or
        // cash payment, because all three conditions have to be true.
        setEnableLeftPayView(PaymentUtils.isNotSmartPayment(usedGroup) && PaymentUtils.isNotCashPayment(usedGroup) && payment.isAvailable());
        setOnPaymentSwitchListener(listener);
        return this;
    }

    public PaymentItemView updateFromPayment(CompositePayment payment, Payment usedGroup) {
        this.payment = payment;
        // applySwitchState runs before setName because the title text depends on slipButton.isOn()
        // right after it.
        applySwitchState(slipButton, payment, usedGroup);
        setName(payment, slipButton.isOn());
        updateIcon();
        return this;
    }

    public TextView titleView;
    public SlipButton slipButton;
    public SimpleDraweeView iconView;
    public TextView subtitleView;

    public Context context;

    /**
     * These ids come from the same layout that the balance row inflates; setEnableLeftPayView
     * null-checks each view before it uses it.
     */
    private void initViews(Context context) {
        this.context = context;

        inflate(this.context, R.layout.order_pay_type_advance_item_view, this);

        titleView = (TextView) findViewById(R.id.advance_item_title);
        slipButton = (SlipButton) findViewById(R.id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(R.id.advance_item_icon);
        subtitleView = (TextView) findViewById(R.id.advance_item_subtitle);
    }

    @Override
    public void setOnPaymentSwitchListener(final PaymentSwitchListener listener) {
        // Replaces any switch listener set before; the callback reads the payment state when the
        // switch turns.
        slipButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isChecked) {
                // serial carries the payment only when the switch turns on; turning it off passes
                // null as the listener's third argument.
                Payment serial = null;
                serial = isChecked ? payment : serial;
                // The title is built from getPayment() here, while the listener gets the payment
                // field directly.
                setName((CompositePayment) getPayment(), isChecked);
                if (listener != null) {
                    listener.onPaymentSwitched(isChecked, payment, serial);
                }
            }
        });
    }

    /**
     * Empty or null text hides the subtitle; any other text is set and shown.
     */
    public void setPrompt(String text) {
        if (TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(text);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty icon URL hides the icon with GONE; otherwise the URL goes through
     * ImageLoader2.formatImageUrl before it is loaded.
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
     * With isSerial true the title shows getPayTitle() as the amount to pay; otherwise it shows
     * getTotalAmount() as the amount available, after the same card prefix and before the same
     * currency suffix.
     */
    public void setName(final CompositePayment payment, final boolean isSerial) {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append("饭卡");

        if (isSerial) {
            builder.append("支付 ").append(payment.getPayTitle()).append(" 元");
        } else {
            builder.append("可用 ").append(payment.getTotalAmount()).append(" 元");
        }

        titleView.setText(builder);
    }

    /**
     * Enabled restores background alpha 255, title alpha 1 and a dark subtitle colour; disabled
     * drops the background to alpha 125, the title to 0.5 and the subtitle to light grey, and the
     * switch stops taking touches. mutate() keeps the alpha change on this drawable alone.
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
     * Does nothing for false; for true it sets both split-line margins to 0 dp, which expects the
     * line's parent to be a RelativeLayout.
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
     * Sends a "show" event under a card-specific key when the card is unavailable and has a
     * description, which is when createItemView shows that description as the subtitle.
     */
    private void reportAnticheat() {
        if (!payment.isAvailable() && !TextUtils.isEmpty(payment.getDesc())) {
            StatReporter2.sendStatistic("owncashier.na.mealcard.Anticheatinglv", "show");
        }
    }
}
