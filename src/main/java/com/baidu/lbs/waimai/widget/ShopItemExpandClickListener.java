/*
 * Each tap flips the shop row model's expanded flag and then refreshes the welfare icon. The icon
 * refresh must come after the flip so it reflects the new state.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 切换商户福利展开状态
 */
final class ShopItemExpandClickListener implements View.OnClickListener {

    private ShopItemView itemView;

    ShopItemExpandClickListener(ShopItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        this.itemView.mModel.setExpanded(!this.itemView.mModel.isExpanded());
        this.itemView.setwelfareIcon();
    }

}
