/*
 * Shows an offline payment option as a row with its name, an optional tip line and a switch
 * button. init inflates the shared pay-type layout once and hides its notice line. bindPayment
 * then fills the row from a Payment, records it for getPayment and wires the caller's click
 * listener.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallavik.order.OrderResources;
import com.rallavik.order.paymethod.Payment;

public class PaymentOfflineItemView extends ClickItemView {

    private Context context;
    private ViewGroup container;

    private TextView baiduPayTip;
    private TextView payInfoText;

    private Button switchButton;

    public PaymentOfflineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaymentOfflineItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // View.inflate with a non-null root attaches the layout and returns that root, so
        // container is this view itself and the click listener below covers the whole row.
        container = (ViewGroup) inflate(this.context, OrderResources.Layout.order_pay_type_item_view, this);

        payInfoText = (TextView) findViewById(OrderResources.Id.payinfo_text);
        baiduPayTip = (TextView) findViewById(OrderResources.Id.payinfo_baidupay_tip);
        switchButton = (Button) findViewById(OrderResources.Id.confirmorder_payinfo_switch);

        findViewById(OrderResources.Id.payinfo_baidupay_notice).setVisibility(GONE);
    }

    @Override
    public PaymentItemView bindPayment(Payment payment, boolean checked, OnClickListener listener) {

        this.payment = payment;

        payInfoText.setText(payment.getPayName());

        // An empty or null desc hides the tip, so a reused row does not show stale text.
        if (!TextUtils.isEmpty(payment.getPayDesc())) {
            baiduPayTip.setVisibility(View.VISIBLE);
            baiduPayTip.setText(payment.getPayDesc());
        } else {
            baiduPayTip.setVisibility(GONE);
        }

        if (switchButton != null) {
            switchButton.setSelected(checked);
        }

        container.setOnClickListener(listener);

        return this;
    }



}
