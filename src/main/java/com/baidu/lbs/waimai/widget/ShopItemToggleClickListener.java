/*
 * Toggles whether a shop row shows its welfare details. Each tap inverts the model's expanded
 * flag, then setwelfareIcon redraws the icon from that new value.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 切换商户福利展开状态
 */
final class ShopItemToggleClickListener implements View.OnClickListener {

    private ShopItemView itemView;

    ShopItemToggleClickListener(ShopItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        this.itemView.mModel.setExpanded(!this.itemView.mModel.isExpanded());
        this.itemView.setwelfareIcon();
    }

}
