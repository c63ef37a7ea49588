/*
 * Subclass of ShopMenuWelfareView that adds no behavior of its own; its three constructors pass
 * the context, attributes and default style straight to the parent, so the view can be built in
 * code or inflated from XML.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.widget.ShopMenuWelfareView;

public class KAShopMenuWelfareView extends ShopMenuWelfareView {

    public KAShopMenuWelfareView(Context context) {
        super(context);
    }

    public KAShopMenuWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KAShopMenuWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
