/*
 * Records a click statistic for the shop content entry, then opens the shop detail screen for the
 * fragment's shop id from the fragment's activity.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopDetailClickListener
    implements android.view.View.OnClickListener
{

    ShopDetailClickListener(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onClick(View view)
    {
        Utils.sendStatistic("storepage.storepg.shopcontent", "click");
        ShopDetailFragment.startShopDetail(fragment.getActivity(), fragment.shopId);
    }

    private NonCateringShopMenuFragment fragment;
}
