/*
 * Plain TextView subclass that adds no behaviour, with constructors for code and for XML
 * inflation.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BtnToPay extends TextView {
    public BtnToPay(Context context) {
        super(context);
    }

    public BtnToPay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
