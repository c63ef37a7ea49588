/*
 * Drag-scroll speed for the cart list: 10 times the drag fraction up to 0.8 (5 at 0.5), and above
 * that the item count divided by 0.001 (4000 for 4 items).
 */
package com.baidu.lbs.waimai.shopmenu;

import com.mobeta.android.dslv.DragSortListView;

final class CartDragSpeedInterpolator
    implements DragSortListView.DragScrollProfile
{

    CartDragSpeedInterpolator(ShopCartPopup shopcartpopup)
    {
        panel = shopcartpopup;
    }

    public final float getSpeed(float f, long t)
    {
        if (f > 0.8F)
            return (float)panel.cartAdapter.getCount() / 0.001F;
        else
            return 10F * f;
    }

    private ShopCartPopup panel;
}
