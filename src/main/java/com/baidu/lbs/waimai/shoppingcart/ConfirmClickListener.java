package com.baidu.lbs.waimai.shoppingcart;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/** Right button of the clear-cart dialog: empties the shop's cart and selects bag 0 again. */
final class ConfirmClickListener implements View.OnClickListener {
    private PackageItemView itemView;
    private ConfirmDialog dialog;

    ConfirmClickListener(PackageItemView itemView, ConfirmDialog dialog) {
        this.itemView = itemView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        ShoppingCartManager2.getInstance().clearShopCart(itemView.mShopId);
        ShoppingCartManager2.getInstance().getShopCart(itemView.mShopId).setSelectedPackageId(0);
    }
}
