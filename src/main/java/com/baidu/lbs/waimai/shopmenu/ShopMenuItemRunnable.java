/*
 * Looks up the dish at the fragment's selected group and child in the given list. When
 * add2ShopCart is set and checkAddToCart allows it, one of the dish is added to the cart. The
 * content view is then made visible.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import java.util.List;

final class ShopMenuItemRunnable implements Runnable {

    private ShopMenuFragment fragment;
    private List groupons;

    ShopMenuItemRunnable(ShopMenuFragment fragment, List groupons) {
        this.fragment = fragment;
        this.groupons = groupons;
    }

    @Override
    public void run() {
        // Indexes are not range-checked here; selectedGroup and selectedChild must point into
        // groupons and that group's datas.
        ShopMenuContentItemModel model = (ShopMenuContentItemModel) ((ShopMenuModel.TakeoutMenu) groupons.get(fragment.selectedGroup))
                .getDatas().get(fragment.selectedChild);
        if (fragment.add2ShopCart && fragment.checkAddToCart(model)) {
            fragment.carWidget.prepareAddDish();
            ShopMenuContentItemView.plusSingleDish(fragment.context, model, fragment.getResources(), 1);
        }
        // The content view is shown whether or not a dish was added.
        fragment.contentView.setVisibility(View.VISIBLE);
    }
}
