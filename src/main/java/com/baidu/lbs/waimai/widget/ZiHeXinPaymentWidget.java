/*
 * Renders a switch row for a balance-style payment, with a title showing an amount, an optional
 * prompt subtitle, an icon and a slide switch. initData stores the BalancePayment in itemPayment,
 * sends a statistic, lets refreshSwitchState set the switch, and then builds the title and icon
 * from that state. The three-argument initData also enables or dims the row and attaches the
 * switch listener. Each toggle rebuilds the title and reports the row's payment to the listener.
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
import com.baidu.lbs.waimai.confirmorder.paymethod.BalancePayment;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.paymethod.PaymentHelper;
import com.baidu.lbs.waimai.confirmorder.widget.PaymentItemView;
import com.baidu.lbs.waimai.confirmorder.widget.SwitchItemView;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 *自合信支付开关
 */

public class ZiHeXinPaymentWidget extends SwitchItemView {

    private Context context;
    private TextView titleView;
    private TextView subtitleView;
    private SlipButton switchButton;
    private SimpleDraweeView iconView;

    /**
     * Both constructors inflate the layout and look up the child views, so the view fields are set
     * before any initData call uses them.
     */
    public ZiHeXinPaymentWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ZiHeXinPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The two-argument overload runs first, so itemPayment and the switch state exist before the
     * row is enabled and the listener is attached. The row is enabled only when the balance is
     * combinable and usable and the item is available.
     */
    @Override
    public PaymentItemView initData(BalancePayment item, Payment balance, PaymentSwitchListener listener) {
        initData(item, balance);

        setEnableLeftPayView(PaymentHelper.isCombinable(balance) && PaymentHelper.isUsable(balance) && item.isAvailable());
        setOnPaymentSwitchListener(listener);

        return this;
    }

    public PaymentItemView initData(BalancePayment item, Payment balance) {
        itemPayment = item;
        // The prompt is shown only when the item is unavailable or insufficient; an available,
        // sufficient balance passes an empty string, which hides the subtitle.
        setYuePrompt(item.isAvailable() && item.isSufficient() ? "" : item.getPrompt());

        // This must follow the assignment above, since sendBalanceStatistic reads itemPayment.
        sendBalanceStatistic();
        refreshSwitchState(switchButton, item, balance);

        // The title is built after refreshSwitchState so that it matches the switch: the pay
        // amount when on, the available amount when off.
        setName(item, switchButton.getSwitchState());
        updateIcon();

        return this;
    }

    @Override
    public void setOnPaymentSwitchListener(final PaymentSwitchListener listener) {
        switchButton.setOnSwitchListener(new SlipButton.OnSwitchListener() {
            @Override
            public void onSwitch(boolean checkState) {

                // Switching on passes the row's payment as the target and switching off passes
                // null, while the second argument is always the row's payment. The cast relies on
                // initData having stored a BalancePayment.
                Payment targetPayment = checkState ? itemPayment : null;
                setName((BalancePayment) itemPayment, checkState);
                if (listener != null) {
                    listener.onPaymentSwitch(checkState, itemPayment, targetPayment);
                }
            }
        });
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(this.context, R.layout.pay_type_advance_item_view, this);
        titleView = (TextView) findViewById(R.id.advance_item_title);
        subtitleView = (TextView) findViewById(R.id.advance_item_subtitle);
        switchButton = (SlipButton) findViewById(R.id.advance_item_slipbtn);
        iconView = (SimpleDraweeView) findViewById(R.id.advance_item_icon);
    }

    public void setName(BalancePayment payment, boolean isPaying) {
        StyledTextBuilder builder = new StyledTextBuilder();
        // Every title starts with the same fixed text, then the label and amount chosen by
        // isPaying, then the unit. Amounts are appended exactly as the payment returns them.
        builder.append("FUN");
        if (isPaying) {
            builder.append("支付 ").append(payment.getPayAmount()).append(" 元");
        } else {
            builder.append("可用 ").append(payment.getAvailableAmount()).append(" 元");
        }
        titleView.setText(builder);
    }

    private void updateIcon() {

        // The icon is hidden when the payment has no icon URL; otherwise the URL goes through
        // ImageLoader.getImageUrl before it is parsed and shown.
        if (!TextUtils.isEmpty(itemPayment.getIconUrl())) {
            iconView.setImageURI(Uri.parse(ImageLoader.getImageUrl(itemPayment.getIconUrl())));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    public void setYuePrompt(String prompt) {
        // An empty prompt hides the subtitle. A non-empty prompt sets the text and shows it.
        if (TextUtils.isEmpty(prompt)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(prompt);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置左侧支付工具是否可以打开
     */
    public void setEnableLeftPayView(boolean enable) {
        // Disabled sets the switch background alpha to 125 of 255, halves the title alpha, greys
        // the subtitle and blocks switching; enabled restores each of these. mutate() keeps the
        // alpha change from reaching other views that share the background drawable's state.
        if (enable) {
            if (switchButton != null) {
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

    public void setSplitLine(boolean isaddy) {
        // When the flag is true, both margins of the split line are set to zero so it spans the
        // full row. When it is false, the layout's own margins stay.
        if (isaddy) {
            View lineView = findViewById(R.id.split_line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            params.leftMargin = DensityUtils.dip2px(getContext(), 0.0f);
            params.rightMargin = DensityUtils.dip2px(getContext(), 0.0f);
            lineView.setLayoutParams(params);
        }
    }

    private void sendBalanceStatistic() {
        // The statistic is sent only when the item is unavailable and has a prompt, which is a
        // case where initData shows that prompt as the subtitle.
        Boolean isShowBalanceNotEnough = !itemPayment.isAvailable() && !TextUtils.isEmpty(itemPayment.getPrompt());
        if (isShowBalanceNotEnough) {
            StatUtils.sendStatistic("owncashier.na.balance.Anticheatinglv", "show");
        }
    }
}
