/*
 * Dims the fragment's gift view to 60% opacity while it is being dragged and restores full opacity
 * when the drag ends.
 */
package com.baidu.lbs.waimai.shopmenu;

final class FloatingImageAlphaListener2
    implements com.baidu.lbs.waimai.widget.FloatingImageView.DragStatusListener
{

    FloatingImageAlphaListener2(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onDragEnd()
    {
        fragment.giftView.setAlpha(1.0F);
    }

    public final void onDragStart()
    {
        fragment.giftView.setAlpha(0.6F);
    }

    private NonCateringShopMenuFragment fragment;
}
