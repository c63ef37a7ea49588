/*
 * Equalises the heights of the discount text views across each row of three menu items. Each item
 * registers a one-shot pre-draw listener. The listener adds that item's discount view to a list
 * shared through static fields of the item view and raises the shared maximum height. The item
 * that ends a row, or the last item overall, then applies that maximum to every collected view.
 * This works only if the items of a row reach pre-draw in position order, starting with the row's
 * first column.
 */
package com.baidu.lbs.waimai.widget;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

final class DiscountInfoLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    private NonCateringShopMenuItemView itemView;
    private NonCateringShopMenuItemModel model;

    DiscountInfoLayoutListener(NonCateringShopMenuItemView itemView, NonCateringShopMenuItemModel model) {
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregisters at once, so the measurement runs only on the first pre-draw after
        // registration.
        this.itemView.mDiscountInfo.getViewTreeObserver().removeOnPreDrawListener(this);
        int discountHeight = this.itemView.mDiscountInfo.getHeight();
        // Positions 0, 3, 6 and so on open a new row, so the shared maximum and the collected list
        // start fresh.
        if (this.model.getPosition() % 3 == 0) {
            NonCateringShopMenuItemView.DISCOUNT_HEIGHT = 0;
            NonCateringShopMenuItemView.mDiscountReference = new SoftReference(new ArrayList());
        }

        // The list is held through a SoftReference; if it has been reclaimed, this item takes no
        // part in equalising.
        if (NonCateringShopMenuItemView.mDiscountReference != null && NonCateringShopMenuItemView.mDiscountReference.get() != null) {
            ArrayList textViews = (ArrayList) NonCateringShopMenuItemView.mDiscountReference.get();
            textViews.add(this.itemView.mDiscountInfo);

            if (discountHeight > NonCateringShopMenuItemView.DISCOUNT_HEIGHT) {
                NonCateringShopMenuItemView.DISCOUNT_HEIGHT = discountHeight;
            }
            // Positions 2, 5, 8 and so on close a row: with heights 40, 60 and 50, all three views
            // are set to 60.
            if ((this.model.getPosition() + 1) % 3 == 0) {
                for( Iterator iterator = textViews.iterator(); iterator.hasNext();) {
                    TextView textView = (TextView) iterator.next();
                    android.view.ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    layoutParams.height = NonCateringShopMenuItemView.DISCOUNT_HEIGHT;
                    textView.setLayoutParams(layoutParams);
                }
            } else if( this.model.getPosition()== -1 + this.model.getInResultTotalNum()){
                for( Iterator iterator = textViews.iterator(); iterator.hasNext();) {
                    TextView textView = (TextView) iterator.next();
                    android.view.ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    layoutParams.height = NonCateringShopMenuItemView.DISCOUNT_HEIGHT;
                    textView.setLayoutParams(layoutParams);
                }
                this.itemView.getParent().getParent().getParent().requestLayout();
            }
        }

        // Returning false cancels the current draw pass, so the frame is drawn again with the
        // adjusted heights.
        return false;
    }
}
