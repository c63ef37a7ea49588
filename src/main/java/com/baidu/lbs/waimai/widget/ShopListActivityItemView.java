/*
 * Supplies the layout for a single activity tile. Each constructor passes its arguments straight
 * to BaseShopListActivityItemView, and getLayoutResId answers with the shoplist_activity_item_view
 * layout resource for the base class to use.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

public class ShopListActivityItemView extends BaseShopListActivityItemView {
    public ShopListActivityItemView(Context context, int position) {
        super(context, position);
        InstantFixClassMap.get(5376, 34889);
    }

    public ShopListActivityItemView(Context context) {
        super(context);
        InstantFixClassMap.get(5376, 34890);
    }

    public ShopListActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5376, 34891);
    }

    @Override // com.baidu.lbs.waimai.widget.BaseShopListActivityItemView
    public int getLayoutResId() {
        // If InstantFixClassMap returns a change object for this method, the call is delegated to
        // it and its number is returned instead of the built-in layout id.
        IncrementalChange change = InstantFixClassMap.get(5376, 34892);
        if (change != null) {
            return ((Number) change._access$dispatch(34892, this)).intValue();
        }
        return R.layout.shoplist_activity_item_view;
    }
}
