/*
 * Defers a call to the fragment's refreshAdapter until run, for example when posted to a Handler.
 */
package com.baidu.lbs.waimai.shopmenu;

final class FragmentRefreshRunnable
    implements Runnable
{

    FragmentRefreshRunnable(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void run()
    {
        fragment.refreshAdapter();
    }

    private NonCateringShopMenuFragment fragment;
}
