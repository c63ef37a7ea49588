/*
 * Inflates one transaction row and fills its title, time and signed amount from a
 * MealCardDetailModel.TransInfo.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.model.MealCardDetailModel;

public class TransDetailView extends RelativeLayout {

    public TextView titleView;
    public TextView timeView;
    public TextView amountView;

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
        // Types 2 and 3 are shown as debits, with a minus sign in dark grey. Every other type is
        // shown as a credit, with a plus sign in red. The sign is prepended to the amount as
        // given.
        if(2==transInfo.getTransType()||3==transInfo.getTransType()){
            amountView.setTextColor(Color.parseColor("#333333"));
            amountView.setText("-"+transInfo.getAmount());
        }
        else{
            amountView.setTextColor(Color.parseColor("#f0142d"));
            amountView.setText("+"+transInfo.getAmount());
        }
        titleView.setText(transInfo.getTransTitle());
        timeView.setText(transInfo.getCreateTime());
    }

    /**
     * Every constructor runs this before setData can be called, and setData writes into these
     * three views.
     */
    private void initView(Context context) {
        inflate(context, R.layout.atme_trans_detail_view, this);
        titleView = (TextView) findViewById(R.id.trans_title);
        timeView = (TextView) findViewById(R.id.trans_time);
        amountView = (TextView) findViewById(R.id.trans_amount);
    }
}
