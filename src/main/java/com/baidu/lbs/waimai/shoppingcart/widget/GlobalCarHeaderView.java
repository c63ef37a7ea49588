/*
 * Header for the cart list that inflates its layout and lets the owner set the bottom margin of
 * the empty-cart text.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

public class GlobalCarHeaderView extends LinearLayout {

    private TextView emptyText;
    private Context mContext;

    public GlobalCarHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GlobalCarHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GlobalCarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.global_shopcar_header_view, this);
        emptyText = (TextView) findViewById(R.id.cartlist_empty_text);
    }

    /**
     * Changes the existing layout params in place, from dp to pixels, and calls no requestLayout,
     * so the margin takes effect on the next layout pass; the cast requires emptyText's parent to
     * be a LinearLayout.
     */
    public void setMarginBottom(float bottom) {
        ((LayoutParams)emptyText.getLayoutParams()).bottomMargin = Utils.dip2px(mContext, bottom);
    }
}
