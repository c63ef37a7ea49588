/*
 * Renders one offline payment option as a row. The constructors inflate the pay-type row layout,
 * cache its title, tip and switch views, and hide the notice view. createPaymentItemView then
 * binds a Payment's name, optional description and selection state, attaches the click listener to
 * the inflated root, and returns this row.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.paymethod.Payment;

/**
 * 线下支付布局
 */
public class PaymentOfflineItemView extends ClickItemView {

    public Context context;
    public ViewGroup contentView;
    public TextView infoText;
    public TextView tipText;
    public Button switchButton;

    public PaymentOfflineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaymentOfflineItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Because this is passed as the parent, inflate attaches the layout and returns this view
        // itself, so contentView is the row.
        contentView = (ViewGroup) inflate(this.context, OrderResources.LayoutRes.order_pay_type_item_view, this);
        infoText = (TextView) findViewById(OrderResources.IdRes.payinfo_text);
        tipText = (TextView) findViewById(OrderResources.IdRes.payinfo_baidupay_tip);
        switchButton = (Button) findViewById(OrderResources.IdRes.confirmorder_payinfo_switch);
        findViewById(OrderResources.IdRes.payinfo_baidupay_notice).setVisibility(GONE);
    }

    @Override
    public PaymentItemView createPaymentItemView(Payment payment, boolean isSelected, OnClickListener clickListener) {
        this.payment = payment;
        infoText.setText(payment.getName());
        // A null or empty description uses GONE, so no blank tip line takes up space.
        if (!TextUtils.isEmpty(payment.getDesc())) {
            tipText.setVisibility(VISIBLE);
            tipText.setText(payment.getDesc());
        } else {
            tipText.setVisibility(GONE);
        }

        // findViewById returns null when the layout lacks this id, and the check then skips
        // setting the selection.
        if (switchButton != null) {
            switchButton.setSelected(isSelected);
        }
        contentView.setOnClickListener(clickListener);
        return this;
    }
}
