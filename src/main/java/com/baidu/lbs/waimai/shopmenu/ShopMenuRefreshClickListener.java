/*
 * Click handler that passes taps straight to the fragment's onRefreshClick, whichever view was
 * clicked.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class ShopMenuRefreshClickListener
    implements android.view.View.OnClickListener
{

    ShopMenuRefreshClickListener(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onClick(View view)
    {
        fragment.onRefreshClick();
    }

    private NonCateringShopMenuFragment fragment;
}
