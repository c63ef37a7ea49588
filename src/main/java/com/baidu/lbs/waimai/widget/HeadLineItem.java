/*
 * Compound view that inflates the headline_item layout into itself and passes text to its inner
 * TextView.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class HeadLineItem extends LinearLayout {
    /**
     * Found once in initView; setText needs the layout to hold a TextView with id text, or it
     * fails on null.
     */
    private TextView textView;
    
    public HeadLineItem(Context context) {
        super(context);
        initView();
    }
    public HeadLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public HeadLineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView() {
        // Passing this as root attaches the inflated views as children, so findViewById below can
        // reach them.
        inflate(getContext(), R.layout.headline_item, this);
        textView = (TextView) findViewById(R.id.text);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }
}
