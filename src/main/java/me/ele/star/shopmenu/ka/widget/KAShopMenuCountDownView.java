/*
 * Countdown widget for KA shop menus that behaves like ShopMenuCountDownView but points
 * getLayoutId at the KA count-down layout. Its three constructors pass their arguments straight to
 * the matching base constructors, so only the layout resource differs from the base widget.
 */
package me.ele.star.shopmenu.ka.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;

public class KAShopMenuCountDownView extends ShopMenuCountDownView {
    public KAShopMenuCountDownView(Context context) {
        super(context);
        InstantFixClassMap.get(2059, 12537);
    }

    public KAShopMenuCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(2059, 12538);
    }

    public KAShopMenuCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(2059, 12539);
    }

    @Override
    public int getLayoutId() {
        IncrementalChange instantChange = InstantFixClassMap.get(2059, 12540);
        return instantChange != null ? ((Number) instantChange._access$dispatch(12540, this)).intValue() : ShopMenuResources.LayoutRes2.ka_shop_menu_count_down_view;
    }
}
