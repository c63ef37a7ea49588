/*
 * Shows a single transaction as a title, a time and a signed, coloured amount. initView inflates
 * the layout and binds the three text views, and setData fills them from the model.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.MealCardDetailModel;

public class TransDetailView extends RelativeLayout {


    private TextView titleView;
    private TextView timeView;
    private TextView amountView;


    public TransDetailView(Context context) {
        super(context);
        initView(context);
    }

    public TransDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TransDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(MealCardDetailModel.TransInfo transInfo) {
        // Types 2 and 3 show a dark, minus-prefixed amount; every other type shows a red,
        // plus-prefixed amount. For example, type 3 with amount 12.5 shows "-12.5".
        if (2 == transInfo.getTransType() || 3 == transInfo.getTransType()) {
            amountView.setTextColor(Color.parseColor("#333333"));
            amountView.setText("-" + transInfo.getAmount());
        } else {
            amountView.setTextColor(Color.parseColor("#f0142d"));
            amountView.setText("+" + transInfo.getAmount());
        }
        titleView.setText(transInfo.getTransTitle());
        timeView.setText(transInfo.getCreateTime());

    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the children, so the lookups below can find
        // them.
        inflate(context, AtmeResources.Layout.atme_trans_detail_view, this);
        // 绑定UI
        titleView = (TextView) findViewById(AtmeResources.Id.trans_title);
        timeView = (TextView) findViewById(AtmeResources.Id.trans_time);
        amountView = (TextView) findViewById(AtmeResources.Id.trans_amount);
    }


}
