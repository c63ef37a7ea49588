/*
 * A LinearLayout row that shows one cancel-order option as text. Every constructor inflates the
 * item layout into the row through init. setData both stores the string and puts it in the label,
 * so getData returns exactly the text on screen.
 */
package com.rallavik.order.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.order.R;

public class CancelOrderOptionItem extends LinearLayout {
    private String data;
    private TextView optionNameView;

    public CancelOrderOptionItem(Context context) {
        super(context);
        init(context);
    }

    public CancelOrderOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CancelOrderOptionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflating with this as the root adds the layout's views as children of the row. The
     * constructors find optionNameView here, so it is set before setData can run.
     */
    private void init(Context context) {
        inflate(context, R.layout.order_complain_option_item, this);
        optionNameView = (TextView) findViewById(R.id.option_name);
    }

    public void reset() {

    }

    public void setData(String data) {
        this.data = data;
        this.optionNameView.setText(data);
    }

    public String getData() {
        return data;
    }
}
