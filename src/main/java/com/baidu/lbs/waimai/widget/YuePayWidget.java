/*
 * Displays the account-balance payment option: a label with the balance amount, an optional prompt
 * line, a switch and a split line. Callers set the texts, forward switch listeners and state to
 * the switch, and can dim the whole row with setEnableLeftPayView.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.comuilib.widget.SpanTextBuilder;

public class YuePayWidget extends LinearLayout {

    private TextView balanceView;
    private TextView balancePromptView;
    private SlipButton balanceSwitch;

    /**
     * Kept from initViews so setYueAmount can build text appearance spans.
     */
    private Context context;

    public YuePayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public YuePayWidget(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.pay_type_baidu_item_view, this);

        balanceView = (TextView) findViewById(R.id.confirmorder_payinfo_baidubalance_tv);
        balancePromptView = (TextView) findViewById(R.id.confirmorder_payinfo_baidubalance_prompt_tv);
        balanceSwitch = (SlipButton) findViewById(R.id.confirmorder_payinfo_baidubalance_switch);
    }

    /**
     * A null listener is ignored, so any listener set earlier stays on the switch.
     */
    public void setOnSwitchListener(SlipButton.OnSwitchListener listener) {
        if (null != listener) {
            balanceSwitch.setOnSwitchListener(listener);
        }
    }

    public void setSwitchState(boolean on) {
        balanceSwitch.setSwitchState(on);
    }

    public void setSwitchState(boolean on, boolean withNotification) {
        balanceSwitch.setSwitchState(on, withNotification);
    }

    /**
     * The label is in the title style. The amount is formatted into a string resource and shown in
     * the item text style.
     */
    public void setYueAmount(String yueOfAccount) {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.appendWithSpans("余额支付 ", new TextAppearanceSpan(context, R.style.confirm_pay_item_title)).appendWithSpans(
                String.format(getResources().getString(R.string.confirm_order_pay_baidubalance), yueOfAccount),
                new TextAppearanceSpan(context, R.style.confirm_pay_item_text));
        balanceView.setText(builder);
    }

    public void setYuePrompt(String prompt) {
        // Empty input hides the prompt. Non-empty input sets the text and shows it.
        if (TextUtils.isEmpty(prompt)) {
            balancePromptView.setVisibility(View.GONE);
        } else {
            balancePromptView.setText(prompt);
            balancePromptView.setVisibility(View.VISIBLE);
        }
    }

    public void setSplitLineVisibility(boolean visible) {
        if (visible) {
            findViewById(R.id.split_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.split_line).setVisibility(View.GONE);
        }
    }

    /**
     * Enabled shows the row at full opacity with dark prompt text. Disabled sets the switch
     * background alpha to 125 of 255, halves the label opacity and greys the prompt.
     */
    public void setEnableLeftPayView(boolean isEnable) {
        if (isEnable) {
            if (null != balanceSwitch) {
                // mutate() gives this switch its own drawable state, so the alpha change does not
                // reach other views that share the same background drawable.
                balanceSwitch.getBackground().mutate().setAlpha(255);
                balanceSwitch.setEnabled(true);
            }
            if (null != balanceView) {
                balanceView.setAlpha(1f);
            }
            if (null != balancePromptView) {
                balancePromptView.setTextColor(Color.parseColor("#4d4d4d"));
            }
        } else {
            if (null != balanceSwitch) {
                balanceSwitch.getBackground().mutate().setAlpha(125);
                balanceSwitch.setEnabled(false);
            }
            if (null != balanceView) {
                balanceView.setAlpha(0.5f);
            }
            if (null != balancePromptView) {
                balancePromptView.setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }

}
