/*
 * Defers a call to the fragment's reloadAllData until run, for example when posted to a Handler.
 */
package com.baidu.lbs.waimai.shopmenu;

final class FragmentReloadRunnable
    implements Runnable
{

    FragmentReloadRunnable(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void run()
    {
        fragment.reloadAllData();
    }

    private NonCateringShopMenuFragment fragment;
}
