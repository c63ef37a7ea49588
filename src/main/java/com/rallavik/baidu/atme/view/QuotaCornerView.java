/*
 * A selectable amount tile. The inflated text shows an amount with a 元 suffix, and tapping the
 * text highlights the tile and reports it to the registered listener. The highlight state is not
 * stored in a field; it is read back from the text colour, where white means highlighted.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.baidu.atme.AtmeResources;

public class QuotaCornerView extends RelativeLayout {

    private OnQuotaCornerClickListener clickListener;
    private NumberTextView amountView;

    /**
     * Lets the anonymous click listener pass this view, since inside the listener "this" is the
     * listener itself.
     */
    private QuotaCornerView selfView = this;

    public QuotaCornerView(Context context) {
        super(context);
        initView(context);
    }

    public QuotaCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, AtmeResources.Layout.atme_withdrawal_limit_item, this);
        amountView = (NumberTextView) findViewById(AtmeResources.Id.limit_amount);
        amountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               highlight();
                // A listener must be set before the first tap. highlight runs first, so the
                // listener already sees the tile as highlighted.
                clickListener.onClick(selfView);
            }
        });
        // Starts unhighlighted: black text on the plain quota background.
        unhighlight();

    }

    public interface OnQuotaCornerClickListener {
        public void onClick(QuotaCornerView v);
    }

    public void setOnQuotaCornerClickListener(OnQuotaCornerClickListener listener) {
        clickListener = listener;
    }

    public void highlight(){
        if(amountView != null){
            amountView.setTextColor(Color.WHITE);
            amountView.setBackgroundResource(AtmeResources.Drawable2.modify_limit_getvrcode_btn_bg);
        }
    }

    public void unhighlight(){
        if(amountView != null){
            amountView.setTextColor(Color.BLACK);
            amountView.setBackgroundResource(AtmeResources.Drawable2.quota_view_bg);
        }
    }

    public void setAmount(String amount){
        if(amountView != null){
            // Adds the one-character 元 suffix, which getAmount strips again: "50" is shown as
            // "50元".
            amountView.setText(amount+ "元");
        }
    }

    public String getAmount(){
        if (amountView != null){
            // Drops the last character, the suffix added by setAmount, so "50元" returns "50".
            return amountView.getText().toString().substring(0, amountView.getText().toString().length()-1);
        }
        return "";
    }

    public boolean isHighlighted(){
        // True exactly when the text is white, and only highlight sets white.
        return amountView.getCurrentTextColor() == Color.WHITE;
    }

}
