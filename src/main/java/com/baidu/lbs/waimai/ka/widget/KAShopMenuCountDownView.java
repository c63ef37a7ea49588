/*
 * Countdown view whose only change from its parent is the layout it supplies through
 * getLayoutResource. Each of its three constructors also calls findViews after the parent
 * constructor.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;

public class KAShopMenuCountDownView extends ShopMenuCountDownView {
    public KAShopMenuCountDownView(Context context) {
        super(context);
        findViews();
    }

    public KAShopMenuCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViews();
    }

    public KAShopMenuCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findViews();
    }

    private void findViews() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ka_shop_menu_count_down_view;
    }
}
