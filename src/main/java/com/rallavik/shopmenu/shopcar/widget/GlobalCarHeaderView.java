/*
 * Cart list header that inflates its layout and looks up its empty-state text; its only setter
 * adjusts the bottom margin of that text, given in dp.
 */
package com.rallavik.shopmenu.shopcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.ShopMenuResources;

public class GlobalCarHeaderView extends LinearLayout {

    private Context context;
    private TextView emptyText;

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
    private void init(Context context){
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.global_shopcar_header_view, this);
        emptyText = (TextView) findViewById(ShopMenuResources.IdRes.cartlist_empty_text);
    }


    /**
     * The dp value is converted to pixels and written into the existing layout params in place;
     * the cast requires the text's parent to be a LinearLayout, and the margin applies at the next
     * layout pass since no requestLayout is called.
     */
    public void setMarginBottom(float dp){
        ((LayoutParams) emptyText.getLayoutParams()).bottomMargin = WMUtils.dip2px(context, dp);
    }
}
