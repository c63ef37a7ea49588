/*
 * Builds the floating image that a DragSortListView drags when a cart row is picked up, and frees
 * it when the drag ends. onCreateFloatView finds the row's on-screen child, may rewrite its count
 * and price texts, snapshots the row into mBitmap and wraps that bitmap in a reused ImageView.
 * onDestroyFloatView clears that image and recycles the bitmap, so it relies on an earlier create
 * having set mBitmap.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.mobeta.android.dslv.DragSortListView;

public final class ShoppingCartDragListener implements DragSortListView.FloatViewManager {

    /**
     * Source of the cart item at a list position; read for the package flag, quantity and prices.
     */
    private ShoppingCartAdapter mAdapter;

    /**
     * The list whose visible children are snapshotted; it also supplies resources and the context
     * for the ImageView.
     */
    private DragSortListView mDListView;

    /**
     * drag的bitmap。
     */
    private Bitmap mBitmap;

    /**
     * 拖拽条目layout。
     */
    private View mDv;

    /**
     * 拖拽条目的imageView。
     */
    private ImageView mIv;

    /**
     * Count text inside the dragged row, looked up only when count and price are shown, and
     * otherwise kept from the last drag that showed them.
     */
    private TextView mCountTv;

    private TextView mPriceTv;

    /**
     * Set on every onCreateFloatView call; it decides whether the row's texts are rewritten after
     * the snapshot.
     */
    private boolean mIsShowingCountAndPrice;

    public ShoppingCartDragListener(DragSortListView listView,
                                    ShoppingCartAdapter adapter) {
        mDListView = listView;
        mAdapter = adapter;
    }

    @Override
    public View onCreateFloatView(int position) {
        // Child index is the adapter position plus the header rows minus the first visible
        // position, e.g. 1 header, position 5 and first visible 3 give child 3. A row that is off
        // screen gives null, which leads to a null float view below.
        mDv = mDListView.getChildAt(mDListView.getHeaderViewsCount()
                + position
                - mDListView.getFirstVisiblePosition());
        // 当拖拽份数为1份的时候,移动item不显示份数和总价.
        if (mDv == null || mAdapter.getItem(position).isPackageItem()
                || mAdapter.getItem(position).getQuantity() <= 1) {
            mIsShowingCountAndPrice = false;
        }
        else {
            mIsShowingCountAndPrice = true;
            // drag背景色。
            mDv.setBackgroundColor(mDListView.getResources().getColor(
                    R.color.waimai_shoplist_white));
            mCountTv = (TextView) mDv
                    .findViewById(R.id.waimai_shopmenu_dish_count);
            mPriceTv = (TextView) mDv
                    .findViewById(R.id.waimai_shopmenu_dish_item_total_price);
            // 份数减1。
            mCountTv.setText("" + (mAdapter.getItem(position).getQuantity() - 1));
            // 总价减1份价格。
            if (mAdapter.getItem(position).getDishActivity() != null
                    && mAdapter.getItem(position).getDishActivity().size() > 0
                    && mAdapter.getItem(position).getActivityDishBuyNum() > 0
                    && "1".equals(mAdapter.getItem(position)
                            .getDishActivity().get(0).getTakeoutPriceType())) {
                // Activity case: one unit costs the first activity's price, e.g. total 30 and
                // activity price "8" give 22.0f, whose string "22.0" goes to getStringWithoutDot0.
                mPriceTv.setText("￥"
                        + Utils.getStringWithoutDot0("" + Float.toString((float) (mAdapter.getItem(position)
                        .getTotalPrice()
                        - NumberUtils.toDouble(mAdapter.getItem(position)
                                .getDishActivity().get(0).getPrice())))));
            }
            else {
                // Regular case: total minus the unit price, e.g. 30 - 10 gives "20.0" before
                // getStringWithoutDot0.
                mPriceTv.setText("￥"
                        + Utils.getStringWithoutDot0("" + Float.toString((float) (mAdapter.getItem(position)
                        .getTotalPrice()
                        - mAdapter.getItem(position).getPrice()))));
            }
        }

        if (mDv == null) {
            return null;
        }

        // Clearing the pressed state keeps the touch highlight out of the snapshot.
        mDv.setPressed(false);
        // 创建bitmap。
        mDv.setDrawingCacheEnabled(true);
        // The cache is copied because turning caching off on the next line releases the cache
        // bitmap; the float image therefore shows the reduced count and total set above.
        mBitmap = Bitmap.createBitmap(mDv.getDrawingCache());
        mDv.setDrawingCacheEnabled(false);

        // 显示份数，单价。
        if (mIsShowingCountAndPrice) {
            // 份数。
            mCountTv.setText("" + mAdapter.getItem(position).getQuantity());
            // After the snapshot the row left in the list shows the full quantity and the bold
            // unit price, while the float image keeps the values captured before.
            mPriceTv.getPaint().setFakeBoldText(true);
            mPriceTv
                    .setText("￥"
                            + Utils.getStringWithoutDot0(Float.toString((float) mAdapter.getItem(position)
                            .getPrice())));
        }

        // 生成ImageView。
        if (mIv == null) {
            // Created once and reused by later drags; only its bitmap, padding and background are
            // set again on each drag.
            mIv = new ImageView(mDListView.getContext());
        }
        // Padding is in pixels: 8 above, 10 below.
        mIv.setPadding(0, 8, 0, 10);
        mIv.setImageBitmap(mBitmap);
        mIv.setBackgroundDrawable(mDListView.getResources().getDrawable(
                R.drawable.shoppingcart_dish_drag_background));

        return mIv;
    }

    /**
     * paramView is expected to be the ImageView returned by onCreateFloatView, as the cast
     * requires.
     */
    @Override
    public void onDestroyFloatView(View paramView) {
        ((ImageView) paramView).setImageDrawable(null);
        // The image is cleared from the view before the bitmap is recycled, so the view never
        // draws a recycled bitmap. mBitmap must have been set by onCreateFloatView first.
        mBitmap.recycle();
        mBitmap = null;
    }

    /**
     * Left empty, so the float view's position is not adjusted while dragging.
     */
    @Override
    public void onDragFloatView(View floatView, Point paramPoint, Point touch) {
    }

}
