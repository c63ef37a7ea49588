/*
 * Vertical variant of the shop list activity item; it only supplies its own layout resource to the
 * base view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ShopListActivityItemViewV extends BaseShopListActivityItemView {

    public ShopListActivityItemViewV(Context context, int defStyle) {
        super(context, defStyle);
    }

    public ShopListActivityItemViewV(Context context) {
        super(context);
    }

    public ShopListActivityItemViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Differs from the H variant only in this returned layout id.
     */
    @Override
    public int getLayoutResId() {
        return 2130903721;
    }
}
