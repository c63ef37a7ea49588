/*
 * Opens GroupMenuActivity for a tapped menu item and sends a click statistic.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Intent;
import android.view.View;

import com.baidu.lbs.waimai.shopmenu.GroupMenuActivity;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class GroupClickListener implements View.OnClickListener {

    private ShopMenuContentItemView itemView;

    GroupClickListener(final ShopMenuContentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(final View v) {
        // The Intent carries no extras, so the item reaches the next screen through the shared
        // ShoppingCartManager2 singleton. It must be set before startActivity.
        ShoppingCartManager2.getInstance().setSelectedItem(itemView.mModel);
        itemView.getContext().startActivity(new Intent(itemView.getContext(), GroupMenuActivity.class));
        Utils.sendStatistic("shopmenu.list.zuhetaocan", "click");
    }
}
