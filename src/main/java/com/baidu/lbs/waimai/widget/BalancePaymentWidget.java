/*
 * Renders one balance row in a payment list, with a title showing the balance amount, an optional
 * subtitle prompt, an optional icon and a slide switch. The two-argument initData stores the
 * payment as itemPayment and sets the prompt. It then sends a view statistic, lets the parent
 * SwitchItemView set the switch from the selected payment, and builds the title from that switch
 * state. The three-argument initData adds the enabled styling and the switch listener. Each later
 * toggle of the switch rebuilds the title before the listener is told.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.paymethod.AdvancePayment;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentHelper;
import com.baidu.lbs.waimai.confirmorder.widget.PaymentItemView;
import com.baidu.lbs.waimai.confirmorder.widget.SwitchItemView;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class BalancePaymentWidget extends SwitchItemView {
    private Context context;

    private TextView titleView;
    private TextView subtitleView;
    private SlipButton switchButton;
    private SimpleDraweeView iconView;

    public BalancePaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The two-argument form runs first, so itemPayment is set before anything reads it. The row is
     * enabled only when the selected payment supports combined pay, is an online payment, and this
     * balance payment is enabled.
     */
    @Override
    public PaymentItemView initData(AdvancePayment payment, Payment selected, PaymentSwitchListener listener) {
        initData(payment, selected);
        setEnableLeftPayView(PaymentHelper.supportsCombinedPay(selected) && PaymentHelper
                .isOnlinePay(selected) && payment.isEnabled());
        setOnPaymentSwitchListener(listener);
        return this;
    }

    public PaymentItemView initData(AdvancePayment payment, Payment selected) {
        this.itemPayment = payment;
        // The prompt is empty, which hides the subtitle, only when the payment is both enabled and
        // available. Otherwise the payment's description is shown, and an empty description also
        // hides it.
        setYuePrompt(payment.isEnabled() && payment.isAvailable() ? "" : payment.getDescription());
        sendAnticheatStat();
        // refreshSwitchState must run before setName, because the title wording is chosen from the
        // switch state it leaves behind.
        refreshSwitchState(switchButton, payment, selected);
        setName(payment, switchButton.getSwitchState());
        loadIcon();
        return this;
    }

    @Override
    public void setOnPaymentSwitchListener(final PaymentSwitchListener listener) {
        switchButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {

            @Override
            public void onSwitch(boolean on) {
                // When switched on, this row's own payment is passed as the last selection; when
                // switched off, that argument is null.
                Payment lastSelectedItem = on ? itemPayment : null;
                // The title is rebuilt before the listener runs, so it already matches the new
                // switch state when the listener sees it.
                setName((AdvancePayment) itemPayment, on);
                if (listener != null) {
                    listener.onPaymentSwitch(on, itemPayment, lastSelectedItem);
                }
            }
        });
    }


    public BalancePaymentWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(this.context, R.layout.pay_type_advance_item_view, this);
        titleView = (TextView) findViewById(R.id.advance_item_title);
        subtitleView = (TextView) findViewById(R.id.advance_item_subtitle);
        switchButton = (SlipButton) findViewById(R.id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(R.id.advance_item_icon);
    }

    /**
     * 设置支付item的内容，可用余额xx元 或 支付余额 xx元
     */
    public void setName(AdvancePayment payment, boolean selected) {
        // The title starts with 余额 and then takes the pay wording when selected or the available
        // wording when not. For example, unselected with an available amount of 20 gives 余额可用 20
        // 元.
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.append("余额");
        if (selected) {
            builder.append("支付 ").append(payment.getIconUrl()).append(" 元");
        } else {
            builder.append("可用 ").append(payment.getAvailableAmount()).append(" 元");
        }
        titleView.setText(builder);
    }

    private void loadIcon() {
        // When the value is empty the icon view is set to GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(itemPayment.getHint())) {
            iconView.setImageURI(Uri.parse(ImageLoader.toImageUrl(itemPayment.getHint())));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置余额状态
     */
    public void setYuePrompt(String prompt) {
        // An empty or null prompt hides the subtitle. A non-empty prompt sets its text and shows it.
        if (TextUtils.isEmpty(prompt)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(prompt);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setEnableLeftPayView(boolean isEnable) {
        if (isEnable) {
            if (switchButton != null) {
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other views that share the same background. 255 is fully opaque, and 125
                // below is roughly half.
                switchButton.getBackground().mutate().setAlpha(255);
                switchButton.setEnabled(true);
            }
            if (titleView != null) {
                titleView.setAlpha(1.0f);
            }
            if (subtitleView != null) {
                subtitleView.setTextColor(Color.parseColor("#4d4d4d"));
            }
        } else {
            if (switchButton != null) {
                switchButton.getBackground().mutate().setAlpha(125);
                switchButton.setEnabled(false);
            }
            if (titleView != null) {
                // The disabled look halves the title's opacity and switches the subtitle to a
                // lighter colour, alongside disabling the switch.
                titleView.setAlpha(0.5f);
            }
            if (subtitleView != null) {
                subtitleView.setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }

    public void setSplitLine(boolean isShowLeft) {
        // Passing false leaves the split line's margins as inflated. True sets both side margins
        // to 0 dp, so the line spans the full width of the row.
        if (isShowLeft) {
            View splitLine = findViewById(R.id.split_line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
            params.leftMargin = DensityUtils.dip2px(getContext(), 0f);
            params.rightMargin = DensityUtils.dip2px(getContext(), 0f);
            splitLine.setLayoutParams(params);
        }
    }

    private void sendAnticheatStat() {
        // The statistic is sent only for a disabled payment that has a description, which is one
        // of the cases where initData shows that description as the prompt.
        if (!itemPayment.isEnabled() && !TextUtils.isEmpty(itemPayment.getDescription())) {
            StatUtils.sendStatistic("owncashier.na.balance.Anticheatinglv", "show");
        }
    }
}
