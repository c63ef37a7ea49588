/*
 * Opens the non-catering shop view for the fragment's shop id, started from the fragment's
 * activity; the clicked view itself is not used.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class ShopViewOpenClickListener
    implements android.view.View.OnClickListener
{

    ShopViewOpenClickListener(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onClick(View view)
    {
        NonCateringShopViewFragment.startShopView(fragment.getActivity(), fragment.shopId);
    }

    private NonCateringShopMenuFragment fragment;
}
