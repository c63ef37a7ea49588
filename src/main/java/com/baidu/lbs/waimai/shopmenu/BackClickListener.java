/*
 * Finishes the activity that hosts the given fragment when the view is clicked, which closes the
 * whole screen.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onClick(View view)
    {
        fragment.getActivity().finish();
    }

    private NonCateringShopMenuFragment fragment;
}
