/*
 * Shows one payment platform as a row inflated from pay_type_item_view, with its name, an optional
 * tip line and an optional notice line. Tapping either the row or its switch button reports the
 * platform type to a PayTypeClickListener but does not check the row. The owner calls
 * checkPayType, which stores the flag and mirrors it in the button's selected state.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PayInfo;

/**
 * 支付方式的item
 */
public class PayTypeItemView extends LinearLayout {

    private TextView payText;
    private TextView tipText;
    private TextView noticeText;
    private Button switchButton;
    private PayInfo.PayPlatList payPlatItem;
    private PayTypeClickListener payTypeClickListener;
    private Context context;
    private boolean checked = false;

    /**
     * The click reads payPlatItem, so initData must have run before the row can be tapped. When no
     * listener is set, the tap is ignored.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (payTypeClickListener != null) {
                payTypeClickListener.onPayTypeSelected(payPlatItem.getType());
            }
        }
    };

    public PayTypeItemView(Context context) {
        super(context);
        initView(context);
    }

    public PayTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context cxt) {
        context = cxt;
        inflate(context, R.layout.pay_type_item_view, this);
        payText = (TextView) findViewById(R.id.payinfo_text);
        tipText = (TextView) findViewById(R.id.payinfo_baidupay_tip);
        noticeText = (TextView) findViewById(R.id.payinfo_baidupay_notice);
        switchButton = (Button) findViewById(R.id.confirmorder_payinfo_switch);
        switchButton.setOnClickListener(clickListener);
        this.setOnClickListener(clickListener);
    }

    public void initData(PayInfo.PayPlatList platItem) {
        payPlatItem = platItem;
        payText.setText(platItem.getText());
        // An empty or null desc_new or notice hides its line with GONE, so a row without them
        // takes less height.
        if (!TextUtils.isEmpty(platItem.getDesc_new())) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(platItem.getDesc_new());
        } else {
            tipText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(platItem.getNotice())) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(platItem.getNotice());
        } else {
            noticeText.setVisibility(View.GONE);
        }
    }

    public void setSplitLineVisibility(boolean isShowSplitLine) {
        if (isShowSplitLine) {
            findViewById(R.id.split_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.split_line).setVisibility(View.GONE);
        }
    }

    /**
     * Only the switch button's selected flag changes on screen, and isPayTypeCheck returns the
     * stored value.
     */
    public void checkPayType(boolean checked) {
        switchButton.setSelected(checked);
        this.checked = checked;
    }

    public boolean isPayTypeCheck() {
        return checked;
    }

    public void setOnPayTypeClickListener(PayTypeClickListener l) {
        payTypeClickListener = l;
    }
    
    /**
     * Like the click listener, this needs initData to have been called first.
     */
    public String getPayType() {
        return payPlatItem.getType();
    }

    public static interface PayTypeClickListener {
        public void onPayTypeSelected(String type);
    }
}
