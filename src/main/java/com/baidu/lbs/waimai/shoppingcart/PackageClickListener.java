/*
 * Handles clicks inside a shopping-cart package row, branching on the clicked view's id: tapping
 * the row container toggles its selection mark, and tapping delete records a statistic and asks
 * for confirmation.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class PackageClickListener implements View.OnClickListener {

    private PackageItemView itemView;

    PackageClickListener(PackageItemView v) {
        itemView = v;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_package_view_container:
                itemView.mSelectImage.setSelected(!itemView.mSelectImage.isSelected());
                // Only a selection writes the cart's selected package id; deselecting leaves the
                // previously stored id unchanged.
                if (itemView.mSelectImage.isSelected()) {
                    ShoppingCartManager2.getInstance().getShopCart(itemView.mShopId)
                            .setSelectedPackageId(itemView.mModel.getPackageId());
                }
                // The row may have no adapter, in which case the list is not redrawn.
                if (itemView.mAdapter != null) {
                    itemView.mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.waimai_shoppingcart_delete:
                Utils.sendStatistic("shopmenupg.shoppingcartbk.emptybtn", "click");
                // The cart is cleared, and bag 0 selected again, only when the dialog is confirmed.
                itemView.showDeleteConfirm();
                break;
            default:
                break;
        }
    }
}
