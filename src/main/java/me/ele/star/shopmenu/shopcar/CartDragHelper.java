/*
 * Supplies DragSortListView with the floating image shown while a cart row is dragged. When a drag
 * starts, it finds the on-screen row view, snapshots it into a bitmap through the drawing cache,
 * and shows that bitmap in a reused ImageView with a drag background. For non-package items with a
 * quantity above one, it first gives the row a white background and writes the quantity into its
 * count text. When the drag ends, it clears the image and recycles the bitmap.
 */
package me.ele.star.shopmenu.shopcar;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.shopcar.adapter.ShoppingCartAdapter;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class CartDragHelper implements DragSortListView.FloatViewManager {
    public DragSortListView listView;
    public ShoppingCartAdapter adapter;
    public Bitmap dragBitmap;
    public ImageView dragImageView;

    public View dragItemView;
    public boolean hasQuantityBadge;
    public TextView dishCountView, dishTotalPriceView;

    public CartDragHelper(DragSortListView lv, ShoppingCartAdapter adp) {
        this.listView = lv;
        this.adapter = adp;
    }

    @Override
    public View onCreateFloatView(int position) {
        // Turns the adapter position into a child index: position 5, one header and first visible
        // position 3 give child 3; an off-screen row gives null.
        dragItemView = listView.getChildAt(position + listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition());

        if (dragItemView != null && !adapter.getItem(position).isPackageItem()
                && adapter.getItem(position).getQuantity() > 1) {
            hasQuantityBadge = true;
            dragItemView.setBackgroundColor(listView.getResources().getColor(ShopMenuResources.color.custom_white));
            dishCountView = (TextView) dragItemView.findViewById(ShopMenuResources.id.waimai_shopmenu_dish_count);
            dishTotalPriceView = (TextView) dragItemView.findViewById(ShopMenuResources.id.waimai_shopmenu_dish_item_total_price);
            dishCountView.setText(adapter.getItem(position).getQuantity() + "");
        } else {
            hasQuantityBadge = false;
        }

        if (dragItemView == null)
            return null;

        dragItemView.setPressed(false);
        dragItemView.setDrawingCacheEnabled(true);
        // Copies the cache, since disabling it on the next line releases the cached bitmap.
        dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
        dragItemView.setDrawingCacheEnabled(false);

        if (hasQuantityBadge) {
            dishCountView.setText(adapter.getItem(position).getQuantity() + "");
        }

        // Creates the ImageView only once and reuses it for later drags.
        if (dragImageView == null)
            dragImageView = new ImageView(listView.getContext());
        dragImageView.setPadding(0, 8, 0, 10);
        if (!ImageLoader2.isBitmapInvalid(dragBitmap)) {
            dragImageView.setImageBitmap(dragBitmap);
        }
        dragImageView.setBackgroundDrawable(listView.getResources()
                .getDrawable(ShopMenuResources.drawable.shoppingcart_dish_drag_background));
        return dragImageView;
    }

    @Override
    public void onDragFloatView(View v, Point touchPoint, Point touchOffset) {
    }

    @Override
    public void onDestroyFloatView(View v) {
        ((ImageView) v).setImageDrawable(null);
        // Runs after the image is cleared, so the ImageView no longer draws the recycled bitmap.
        dragBitmap.recycle();
        dragBitmap = null;
    }
}
