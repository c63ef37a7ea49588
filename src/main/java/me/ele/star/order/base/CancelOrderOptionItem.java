/*
 * Shows one cancel-order reason as a row inflated from the option layout and keeps the reason
 * string so getData can return it later. Every constructor inflates the layout into this view
 * first, so optionName is ready before setData writes to it.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;

public class CancelOrderOptionItem extends LinearLayout {

    public TextView optionName;

    public String data;

    public CancelOrderOptionItem(Context context) {
        super(context);
        initView(context);
    }

    public CancelOrderOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CancelOrderOptionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context context) {
        inflate(context, LayoutRes2.order_complain_option_item, this);
        optionName = (TextView) findViewById(IdRes2.option_name);
    }


    /**
     * Does nothing; the row keeps both its text and its data.
     */
    public void clear() {
        //do nothing
    }

    /**
     * Stores the string and shows it in the same call, so getData always returns what is
     * displayed.
     */
    public void setData(String data) {
        this.data = data;
        optionName.setText(data);
    }

    public String getData() {
        return data;
    }

}
