/*
 * A payment row view whose subclasses must implement bindPayment, which attaches a Payment, its
 * selected state and a click listener, then returns the bound view.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rallavik.order.paymethod.Payment;

/**
 * ClickItemView的抽象类。
 * 抽象类定义了点击事件的绑定。
 * */

public abstract class ClickItemView extends PaymentItemView {


    public ClickItemView(Context context) {
        super(context);
    }

    public ClickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract PaymentItemView bindPayment(final Payment payment, boolean isSelect,View.OnClickListener clickListener);

}
