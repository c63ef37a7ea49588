/*
 * A payment row for meal-card payment, inflated from pay_type_fanka_view, holding a styled text
 * and a SlipButton switch. Callers set the balance text with setFanka, drive the switch through
 * the setters, and grey out the row with setEnableLeftPayView. Switch state changes are forwarded
 * to the SlipButton.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.comuilib.widget.SpanTextBuilder;

/**
 * 饭卡支付ui
 *
 */
public class FankaPayWidget extends LinearLayout {
    /**
     * 饭卡支付开关按钮
     */
    private SlipButton switchButton;
    /**
     * 饭卡支付文案
     */
    private TextView fankaText;

    /**
     * Kept for building the TextAppearanceSpan objects in setFanka.
     */
    private Context context;

    public FankaPayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FankaPayWidget(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
         this.context = context;
        inflate(this.context, R.layout.pay_type_fanka_view, this);

        fankaText = (TextView) findViewById(R.id.confirmorder_payinfo_fanka_tv);
        switchButton = (SlipButton) findViewById(R.id.confirmorder_payinfo_fanka_switch);
    }

    /**
     * 设置开关状态切换监听
     */
    public void setOnSwitchListener(SlipButton.OnSwitchListener listener) {
        // A null listener is ignored, so any listener already on the switch stays in place.
        if (listener != null) {
            switchButton.setOnSwitchListener(listener);
        }
    }

    /**
     * 直接根据参数设置开关状态
     */
    public void setSwitchState(boolean state) {
        // Delegates to the single-argument SlipButton overload; whether the listener hears the
        // change is decided there.
        switchButton.setSwitchState(state);
    }

    /**
     * 设置开关状态
     */
    public void setSwitchState(boolean state, boolean notifyListener) {
        // notifyListener is passed through and decides whether the switch's listener hears this
        // change.
        switchButton.setSwitchState(state, notifyListener);

    }

    /**
     * 设置饭卡文案
     * @param fankaStr 饭卡余额
     */
    public void setFanka(String fankaStr) {
        // The text is the fixed prefix in title style, followed in body style by the
        // confirm_order_pay_fanka template with fankaStr substituted; e.g. "12.00" fills the
        // template's placeholder.
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append(mSpanPrefix, new TextAppearanceSpan(context, R.style.confirm_pay_item_title))
                    .append(String.format(getResources().getString(R.string.confirm_order_pay_fanka), fankaStr),
                            new TextAppearanceSpan(context, R.style.confirm_pay_item_text));
        fankaText.setText(builder);
    }

    /**
     * Prefix placed before the balance text in setFanka.
     */
    private static final String mSpanPrefix = "饭卡支付 ";
    /**
     * 设置饭卡支付ui风格
     * @param isEnable true 代表支持使用饭卡支付，false代表不能使用饭卡支付
     */
    public void setEnableLeftPayView(boolean isEnable) {
        if (isEnable) {
            if (switchButton != null) {
                // mutate gives this view its own drawable state, so the alpha change does not
                // reach other views sharing the same background.
                switchButton.getBackground().mutate().setAlpha(255);
                switchButton.setEnabled(true);
            }

            if (fankaText != null) {
                fankaText.setAlpha(1.f);
            }
        } else {
            if (switchButton != null) {
                // 125 of 255 makes the switch background about half transparent, matching the 0.5
                // text alpha; the switch also stops taking input.
                switchButton.getBackground().mutate().setAlpha(125);
                switchButton.setEnabled(false);
            }

            if (fankaText != null) {
                fankaText.setAlpha(0.5f);
            }
        }
    }
}
