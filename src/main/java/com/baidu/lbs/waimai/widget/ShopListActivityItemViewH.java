/*
 * Horizontal variant of the shop list activity item; it only supplies its own layout resource to
 * the base view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ShopListActivityItemViewH extends BaseShopListActivityItemView {

    public ShopListActivityItemViewH(Context context, int defStyle) {
        super(context, defStyle);
    }

    public ShopListActivityItemViewH(Context context) {
        super(context);
    }

    public ShopListActivityItemViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base view inflates whatever id this returns.
     */
    @Override
    public int getLayoutResId() {
        return 2130903720;
    }
}
