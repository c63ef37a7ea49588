/*
 * Renders one switchable composite-payment row with a title, an optional subtitle, an icon and a
 * SlipButton, inflated from a layout by both constructors. createItemView binds a CompositePayment
 * and enables or greys out the switch depending on the other payment. It also installs a listener
 * that retitles the row and forwards each toggle to a PaymentSwitchListener. The subtitle, the
 * icon and a balance statistic are all set up during binding.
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

/**
 * Desc: 高级支付ItemView
 */

public class ZiHeXinPaymentWidget extends SwitchItemView {

    public TextView titleView;

    public SimpleDraweeView iconView;

    public TextView subtitleView;

    public SlipButton slipButton;
    public Context context;


    public ZiHeXinPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZiHeXinPaymentWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to the widget, so the
        // findViewById lookups below can find them.
        inflate(this.context, R.layout.order_pay_type_advance_item_view, this);

        titleView = (TextView) findViewById(R.id.advance_item_title);
        subtitleView = (TextView) findViewById(R.id.advance_item_subtitle);
        slipButton = (SlipButton) findViewById(R.id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(R.id.advance_item_icon);

    }


    @Override
    public PaymentItemView createItemView(final CompositePayment payment, final Payment anotherPayment, final PaymentSwitchListener listener) {
        bindPayment(payment, anotherPayment);

        // The switch is usable only when the other payment is neither smart nor cash and this
        // payment is available; for example, with a cash payment as the other payment, the row is
        // shown greyed out and disabled.
        setEnableLeftPayView(PaymentUtils.isNotSmartPayment(anotherPayment) && PaymentUtils.isNotCashPayment(anotherPayment) && payment.isAvailable());
        setOnPaymentSwitchListener(listener);
        return this;
    }

    public PaymentItemView bindPayment(final CompositePayment payment, final Payment anotherPayment) {
        this.payment = payment;
        // An available, selected payment shows no subtitle, because an empty string hides it;
        // otherwise its description is shown, and an empty description also hides it.
        setYuePrompt(payment.isAvailable() && payment.isSelected() ? "" : payment.getDesc());

        trackBalanceShow();

        // The switch state is applied before setName, which reads isOn to choose between the
        // two title wordings.
        applySwitchState(slipButton, payment, anotherPayment);
        setName(payment, slipButton.isOn());

        loadIcon();

        return this;
    }

    @Override
    public void setOnPaymentSwitchListener(final PaymentSwitchListener listener) {

        slipButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {

                // When the switch turns on, the row's own payment is passed as the third argument;
                // when it turns off, null is passed. The title is redrawn before the listener
                // runs.
                Payment anotherPayment = isSwitchOn ? payment : null;

                setName((CompositePayment) payment, isSwitchOn);

                if (listener != null) {
                    listener.onPaymentSwitched(isSwitchOn, payment, anotherPayment);
                }
            }


        });

    }


    /**
     * When on, the title shows the amount from getPayTitle; when off, it shows getTotalAmount.
     * Both wordings follow the same fixed prefix.
     */
    public void setName(CompositePayment r, boolean switchState) {
        SpanTextBuilder textBuilder = new SpanTextBuilder();
        textBuilder.appendText("FUN");
        if (switchState) {
            textBuilder.appendText("支付 ").appendText(r.getPayTitle()).appendText(" 元");
        } else {
            textBuilder.appendText("可用 ").appendText(r.getTotalAmount()).appendText(" 元");
        }

        titleView.setText(textBuilder);

    }


    /**
     * A missing or empty icon URL hides the icon view. Otherwise the URL is passed through
     * ImageLoader2.getImageUrl before it is loaded.
     */
    private void loadIcon() {
        if (!TextUtils.isEmpty(payment.getIconUrl())) {

            iconView.setImageURI(Uri.parse(ImageLoader2.getImageUrl(payment.getIconUrl())));
            iconView.setVisibility(View.VISIBLE);

        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty hint hides the subtitle. A non-empty hint sets the text and shows the
     * subtitle.
     */
    public void setYuePrompt(String hintStr) {
        if (TextUtils.isEmpty(hintStr)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(hintStr);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置高级支付为灰色不可选状态
     *
     * @param enable true为可点击
     */
    public void setEnableLeftPayView(boolean enable) {
        if (enable) {
            if (slipButton != null) {
                // mutate keeps the alpha change on this view's background instead of on other
                // views that share the same drawable state.
                slipButton.getBackground().mutate().setAlpha(255);
                slipButton.setEnabled(true);
            }
            if (titleView != null) {
                titleView.setAlpha(1);
            }
            if (subtitleView != null) {
                subtitleView.setTextColor(Color.parseColor("#4d4d4d"));
            }
        } else {

            if (slipButton != null) {
                // 125 of 255 is roughly half opacity, matching the title's 0.5f.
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
     * False leaves the line as laid out; true sets both side margins to zero.
     */
    public void setSplitLine(boolean isShow) {
        if (isShow) {
            View v = findViewById(R.id.split_line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.leftMargin = CommonUtils.dipToPx(getContext(), 0);
            params.rightMargin = CommonUtils.dipToPx(getContext(), 0);
            v.setLayoutParams(params);
        }
    }

    /**
     * The event is sent on each bind, so rebinding the same unavailable payment that has a
     * description reports it again.
     */
    private void trackBalanceShow() {
        if (!payment.isAvailable() && !TextUtils.isEmpty(payment.getDesc())) {
            StatReporter2.sendStatistic("owncashier.na.balance.Anticheatinglv", "show");
        }
    }

}
