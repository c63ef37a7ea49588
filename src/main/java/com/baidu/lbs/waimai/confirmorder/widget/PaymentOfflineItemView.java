/*
 * Row for the offline payment method. It inflates pay_type_item_view into itself at construction
 * and hides that layout's notice line. initData then binds a Payment: it shows the name, shows the
 * description only when it is non-empty, sets the switch's selected state and attaches the click
 * listener. It returns this so the call can be chained.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;

/**
 * 离线支付小view
 */

public class PaymentOfflineItemView extends ClickItemView {

    private ViewGroup container;

    private Context context;

    private TextView infoText;

    private TextView baiduPayTip;

    private Button switchButton;

    public PaymentOfflineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PaymentOfflineItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // View.inflate with a root attaches the layout and returns that root, so container is this
        // view and the listener set in initData covers the whole row.
        container = (ViewGroup) inflate(this.context, R.layout.pay_type_item_view, this);

        infoText = (TextView)findViewById(R.id.payinfo_text);
        baiduPayTip = (TextView)findViewById(R.id.payinfo_baidupay_tip);
        switchButton = (Button)findViewById(R.id.confirmorder_payinfo_switch);

        // The shared layout has a notice line that offline rows never use.
        findViewById(R.id.payinfo_baidupay_notice).setVisibility(View.GONE);

    }

    @Override
    public PaymentItemView initData(Payment currentPayment, boolean isCurrentSelected, View.OnClickListener listener) {
        itemPayment = currentPayment;
        infoText.setText(itemPayment.getName());

        if (!TextUtils.isEmpty(itemPayment.getDescription())) {
            baiduPayTip.setVisibility(View.VISIBLE);
            baiduPayTip.setText(itemPayment.getDescription());
        } else {
            baiduPayTip.setVisibility(View.GONE);
        }
        // findViewById returns null when the layout has no view with that id, hence the check.
        if (switchButton != null) {
            switchButton.setSelected(isCurrentSelected);
        }
        container.setOnClickListener(listener);

        return this;
    }
}
