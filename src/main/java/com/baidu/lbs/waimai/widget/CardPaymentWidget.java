/*
 * Renders one meal card row in a payment list, with a title showing the card amount, an optional
 * subtitle prompt, an optional icon and a slide switch. The two-argument initData stores the
 * payment as itemPayment, lets the parent SwitchItemView set the switch from the last selected
 * payment, and builds the title from that state. The three-argument form adds the prompt, a view
 * statistic, the enabled styling and the switch listener. Each toggle of the switch rebuilds the
 * title before the listener is told.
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

public class CardPaymentWidget extends SwitchItemView {
    private Context context;

    private TextView titleView;
    private TextView subtitleView;
    private SlipButton switchButton;
    private SimpleDraweeView iconView;

    public CardPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardPaymentWidget(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The two-argument form runs first, so itemPayment is set before sendMealCardStat reads it.
     * The row is enabled only when the last selected payment supports combined pay, is an online
     * payment, and this card is enabled.
     */
    @Override
    public PaymentItemView initData(AdvancePayment payment, Payment lastSelectedPayment, PaymentSwitchListener listener) {
        initData(payment, lastSelectedPayment);
        // The prompt is empty, which hides the subtitle, only when the card is both enabled and
        // available. Otherwise its description is shown.
        setPrompt(payment.isEnabled() && payment.isAvailable() ? "" : payment.getDescription());
        sendMealCardStat();
        setEnableLeftPayView(PaymentHelper.supportsCombinedPay(lastSelectedPayment) && PaymentHelper.isOnlinePay(lastSelectedPayment) && payment.isEnabled());
        setOnPaymentSwitchListener(listener);
        return this;
    }

    /**
     * Unlike the three-argument form, this neither sets the prompt nor sends the statistic, so
     * calling it alone leaves the subtitle unchanged.
     */
    public PaymentItemView initData(AdvancePayment payment, Payment lastPayment) {
        this.itemPayment = payment;
        // refreshSwitchState must run before setName, because the title wording follows the switch
        // state it leaves behind.
        refreshSwitchState(switchButton, payment, lastPayment);
        setName(payment, switchButton.getSwitchState());
        loadIcon();
        return this;
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(this.context, R.layout.pay_type_advance_item_view, this);
        titleView = (TextView) findViewById(R.id.advance_item_title);
        switchButton = (SlipButton) findViewById(R.id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(R.id.advance_item_icon);
        subtitleView = (TextView) findViewById(R.id.advance_item_subtitle);
    }

    @Override
    public void setOnPaymentSwitchListener(final PaymentSwitchListener listener) {
        switchButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {

            @Override
            public void onSwitch(boolean on) {
                // When switched on, this row's payment is passed as the last selection; when
                // switched off, null is passed. The title is rebuilt before the listener runs.
                Payment lastSelectedPayItem = on ? itemPayment : null;
                setName((AdvancePayment) getItemPayment(), on);
                if (listener != null) {
                    listener.onPaymentSwitch(on, itemPayment, lastSelectedPayItem);
                }
            }
        });
    }

    public void setPrompt(String prompt) {
        // An empty or null prompt hides the subtitle; a non-empty one sets its text and shows it.
        if (TextUtils.isEmpty(prompt)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(prompt);
            subtitleView.setVisibility(View.VISIBLE);
        }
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

    public void setName(AdvancePayment payment, boolean selected) {
        // The title starts with 饭卡 and then takes the pay wording when selected or the available
        // wording when not. For example, unselected with an available amount of 50 gives 饭卡可用 50
        // 元.
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.append("饭卡");
        if (selected) {
            builder.append("支付 ").append(payment.getIconUrl()).append(" 元");
        } else {
            builder.append("可用 ").append(payment.getAvailableAmount()).append(" 元");
        }
        titleView.setText(builder);
    }

    public void setEnableLeftPayView(boolean isEnable) {
        if (isEnable) {
            if (switchButton != null) {
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other views sharing the background. 255 is fully opaque, and 125 below is
                // roughly half.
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

    private void sendMealCardStat() {
        // Sent only for a disabled card that has a description, which is one of the cases where
        // the prompt shows that description.
        if (!itemPayment.isEnabled() && !TextUtils.isEmpty(itemPayment.getDescription())) {
            StatUtils.sendStatistic("owncashier.na.mealcard.Anticheatinglv", "show");
        }
    }
}
