/*
 * A selectable amount chip for a withdrawal limit. It shows the amount followed by "元" and starts
 * out unselected. A tap highlights it with white text on the selected background, then passes the
 * view to the registered listener. Un-highlighting other chips is up to that listener, through
 * disSelectView. Whether the chip is selected is read back from its text colour, not from a field.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.waimai.comuilib.widget.NumberTextView;

public class QuotaCornerView extends RelativeLayout {

    QuotaCornerView self;

    private NumberTextView amountView;
    QuotaCornerClickListener clickListener;

    public QuotaCornerView(Context context) {
        super(context);
        self = this;
        initView(context);
    }

    public QuotaCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        self = this;
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.withdrawal_limit_item, this);
        amountView = (NumberTextView) findViewById(R.id.limit_amount);

        amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectView();
                // A listener must be registered before the first tap, because clickListener is
                // called without a null check.
                clickListener.onClick(self);
            }
        });

        disSelectView();
    }

    public void setOnQuotaCornerClickListener(QuotaCornerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void selectView(){
        if (amountView != null) {
            amountView.setTextColor(Color.WHITE);
            amountView.setBackgroundResource(R.drawable.modify_limit_getvrcode_btn_bg);
        }
    }

    public void disSelectView(){
        if (amountView != null) {
            amountView.setTextColor(Color.BLACK);
            amountView.setBackgroundResource(R.drawable.quota_view_bg);
        }
    }

    public void setAmount(String amount){
        if (amountView != null) {
            amountView.setText(amount + "元");
        }
    }

    public String getAmount() {
        // Drops the last character, which is the suffix added by setAmount. For example, "500" is
        // shown as "500元" and returned as "500".
        return amountView != null ? amountView.getText().toString().substring(0,amountView.getText().toString().length()-1) : "";
    }

    public boolean isSelect() {
        // Selection is inferred from the text colour, so the colour should be changed only through
        // selectView and disSelectView.
        return amountView.getCurrentTextColor() == Color.WHITE;
    }

    public interface QuotaCornerClickListener {
        void onClick(QuotaCornerView view);
    }
}
